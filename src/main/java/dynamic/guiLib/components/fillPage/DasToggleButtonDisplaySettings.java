/*
 * Fixed look for fill-page toggle buttons on top of ButtonDisplayStd: the TSGUISettings caption
 * font, a 6-pixel gray line border and a cyan and black Colors pair. Each call to border() or
 * colors() returns a new object.
 */
package dynamic.guiLib.components.fillPage;

import dynamic.gui.components.displaySettings.ButtonDisplayStd;
import dynamic.gui.systemObjs.Colors;
import dynamic.util.TSGUISettings;

import java.awt.Color;
import java.awt.Font;

import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public class DasToggleButtonDisplaySettings extends ButtonDisplayStd
{
    @Override
    public Font font()
    {
        return TSGUISettings.getFontCaption();
    }

    @Override
    public Border border()
    {
        int thickness = 6;
        return new LineBorder(Color.gray, thickness);
    }

    @Override
    public Colors colors()
    {
        return new Colors(Color.cyan, Color.black);
    }
}
