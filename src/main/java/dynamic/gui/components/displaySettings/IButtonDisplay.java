/*
 * Adds disabled-state colors and a button UI to the basic component display settings.
 */
package dynamic.gui.components.displaySettings;

import dynamic.gui.systemObjs.Colors;

import javax.swing.plaf.ButtonUI;

public interface IButtonDisplay extends IComponentDisplay {

	Colors disabled() ;
	ButtonUI buttonUI() ;

}
