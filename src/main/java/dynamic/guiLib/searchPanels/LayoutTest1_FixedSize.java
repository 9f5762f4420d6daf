package dynamic.guiLib.searchPanels;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Window size should be governed,
 * while the comopnent size should be floated.
 *
 * Inside BoxLayouted, no minimumSize is set to centralized component.
 */
public class LayoutTest1_FixedSize{
    /**
     * Capping the maximum at the preferred size stops BoxLayout from stretching inner; the glue
     * above and below shares the extra height, centring it vertically.
     */
    public static JComponent wrapFixedSizeComponent(JComponent inner){
        // This component should not be resized by its parent container.
        inner.setMaximumSize(inner.getPreferredSize());  // range of resize is governed.
        // The following panels should occupy the vertical space to maximize the lesser component size.
        Box box = Box.createVerticalBox();
        box.add(Box.createVerticalGlue());
        box.add(inner);
        box.add(Box.createVerticalGlue());
        return box;
    }
    public static void main(String[] args){
        JPanel inner = new JPanel(new BorderLayout());
        inner.add(new JLabel("Hello Chan"), BorderLayout.CENTER);
        inner.setBorder(new LineBorder(Color.gray, 1));
        // The preferred size must be set before wrapping, because wrapFixedSizeComponent copies it
        // as the maximum size.
        inner.setPreferredSize(new Dimension(100, 100));
        JComponent outer = wrapFixedSizeComponent(inner);
        outer = GUIUtilities3.wrapWithVerticalBox(inner);
        outer.setPreferredSize(new Dimension(500, 500));
        GUITestingTools.test1Component(outer);

    }
}
