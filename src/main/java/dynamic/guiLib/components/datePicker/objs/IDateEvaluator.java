package dynamic.guiLib.components.datePicker.objs;

import java.awt.Color;
import java.util.Date;

/**
 * This interface provides methods that implementing classes can use to style dates.
 *
 */
public interface IDateEvaluator
{
    /**
     * Return true if this IDateEvaluator will style the date in some special way.
     * 
     * @param  date date to be evaluated
     * @return true if this object will style the date in some special way
     */
    public boolean isSpecial(Date date);

    /**
     * Return the Color of the foreground of a "special" date.
     * 
     * @return the Color of the foreground of the "special" date
     */
    public Color getSpecialForegroundColor();

    /**
     * Return the Color of the backround of a "special" date.
     * 
     * @return the Color of the backround of the "special" date
     */
    public Color getSpecialBackroundColor();

    /**
     * Return the tooltip text for a "special" date.
     * 
     * @return the tooltip text for a "special" date
     */
    public String getSpecialTooltip();

    /**
     * Return true if the UI should prevent the selection of this date.
     * 
     * @param  date date to be evaluated
     * @return true if the date is invalid
     */
    public boolean isInvalid(Date date);

    /**
     * Return the Color of the foreground of an invalid date.
     * 
     * @return the Color of the foreground of an invalid date
     */
    public Color getInvalidForegroundColor();

    /**
     * Return the Color of the backround of an invalid date.
     * 
     * @return the Color of the backround of an invalid date
     */
    public Color getInvalidBackroundColor();

    /**
     * Return the tooltip text of an invalid date.
     * 
     * @return the tooltip text of an invalid date
     */
    public String getInvalidTooltip();
}
