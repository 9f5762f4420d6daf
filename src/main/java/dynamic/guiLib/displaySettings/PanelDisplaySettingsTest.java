/*
 * Supplies fixed, hard-coded panel display settings: each method builds a new object on every
 * call, using a cyan and blue Colors pair and a thick green line border, while layout returns
 * null.
 */
package dynamic.guiLib.displaySettings;

import dynamic.gui.components.displaySettings.IComponentDisplay;
import dynamic.gui.components.displaySettings.IPanelDisplaySettings;
import dynamic.gui.systemObjs.Colors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;

import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public class PanelDisplaySettingsTest implements IPanelDisplaySettings {

    public Dimension preferredSize() {
        // Always 500 by 500 pixels, independent of screen size.
        return new Dimension(500, 500);
    }

    @Override
    public Colors colors() {
        return new Colors(Color.CYAN, Color.BLUE);
    }

    @Override
    public Border border() {
        return new LineBorder(Color.green, 10);
    }


    /**
     * The nested component settings use a bold 30-point Courier font, return null for preferred
     * size and border, and pass null as the first Colors argument.
     */
    public IComponentDisplay standardComponent() {
        IComponentDisplay componentDisplay = new IComponentDisplay() {
            @Override
            public Dimension preferredSize() {
                return null;
            }

            public Font font() {
                return new Font("COURIER", Font.BOLD, 30);
            }

            @Override
            public Colors colors() {
                return new Colors(null, Color.blue);
            }

            @Override
            public Border border() {
                return null;
            }
        };
        return componentDisplay;
    }

    public LayoutManager layout() {
        return null;
    }
}
