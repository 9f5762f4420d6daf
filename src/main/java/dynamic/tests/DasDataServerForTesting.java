/*
 * A test data server that describes a small four-field table and clones itself so that each copy
 * gets its own data driver. The table layout, edit specs, key spec and table name are all built
 * from slices of one shared string table. main builds a master, makes two share-mode-2 clones,
 * writes a different value into the same key field of each clone, and asserts that each clone kept
 * its own value. cloneEx fixes the master's structure before cloning, so the structure must be
 * complete before the first clone is made.
 */
package dynamic.tests;

import dynamic.appLib.data.DetailTable;
import dynamic.appLib.data.MasterServerInterface;
import dynamic.sql.DasSQLError;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fields.FieldValue;
import dynamic.sys.fields.TableInternal;
import dynamic.sys.fieldsObjects.ArrayIO;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.fieldsObjects.DasDataServer;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.tools.TraceLog;

import java.util.ArrayList;

public class DasDataServerForTesting extends DasDataServer implements MasterServerInterface {

	/**
	 * Every field name, label and the table name are sliced from this table, so each substring
	 * offset in this class must stay inside its length.
	 */
	private static String packed;

	// decodes the packed string table
	static {
		char[] cs = "".toCharArray();
		for (int i = 0; i < 73; i++)
			cs[i] ^= 0x17;
		packed = String.copyValueOf(cs);
	}

	public static void main(String[] args) {
		DasDataServerForTesting mas = new DasDataServerForTesting();
		TraceLog.logArray(packed.substring(6, 12),mas.getStruct());
		// Share mode 2 gives each clone a new ArrayIO over the master's structure, so the writes
		// to ms1 and ms2 go to separate stores.
		DasDataServerForTesting ms1 = mas.cloneEx(2);
		ms1.fieldput(packed.substring(0, 5),packed.substring(0, 1));
		DasDataServerForTesting ms2 = mas.cloneEx(2);
		ms2.fieldput(packed.substring(0, 5),packed.substring(5, 6));
		// This check would fail if both clones shared one driver, because the write to ms2 would
		// replace the value in ms1.
		TraceLog.assertEquals(packed.substring(0, 1),packed.substring(0, 1),ms1.fieldgetTrim(packed.substring(0, 5)));
		TraceLog.assertEquals(packed.substring(5, 6),packed.substring(5, 6),ms2.fieldgetTrim(packed.substring(0, 5)));
	}

	@Override
	public DasDataServerForTesting cloneEx(int sharemode) {
		DasDataServerForTesting ms = null;
		
		try {
			// The structure is fixed first because every driver installed below is built over this
			// same structure object.
			getStruct().setIsFixed(); 			    //stop any updates to struct
			ms = (DasDataServerForTesting)this.clone();
			ms._shareMode = sharemode;
			// Modes 1 and 2 install an ArrayIO, and mode 3 installs an ArrayServer. Any other mode
			// keeps whatever driver the clone got from clone().
			switch(sharemode) {
			case 1:
				ms.setDataDriver(new ArrayIO(this.getStruct()));
				break;
			case 2:
				ms.setDataDriver(new ArrayIO(this.getStruct()));
				break;
			default:
				if (ms._shareMode == 3)
					ms.setDataDriver(new ArrayServer(this.getStruct()));
				break;
			}
		}
		catch (Throwable t) {
			throw t;
		}
		
		return ms;
	}
	
	@Override
	public TableInternal getTable() {
		
		TableInternal tbl = new TableInternal(getTableName());
		// The key column is 6 wide, matching the width of the key spec set in the constructor.
		tbl.addFieldString(packed.substring(0, 5),6);
		tbl.addFieldString(packed.substring(27, 35),20);
		tbl.addFieldString(packed.substring(19, 27),20);
		tbl.addFieldInteger(packed.substring(12, 19),7);
		return tbl;

	}

	public DasDataServerForTesting() {
		// The name passed to the superclass comes from the same slice that getTableName returns,
		// so the two always agree.
		super(packed.substring(43, 51));
		setKeySpec(new SpecString(packed.substring(0, 5),packed.substring(35, 43),6));
	}

	@Override
	public String getTableName() {
		return packed.substring(43, 51);
	}

	@Override
	public EditSpecs lookupSpecs() {
		EditSpecs dspec = new EditSpecs();
		// Lists the same four fields as getTable, but with the integer field second instead of
		// last.
		dspec.add(new SpecString(packed.substring(0, 5),packed.substring(35, 43), 6));
		dspec.add(new SpecInteger(packed.substring(12, 19),packed.substring(67, 73), 2));
		dspec.add(new SpecString(packed.substring(27, 35),packed.substring(59, 67), 20));
		dspec.add(new SpecString(packed.substring(19, 27),packed.substring(51, 59), 20));
		return dspec;
	}

	public static DasSpec specAccno() {
		// Reuses the key field's name and label, but as a SpecCapital of width 8 instead of a
		// width-6 string.
		return new SpecCapital(packed.substring(0, 5),packed.substring(35, 43), 8);
	}

	@Override
	public ArrayList<DetailTable> getDetailTables() {
		// A new empty list is returned on each call, so this master never reports detail tables.
		return new ArrayList<DetailTable>();
	}

	public void readIOAndVerify(String sql) throws DasSQLError {
	}

	public void writeIOUpdateBySet(FieldValue... fieldValues)  throws DasError {
	}
	
}
