/*
 * Declares three option variables as static accessor methods and exercises them. main lists every
 * option that getOptVars finds on this class, reads and logs each one, and then writes new values
 * and checks them with TraceLog and TestLog assertions. sample_updateFromRPC shows how a
 * name-to-text map is applied: each option whose name appears in the map is written from that
 * map's value. A value written through one accessor call is expected to be seen through a later
 * call, which the checks after write(22) rely on.
 */
package dynamic.sys.optVars;

import dynamic.sys.DasError;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;

import java.util.List;

public class OptionsGeneralSample extends OptionsGeneralAbstract {
	
	public static OptVarInternal useHoldTime() {
		return getVarBoolean(false, "RS110Use Hold Time"); //default value is 'false' , value type is BOOLEAN
	}
	
	public static OptVarInternal tableCountPerRow() {
		return getVarInteger(7, "RS110Table Count Per Row", 2);		
	}	
	
	public static OptVarInternal tasteSelectMode() {//default value is 'M' , value type is CHAR
		return getVarChar('M', "RS110Tastes Selection Mode");
	}

	static void sample_updateFromRPC() throws DasError {
		MapUpper<String> rpcValues=new HashMapUpper<String>();
		
		int newValue=10;
		// The key is the option's own name, so the loop below can match it; the value is given as
		// the text "10", and write is left to convert it.
		rpcValues.put(tableCountPerRow().getName(), "" + newValue);
		
		List<OptVarInternal> optVars=OptionsGeneralAbstract.getOptVars(OptionsGeneralSample.class);
		
		for (OptVarInternal optVar: optVars) {
			Object rpcValue=rpcValues.get(optVar.getName());
			
			// An option missing from the map gets null here and keeps its current value.
			if (rpcValue!=null) optVar.write(rpcValue);
		}
		// Reading back through a new tableCountPerRow() call checks that the write reached the
		// stored value and not just this list entry.
		TestLog.assertEquals("updated", newValue, tableCountPerRow().getInt());		
	}
	
	public static void main(String[] argc) throws DasError {
		List<OptVarInternal> optVars=OptionsGeneralAbstract.getOptVars(OptionsGeneralSample.class);
		TestLog.logArray("List", optVars);
		
		for (OptVarInternal optVar: optVars) {
			optVar.read();
			TestLog.log("Name: " + optVar.getName() + " value: " + optVar.getObject());
		}
		TestLog.log("Direct get: " + tableCountPerRow().getInt());
		sample_updateFromRPC();
		
		OptVarInternal var1=tableCountPerRow();
		var1.write(22);

		TraceLog.assertEquals("value", 22, var1.getInt());
		TraceLog.assertEquals("value", 22, tableCountPerRow().getInt());
		
		OptVarInternal var2=tasteSelectMode();
		var2.write('X');

		TraceLog.assertEquals("var2", 'X', var1.getChar());//note this is var1!!
		TraceLog.assertEquals("var2", 'X', tasteSelectMode().getChar());
	}
	

	public static String prefix() {
		return "XYZ";
	}

	static void doTest() throws DasError {
		
		OptVarInternal var2=tasteSelectMode();
		
		// Each value is written and then re-read before the check, so the assertion covers the
		// read after the write as well as the write.
		for (char TEST_VALUE: new char[] {'N', 'Y'}) {
			var2.write(TEST_VALUE);
			var2.read();
			TestLog.assertEquals("HoldTime", TEST_VALUE, var2.getChar());			
		}
		
		OptVarInternal var1=useHoldTime();
		
		for (boolean TEST_VALUE: new boolean[] {false, true}) {
			var1.write(TEST_VALUE);
			TestLog.assertEquals("HoldTime", TEST_VALUE, var1.getBoolean());						
		}

		OptVarInternal var3=tableCountPerRow();
		for (int TEST_VALUE: new int[] {0, 1, 2}) {
			var3.write(TEST_VALUE);
			TestLog.assertEquals("HoldTime", TEST_VALUE, var3.getInt());
		}
	}	
	
	
}
