package dynamic.guiLib.components.specViewDialog;

import dynamic.guiLib.GUIUtilities3;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.util.CapDataViewer;

import javax.swing.JDialog;

/**
 * Read-only view of one record: the caption and value of each spec, in two columns when split.
 */
public class TSViewPanel
{
	public static void invokeViewDialog(JDialog dialogOwner, CharSequence capID, SpecsArray specs, FieldsInterface values, boolean split)
	{
		GUIUtilities3.showComponentInDialog(dialogOwner, capID, CapDataViewer.createViewer(specs, values, split ? 2 : 1));
	}
}
