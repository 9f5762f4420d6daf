package dynamic.sys.fieldsObjects;

import static org.junit.Assert.assertThrows;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

import dynamic.sys.fields.DBStruct;
import testutil.TestIni;

/**
 * Forms (EditSpecs, a SpecsArray) and in-memory tables (ArrayServer, a ServerInternal) load the
 * string tables of SpecsArray and ServerInternal, which are blank in this copy: both stop there.
 */
public class EditSpecsTest {

	@BeforeClass
	public static void ini() throws IOException {
		TestIni.use();
	}

	@Test
	public void formsAndTablesStopAtBlankStringTables() {
		assertThrows(LinkageError.class, () -> new EditSpecs().appendEdit(null));
		assertThrows(LinkageError.class, () -> new ArrayServer(new DBStruct()));
	}
}
