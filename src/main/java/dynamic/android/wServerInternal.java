/*
 * Shared, storage-independent half of a record cursor over a DBStruct. Subclasses supply row
 * navigation (first, relative, absolute, isAfterLast, getRow, getReccount) and row changes. This
 * class builds field access, string formatting and whole-result helpers on top of those. Field
 * names come from the struct through setStruct, and name-based calls resolve to an index through
 * fieldIndex. The iteration helpers move to the first row and step with next() until isAfterLast,
 * so they leave the cursor past the last row.
 */
package dynamic.android;

import dynamic.sys.DasErrorProgrammer;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.FieldsAbstract;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fill.Fill;
import dynamic.tools.TestLog;
import dynamic.utilities.FieldUtilities;
import dynamic.utilities.Str;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class wServerInternal extends FieldsAbstract implements ServerInterface, Serializable
{
    /**
     * Field layout; setStruct must run before any name lookup, since it also rebuilds the
     * field-name list.
     */
    protected DBStruct _struct;
    /**
     * Becomes true the first time found() sees a current row; nothing here sets it back to false.
     */
    protected boolean _found = false;
    private static final boolean TEST_FIELD_MAP = false;

    /**
     * Copies fields by position, so both servers need the same field order, and server needs at
     * least as many fields as this one.
     */
    public void copyFieldsFromMap(wServerInternal server)
    {
        for (int fi = 0; fi < fieldsCount(); fi++)
            fieldput(fi, server.fieldget(fi));
    }

    @Override
    public abstract boolean absolute(int recNo);

    @Override
    public boolean append()
    {
        return true;
    }


    public String dasNameTrim()
    {
        return dasName().trim();
    }


    protected int shortLength()
    {
        return 0;
    }


    /**
     * A shortLength() of 0 means no truncation; a positive length needs dasName() to be at least
     * that long, because substring throws otherwise.
     */
    public String dasNameShort()
    {
        if (shortLength() == 0) return dasName();
        return dasName().substring(0, shortLength());
    }

    @Override
    public abstract boolean deleteRow();

    @Override
    public void fieldAdd(String field, double amt)
    {
        // Adds to the field's current numeric value and stores the sum, e.g. a stored 10.5 plus
        // amt 2 gives 12.5.
        amt += fieldgetDouble(field);
        fieldput(field, amt);
    }

    @Override
    public Object fieldget(int index)
    {
        // Maps the index back to its name, while fieldget(String) maps the name to an index and
        // calls this overload, so a subclass has to override one of the two to reach stored data.
        return fieldget(fieldNames()[index]);
    }

    @Override
    public int fieldIndex(String field)
    {
        return super.fieldIndex(field);
    }

    @Override
    public Object fieldget(String field)
    {
        // DASNAME is a virtual field when both descriptions are present
        if (field.equalsIgnoreCase("DASNAME"))
        {
            // Without both description fields, DASNAME falls through to a normal lookup.
            if (fieldExists("DESC_ENG") && fieldExists("DESC_CHI"))
                return dasName();
        }

        int index = fieldIndex(field);

        // An unknown name is only logged and comes back as a marker string, e.g. "##QTY##",
        // instead of failing.
        if (index < 0)
        {
            TestLog.log("Invalid field: " + field);

            return "##" + field + "##";
        }

        return fieldget(index);
    }

    @Override
    public String fieldgetString(String field)
    {
        int index = fieldIndex(field);

        // Unlike fieldget, an unknown name here goes to the error handler, and the marker uses
        // single hashes.
        if (index < 0)
        {
            SystemErrorHandler.handleException(new DasErrorProgrammer("_Invalid field", field));

            return "#" + field + "#";
        }

        // String-typed fields are brought to their declared data length; other types are
        // concatenated, so a null value reads as "null".
        if (getStruct().get(index).isString())
            return fieldgetString(field, getStruct().get(index).getDataLength());
        return "" + fieldget(field);
    }


    /**
     * Values at or beyond len are returned whole and never cut; only shorter ones go through
     * Str.exact. For example, with len 5, "ABCDEFG" is returned unchanged but "AB" becomes
     * Str.exact("AB", 5). A negative len returns the raw text.
     */
    protected String fieldgetString(String field, int len)
    {
        String s = fieldgetStringRaw(field);

        if (s == null) s = "";

        if (len < 0)
        {
            // log() does nothing in this class, so this records something only when a subclass
            // overrides it.
            log("-ve len");
            return s;
        }

        if (s.length() >= len) return s;

        return Str.exact(s, len);
    }


    public String fieldgetString(String f1, String f2)
    {
        return fieldgetString(f1) + fieldgetString(f2);
    }


    public String fieldgetString(String f1, String f2, String f3)
    {
        return fieldgetString(f1, f2) + fieldgetString(f3);
    }


    /**
     * Puts sep only between items, e.g. sep "," over two fields holding 1 and 2 gives "1,2".
     */
    protected String fieldgetStringInternal(String sep, String[] fieldA)
    {
        String s = "";

        for (int fi = 0; fi < fieldA.length; fi++)
        {
            if (fi > 0) s += sep;
            s += getObject(fieldA[fi]);
        }
        return s;
    }


    public String fieldgetStringRaw(String field)
    {
        if (getObject(field) == null) return "";

        String s = getObject(field) + "";
        if (s == null) s = "";
        return s;
    }



    public boolean fieldIsBoolean(String field)
    {
        return getStruct().getField(field).isBoolean();
    }


    protected FieldType getField(String field)
    {
        return getStruct().getField(field);
    }

    public boolean fieldIsDate(String field)
    {
        return getField(field).isDate();
    }

    @Override
    public boolean fieldIsEmpty(String field)
    {
        return FieldUtilities.isEmpty(fieldget(field));
    }

    public boolean fieldIsNumeric(String field)
    {
        return getField(field).isNumeric();
    }


    public boolean fieldIsString(String field)
    {
        return getField(field).isString();
    }

    @Override
    public void fieldput(String field, Object o)
    {
        int index = fieldIndex(field);
        if (index < 0)
        {
            SystemErrorHandler.handleException(new DasErrorProgrammer("_Invalid field", field));
            return;
        }

        fieldput(index, o);
    }

    @Override
    public abstract boolean first();

    @Override
    public boolean found()
    {
        if (notAfterLast())
        {
            _found = true;
        }

        return _found;
    }


    @Override
    public int getF_Recno()
    {
        return fieldgetInt("F_RECNO");
    }

    public Object getObject(String field)
    {
        return fieldget(field);
    }


    @Override
    public Object[] getObjects1D(String[] fields)
    {
        Object[] objs = new Object[fields.length];
        for (int i = 0; i < fields.length; i++)
            objs[i] = fieldget(fields[i]);
        return objs;
    }

    @Override
    public Object[][] getObjects2D(String[] fields)
    {
        // Rows are 1-based: each row is stored at getRow()-1, in an array sized from getReccount()
        // before the cursor moves.
        Object[][] objs = new Object[getReccount()][fields.length];

        first();
        while(notAfterLast())
        {
            objs[getRow()-1] = getObjects1D(fields);
            next();
        }

        return objs;
    }


    @Override
    public abstract int getReccount();

    @Override
    public abstract int getRow();


    @Override
    public DBStruct getStruct()
    {
        return _struct;
    }


    /**
     * With from true, each map entry is written into the field of the same name; otherwise each
     * key's value is replaced by that field's current value. Only keys already in the map are
     * touched, and every key must be a String.
     */
    public void hashMapIO(HashMap m, boolean from)
    {
        for (Iterator iter = m.entrySet().iterator(); iter.hasNext(); )
        {
            Map.Entry f = (Map.Entry) iter.next();
            String key = (String) f.getKey();
            if (from) fieldput(key, f.getValue());
            else m.put(key, fieldget(key));
        }
    }


    @Override
    public abstract boolean insertRow();

    @Override
    public abstract boolean isAfterLast();

    @Override
    public abstract boolean isFirst();

    @Override
    public abstract boolean isLast();

    @Override
    public abstract boolean last();


    public void log(Object o)
    {
    }

    @Override
    public boolean next()
    {
        return relative(1);
    }

    @Override
    public boolean notAfterLast()
    {
        return !isAfterLast();
    }


    @Override
    protected String[] prepareFieldNames()
    {

        // Names follow the struct's iteration order; fieldgetString pairs the resulting index with
        // getStruct().get, so the two orders must agree.
        int size = getStruct().size();
        String[] s = new String[size];
        int index = 0;

        for (Iterator iter = getStruct().iterator(); iter.hasNext(); )
        {
            FieldType fld = (FieldType) iter.next();
            s[index++] = fld.getName();
        }
        return s;
    }


    @Override
    public abstract boolean relative(int i);


    @Override
    public void setStruct(DBStruct struct)
    {
        _struct = struct;
        _fieldNames = prepareFieldNames();
    }

    @Override
    public ArrayList toArray1D(String field)
    {
        ArrayList a = new ArrayList();

        // Repositions only when not already on the first row, then collects one value per row.
        if (!isFirst())
            first();

        while (notAfterLast())
        {
            a.add(fieldget(field));
            next();
        }

        return a;
    }

    @Override
    public ArrayList toArray1DString(String field)
    {
        if (!isFirst())
            first();

        ArrayList a = new ArrayList();

        while (notAfterLast())
        {
            a.add(fieldgetString(field));
            next();
        }

        return a;
    }

    @Override
    public Fill toFill(String key)
    {
        // Each row adds an item whose label is "_" + key value + " " + dasName() and whose code is
        // the key value, e.g. key "A1" and name "Cash" give "_A1 Cash".
        first();

        Fill retFill = new Fill();

        while (notAfterLast())
        {
            String keyVal = fieldgetString(key);

            retFill.addFillItem("_" + keyVal + " " + dasName(), keyVal);
            next();
        }

        return retFill;
    }

}
