/*
 * Declares what a lookup source supplies to the code that shows and searches it: the data server,
 * table and key field, the SQL text and where clause, the return and hidden fields, and the dialog
 * settings. Callers build up the filter through the addWhere methods and read it back through
 * whereStr and whereFieldsView. Free-text and advanced searches each turn their input into a where
 * string. The string constants name keys and markers that lookup code shares.
 */
package dynamic.appLib;

import dynamic.utilities.SQLObj;
import dynamic.sql.DasSQLError;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.DasDataServer;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.SpecsArray;

import java.util.ArrayList;
import java.util.Map;

public interface LookupInterface {
    /**
     * Separator for values in a multi-select lookup.
     */
    public static final String MULTISELECT_DELIMITER = ";";
    public static final int DEFAULT_WIDTH = 700;

    /**
     * The z-prefixed constants are plain key strings; their values differ from their names, so
     * compare against the value.
     */
    public static final String zATTACHED1 = "LOOKUP_ATTACHED1";
    public static final String zATTACHED2 = "LOOKUP_ATTACHED2";
    public static final String MULTISELECT = "MULTISELECT";
    public static final String AFTERLOOKUP_MAP = "AFTERLOOKUP_MAP";
    public static final String zWHERESQL = "EDIT_WHERE_SQL";
    public static final String AFTERLOOKUP_UPDATEFROM = "AFTERLOOKUP_UPDATEFROM";

    /**
     * Keys for the search method and URL used by the HTML form of a lookup.
     */
    public static final String HTML_SEARCH_FUNCTION = "SEARCHMETHOD";
    public static final String HTML_SEARCH_URL = "SEARCHURL";

    public abstract String lookupID();

    public abstract Class getLookupClass();

    public abstract DasDataServer getServerObj();

    public abstract String tableName();

    public abstract String keyField();

    public abstract SpecsArray lookupSpecs();

    public abstract String sqlStr();

    public abstract String whereStr();

    public ArrayList<String> whereFieldsView();

    public abstract void updateParams(FieldsInterface fields1);

    /**
     * Checks that the key exists and reports a failure by throwing DasSQLError.
     */
    public abstract void verifyExists(Object key) throws DasSQLError;

    public abstract void addHiddenFields(String[] fieldNames0);

    public abstract ArrayList<String> getAllFields();

    public abstract SQLObj getSQLObj();

    /**
     * Paired with getAfterLookupMap(); the map holds string-to-string pairs for use after a
     * lookup.
     */
    public abstract void setAfterLookupMap(Map<String, String> map);

    public abstract Map<String, String> getAfterLookupMap();

    public abstract void addWhereFieldWithMasterName(String name, String masterName);
    
    public abstract void addWhereStr(String str);

    public abstract void addWhereField(String fieldName);

    public abstract void setLookupID(String string);

    public abstract EditSpecs searchSpecs();

    public abstract void log();

    public abstract void nlog();

    public abstract String[] returnFields();

    public abstract void addReturnField(String name);

    public abstract int splitColumnsCount();

    public abstract int dialogWidth();

    public abstract boolean enableLikeSearch();

    public abstract boolean isDefaultLikeSearch();

    /**
     * Builds a where clause from free text; enableLikeSearch() and isDefaultLikeSearch() tell
     * callers whether to offer this search and whether it is the default.
     */
    public abstract String getWhereStrLike(String searchString);

    public abstract String getWhereStrAdvancedSearch(EditSpecs searchSpecs);

    /**
     * Without a modifier this is still public and abstract, exactly like the methods declared
     * above with one.
     */
    boolean enableNavigation();

    /**
     * can contain fieldName that will be replaced by values from field, for example {CITY}
     * Example: City is not found: {CITY}
     *         City not found
     */
    void setWhereStrNotFoundError(CharSequence text);
}
