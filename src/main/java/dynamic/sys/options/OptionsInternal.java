/*
 * Builds option variables (OptVarStd, OptVarBlock) for booleans, chars, integers, doubles,
 * strings, dates and text blocks. Each one pairs a value with a DasSpec and hands both to
 * OptionsAbstract. Several typed factories choose a path from the RELEASE140528_NoSpecOptvar flag.
 * When the flag is false they use the spec path through getVarStd. When it is true they call
 * getVarStd_New, which caches results in the shared _map under the key from getProcNameHash.
 * Labels and keys come from fixed substrings of the static _strings table, so the static
 * initializer must fill it before any factory runs.
 */
package dynamic.sys.options;

import dynamic.Versions_A_Sys;
import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecBoolean;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.sys.dasSpecs.SpecDateTime;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.dasSpecs.SpecTextArea;
import dynamic.sys.field.FieldObject;
import dynamic.sys.field.FieldType;
import dynamic.sys.optVars.OptVarBlock;
import dynamic.sys.optVars.OptVarExtendInfo;
import dynamic.sys.optVars.OptVarStd;
import dynamic.tests.DatabaseLocal_Small;
import dynamic.tools.TestLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.Str;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class OptionsInternal 
{
	/**
	 * Cache keyed by SystemParameters.dataID(), holding one map of proc-keyed variables per data
	 * ID; only w_getVarStd_New reads or fills it, creating each inner map on first use.
	 */
	private static Map<String, Map<String,OptVarStd>> hashProcMaps;
	
	/**
	 * Assigned only in the static initializer, to true, so ar() returns true and arAP always
	 * yields its first argument.
	 */
	private static boolean _ar;
	
	
	/**
	 * Cache for getVarStd_New, keyed by getProcNameHash and shared by all callers regardless of
	 * data ID; it is wrapped with Collections.synchronizedMap so single get and put calls can run
	 * from several threads.
	 */
	private static Map<String,OptVarStd> _map;
	
	/**
	 * Source of every label this class uses; methods cut fixed ranges out of it, so those ranges
	 * must stay within the 28 characters filled by the initializer.
	 */
	private static String _strings;
	
	
	static
	{
		// decode the string table used by this class
		char[] cs = "".toCharArray();
		for(int i = 0; i < 28; i++) cs[i] ^= 0x17;
		_strings = String.copyValueOf(cs);
		
		hashProcMaps = (Collections.<String, Map<String,OptVarStd>> synchronizedMap( 
				new HashMapUpper<Map<String,OptVarStd>>() ));
		
		_ar = true;
		
		_map = Collections.synchronizedMap(new HashMap<String, OptVarStd>());
	}
	
	/**
	 * Returns the live synchronized cache rather than a copy; callers that iterate it must
	 * synchronize on the returned map, as Collections.synchronizedMap requires.
	 */
	public static Map<String,OptVarStd> getMap() { return _map; }
	
	public static String prefix()								{ return _strings.substring(0,2); }

	
	/**
	 * The owner argument is ignored; the value comes only from the system options, and a missing
	 * entry becomes a zero-length string so putValue never receives null.
	 */
	public static FieldObject getOptVarValue(Object owner, String varName)
	{
		FieldObject obj = new FieldObject();
		
		try
		{

			OptionsObjSystem sys = OptionsObjs.getSystemOptions();
			String stVal = sys.getValue(varName);

			if(stVal == null) stVal = _strings.substring(0,0);
			obj.putValue(stVal);
			return obj;
		}
		catch(DasError e) { throw e; }
	}
	
	public static boolean ar() { return _ar; }


	/**
	 * Returns value when ar() is true, otherwise the alternative.
	 */
	public static Object arAP(Object value, Object something) { return ar() ? value : something; }



	/**
	 * Unlike getVarStdInteger, this overload leaves _allowNegative on the SpecInteger as
	 * constructed.
	 */
	public static OptVarStd getVarStd(int value, CharSequence len, int maxLen) 
	{ return getVarStd( new Integer(value), new SpecInteger(_strings.substring(0,1), len, maxLen)); }
	private static OptVarStd getVarStd(Object str, DasSpec textDesc)
	{
		return (OptVarStd)OptionsAbstract.getVarInternal(OptVarStd.class, str, textDesc); 
	}

	/**
	 * Looks the variable up in _map first and returns the cached instance on a hit; on a miss it
	 * creates one through getVarInternalProc_New and stores it. A null key (empty procName or null
	 * len) skips both the lookup and the store.
	 */
	private static OptVarStd getVarStd_New(String procName, Object value, CharSequence len, int charType, int maxLength, int decimalLength) 
	{
		try
		{
			String procNameHash = getProcNameHash(procName, len);

			if(procNameHash != null)
			{
				OptVarStd optVar = _map.get(procNameHash);
				if(optVar != null) return optVar;
			}
			
			
			OptVarStd result = (OptVarStd)OptionsAbstract.getVarInternalProc_New(
					OptVarStd.class, value, len, charType, maxLength, decimalLength);
			// The proc name is stamped before the put, so the cached instance already carries it
			// for later hits.
			result.setNumber(procName);
			
			if(procNameHash != null)
			{
				_map.put(procNameHash, result);
			}
			
			return result;
		}
		catch(DasError e){ throw e; }
	}
	
	
	/**
	 * Same lookup, create and store sequence as getVarStd_New, but the cache is the inner map for
	 * the current SystemParameters.dataID(), so each data ID gets its own instances.
	 */
	private static OptVarStd w_getVarStd_New(String procName, Object value, CharSequence len, int charType, int maxLength, int decimalLength) 
	{
		try
		{
			String procNameHash = getProcNameHash(procName, len);
		
			if(procNameHash != null)
			{
				Map<String, OptVarStd> map;
				map = hashProcMaps.get(SystemParameters.dataID());
				
				if(map == null)
				{
					map = (Collections.<String, OptVarStd> synchronizedMap( 
							new HashMapUpper<OptVarStd>() ));
					
					hashProcMaps.put(SystemParameters.dataID(), map);
				}
					
				OptVarStd optVar = map.get(procNameHash);
				if(optVar != null) return optVar;
			}
			
			
			
			OptVarStd result = (OptVarStd)OptionsAbstract.getVarInternalProc_New(
					OptVarStd.class, value, len, charType, maxLength, decimalLength);
			result.setNumber(procName);
			
			if(procNameHash != null)
			{
				// Re-reads the inner map by data ID; this relies on the block above having created
				// it earlier in this same call.
				hashProcMaps.get(SystemParameters.dataID()).put(procNameHash, result);
			}
			
			return result;
		}
		catch(DasError e){ throw e; }
	}

	/**
	 * Always takes the spec path; there is no flag branch for date-times.
	 */
	public static OptVarStd getVarStdDateTime(DasDateTime value, CharSequence len)
	{ return getVarStd( value, new SpecDateTime( _strings.substring(0,1), len) ); }
	
	

	/**
	 * Flag false gives a SpecBoolean on the spec path; flag true calls getVarStd_New with a
	 * zero-length proc name, a length of 1 and no decimals.
	 */
	public static OptVarStd getVarStdBoolean(boolean value, CharSequence len) 
	{ 
		return (!Versions_A_Sys.RELEASE140528_NoSpecOptvar) 
			? getVarStd( new Boolean(value), new SpecBoolean( _strings.substring(0,1), len) )
				: getVarStd_New( _strings.substring(0,0), new Boolean(value), len, 
						FieldType.FIELDTYPE_BOOLEAN, 1, 0);
	}
	/**
	 * On the spec path the name is applied afterwards with setNumber; on the other path it becomes
	 * the proc name, and with it the cache key.
	 */
	public static OptVarStd getVarStdBoolean(String str, boolean value, CharSequence len) 
	{ 
		return (!Versions_A_Sys.RELEASE140528_NoSpecOptvar) 
				? getVarStd( new Boolean(value), new SpecBoolean( _strings.substring(0,1), len) ).setNumber(str)
				: getVarStd_New(str, new Boolean(value), len, 
						FieldType.FIELDTYPE_BOOLEAN, 1, 0);
	}

	/**
	 * The char is stored as its Integer code, so 'Y' is passed as 89.
	 */
	public static OptVarStd getVarStdChar(char c, CharSequence len) 
	{ 
		return (!Versions_A_Sys.RELEASE140528_NoSpecOptvar) 
				? getVarStd( new Integer(c), new SpecChar( _strings.substring(0,1), len) )
				: 
					getVarStd_New(_strings.substring(0,0), new Integer(c), len, FieldType.FIELDTYPE_CHAR, 1, 0);
	}
	public static OptVarStd getVarStdChar(String str, char c, CharSequence len) 
	{ 
		return (!Versions_A_Sys.RELEASE140528_NoSpecOptvar)
				? getVarStd( new Integer(c), new SpecChar(_strings.substring(0,1), len) ).setNumber(str)
			: getVarStd_New(str, new Integer(c), len, FieldType.FIELDTYPE_CHAR, 1, 0);
		
	}

	public static OptVarStd getVarStdDate(DasDate value, CharSequence len) 
	{ return getVarStd( value, new SpecDate( _strings.substring(0,1), len) ); }
	public static OptVarStd getVarStdDate(String str, DasDate value, CharSequence len) 
	{ return getVarStd( value, new SpecDate( _strings.substring(0,1), len) ).setNumber(str); }

	public static OptVarStd getVarStdDouble(double value, DasSpec textDesc) 
	{ return getVarStd( new Double(value), textDesc ); }
	public static OptVarStd getVarStdDouble(String str, double value, DasSpec textDesc) 
	{ return getVarStd( new Double(value), textDesc ).setNumber(str); }
	
	/**
	 * With the flag on, maxLen becomes the numeric field length with zero decimals; otherwise a
	 * SpecInteger is built with negatives disallowed.
	 */
	public static OptVarStd getVarStdInteger(int value, CharSequence len, int maxLen) 
	{ 
		if(Versions_A_Sys.RELEASE140528_NoSpecOptvar)
			return getVarStd_New( _strings.substring(0,0), new Integer(value), len, 
						FieldType.FIELDTYPE_NUMERIC, maxLen, 0);
		
		SpecInteger spec = new SpecInteger( _strings.substring(0,1), len, maxLen);
		spec._allowNegative = false;
		return getVarStd( new Integer(value), spec );
	}
	public static OptVarStd getVarStdInteger(String str, int value, CharSequence len, int maxLen) 
	{ 
		if(Versions_A_Sys.RELEASE140528_NoSpecOptvar)
			return getVarStd_New(str, new Integer(value), len, FieldType.FIELDTYPE_NUMERIC, maxLen, 0);
		
		DasSpec spec = new SpecInteger( _strings.substring(0,1), len, maxLen);
		spec._allowNegative = false;
		return getVarStd( new Integer(value), spec ).setNumber(str);
	}

	public static OptVarStd getVarStdNumeric(double value, DasSpec textDesc) 
	{ return getVarStd( new Double(value), textDesc ); }

	/**
	 * Same spec as getVarStdInteger's spec path, but _allowNegative is left as constructed.
	 */
	public static OptVarStd getVarStdNumeric(int value, CharSequence len, int maximum) 
	{ return getVarStd( new Integer(value), new SpecInteger( _strings.substring(0,1), len, maximum) ); }

	public static OptVarStd getVarStdString(String value, DasSpec textDesc) 
	{ return getVarStd( value, textDesc ); }
	public static OptVarStd getVarStdString(String str, String value, DasSpec textDesc) 
	{ return getVarStd( value, textDesc ).setNumber(str); }

	/**
	 * Unlike the other typed factories, the spec here gets a zero-length label and width sets the
	 * field length.
	 */
	public static OptVarStd getVarStdString(String value, CharSequence text, int width) 
	{ 
		try
		{
			return (!Versions_A_Sys.RELEASE140528_NoSpecOptvar)
					? getVarStd( value, new SpecString( _strings.substring(0,0), text, width) )
					: getVarStd_New( _strings.substring(0,0), value, text, FieldType.FIELDTYPE_STRING, width, 0);
		}
		catch(DasError e){ throw e; }
	}
	
	public static OptVarStd getVarStdString(String str, String value, CharSequence text, int width) 
	{ 
		try
		{
			return (!Versions_A_Sys.RELEASE140528_NoSpecOptvar)
					? getVarStd( value, new SpecString( _strings.substring(0,0), text, width) ).setNumber(str)
					: getVarStd_New( str, value, text, FieldType.FIELDTYPE_STRING, width, 0 ); 
		}
		catch(DasError e){ throw e; }
	}

	/**
	 * Builds a text block with an empty value and a label taken from the table.
	 */
	public static OptVarBlock testVarBlock() 
	{ 
		return getVarBlock(_strings.substring(0, 0), _strings.substring(2, 9)); 
	}

	/**
	 * Test entry point: it initialises the small local database, builds the test block, logs its
	 * trimmed text, then writes it back with the current time appended.
	 */
	public static void main(String[] args)
	{
		try
		{
			DatabaseLocal_Small.initDynamicSmall();
			OptVarBlock blk = OptionsInternal.testVarBlock();
			TestLog.log(_strings.substring(11,26) + blk.getTrim());
			
			
			blk.write(_strings.substring(9,11) + System.currentTimeMillis());
		}
		catch(DasError e){ e.printStackTrace(); }
	}
	
	/**
	 * Clones the spec under its name with the serial appended; a name OPT with ser 3 gives OPT3.
	 */
	public static OptVarStd getVarSerial1_9(Object value, DasSpec desc, int ser) { return getVarStdByName(value, desc.cloneExt(desc.getName() + ser, desc.getCapID())); }
	/**
	 * Same as getVarSerial1_9, but the serial goes through Str.numPadL0 with width 2 before it is
	 * appended.
	 */
	public static OptVarStd getVarSerial1_99(Object value, DasSpec desc, int ser) { return getVarStdByName(value, desc.cloneExt(desc.getName() +  Str.numPadL0(ser, 2), desc.getCapID()) ); }

	/**
	 * Constructs the variable directly under the spec's own name, bypassing OptionsAbstract
	 * entirely.
	 */
	public static OptVarStd getVarStdByName(Object value, DasSpec newSpecAP) 
	{ return new OptVarStd(newSpecAP.getName(), value, newSpecAP); }


	/**
	 * Every ARAP factory funnels here; the arAP flag is passed unchanged to
	 * OptionsAbstract.getVarInternalARAP.
	 */
	private static OptVarStd getVarStdARAP(boolean arAP, Object value, DasSpec textDesc) 
	{ return (OptVarStd)OptionsAbstract.getVarInternalARAP(arAP, OptVarStd.class, value, textDesc); }
	
	public static OptVarStd getVarStdBooleanARAP(boolean arAP, boolean value, CharSequence len) 
	{ return getVarStdARAP(arAP, new Boolean(value), new SpecBoolean( _strings.substring(0,1), len) ); }

	public static OptVarStd getVarStdCharARAP(boolean arAP, char c, CharSequence len) 
	{ return getVarStdARAP(arAP, new Integer(c), new SpecChar( _strings.substring(0,1), len) ); }
	
	public static OptVarStd getVarStdIntegerARAP(boolean arAP, int value, CharSequence len, int maximum) 
	{ return getVarStdARAP(arAP, new Integer(value), new SpecInteger( _strings.substring(0,1), len, maximum) ); }

	public static OptVarStd getVarStdDoubleARAP(boolean arAP, double value, DasSpec textDesc) 
	{ return getVarStdARAP(arAP, new Double(value), textDesc ); }

	public static OptVarStd getVarStdStringARAP(boolean arAP, String value, CharSequence text, int width) 
	{ return getVarStdARAP(arAP, value, new SpecString( _strings.substring(0,0), text, width) ); }
	
	public static OptVarStd getVarStdStringARAP(boolean arAP, String value, DasSpec textDesc) 
	{ return getVarStdARAP(arAP, value, textDesc ); }
	
	public static OptVarStd getVarStdDateTimeARAP(boolean arAP, DasDateTime value, CharSequence len) 
	{ return getVarStdARAP(arAP, value, new SpecDateTime( _strings.substring(0,1), len) ); }
	
	public static OptVarStd getVarStdDateARAP(boolean arAP, DasDate value, CharSequence len) 
	{ return getVarStdARAP(arAP, value, new SpecDate( _strings.substring(0,1), len) ); }

	/**
	 * The int value is widened to a Double, not an Integer.
	 */
	public static OptVarStd getVarStdNumericARAP(boolean arAP, int value, DasSpec textDesc) 
	{ return getVarStdARAP(arAP, new Double(value), textDesc); }
	
	
	/**
	 * Passes the spec's own name explicitly to OptionsAbstract instead of leaving the naming to
	 * it.
	 */
	public static OptVarStd getOptVarGeneral(Object value, DasSpec desc)
	{
		return (OptVarStd)OptionsAbstract.getVarInternal(desc.getName(), OptVarStd.class, value, desc);
	}

	/**
	 * Fixed layout of 4 display rows and width 40.
	 */
	public static OptVarBlock getVarBlock(String str, CharSequence len)
	{
		return getVarBlockInternal(str, len, 4, 40);
	}
	private static OptVarBlock getVarBlockInternal(String str, CharSequence len, int lines, int width)
	{
		SpecTextArea text = new SpecTextArea(
				_strings.substring(0,0), len, width);
		text.setDisplayRows(lines);
		return (OptVarBlock)OptionsAbstract.getVarInternal(OptVarBlock.class, str, text);
	}
	/**
	 * The first argument is the value and the second is the label, the reverse of getVarBlock; the
	 * variable is registered under the spec's name.
	 */
	public static OptVarBlock getOptVarBlockGeneral(String value, String str, CharSequence len, int lines, int width)
	{
		SpecTextArea text = new SpecTextArea(
				str, len, width);
		text.setDisplayRows(lines);
		return (OptVarBlock)OptionsAbstract.getVarInternal(text.getName(), OptVarBlock.class, value, text);
	}

	public static OptVarStd getVarExtendChar_NotHashControlled(char value, CharSequence len, String extendInfo)
	{
		return getVarExtendInternal(new Integer(value), new SpecChar( _strings.substring(0,1), len), extendInfo, false);
	}
	public static OptVarStd getVarExtendChar_HashControlled(char value, CharSequence len, String extendInfo)
	{
		return getVarExtendInternal(new Integer(value), new SpecChar( _strings.substring(0,1), len), extendInfo, true);
	}

	public static OptVarStd getVarExtendObject(Object value, DasSpec spec, String extendInfo, boolean hashControlled)
	{
		return getVarExtendInternal(value, spec, extendInfo, hashControlled);
	}

	/**
	 * Extend info is attached after getVarInternal returns, so whatever instance it hands back
	 * gets the new OptVarExtendInfo.
	 */
	private static OptVarStd getVarExtendInternal(Object value, DasSpec spec, String extendInfo, boolean hashControlled)
	{
		OptVarStd o = (OptVarStd)OptionsAbstract.getVarInternal(OptVarStd.class, value, spec);
		o.setExtendInfo(
				new OptVarExtendInfo(extendInfo, hashControlled));

		return o;
	}

	
	/**
	 * Returns null when procName is empty or len is null. Otherwise it replaces a two-character
	 * sequence in len with a one-character separator and joins procName, the separator and the
	 * result. Because equals compares against a CharSequence, it also returns null when len is a
	 * String equal to the separator.
	 */
	private static String getProcNameHash(String procName, CharSequence len)
	{
		try
		{
			if(Str.empty(procName) || len == null) return null;
			String ampS = _strings.substring(2,3);
			String am = len.toString().replace(_strings.substring(26, 28), ampS);
			String result = 
				(!ampS.equals(len)) 
				? (procName + ampS + am)
				: null;
			return result;
		}
		catch(DasError e){ throw e; }
	}
}
