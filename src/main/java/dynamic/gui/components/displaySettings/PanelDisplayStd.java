/*
 * Gives the standard panel look, a white background with a plain 12-point system font in black for
 * its components. It has no preferred size, border or layout of its own. testDisplaySettings turns
 * any IPanelDisplaySettings into a sample panel holding one styled label. main places the standard
 * and test settings side by side.
 */
package dynamic.gui.components.displaySettings;

import dynamic.gui.systemObjs.Colors;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.SystemParameters;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class PanelDisplayStd implements IPanelDisplaySettings {

	/**
	 * Reads the label's foreground, font and border from standardComponent(), and the panel's
	 * background and border from the panel settings. The component background and layout() are not
	 * used.
	 */
	static public JPanel testDisplaySettings(IPanelDisplaySettings display) {
		JPanel panel = new JPanel();

		JLabel label = new JLabel("Hello");
		label.setForeground(display.standardComponent().colors().foreground());
		label.setFont(display.standardComponent().font());
		label.setBorder(display.standardComponent().border());
		// The label takes the panel's preferred size, not the component's. With
		// PanelDisplaySettingsTest both the label and the panel become 500×500.
		label.setPreferredSize(display.preferredSize());

		panel.add(label);

		panel.setPreferredSize(display.preferredSize());
		panel.setBorder(display.border());
		panel.setBackground(display.colors().background());

        return panel;
	}

    public static void main( String[] args )
    {
        JPanel panelStd = testDisplaySettings(new PanelDisplayStd());
        // PanelDisplayStd has no preferred size, so the demo sets 400×400 to give the panel a
        // visible area.
        panelStd.setPreferredSize( new Dimension( 400, 400 ) );

        JPanel panelSample = testDisplaySettings(new PanelDisplaySettingsTest());

        GUITestingTools.test2Components( panelStd, panelSample );
    }

    @Override
    public Dimension preferredSize()
    {
        // Passing null to setPreferredSize lets Swing compute the size from the layout and
        // contents.
        return null ;
    }

    @Override
    public Border border()
    {
        // Passing null to setBorder leaves the panel without a border.
        return null ;
    }

    @Override
    public Colors colors()
    {
        return new Colors( Color.white, Color.black );
    }

    @Override
    public IComponentDisplay standardComponent()
    {
        return new IComponentDisplay(){

            @Override
            public Dimension preferredSize()
            {
                return null ;
            }

            @Override
            public Font font()
            {
                // Plain 12-point system font, compared with the bold 16-point font of
                // ButtonDisplayStd.
                return new Font( SystemParameters.getSystemFont(), Font.PLAIN, 12 );
            }

            @Override
            public Colors colors()
            {
                return new Colors( Color.white, Color.black );
            }

            @Override
            public Border border()
            {
                return null ;
            }

        };
    }

    @Override
    public LayoutManager layout()
    {
        // No layout manager is supplied, and testDisplaySettings does not read this value.
        return null ;
    }
}
