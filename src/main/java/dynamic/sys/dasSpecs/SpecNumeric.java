/*
 * Defines a numeric field spec that checks and formats number values. verify turns the value into
 * a double, then rejects a zero when blanks are not allowed, a negative when negatives are not
 * allowed, a magnitude needing more integer digits than the spec has, and a value outside an
 * optional range. formatValue can blank out zeros before handing off to the superclass.
 * formatValueInternal builds the padded text through Str.str, using the data length for integer
 * specs and the integer and decimal counts for the rest.
 */
package dynamic.sys.dasSpecs;

import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.CapNew;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.Str;

public class SpecNumeric extends DasSpec
{
	/**
	 * Only stored and read back through setEditing0If0 and editing0If0; nothing else in this class
	 * reads it.
	 */
	private boolean _edit0If0 = false;
	/**
	 * When false, formatValue returns an empty string for a zero value; true by default.
	 */
	private boolean _show0If0 = true;

	public SpecNumeric setShow0If0(boolean input0If0)
	{ _show0If0 = input0If0; return this; }
	
	public static void main(String[] args)
	{
		SpecNumeric Quantity = new SpecInteger("QUANTITY", "_Quantity", 7);
		TraceLog.log(Quantity);
	}

	public SpecNumeric(String name, CharSequence capID, int integers, int decimals)
	{ super(name, capID, FIELDTYPE_NUMERIC, integers, decimals); }

	public SpecNumeric(String name, CharSequence capID, int integers, int decimals, boolean useCommas)
	{
		super(name, capID, FIELDTYPE_NUMERIC, integers, decimals);
		_useCommas = useCommas;
	}

	/**
	 * Edit-pair specs skip every check. A zero counts as blank here, so it is refused only when
	 * blanks are disallowed and the field is neither a checkbox multi-select nor a checkbox edit.
	 */
	@Override
	public void verify(Object value) throws DasError
	{
		if (isEditPairType()) return;

		boolean checkBlankValue = !_allowBlank && !isCheckBoxMultiSelect() && EDIT_CHECKBOX != _editType;
		double dvalue = FieldUtilities.getDouble(value);
		if (checkBlankValue && dvalue == 0)
			throw new DasError(ErrorsStd.ZeroValueNotAccepted, getCaption());

		if (!_allowNegative && dvalue < 0)
			throw new DasError(ErrorsStd.NegativeValueNotAccepted, getCaption() + " " + dvalue);

		// Integer-digit limit: with 5 integers the bound is 10^5, so 99999.99 passes and 100000
		// fails; the decimal part is not checked here.
		if (Math.abs(dvalue) >= Math.pow(10, getIntegersLength()))
			throw new DasError(ErrorsStd.ValueTooBig, getCaption() + " " + dvalue);

		if (getRange() != null)
		{
			// Range ends are turned into text and parsed, so any bound whose string form is
			// numeric works; the max test runs before the min test.
			double min = Str.parseDouble(getRange().getFromValue() + "");
			double max = Str.parseDouble(getRange().getToValue() + "");

			if (dvalue > max) throw new DasError(CapNew.ValueLargerThanMax, getCaption() + " " + formatValueTrim(dvalue) + ">" + formatValueTrim(max));
			else if (dvalue < min) throw new DasError(CapNew.ValueSmallerThanMin, getCaption() + " " + formatValueTrim(dvalue) + "<"	+ formatValueTrim(min));
		}
	}

	/**
	 * Uses a 5.2 amount spec with negatives allowed: the first pair should pass and the second
	 * pair should be rejected by the digit limit.
	 */
	public static void testVerify()
	{
		SpecNumeric spec = new SpecNumeric("AMOUNT", Cap00.Amount, 5, 2);
		TestLog.log("**** Testing spec.verify(). Integers=5");
		spec._allowNegative = true;
		double[] testValues = new double[] { 99999.99, -99999.99 };
		for(double value: testValues)
		{
			try
			{
				spec.verify(value);
				TestLog.log("Value accepted: " + value);
			}
			catch(DasError e)
			{
				e.printStackTrace(); // Can not accept the value.
			}
		}

		testValues = new double[] { 999999.99, 100000 };
		for(double value: testValues)
		{
			try
			{
				spec.verify(value);
				TestLog.log("***** Fail to catch expected error. Value not accepted: " + value);
			}
			catch(DasError e)
			{
				TestLog.log("Expected error: Value not accepted: " + value);
			}
		}
	}

	@Override
	public String formatValue(Object value)
	{
		// The zero test parses the value's string form, so numbers and numeric text are treated
		// alike.
		if (!_show0If0 && Str.parseDouble(value + "") == 0)
			return "";
		else return super.formatValue(value);
	}

	public String formatValueTrim(Object value)
	{
		return formatValue(value).trim();
	}
	
	@Override
	public String formatValueInternal(Object fieldValue)
	{
		// A null value is formatted as empty text rather than passed to the converters.
		if (fieldValue == null) fieldValue = "";

		String value = "";
		// Integer specs pad to the full data length with no decimals; others use the integer digit
		// count plus _decimals.
		if (isInteger()) value = Str.str(FieldUtilities.getInt(fieldValue), getDataLength(), 0, _useCommas);
		else value = Str.str(FieldUtilities.getDouble(fieldValue), getIntegersLength(), _decimals, _useCommas);

		return value;
	}

	/**
	 * A stored non-empty string that is not a number (commas allowed) is returned as is rather
	 * than through the superclass.
	 */
	@Override
	public String getString()
	{
		Object temp = getObject();
		if (temp instanceof String)
		{
			String strValue = (String) temp;
			if (!Str.empty(strValue) && !Str.isNumericAcceptingCommas(strValue))
				return strValue;
		}

		return super.getString();
	}

	public void setEditing0If0(boolean input0If0)
	{ _edit0If0 = input0If0; }

	public boolean editing0If0()
	{ return _edit0If0; }
}
