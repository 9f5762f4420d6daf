/*
 * Checks that writing 2 to a COM-port profile variable with default -1 leaves getInt at 2. It does
 * this once through the default INI file and once through createOptVarFile with a fixed file name.
 * The check reads memory, because write puts the value before saving it.
 */
package dynamic.sys.optVars;

import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.tools.DasTestCase;

public class OptVarProfileTests extends DasTestCase {

	private static final String INIFILE = "dynamic.j02";

	public void test01_comPort() throws DasError {
		OptVarProfile var = sample_comport();
		var.write(2);
		assertEquals("after COM Port", 2, var.getInt());
	}

	public void test11_comPort() throws DasError {
		OptVarProfile var = sample_comportFile();
		var.write(2);
		assertEquals("after COM Port", 2, var.getInt());
	}

	private static OptVarProfile sample_comportFile() {
		return OptVarProfile.createOptVarFile(INIFILE, "Octopus", "XCom Port", Integer.valueOf(-1),
				new SpecInteger("Comport", "_Comport", 2));
	}

	private static OptVarProfile sample_comport() {
		// uses getIniFile to construct as reference
		return new OptVarProfile("Octopus", "XCom Port", Integer.valueOf(-1), new SpecInteger("Comport", "_Comport", 2));
	}

}
