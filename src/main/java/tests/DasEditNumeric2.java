package tests;

import dynamic.guiLib.editPanel.DasEditNumeric_Chung;
import dynamic.sys.dasSpecs.DasSpec;

/**
 * The numeric edit that DasEditNumeric_Chung.suspendSelectAllOnFocusGain also accepts.
 */
public class DasEditNumeric2 extends DasEditNumeric_Chung
{
	public DasEditNumeric2(DasSpec spec)
	{
		super(spec);
	}
}
