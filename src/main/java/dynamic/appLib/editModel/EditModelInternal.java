/*
 * Keeps one master record in a data IO made on first use and moves it through new, read, write and
 * delete against one table. Key reads go through the data IO. Reads by record number, steps to the
 * next or previous record, and deletes run their own SQL on the system connection to find a key or
 * row, and reads then go back through the data IO, so it holds the record that was found. _recno
 * holds the F_RECNO of the record in hand, 0 for a new one, and dataWrite uses it to choose
 * between update and insert. The prefix value is passed with each key read.
 */
package dynamic.appLib.editModel;

import dynamic.appLib.data.DetailTable;
import dynamic.appLib.data.MasterServerInterface;
import dynamic.appLib.mvc.editMaster.EditModelInterface;
import dynamic.sql.Connect;
import dynamic.sql.DasSQLError;
import dynamic.sys.ConfirmRequests;
import dynamic.sys.DasError;
import dynamic.sys.ErrorsStd;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.tools.TestLog;
import dynamic.utilities.SQL;
import dynamic.utilities.Str;
import dynamic.xml.XML;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Edit model over one master table: the record of createDataIO() is read, written and deleted by
 * key or record number; the specs come from createDataSpecs(). Natural order is the order of
 * F_RECNO, the other order is the key's.
 */
public abstract class EditModelInternal implements EditModelInterface
{
	/**
	 * Made by getDataIO on first use and replaced by each dataNew.
	 */
	private MasterServerInterface _dataIO;
	/**
	 * Built by createDataSpecs on the first call to dataSpecs and kept after that.
	 */
	private EditSpecs _dataSpecs;
	private ConfirmRequests _confirmRequests = new ConfirmRequests();
	private String _prefixValue;
	private String _loginID;
	/**
	 * Set by each successful read, by dataUpdateIO and by an insert; 0 after dataNew, which makes
	 * the next dataWrite insert.
	 */
	private int _recno;

	protected abstract EditSpecs createDataSpecs();

	public MasterServerInterface getDataIO()
	{
		if (_dataIO == null)
			_dataIO = createDataIO();
		return _dataIO;
	}

	public FieldsInterface getDataIOObj()
	{
		return getDataIO();
	}

	public EditSpecs dataSpecs()
	{
		if (_dataSpecs == null)
			_dataSpecs = createDataSpecs();
		return _dataSpecs;
	}

	public ConfirmRequests getConfirmRequests()
	{
		return _confirmRequests;
	}

	public void dataNew() throws DasError
	{
		// Replaces the data IO instead of clearing it, and the 0 makes the next dataWrite insert.
		_dataIO = createDataIO();
		_recno = 0;
	}

	public void dataNew(String key) throws DasError
	{
		// Runs before dataNew, so a rejected key leaves the current record and _recno as they
		// were.
		dataNewVerifyKey(key);
		dataNew();
		getDataIO().fieldput(keyField(), key);
	}

	/** A new key must not be blank nor stand in the table already. */
	public void dataNewVerifyKey(String key) throws DasError
	{
		if (Str.empty(key))
			throw new DasError(ErrorsStd.BlankKeyValue, keyField());
		// Reads through a data IO of its own that is not stored in _dataIO, so the check does not
		// disturb the record in hand.
		if (createDataIO().readIO(key))
			throw new DasError("_Key exists: " + key);
	}

	/** Reads the record, or throws Record_Not_Found; returns its F_RECNO. */
	public int dataReadByKey(String key) throws DasError
	{
		// found throws on a miss and stores the F_RECNO of the record read in _recno.
		return found(getDataIO().readIO(prefixValue(), key), key);
	}

	public void dataReadByRecno(int recno) throws DasError
	{
		// Finds the key of the row with this F_RECNO by SQL and then reads that key through the
		// data IO; if no row matches, Record_Not_Found is thrown with the record number.
		dataReadByKey(foundKey(queryKey("F_RECNO = ?", recno), recno));
	}

	private int found(boolean found, Object key) throws DasError
	{
		if (!found)
			throw new DasError(ErrorsStd.Record_Not_Found, key);
		_recno = getDataIO().getF_Recno();
		return _recno;
	}

	private String foundKey(Object key, Object value) throws DasError
	{
		if (key == null)
			throw new DasError(ErrorsStd.Record_Not_Found, value);
		return key.toString();
	}

	/** The key of the first record that meets the condition; null if none. */
	private Object queryKey(String condition, Object value) throws DasError
	{
		// The condition is pasted in as written and may end in an ORDER BY, as dataReadStep builds
		// it; execute keeps only the first row.
		return execute("SELECT " + keyField() + " FROM " + tableName() + " WHERE " + condition, value);
	}

	/**
	 * Runs the statement on the system connection, its one "?" taking the value: a query gives the
	 * first column of its first row (null if none), any other statement its update count.
	 */
	private static Object execute(String sql, Object value) throws DasSQLError
	{
		// The statement must hold exactly one placeholder. ps.execute returns true for a result
		// set, so a SELECT yields the first column of its first row and a DELETE yields its update
		// count as an Integer.
		try (PreparedStatement ps = Connect.getSystemConnection().prepareStatement(sql))
		{
			ps.setObject(1, value);
			if (!ps.execute())
				return ps.getUpdateCount();
			ResultSet rs = ps.getResultSet();
			return rs.next() ? rs.getObject(1) : null;
		}
		catch (SQLException e)
		{
			throw new DasSQLError(e);
		}
	}

	/** Reads the first record after (next) or before the given value of the field. */
	private int dataReadStep(String field, Object value, boolean next) throws DasError
	{
		// For next on F_RECNO with value 7 the condition is "F_RECNO > ? ORDER BY F_RECNO", so the
		// nearest record above 7 is read; for previous it is "F_RECNO < ? ORDER BY F_RECNO DESC".
		// If no row qualifies, foundKey throws Record_Not_Found with the value.
		String condition = field + (next ? " > ? ORDER BY " : " < ? ORDER BY ") + field + (next ? "" : " DESC");
		return dataReadByKey(foundKey(queryKey(condition, value), value));
	}

	public int dataReadNextByKey(String key, boolean naturalOrder) throws DasError
	{
		// A blank key starts from F_RECNO 0 and so reads the first record. Any other key is read
		// first to get its F_RECNO, which throws if the key is absent.
		if (naturalOrder)
			return dataReadStep("F_RECNO", Str.empty(key) ? 0 : dataReadByKey(key), true);
		// Key order compares key text; a null key becomes "", so the step reads the first key
		// above the empty string.
		return dataReadStep(keyField(), key == null ? "" : key, true);
	}

	public int dataReadPreviousByKey(String key, boolean naturalOrder) throws DasError
	{
		if (naturalOrder)
			return dataReadStep("F_RECNO", Str.empty(key) ? Integer.MAX_VALUE : dataReadByKey(key), false);
		if (Str.empty(key))
			return dataReadByKey(foundKey(queryKey("F_RECNO > ? ORDER BY " + keyField() + " DESC", 0), key));
		return dataReadStep(keyField(), key == null ? "" : key, false);
	}

	public int dataReadNextByRecno(int recno, boolean naturalOrder) throws DasError
	{
		if (naturalOrder)
			return dataReadStep("F_RECNO", recno, true);
		// A recno of 0 or less means no current record, so the step starts from the empty key.
		// Otherwise recnoKey reads the record to get its key, and the step then reads again.
		return dataReadNextByKey(recno > 0 ? recnoKey(recno) : "", false);
	}

	public int dataReadPreviousByRecno(int recno, boolean naturalOrder) throws DasError
	{
		if (naturalOrder)
			return dataReadStep("F_RECNO", recno, false);
		return dataReadPreviousByKey(recno > 0 ? recnoKey(recno) : "", false);
	}

	/**
	 * Loads the record into the data IO as a side effect; the caller's step read replaces it.
	 */
	private String recnoKey(int recno) throws DasError
	{
		dataReadByRecno(recno);
		return keyValue();
	}

	/** Copies the form's fields into the data IO after each spec has verified its value. */
	public void dataUpdateIO(FieldsInterface fields, int recno) throws DasError
	{
		// Each spec that the form also holds verifies its value before any field is copied, so a
		// failing value leaves the data IO unchanged.
		for (DasSpec spec : dataSpecs())
			if (fields.fieldExists(spec.getName()))
				spec.verify(fields.fieldget(spec.getName()));
		getDataIO().copyFieldsFromIfExist(fields);
		// dataWrite reads this to decide: above 0 updates that record, 0 inserts.
		_recno = recno;
	}

	/**
	 * Hook that dataWrite runs before the update or insert; empty here.
	 */
	public void dataWritePrepare() throws DasError
	{
	}

	/**
	 * Hook that dataWrite runs after the update or insert; it is not reached if the write throws.
	 */
	public void dataWriteEnd() throws DasError
	{
	}

	/** Updates the record read last, or inserts a new one; returns its F_RECNO. */
	public int dataWrite() throws DasError
	{
		dataWritePrepare();
		// The update finds the row by F_RECNO. insertIO returns the new F_RECNO, which becomes
		// _recno, so a second dataWrite updates that same row.
		if (_recno > 0)
			getDataIO().writeIOUpdate(new String[] { "F_RECNO" });
		else
			_recno = getDataIO().insertIO();
		dataWriteEnd();
		return _recno;
	}

	public int dataWrite(FieldsInterface fields, int recno) throws DasError
	{
		dataUpdateIO(fields, recno);
		return dataWrite();
	}

	public void dataEditVerifyMayEdit() throws DasError
	{
	}

	/** A record that a detail table still names may not be deleted. */
	public void dataDeleteVerify(String key) throws DasError
	{
		// Only a detail table marked not deletable blocks the delete, and only when its key column
		// holds this key.
		for (DetailTable detail : detailTables())
			if (!detail.isDeletable() && execute("SELECT " + detail.getDetailKeyName() + " FROM " + detail.getTableName()
					+ " WHERE " + detail.getDetailKeyName() + " = ?", key) != null)
				throw new DasError("_Record in use: " + detail);
	}

	public void dataDeleteByKey(String key) throws DasError
	{
		dataDeleteByRecno(dataReadByKey(key));
	}

	public void dataDeleteByRecno(int recno) throws DasError
	{
		// Reading first confirms the record exists and supplies the key that the detail check
		// needs.
		dataReadByRecno(recno);
		dataDeleteVerify(keyValue());
		// The update count comes back as an Integer, so equals(0) catches a delete that removed no
		// row.
		if (execute("DELETE FROM " + tableName() + " WHERE F_RECNO = ?", recno).equals(0))
			throw new DasSQLError(ErrorsStd.NoRecordUpdated);
		// Resets the data IO and _recno, so a later dataWrite cannot write the deleted record
		// back.
		dataNew();
	}

	public void dataVoidByKey(String key) throws DasError
	{
		// Void, rename, copy and XML import all throw here with an error naming the table.
		throw new DasError("_Void not supported: " + tableName());
	}

	public void dataVoidByRecno(int recno) throws DasError
	{
		throw new DasError("_Void not supported: " + tableName());
	}

	public void dataRename(String newKey) throws DasError
	{
		throw new DasError("_Rename not supported: " + tableName());
	}

	public void dataFieldChanged(String field, Object value) throws DasError
	{
		getDataIO().fieldput(field, value);
	}

	public void dataFieldChanged(String field, double value) throws DasError
	{
		getDataIO().fieldput(field, value);
	}

	/** Inserts the given fields as a new record and returns its F_RECNO. */
	public int dataImport(FieldsInterface fields) throws DasError
	{
		// dataNew sets _recno to 0 and dataWrite(fields, 0) keeps it there, so the fields always
		// go in as an insert.
		dataNew();
		return dataWrite(fields, 0);
	}

	public void dataInputStart(int recno) throws DasError
	{
		// A positive recno edits that record and 0 or less starts a new one; either way the specs
		// are then filled from the data IO.
		if (recno > 0)
			dataReadByRecno(recno);
		else
			dataNew();
		dataInputStartSpecs();
	}

	public void dataInputStartSpecs() throws DasError
	{
		dataSpecsFillRead();
	}

	/** Copies the data IO's values into the specs. */
	public void dataSpecsFillRead() throws DasError
	{
		dataSpecs().copyFieldsFromIfExist(getDataIO());
	}

	public FieldsInterface getDataValues(String key) throws DasError
	{
		dataReadByKey(key);
		return getDataIO();
	}

	public FieldsInterface getDataValues(String prefix, String key) throws DasError
	{
		// setPrefixValue throws BlankKeyValue for a blank prefix when the table has a prefix spec,
		// before any read.
		setPrefixValue(prefix);
		return getDataValues(key);
	}

	public ServerInterface getLookupSelect(String prefix, String key) throws DasError
	{
		getDataValues(prefix, key);
		return getDataIO();
	}

	public CharSequence getCapID()
	{
		return keySpec().getCapID();
	}

	public String getCaption()
	{
		return keySpec().getCaption();
	}

	public String getKeyCaption(int index)
	{
		// The index is not used; each index gets the key spec's caption.
		return keySpec().getCaption();
	}

	public String tableName()
	{
		return getDataIO().getTableName();
	}

	public String keyField()
	{
		return getDataIO().keyField();
	}

	public DasSpec keySpec()
	{
		return getDataIO().keySpec();
	}

	public String keyValue()
	{
		return getDataIO().fieldgetTrim(keyField());
	}

	public boolean useKeySpec()
	{
		return keySpec() != null;
	}

	public DasSpec prefixSpec()
	{
		return getDataIO().prefixSpec();
	}

	public String prefixField()
	{
		return getDataIO().prefixField();
	}

	public boolean usePrefixSpec()
	{
		return prefixSpec() != null;
	}

	public String prefixValue()
	{
		return _prefixValue;
	}

	public String prefixWhere()
	{
		// Without a prefix spec the always-true "1=1" still gives a valid condition.
		if (!usePrefixSpec())
			return "1=1";
		return SQL.equalExact(prefixField(), prefixValue());
	}

	public void setPrefixValue(String value) throws DasError
	{
		if (usePrefixSpec() && Str.empty(value))
			throw new DasError(ErrorsStd.BlankKeyValue, prefixField());
		setPrefixValueNoCheck(value);
	}

	public void setPrefixValueNoCheck(String value)
	{
		// Stored without the blank check that setPrefixValue makes.
		_prefixValue = value;
	}

	public SpecsArray lookupSpecs()
	{
		return dataSpecs();
	}

	public SpecsArray reportSpecs()
	{
		return dataSpecs();
	}

	public SpecsArray moreSpecs()
	{
		return new SpecsArray();
	}

	public char getRenameEnabledMode()
	{
		return RENAMEMODE_DISABLE_ALL;
	}

	public boolean enableCopyTo()
	{
		return false;
	}

	public String dataCopyTo(String dataID, boolean overwrite) throws DasError
	{
		throw new DasError("_Copy not supported: " + tableName());
	}

	/** Takes the other model's current values as a new record of this one. */
	public void dataCopyFromModel(EditModelInterface model) throws DasError
	{
		dataNew();
		// dataNew has set _recno to 0, so a following dataWrite inserts the copy as a new record.
		getDataIO().copyFieldsFromIfExist(model.getDataIOObj());
	}

	public Object importXML(XML xml) throws DasError
	{
		throw new DasError("_XML import not supported: " + tableName());
	}

	public void setLoginID(String loginID)
	{
		_loginID = loginID;
	}

	public String getLoginID()
	{
		return _loginID;
	}

	public boolean isEnabledDeleteDefault()
	{
		return true;
	}

	public void log() throws DasError
	{
		// Logs the key trimmed, as keyValue gives it, next to the record number in hand.
		TestLog.log(getClass().getName() + " " + tableName() + " " + keyField() + "=" + keyValue() + " recno " + _recno);
	}

	public void nlog()
	{
	}
}
