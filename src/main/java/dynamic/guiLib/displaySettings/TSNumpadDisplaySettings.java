/*
 * Supplies fixed numpad panel settings; only the preferred size comes from TSGUISettings, and
 * standardComponent and layout return null.
 */
package dynamic.guiLib.displaySettings;

import dynamic.gui.components.displaySettings.IComponentDisplay;
import dynamic.gui.components.displaySettings.IPanelDisplaySettings;
import dynamic.gui.systemObjs.Colors;
import dynamic.util.TSGUISettings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Default settings for a TS numpad.
 */
public class TSNumpadDisplaySettings implements IPanelDisplaySettings {


    public TSNumpadDisplaySettings() {
     }

    @Override
    public Colors colors() {
        return new Colors(Color.CYAN, Color.black);
    }

    @Override
    public Border border() {
        // A 5-pixel empty margin outside a 1-pixel light-gray line gives 6 pixels of inset on each
        // side.
        return new CompoundBorder(new EmptyBorder(5, 5, 5, 5), new LineBorder(Color.LIGHT_GRAY, 1));
    }

    public Dimension preferredSize() {
        // The factors 0.4 and 0.4 go to TSGUISettings.getSizeDesktop, so the size is derived from
        // that setting rather than fixed pixels.
        return TSGUISettings.getSizeDesktop(0.4, 0.4);
    }

    public IComponentDisplay standardComponent() {
        return null;
    }

    public LayoutManager layout() {
        return null;
    }

}
