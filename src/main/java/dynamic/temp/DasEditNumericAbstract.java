/*
 * A DasEdit field that moves the caret past the decimal point and, before display, turns a single
 * blank-zero pair into two blanks.
 */
package dynamic.temp;

import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.tools.TestLog;

public class DasEditNumericAbstract extends DasEdit
{
	public DasEditNumericAbstract(DasSpec spec)
	{
		super(spec);
	}

	public void eventDot()
	{
		String source = getText();
		int dotPos = source.indexOf(".");
		// cursor position to dot
		if (dotPos > -1 && dotPos < dotPos + getSpec()._decimals)
		{
			dotPos++;
			setCaretPosition(dotPos);
		}
	}

	public void setText(String text)
	{
		TestLog.log("text: " + text + "//" + getText());

		// Example: "12 05" splits into "12" and "5", giving "12  5" at the same length; text with
		// zero or several " 0" pairs passes through unchanged.
		String splits[] = text.split(" 0");
		if (splits.length == 2)
		{
			text = splits[0] + "  " + splits[1];
		}

		super.setText(text);
		TestLog.logFurther(text + "//");
	}
}
