/*
 * Supplies display settings for a component where only the colors passed to the constructor are
 * set; border, preferred size and font all return null.
 */
package dynamic.guiLib.components.general;

import dynamic.gui.components.displaySettings.IComponentDisplay;
import dynamic.gui.systemObjs.Colors;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.border.Border;

public class ComponentDisplayStd implements IComponentDisplay
{
    /**
     * Kept as given; colors() returns this same reference.
     */
    Colors _colors;

    public ComponentDisplayStd(Colors colors)
    {
        _colors = colors;
    }
    @Override
    public Border border()
    {
        return null;
    }

    @Override
    public Colors colors()
    {
        return _colors;
    }

    @Override
    public Dimension preferredSize()
    {
        return null;
    }

    public Font font()
    {
        return null;
    }

}
