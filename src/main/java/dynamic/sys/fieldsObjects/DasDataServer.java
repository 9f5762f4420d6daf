/*
 * Holds records of one database table behind a row cursor: an abstract base whose subclasses
 * supply the table definition through getTable(). Every cursor move and field read or write is
 * passed to a delegate, _dataServer, which is an ArrayIO or an ArrayServer chosen by the share
 * mode, or a query result installed by setDataDriver. Read methods build query text from fragments
 * of the static string table, the table or view name and a key or prefix condition, then load the
 * first match into the delegate. Insert and update go through SQLApp0 and DasStatement, and lookup
 * methods build a lookup query from the lookup specs. Several methods need a key spec to be set
 * first, and whereStr also needs the prefix spec when there is one.
 */
package dynamic.sys.fieldsObjects;

import dynamic.appLib.LookupInterface;
import dynamic.appLib.data.LookupObj;
import dynamic.appLib.data.SystemDatabase;
import dynamic.sql.DasSQLError;
import dynamic.sql.DasStatement;
import dynamic.sqlstrObjs.SQLStr;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItemProgrammer;
import dynamic.sys.ErrorsStd;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.SystemVerifier;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecDasname;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fields.TableInternal;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.sys.sql.SQLSelect;
import dynamic.tests.DasDataServerForTesting;
import dynamic.tests.DatabaseLocal_Small;
import dynamic.tools.LogInterface;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.SQL;
import dynamic.utilities.SQLApp0;
import dynamic.utilities.Str;

import java.util.Iterator;

/**
 * Subclasses must implement getTable(), which the constructor calls before any subclass field
 * initializers have run, so getTable() must not depend on them.
 */
abstract public class DasDataServer extends ServerInternal implements Cloneable {
    /**
     * Optional qualifier that getTableNameWithDataID puts in front of the table name when it is
     * not empty.
     */
    private String _dataID;
    /**
     * Starts as true and is changed only through setIsSmallTable.
     */
    private boolean _isSmallTable = true;
    /**
     * Share-mode codes. The constructor and setShareMode build a delegate only for MASTERIO,
     * BROWSEIO and BROWSEARRAY; for any other value, such as AUTO_LOAD, setShareMode stores the
     * mode and keeps the current delegate.
     */
    public static final int BROWSEARRAY = 3;
    public static final int BROWSEIO = 2;
    public static final int MASTERIO = 1;
    public static final int AUTO_LOAD = 4;

    private String _tableName;
    /**
     * Target of all cursor and field calls; replaced by the constructor, by setShareMode and by
     * setDataDriver.
     */
    private ServerInterface _dataServer;
    protected int[] _params = {};
    // 1- MASTERIO
    // 2- BROWSEIO
    // 3- BROWSEARRAY
    public int _shareMode;
    /**
     * Spec of the key column; keyField(), whereStr() and the key-based reads take the column name
     * from it.
     */
    protected DasSpec _keySpec;
    private DasSpec _prefixSpec;
    /**
     * Table definition from getTable(), fixed at construction; ztoLog reads its struct instead of
     * the delegate's.
     */
    private TableInternal _table;
    /**
     * Null until setKeySpec or setLookupSpecs runs; lookupStr needs it to hold at least one spec.
     */
    private SpecsArray _lookupSpecs;
    /**
     * Per-instance property map for callers; a clone refers to the same map object.
     */
    private HashMapUpper<Object> _hashMap = new HashMapUpper();
    /**
     * When null, lookupWhereStr falls back to a fixed fragment from the string table.
     */
    protected String _lookupWhereStr;

    /**
     * Logs the table name, then one line for each field type of the table's own struct, in
     * iteration order.
     */
    public void ztoLog(LogInterface li) {
        li.log(getTableName());
        DBStruct st = _table._struct;
        Iterator it = st.iterator();
        while (it.hasNext()) {
                FieldType ft = (FieldType)it.next();
                li.logFurther(ft.toString());
        }
    }

    /**
     * An empty query clears the rows and returns false without going to the database; any other
     * value is treated as a key with no prefix.
     */
    public boolean readIO(String q) throws DasSQLError {
        if (Str.empty(q)) {
            TestLog.logTrace(4);
            TestLog.log(strings.substring(119, 142) + getTableName());
            this.clear();
            return false;

        }
        return this.readIO(null, q);
    }

    public boolean zupdateIO(int key) {
       return false;
    }

    /**
     * Keys of 0 or below fail verification, and the DasError is rethrown as a DasSQLError; a valid
     * key becomes an exact-match condition on a fixed column name from the string table.
     */
    public boolean readIO(int key) throws DasSQLError {
        try {
            SystemVerifier.verify(key > 0, ErrorsStd.BlankValueNotAccepted);
        } catch (DasError ave) {
            throw new DasSQLError(ave);
        }
        return this.readIOInternal(SQL.equalExact(strings.substring(142, 149), key));
    }

    /**
     * The caller's condition is used as given, with no escaping or checks here.
     */
    public boolean readIOWhere(String whereStr) throws DasSQLError {
        return this.readIOInternal(whereStr);
    }

    /**
     * Checks the delegate's current struct, so the answer can change after setDataDriver or
     * setShareMode.
     */
    public boolean containsMemoField() {
        Iterator it = getStruct().iterator();
        while (it.hasNext()) {
            FieldType ft = (FieldType) it.next();
            if (ft.isMemo())
                return true;
        }
        return false;
    }

    /**
     * Tables with a memo field are read through an SQLSelect cursor that is advanced once and then
     * becomes the delegate; other tables use SystemDatabase.selectIO. On a hit the delegate and
     * struct are replaced; on a miss the current delegate is kept and false is returned.
     */
    public boolean readIOSQLStr(String s) throws DasSQLError {
        if (containsMemoField()) {
            SQLSelect dss = new SQLSelect(s);
            dss.executeNext();
            if (dss.found()) {
                this.setDataDriver(dss);
                return true;
            } else {
                return false;
            }
        } else {
            ArrayServerInterface as = SystemDatabase.selectIO(s);

            if (!as.found())
                return false;
            this.setDataDriver(as);
            return true;
        }

    }

    /**
     * The parameter is a where condition: the query is a fragment, the table name, a second
     * fragment, then the condition, and SQLStr.top1 is applied to the whole text before it runs.
     */
    protected boolean readIOInternal(String fields) throws DasSQLError  {
        String s = strings.substring(0, 14) + this.getTableName();
        s += strings.substring(149, 156) + fields;
        s = SQLStr.top1(s);

        return this.readIOSQLStr(s);

    }

    /**
     * Replaces both the delegate and the struct, so the record type afterwards follows the
     * driver's columns.
     */
    public void setDataDriver(ServerInterface asg) {
        this._dataServer = asg;
        this.setStruct(asg.getStruct());

    }

    @Override
    public void fieldAdd(String fieldName, double value) {
        // Read, add, write back: a field holding 2.5 with value 1.0 becomes 3.5.
        fieldput(fieldName, new Double(fieldgetDouble(fieldName) + value));
    }

    /**
     * With prefix "A" and value "7" the condition is key = "7", a joining fragment, then prefix =
     * "A"; an empty prefix leaves only the key condition.
     */
    public boolean readIO(String prefix, String value) throws DasSQLError {
        String q = SQL.equalExact(keyField(), value);
        if (!Str.empty(prefix)) {
            q += strings.substring(21, 26) + SQL.equalExact(prefixField(), prefix);
        }
        return this.readIOInternal(q);
    }

    /**
     * Always inserts; it never updates an existing row.
     */
    public void writeIO() throws DasSQLError {
        this.insertIO();
    }

    /**
     * Inserts the current field values, then runs a second query built from a fragment and the
     * table name and returns an int column from it; the two statements run separately.
     */
    public int insertIO() throws DasSQLError {

        String sqlStr = SQLApp0.insertFromDB(getTableName(), this);
        DasStatement.executeOnce(sqlStr);
        String qStr = strings.substring(164, 201) + getTableName();
        ArrayServerInterface as = SystemDatabase.selectIO(qStr);
        return as.fieldgetInt(strings.substring(156, 164));
    }

    public void insertIOVoid() throws DasSQLError {

        String sqlStr = SQLApp0.insertFromDB(getTableName(), this);
        DasStatement.executeOnce(sqlStr);

    }

    /**
     * The set list comes from the current fields minus skipFields, and the condition comes from
     * whereStr(), so key and prefix values must be set. An update count of zero becomes a
     * No_Record_Updated error.
     */
    public void writeIOUpdate(String[] skipFields) throws DasSQLError {

        String qStr = strings.substring(206, 213) + getTableName() + strings.substring(201, 206)
                + SQLApp0.setFields(this, skipFields, null)
                + strings.substring(149, 156) + whereStr();
        DasStatement statement = new DasStatement();
        statement.executeUpdate(qStr);
        if (statement.getUpdateCount() == 0)
            throw new DasSQLError(ErrorsStd.No_Record_Updated);

    }

    /**
     * Update record with model fields(and fields listed in okFields if okFields !=
     * null)
     * 
     * @param okFields
     */
    public void writeIOUpdateAllFields(String[] okFields) throws DasSQLError {
        // Differs from writeIOUpdate only in the arrays given to SQLApp0.setFields: fieldNames()
        // and okFields, instead of skipFields and null.
        String qStr = strings.substring(206, 213) + getTableName() + strings.substring(201, 206)
                + SQLApp0.setFields(this, fieldNames(), okFields)
                + strings.substring(149, 156) + this.whereStr();
        DasStatement statement = new DasStatement();
        statement.executeUpdate(qStr);
        if (statement.getUpdateCount() == 0)
            throw new DasSQLError(ErrorsStd.No_Record_Updated);
    }

    public DasDataServer(String tableName, int thisShareMode) {
		try {
			_tableName = tableName;
			_shareMode = thisShareMode;
			_table = this.getTable();
			// With no table definition the constructor only logs and returns, and _dataServer
			// stays null.
			if (_table == null) {
				LogObjs.debugLog().log(new Object[]{strings.substring(38, 56) + tableName});
				return;
			}
			DBStruct model = getTable()._struct;

			// Here BROWSEIO gets an ArrayIO, while setShareMode gives BROWSEIO an ArrayServer with
			// the extra browse fields.
			if (thisShareMode == MASTERIO || thisShareMode == BROWSEIO) {
				_dataServer = new ArrayIO(model);
			} else {
				if (thisShareMode == BROWSEARRAY) {
					_dataServer = new ArrayServer(model);
				}
			}

		} catch (DasError ave) {
			throw ave;

		}


    }

    public DasDataServer(String tableName) {
        // Defaults to MASTERIO, which gives an ArrayIO delegate.
        this(tableName, DasDataServer.MASTERIO);
    }

    public String whereStr() throws DasSQLError {

        try {
		    // Checks that a key spec exists and that the trimmed key value is not empty. With a
		    // prefix spec, the prefix value must also be present and its condition is joined on.
		    // Any failed check is rethrown as a DasSQLError.
		    SystemVerifier.verifyNotEmpty(keySpec(), strings.substring(26, 38));
		    SystemVerifier.verifyNotEmpty(this.fieldgetTrim(this.keyField()), keySpec()._capID);

            String value = SQL.equalExact(keyField(), this.fieldgetTrim(this.keyField()));

            if (this.prefixSpec() != null) {
                SystemVerifier.verifyNotEmpty(this.fieldgetTrim(prefixField()), prefixSpec()._capID);
                value += strings.substring(21, 26) + SQL.equalExact(prefixField(), this.fieldgetTrim(prefixField()));
            }
            return value;
        } catch (DasError ave) {
            throw new DasSQLError(ave);
        }

    }

    /**
     * Key spec first, so lookup ordering is by key, then a name spec 25 wide whose name matches
     * the first browse field.
     */
    protected SpecsArray defaultLookupSpecs() {
        SpecsArray sa = new SpecsArray();
        sa.add(keySpec());
		sa.add( new SpecDasname(strings.substring(68, 76), strings.substring(56, 68), 25));
        return sa;
    }

    /**
     * Manual check: sets up the small local database, loads rows into a test subclass through
     * appendFromSelect, and logs the result.
     */
    public static void main(String[] args) {
        try {
            DatabaseLocal_Small.initDynamicSmall();
            DasDataServerForTesting dd = new DasDataServerForTesting();

            dd.appendFromSelect(strings.substring(0, 21));
            TestLog.logServer( dd );

        } catch (DasError ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends each field to _struct, then calls setShareMode with the current mode so that a new
     * delegate is built on the enlarged struct.
     */
    public void addFields(DBStruct model) {
        Iterator it = model.iterator();
        while (it.hasNext()) {
            _struct.addField((FieldType) it.next());
        }
        this.setStruct(_struct);
        this.setShareMode(_shareMode);
        TestLog.nlogArray(strings.substring(76, 82), _struct);
    }

    public void addFields(SpecsArray sa) {
        this.addFields(sa.toDBStruct());
    }

    /**
     * Also resets the lookup specs to the defaults, so custom lookup specs must be set after the
     * key spec.
     */
    public void setKeySpec(DasSpec s) {
        this._keySpec = s;
        this.setLookupSpecs(this.defaultLookupSpecs());
    }

    public void setPrefixSpec(DasSpec s) {
        this._prefixSpec = s;
    }

    public boolean usePrefixSpec() {
        if (prefixSpec() == null)
            return false;
        return true;
    }

    public boolean useKeySpec() {
        if (keySpec() == null)
            return false;
        return true;
    }

    @Override
    public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			SystemErrorHandler.handleException(e);
		}
		return null;
	}

    public boolean close() {

        return true;

    }

    /**
     * The new mode gives the copy its own delegate for the three handled modes. In browse modes,
     * setShareMode adds browse fields to the _struct object that the copy still shares with the
     * original.
     */
    public DasDataServer cloneEx(int newMode) {
        DasDataServer o = (DasDataServer) this.clone();

        o.setShareMode(newMode);
        return o;
    }
    public DasDataServer browseArray() {
        return this.cloneEx(this.BROWSEARRAY);
    }

	public DasDataServer cloneIO() {
		return this.cloneEx(this.MASTERIO);
	}
	/**
	 * Does the same as cloneEx.
	 */
	public DasDataServer createIO(int newMode) {
		DasDataServer o = (DasDataServer) this.clone();

		o.setShareMode(newMode);
		return o;
	}

    @Override
    public String[] fieldNames() {
        // A fixed struct supplies the names itself; otherwise the delegate's field list is used.
        if (this.getStruct().isFixed()) {
            return this.getStruct().getFieldNames();
        }

        return _dataServer.fieldNames();

    }

    @Override
    public DBStruct getStruct() {
        return _dataServer.getStruct();
    }

    public String getTableName() {
        return this._tableName;
    }

    @Override
    public boolean insertRow() {
        return this._dataServer.insertRow();

    }

    @Override
    public boolean isAfterLast() {
        return _dataServer.isAfterLast();
    }

    @Override
    public boolean isFirst() {
        return _dataServer.isFirst();
    }

    @Override
    public boolean isLast() {
        return _dataServer.isLast();
    }

    @Override
    public boolean last() {
        return _dataServer.last();
    }

    /**
     * Steps: take _struct from the delegate if it is unset. MASTERIO gets a new ArrayIO. The
     * browse modes first merge the browseMoreFields columns whose names are not already present,
     * then get a new ArrayServer. Any other code leaves the delegate as it was.
     */
    public void setShareMode(int i) {
        this._shareMode = i;

        if (this._struct == null)
            this._struct = getStruct();

        if (_shareMode == DasDataServer.MASTERIO) {
            _dataServer = new ArrayIO(this._struct);
        } else {
            if (_shareMode == DasDataServer.BROWSEARRAY ||
                    _shareMode == DasDataServer.BROWSEIO) {

                DBStruct st = browseMoreFields();
                if (st != null) {
                    Iterator e = st.iterator();
                    while (e.hasNext()) {
                        FieldType ft = (FieldType) e.next();
                        if (!_struct.fieldExists(ft.getName())) {
                            _struct.add(ft);
                        }

                    }
                }
                _dataServer = new ArrayServer(this._struct);

            } else {
                return;
            }
        }

    }

    @Override
    public boolean next() {
        return this._dataServer.next();
    }

    /**
     * Returns the total number of rows of the underlying data server.
     *
     * @return number of rows
     */
    @Override
    public int getReccount() {
        return this._dataServer.getReccount();

    }

    /**
     * Returns the current row number of the underlying data server.
     *
     * @return current row number
     */
    @Override
    public int getRow() {
        return _dataServer.getRow();

    }

    abstract public TableInternal getTable();

    @Override
    public boolean first() {
        return _dataServer.first();

    }

    /**
     * Null unless the delegate is an ArrayServer.
     */
    public ArrayServer getArrayServer() {
        if (!this.isArrayServer())
            return null;
        return (ArrayServer) _dataServer;
    }

    public ServerInterface getDataServer() {
        return _dataServer;
    }

    /**
     * Sets the record at rowNumber to datafield array
     * @param rowNumber int
     * @return boolean
     */
    @Override
    public boolean absolute(int rowNumber) {
        return _dataServer.absolute(rowNumber);
    }

    /**
     * Moves the given number of rows relative to the current row.
     * @param i int
     * @return boolean
     *
     */
    @Override
    public boolean relative(int i) {
        return _dataServer.relative(i);
    }

    /**
     *  Performs a locate operation
     *
     * @param fieldName String
     * @param value Object
     * @return true if locate is successful
     *
     */
    public boolean locate(String fieldName, Object value) {
        // Locating works only on in-memory rows; any other delegate returns false without a query.
        if (!isArrayServer()) {
            return false;
        }
        return getArrayServer().locate(fieldName, value);
    }

    /**
     *  Performs a locate operation
     *
     * @param fieldName String[]
     * @param value Object[]
     * @return true if locate is successful
     *
     */
    public boolean locate(String[] fieldName, Object[] value) {
        if (!isArrayServer()) {
            return false;
        }
        return getArrayServer().locate(fieldName, value);
    }

    /**
     *  Performs a locate operation on two fields
     *
     * @param fieldName1 String
     * @param value1 Object
     * @param fieldName2 String
     * @param value2 Object
     * @return true if locate is successful
     *
     */
    public boolean locate(String fieldName1, Object value1,
            String fieldName2, Object value2) {
        if (!isArrayServer()) {
            return false;
        }
        return getArrayServer().locate(fieldName1, value1, fieldName2, value2);
    }

    /**
     * Appends a record; only supported for array servers.
     *
     * @return true if append was successful, otherwise false.
     */
    @Override
    public boolean append() {
        if (!isArrayServer()) {
            return false;
        }
        return this._dataServer.append();

    }

    /**
     * Makes the same type check as isArrayServer, written inline.
     */
    public boolean afterLast() {
        if (!(_dataServer instanceof ArrayServer)) {
            return false;
        }
        return (((ArrayServer) _dataServer).afterLast());
    }

    public boolean beforeFirst() {
        if (!isArrayServer()) {
            return false;
        }
        return (((ArrayServer) _dataServer).beforeFirst());
    }

    /**
     * Deletes the current row; only supported for array servers.
     *
     * @return true if delete successful
     *
     */
    @Override
    public boolean deleteRow() {
        if (!isArrayServer()) {
            return false;
        }
        return this._dataServer.deleteRow();
    }
// standard field functions
    @Override
    public Object fieldget(int fieldnum) {
        return _dataServer.fieldget(fieldnum);
    }

    @Override
    public void fieldput(String f, Object o) {
        _dataServer.fieldput(f, o);
    }

    @Override
    public void fieldput(int f, Object o) {
        _dataServer.fieldput(f, o);
    }

    public void setTableName(String value) {
        _tableName = value;
    }

    /**
     * if there are no records in table, add default list using captions
     * overrides listDefault method in assoc entity
     *
     * @return number of records added
     */
    public int insertIfNoRecords() throws DasError {
        if (checkRecordsCount() != 0) {
            return 0;
        }
        if (!(this instanceof ListServerInterface)) {
            return 0;
        }
        Fill f = ((ListServerInterface) this).listDefault();
        if (f == null) {
            return 0;
        }
        this.clear();
        Iterator it = f.iterator();
        while (it.hasNext()) {
            FillItem fi = (FillItem) it.next();
            this.fieldput(keyField(), fi.getObject());
                                    this.fieldput(strings.substring(68, 76), Captions.getCaption(fi.getCapID(), true));
                                    this.fieldput(strings.substring(82, 90), Captions.getCaption(fi.getCapID(), false));

            this.fieldput(strings.substring(275, 280), 'Y');
            this.insertIOVoid();
        }
        // Returns the number of fill items, which is the number of inserts attempted.
        return f.size();

    }

	/**
	 * Same positive-key check as readIO(int), but the result set is returned to the caller and
	 * this object's delegate is not touched.
	 */
	public ArrayServerInterface readIOFromViewByRecno(String viewName, int recno) throws DasError {
		try {
			SystemVerifier.verify(recno > 0, ErrorsStd.BlankValueNotAccepted);
		} catch (DasError ave) {
			throw new DasSQLError(ave);
		}
		return readIOFromViewWhereStr( viewName, SQL.equalExact(strings.substring(142, 149), recno));
	}

	public ArrayServerInterface readIOFromViewByKey(String viewName, String key ) throws DasError {
		if (Str.empty(key)) {
			TestLog.logTrace(4);
			// An empty key fails with BlankKeyValue, and the view name is attached.
			throw new DasError(ErrorsStd.BlankKeyValue, viewName );
		}
		return readIOFromViewWhereStr( viewName, SQL.equalExact(keyField(), key));
	}

	public ArrayServerInterface readIOFromViewByPrefix_Key(String viewName,
													String prefix, String key) throws DasError {

		// A non-empty prefix needs a prefix field and adds its condition. An empty prefix is
		// accepted only when prefixField() is empty, since otherwise verifyNotEmpty on the empty
		// prefix fails.
		String qStr = SQL.equalExact(keyField(), key);
		if (!Str.empty(prefix)) {
			SystemVerifier.verifyNotEmpty(prefixField(), strings.substring(280, 293));
			qStr += strings.substring(21, 26) + SQL.equalExact(prefixField(), prefix);
		} else {
			// a table with a prefix field requires a prefix value
			if (!Str.empty(prefixField())) {
				SystemVerifier.verifyNotEmpty(prefix, strings.substring(293, 306));
			}
		}

		return this.readIOFromViewWhereStr( viewName, qStr);
	}

	/**
	 * Unlike readIOInternal, SQLStr.top1 is not applied, so every matching row is returned.
	 */
	public ArrayServerInterface readIOFromViewWhereStr(String viewName, String whereFields)		throws DasError {
		String qStr = strings.substring(0, 14) + viewName;

		qStr += strings.substring(149, 156) + whereFields;
		return SystemDatabase.selectIO(qStr);

	}

    public boolean isArrayServer() {
        if (_dataServer instanceof ArrayServer) {
            return true;
        }
        return false;
    }

	public boolean isSQLSelect() {
		if (_dataServer instanceof SQLSelect) {
			return true;
		}
		return false;
	}

    /**
     * Needs a key spec, which gives the ordering column, and an array delegate, which
     * appendFromSelect checks.
     */
    public void autoLoad() throws DasSQLError {
        String sqlStr = strings.substring(0, 14) + getTableName() + strings.substring(90, 100) + this.keySpec().getName();
                this.appendFromSelect(sqlStr);


    }

    /**
     * Replaces the rows of this array server with the rows returned by sqlStr,
     * copying the fields that exist in both.
     */
    public void appendFromSelect(String sqlStr) throws DasSQLError {
        // Only an array delegate can hold several rows, so other delegates get a programmer error.
        if (this.isArrayServer() == false) {
            throw new DasSQLError(new ErrorItemProgrammer(
                    strings.substring(100, 119)));
        }

        // Deletes from the front until first() reports no row, which empties the array before
        // loading.
        while (this.first()) {
            this.deleteRow();
        }
        ArrayServerInterface as = SystemDatabase.selectNoNext(sqlStr);
        while (as.next()) {
            this.append();
            // Only fields present in both the result and this struct are copied; other fields of
            // the new row keep their defaults.
            this.copyFieldsFromIfExist(as);
        }
        // Leaves the cursor on the first loaded row, if there is one.
        this.first();
    }

    public boolean isSmallTable() {
        return _isSmallTable;
    }

    protected void setIsSmallTable(boolean value) {
        _isSmallTable = value;
    }

    /**
     * Runs a counting query on the table and reads the count as an int from a fixed column name.
     */
    public int checkRecordsCount() throws DasError {
        String qStr = strings.substring(245, 275) + this.getTableName();

        ArrayServerInterface as = SystemDatabase.selectIO(qStr);

        return as.fieldgetInt(strings.substring(240, 245));

    }

    /**
     * Returns the specs of the fields used for lookup lists;
     * the first spec is used for ordering.
     *
     * @return the lookup specs
     */
    public SpecsArray lookupSpecs() {
        return _lookupSpecs;
    }

    public void setLookupSpecs(SpecsArray sa) {
        this._lookupSpecs = sa;
    }

    /**
     * Joins the spec names with a separator, putting a fixed expression in place of one reserved
     * name. It then adds the table name and a where clause, and orders by the first spec. Failures
     * from lookupWhereStr are printed, and that clause is left out.
     */
    public String lookupStr() {
        String lookupStr = strings.substring(0, 7);

        int i = 0;
        Iterator it = lookupSpecs().iterator();
        while (it.hasNext()) {
            DasSpec spec = (DasSpec) it.next();
            if (i > 0) {
                lookupStr += strings.substring(221, 222);
            }
            if (spec.getName().equals(strings.substring(230, 237))) {

                lookupStr += strings.substring(213, 230);

            } else {
                lookupStr += spec.getName();


            }
            i++;
        }

        lookupStr += strings.substring(8, 14) + this.getTableName();
        try {
            lookupStr += strings.substring(149, 156) + this.lookupWhereStr();
        } catch (DasError ave) {
            ave.printStackTrace();
        }
        lookupStr += strings.substring(90, 100) + lookupSpecs().get(0).getName();
        return lookupStr;
    }

    public LookupInterface lookupObj() {

        return new LookupObj(this);

    }

    public String lookupWhereStr() throws DasError {
        // Subclasses may assign _lookupWhereStr directly; null selects the default condition.
        if (this._lookupWhereStr == null) {
            return strings.substring(237, 240);
        } else {
            return _lookupWhereStr;
        }

    }

    public void setLookupWhereStr(String value) {
        _lookupWhereStr = value;
    }

    public Object getClientProperty(String key) {
        return this._hashMap.get(key);
    }

    public void putClientProperty(String key, Object value) {
        this._hashMap.put(key, value);
    }

    public DasSpec prefixSpec() {
        return _prefixSpec;
    }

    /**
     * Null when no prefix spec is set; keyField behaves the same way for the key spec.
     */
    public String prefixField() {
        if (!usePrefixSpec()) {
            return null;
        }
        return prefixSpec().getName();
    }

    public DasSpec keySpec() {
        return _keySpec;
    }

    public void fieldputPrefix(String value) {
        this.fieldput(prefixField(), value);
    }

    public void fieldputKey(String value) {
        this.fieldput(keyField(), value);
    }

    /**
     * Clears the rows of an array server; does nothing otherwise.
     */
    public void clear() {
        if (!this.isArrayServer()) {
            return;
        }
        this.getArrayServer().clear();
    }

    public String keyValue() {
        return this.fieldgetString(this.keyField());
    }

    public String prefixValue() {
        return this.fieldgetString(this.prefixField());
    }

    public String keyField() {
        if (!useKeySpec()) {
            return null;
        }
        return keySpec().getName();

    }

    /**
     * Two string columns, 25 wide each, that setShareMode adds in browse modes; fieldputDasname
     * writes these same two names. Returning null adds nothing.
     */
    protected DBStruct browseMoreFields() {
        DBStruct model = new DBStruct();
        model.addFieldString(strings.substring(68, 76),
                25);
        model.addFieldString(strings.substring(82, 90),
                25);

        return model;
    }

    /**
     * Writes the same value to both browse name columns.
     */
    public void fieldputDasname(String value) {
        this.fieldput(strings.substring(68, 76), value);
        this.fieldput(strings.substring(82, 90), value);
    }

    public void setDataID(String value) {
        _dataID = value;
    }

    public String getDataID() {
        return _dataID;
    }

    public String getTableNameWithDataID() {
        // With a data ID, the result is a fragment, the ID, a second fragment and the table name;
        // otherwise it is just the table name.
        if (!Str.empty(getDataID())) {
            return strings.substring(308, 316) + getDataID() + strings.substring(306, 308) + getTableName();
        }
        return getTableName();
    }

	/**
	 * Character ranges from this table supply every fixed query fragment and field name above, so
	 * each range depends on its exact position in the text.
	 */
	private static String strings = "AW^WQF282T@]_2}bf{}|a2S\\V2\"\"\"Ywk2t{w~vQs||}f2uwf2fsp~w(2MVwaq`{bf{}|VWAQMW\\UAf`gqfVWAQMQZ[2]@VW@2PK2M\\}f2s|2s``skaw`dw`P~s|y2ywk2{|2`wsv[]:;(2TM@WQ\\]2EZW@W2_SJ@WQ\\]AW^WQF2\u007fsj:tM`wq|};2SA2\u007fsj@wq|}2T@]_22AWF2GBVSFW2VWAQMW\\U>VWAQMQZ[VSA\\S_W#/#Q]G\\FAW^WQF2q}g|f:8;2SA2q}g|f2T@]_2[\\GAWMB`wt{j2t{w~vMB`wt{j2ds~gw<<vk|s\u007f{qM";

    // decodes the string table used by this class
    static {
        // Each of the first 316 characters is XORed with 0x12 once, when the class loads. The
        // do-while assumes the text is at least 316 characters long, and ranges above go up to
        // index 316, so the text's length and the ranges must be changed together.
        char[] c = strings.toCharArray();
        int i = 0;
        do
        {
            c[i] ^= 0x12;
            i++;
        } while(i < 316);
        strings = String.copyValueOf(c);
    }
}
