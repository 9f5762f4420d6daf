package dynamic.guiLib.components.fillPage;

import dynamic.gui.tsDialog.FillControl;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Button UI of a FillControl cell; subclasses override paintText to paint the cell's value, which
 * getCellValue finds through the FillControl holding the button.
 */
public class FillControlButtonUI4 extends BasicButtonUI
{
	@SuppressWarnings("unchecked")
	protected <T> T getCellValue(AbstractButton button)
	{
		FillControl<T> control = (FillControl<T>) SwingUtilities.getAncestorOfClass(FillControl.class, button);
		return control == null ? null : control.getCellValue(button);
	}
}
