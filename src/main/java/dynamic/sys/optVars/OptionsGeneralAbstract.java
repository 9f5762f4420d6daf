/*
 * Base for option classes whose static methods each return one option variable. Each getVarX
 * helper builds a DasSpec named by getName and passes it, with the default, to getVar. getName
 * combines the calling class's static prefix() with the calling method's name, taken from the
 * stack. getVar constructs the class held by optVarClassObj, set here to OptVarMemory, through its
 * (Object, DasSpec) constructor. getOptVars works the other way, calling a class's static methods
 * to collect the variables they return.
 */
package dynamic.sys.optVars;

import dynamic.appLib.appObjs.AppObj;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecBoolean;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.tools.TestLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.SysUtilities;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class OptionsGeneralAbstract {
	public static final AppObj optVarClassObj = new AppObj(OptVarMemory.class);

	/**
	 * Keeps each public method whose return type appears in
	 * SysUtilities.getSuperClasses(OptVarInternal.class) and invokes it with no target and no
	 * arguments. A method that throws is skipped, and this includes instance methods and methods
	 * that need arguments.
	 */
	public static List<OptVarInternal> getOptVars(Class optVarClass) {
		try {
			List<OptVarInternal> result = new ArrayList<OptVarInternal>();

			for (Method method : optVarClass.getMethods()) {
				try {
					TestLog.nlog("method: " + method);

					if (ArrayUtilities.contains(SysUtilities.getSuperClasses(OptVarInternal.class),
							method.getReturnType())) {
						result.add((OptVarInternal) method.invoke(null));
					}
				} catch (Exception ex) {
					// do nothing
				}

			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns null when the class has no public (Object, DasSpec) constructor or construction
	 * fails; the numbered overloads then throw NullPointerException at setNumber.
	 */
	protected static OptVarInternal getVar(Object defaultValue, DasSpec spec) {
		Class classObj = optVarClassObj.getClassClass();
		try {
			Constructor constructor = classObj.getConstructor(Object.class, DasSpec.class);
			return (OptVarInternal) constructor.newInstance(defaultValue, spec);
		} catch (Exception error) {
			error.printStackTrace();
		}
		return null;
	}

	// returns caller's prefix and method name
	protected static String getName() {
		// STACKLEVEL is a fixed depth, so the name depends on getName being reached through the
		// same call chain: a getVarX helper called straight from the option method. For example,
		// prefix() returning "OPT_" and a method named copies give "OPT_copies".
		final int STACKLEVEL = 2;
		String prefix, name;
		try {
			Class testClass = Class.forName(SysUtilities.getProcClass(STACKLEVEL));
			Method met = testClass.getMethod("prefix");
			prefix = (String) met.invoke(null);
		} catch (Exception ex) {
			// A class without prefix() gets a blank prefix, so the name is the method name alone.
			ex.printStackTrace(); // class does not have prefix
			prefix = "";
		}
		name = SysUtilities.getProcName(STACKLEVEL, false);
		TestLog.nlog("*** prefix: " + prefix + "  name: " + name + " => " + prefix + name);
		return prefix + name;
	}

	protected static OptVarInternal getVarChar(char defaultValue, CharSequence capID) {
		return OptionsGeneralAbstract.getVar(defaultValue, new SpecChar(getName(), capID));
	}

	protected static OptVarInternal getVarChar(String number, char defaultValue, CharSequence capID) {
		return OptionsGeneralAbstract.getVar(defaultValue, new SpecChar(getName(), capID)).setNumber(number);
	}

	protected static OptVarInternal getVarBoolean(boolean defaultValue, CharSequence capID) {
		return OptionsGeneralAbstract.getVar(defaultValue, new SpecBoolean(getName(), capID));
	}

	protected static OptVarInternal getVarBoolean(String number, boolean defaultValue, CharSequence capID) {
		return OptionsGeneralAbstract.getVar(defaultValue, new SpecBoolean(getName(), capID)).setNumber(number);
	}

	protected static OptVarInternal getVarInteger(int defaultValue, CharSequence capID, int digits) {
		return OptionsGeneralAbstract.getVar(defaultValue, new SpecInteger(getName(), capID, digits));
	}

	protected static OptVarInternal getVarInteger(String number, int defaultValue, CharSequence capID, int digits) {
		return OptionsGeneralAbstract.getVar(defaultValue, new SpecInteger(getName(), capID, digits)).setNumber(number);
	}

	protected static OptVarInternal getVarString(String defaultValue, CharSequence capID, int width) {
		return OptionsGeneralAbstract.getVar(defaultValue, new SpecString(getName(), capID, width));
	}

	protected static OptVarInternal getVarString(String number, String defaultValue, CharSequence capID, int width) {
		return OptionsGeneralAbstract.getVar(defaultValue, new SpecString(getName(), capID, width)).setNumber(number);
	}

	protected static OptVarInternal getVarDouble(double defaultValue, CharSequence capID, int digits, int decimal) {
		return OptionsGeneralAbstract.getVar(defaultValue, new SpecNumeric(getName(), capID, digits, decimal));
	}

	protected static OptVarInternal getVarDouble(String number, double defaultValue, CharSequence capID, int digits,
			int decimal) {
		return OptionsGeneralAbstract.getVar(defaultValue, new SpecNumeric(getName(), capID, digits, decimal))
				.setNumber(number);
	}

}
