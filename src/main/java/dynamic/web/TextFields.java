/*
 * Wraps a map of string values, such as submitted form fields, as a FieldsInterface, and turns it
 * into typed values according to edit specs. toTypedValues first extends the specs' DBStruct with
 * extra fields for caption edits and ordered lists. It then visits every spec again, copying or
 * converting each value into an ArrayIO built on that struct. Lookups upper-case the field name,
 * and field names are listed upper-cased.
 */
package dynamic.web;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecTime5;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.FieldsAbstract;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.ArrayIO;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.tools.TestLog;
import dynamic.utilities.DateUtilities;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.Str;

import java.util.Map;

public class TextFields extends FieldsAbstract
{

	/**
	 * The caller's map is held by reference, so fieldput and updateSpecTime5 write into it.
	 */
	private Map<String, String> _map;


	private static String strings =  unBuild("".toCharArray(),60);

	// decodes the XOR-masked string table
	private static String unBuild(char[] cs, int key)
	{
		for (int i = 0; i < cs.length; i++)
		{
			cs[i] ^= key;
		}
		return String.copyValueOf(cs);
	}


	public TextFields(Map<String, String> values)
	{
		_map = values;
	}

	@Override
	public Object fieldget(String name) 
	{
		// The name is upper-cased before lookup, so a key stored in lower or mixed case is not
		// found.
		return _map.get(name.toUpperCase()); 
	}

	@Override
	public void fieldput(String name, Object value) 
	{
		// The key is stored as given, and the value is stored as its string form, so null becomes
		// "null".
		_map.put(name, value+""); 
	}

	@Override
	public Object fieldget(int i) 
	{
		// The index follows the order of fieldNames(), which comes from the map's iteration order.
		return fieldget(fieldNames()[i]);
	}

	@Override
	protected String[] prepareFieldNames()
	{
		String[] ret= new String[_map.size()];
		int i=0;
		for( Map.Entry<String, String> pair: _map.entrySet() )
		{
			ret[i]=pair.getKey().toUpperCase();
			i++;
		}
		return ret;
	}

	public FieldsInterface toTypedValues(EditSpecs specs)
	{
		FieldsInterface fields=this;
		// First pass: the struct starts from the specs, and each caption-edit spec adds two
		// suffixed clones that share its _capID.
		DBStruct newStruct = specs.toDBStruct();
		for (Object obj : specs)
		{
			DasSpec spec = (DasSpec)obj;

			if (spec.isCaptionEdit())
			{
				newStruct.add(spec.cloneExt(spec.getName() + strings.substring(7,11), spec._capID));
				newStruct.add(spec.cloneExt(spec.getName() + strings.substring(3,7), spec._capID));
				continue;
			}

			if (spec.isEditsOrdered())		
			{
				// has one or many orderedList entries; the first is already in the struct

				for ( int i=1;i<spec.getOrderedList().size();i++)
				{
					FieldType orderedSpec = (FieldType)spec.getOrderedList().get(i);
					newStruct.add(orderedSpec);
				}
			}
		}

		// Second pass: fills the array, whose fields now include the extra ones added above.
		ArrayIO returnArray = new ArrayIO(newStruct);
		for (Object obj :specs)
		{
			DasSpec subject = (DasSpec)obj;
			String name = subject.getName();

			if (subject.isEditsOrdered())
			{
				// Copies each ordered entry by its own name. There is no continue here, so the
				// spec's own name then goes through the checks below as well.
				for (Object subObj: subject.getOrderedList())
				{
					DasSpec inorderSpec = (DasSpec) subObj;
					returnArray.copyFieldFrom(fields,inorderSpec.getName()); 
				}
			}
			else if (subject.isCaptionEdit())
			{
				returnArray.copyFieldFrom(fields,name + strings.substring(7,11));
				returnArray.copyFieldFrom(fields,name + strings.substring(3,7));
				continue;
			}
			else if( !fields.fieldExists(name.toUpperCase()) )
			{
				if ( subject instanceof SpecTime5  )
				{
					SpecTime5 sp5 = (SpecTime5)subject;
					if ( sp5.isComboPairStyle() )
					{
						EditSpecs.updateSpecTime5(sp5,_map);
						returnArray.fieldput(subject.getName(), subject.getTrim());
					}
				}
				continue;
			}

			String value1 = (String)fields.fieldget(name);
			// A null value becomes empty and any other value is trimmed, so the conversions below
			// never see null.
			if (null==value1) value1=strings.substring(0,0);
			else value1=value1.trim(); 

			TestLog.nlogFurther(name +strings.substring(0,1) + value1+strings.substring(0,3) + FieldUtilities.getInt(value1));

			// The type checks run in a fixed order, and the first match wins: boolean, integer,
			// numeric, then date.
			if (subject.isBoolean()) {returnArray.fieldput(name, new Boolean(FieldUtilities.getBoolean(value1)) );continue;}
			if (subject.isInteger()) {returnArray.fieldput(name, FieldUtilities.getInt(value1)); continue;}
			if (subject.isNumeric()) {returnArray.fieldput(name, FieldUtilities.getDouble(value1)); continue;}
			// Dashes are turned into dots before the ANSI date parse, so for example 2020-01-31 is
			// parsed as 2020.01.31.
			if (subject.isDate())	{returnArray.fieldput(name,	DateUtilities.toDateFromAnsi(value1.replace('-','.')));		continue;			} 
			// Single-length fields store a char, and a blank value becomes a space.
			if (subject.getDataLength()==1)
			{
				if (Str.empty(value1))
				{
					returnArray.fieldput(name,' ');		continue;
				}				
				else 	
				{
					returnArray.fieldput(name,value1.charAt(0));		continue;
				}
			}

			if ( subject instanceof SpecCapital)
			{
				// SpecCapital values are upper-cased, and every other value is stored as the
				// trimmed string.
				value1 = (value1+strings.substring(0,0)).toUpperCase();
			}
			returnArray.fieldput(name, value1);
		}
		return returnArray;
	}

	/**
	 * Does the same as toTypedValues but leaves out ordered-list handling, so ordered entries get
	 * no extra struct fields and are not copied, and their specs are converted like plain fields.
	 */
	public FieldsInterface toTypedValues_Back(EditSpecs specs)
	{
		FieldsInterface fields=this;
		DBStruct newStruct = specs.toDBStruct();
		for (Object obj : specs)
		{
			DasSpec spec = (DasSpec)obj;

			if (spec.isCaptionEdit())
			{
				newStruct.add(spec.cloneExt(spec.getName() + strings.substring(7,11), spec._capID));
				newStruct.add(spec.cloneExt(spec.getName() + strings.substring(3,7), spec._capID));
				continue;
			}
		}

		ArrayIO returnArray = new ArrayIO(newStruct);
		for (Object obj :specs)
		{
			DasSpec subject = (DasSpec)obj;
			String name = subject.getName();

			if (subject.isCaptionEdit())
			{
				returnArray.copyFieldFrom(fields,name + strings.substring(7,11));
				returnArray.copyFieldFrom(fields,name + strings.substring(3,7));
				continue;
			}

			// Here the absence check is reached for every spec that is not a caption edit.
			if( !fields.fieldExists(name.toUpperCase()) )
			{
				if ( subject instanceof SpecTime5  )
				{
					SpecTime5 sp5 = (SpecTime5)subject;
					if ( sp5.isComboPairStyle() )
					{
						EditSpecs.updateSpecTime5(sp5,_map);
						returnArray.fieldput(subject.getName(), subject.getTrim());
					}
				}
				continue;
			}

			String value1 = (String)fields.fieldget(name);
			if (null==value1) value1=strings.substring(0,0);
			else value1=value1.trim(); 

			TestLog.nlogFurther(name +strings.substring(0,1) + value1+strings.substring(0,3) + FieldUtilities.getInt(value1));

			if (subject.isBoolean()) {returnArray.fieldput(name, new Boolean(FieldUtilities.getBoolean(value1)) );continue;}
			if (subject.isInteger()) {returnArray.fieldput(name, FieldUtilities.getInt(value1)); continue;}
			if (subject.isNumeric()) {returnArray.fieldput(name, FieldUtilities.getDouble(value1)); continue;}
			if (subject.isDate())	{returnArray.fieldput(name,	DateUtilities.toDateFromAnsi(value1.replace('-','.')));		continue;			} 
			if (subject.getDataLength()==1)
			{
				if (Str.empty(value1))
				{
					returnArray.fieldput(name,' ');		continue;
				}				
				else 	
				{
					returnArray.fieldput(name,value1.charAt(0));		continue;
				}
			}

			if ( subject instanceof SpecCapital)
			{
				value1 = (value1+strings.substring(0,0)).toUpperCase();
			}
			returnArray.fieldput(name, value1);
		}
		return returnArray;
	}



}
