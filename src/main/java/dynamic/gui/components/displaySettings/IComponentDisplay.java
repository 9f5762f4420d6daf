package dynamic.gui.components.displaySettings;

import dynamic.gui.systemObjs.Colors;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.border.Border;

/**
 * The basic display properties of a component
 */
public interface IComponentDisplay
{	    /**
     * Font of the component
     */
    Font	font();

    /**
     * Background and foreground colors of the component
     */
    Colors	colors();
    
    /**
     * the preferred size of the component. May be null if ignored
     */
    Dimension	preferredSize();
    
    /**
     * May be null if ignored
     */
    Border	border();

}
