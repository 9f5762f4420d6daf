/*
 * Describes one database table in memory: a name, a DBStruct holding its ordered field
 * definitions, a comma-separated primary-key list, an index list and a set of constraint names
 * queued for removal. Every constructor seeds the struct with the numeric F_RECNO field, which is
 * also the default identity field. Each addField variant builds a FieldType with a type and length
 * and passes it to addFieldInternal. That method rejects duplicate names when not on Android,
 * marks primary-key fields as non-blank and stores the field in the struct. Table names and
 * equality ignore case, because getName always upper-cases.
 */
package dynamic.sys.fields;

import dynamic.sys.SystemErrorHandler;
import dynamic.sys.SystemParameters;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.field.FieldType;
import dynamic.tools.LogObjs;
import dynamic.utilities.HashSetUpper;
import dynamic.utilities.SetUpper;
import dynamic.utilities.Str;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TableInternal implements Cloneable
{
	/**
	 * Length given to block fields by addFieldBlock.
	 */
	public static final int DIGIT_BLOCK = 3072;
	public static final int MAXDIGIT_FIELD_LEN = 20;
	/**
	 * Length given to XML fields, which addFieldXML stores as plain string fields.
	 */
	public static final int DIGIT_BIGBLOCK = 4000; // XML
	public static int DIGIT_FILENAME = 60;
	// ---------------------------------------[ Variables ]-----------------------------------
	protected String _tableName;
	public DBStruct _struct;
	/**
	 * Returned directly by getIndexArray, so callers edit this live list rather than a copy.
	 */
	protected ArrayList<String> _indexArray;
	/**
	 * Overwritten by the constructor, which may store null; getPrimaryKeys turns null into an
	 * empty string.
	 */
	private String _primaryKeys = "";

	public List<String> getIndexArray()
	{
		return _indexArray;
	}
	private String _identityField;
	/**
	 * Created on the first addToRemoveConstraint, so listToRemoveConstraints returns null until
	 * then; the LinkedHashSet keeps insertion order and drops repeated names.
	 */
	private Set<String> _listToRemoveConstraints;

	public Set<String> listToRemoveConstraints()
	{
		return _listToRemoveConstraints;
	}

	/**
	 * With several comma-separated keys, the name is wrapped in \b word boundaries and checked
	 * against the key list through Str.isMatchesIgnoreCase, with the name placed into the pattern
	 * as given. A single key must equal the name ignoring case, and an empty key list gives false.
	 */
	public boolean isPrimaryField(String fieldName)
	{
		if (!Str.empty(getPrimaryKeys()))
			if (getPrimaryKeys().contains(","))
			{
				return Str.isMatchesIgnoreCase("\\b" + fieldName + "\\b", getPrimaryKeys());
			}
			else
				if (getPrimaryKeys().equalsIgnoreCase(fieldName))
				{
					return true;
				}
		return false;
	}

	public void addToRemoveConstraint(String constraint)
	{
		if (_listToRemoveConstraints == null)
		{
			_listToRemoveConstraints = new LinkedHashSet<>();
		}
		_listToRemoveConstraints.add(constraint);
	}

	/**
	 * Queues a constraint named CK_ plus the upper-cased table name plus the field as given: table
	 * "stock" and field "QTY" give "CK_STOCKQTY".
	 */
	public void addToRemoveConstraintField(String field)
	{
		addToRemoveConstraint(
				"CK_" + getName() + field);
	}

	/**
	 * Falls back to F_RECNO, the field every constructor adds, until setIdentityField is called.
	 */
	public String getIdentityField()
	{
		if (_identityField == null)
			return "F_RECNO";
		return _identityField;
	}

	public FieldType addFieldImage(String fieldName)
	{
		return addField(new FieldType(fieldName, FieldType.FIELDTYPE_IMAGE, 999, 0));
	}

	public FieldType addFieldMemo(String fieldName)
	{
		return addField(new FieldType(fieldName, FieldType.FIELDTYPE_MEMO, 999, 0));
	}

	public FieldType addFieldBlock(String fieldName)
	{
		return addField(new FieldType(fieldName, FieldType.FIELDTYPE_BLOCK, DIGIT_BLOCK, 0));
	}

	public void setIdentityField(String fieldName)
	{
		_identityField = fieldName;
	}

	public TableInternal(String tableName)
	{
		this(tableName, null);
	}

	/**
	 * F_RECNO goes straight into the struct and not into _fields, so it is not part of the
	 * duplicate-name check.
	 */
	public TableInternal(String tableName, String primaries)
	{
		_tableName = tableName;
		_primaryKeys = primaries;
		_struct = new DBStruct();
		_struct.addFieldNumeric("F_RECNO", 7, 0);
		_indexArray = new ArrayList();
	}

	/**
	 * When cond is false the field is returned without being added, so callers may still configure
	 * it but the table does not hold it.
	 */
	public FieldType addFieldIf(FieldType field, boolean cond)
	{
		if (cond)
			return addField(field);
		else
			return field;
	}

	public FieldType addField(FieldType field)
	{
		return addFieldInternal(field);
	}

	/**
	 * Names of fields added through addFieldInternal, used only for the duplicate check; it is not
	 * updated on Android.
	 */
	private SetUpper _fields = new HashSetUpper();

	private FieldType addFieldInternal(FieldType field)
	{
		// A non-positive length is reported through SystemErrorHandler before any other check.
		if (field.getDataLength() <= 0)
		{
			SystemErrorHandler.handleError("Field Length<=0: " + field);
		}
		// Duplicate names are checked only off Android; on Android a repeated name goes on to the
		// struct.
		if (!SystemParameters.isAndroid())
		{
			if (_fields.contains(field.getName()))
			{
				// A repeated F_RECNO is only logged at debug level; any other repeat is logged as
				// an error and throws in developer mode, and otherwise the existing field is
				// returned instead of the new one.
				if (field.getName().equalsIgnoreCase("F_RECNO"))
				{
					LogObjs.debugLog().log("F_RECNO duplicated: " + getName());
					return getFieldByName(field.getName());
				}
				LogObjs.errorsLog().logProc("Fields already Exist", getName(),
						field.getName());
				if (SystemParameters.isDeveloperMode())
					throw new RuntimeException("_Field duplicated: " + getName()
							+ "." + field.getName());
				return getFieldByName(field.getName());
			}
			_fields.add(field.getName());
		}

		// Primary-key fields may never be blank, whatever the caller set.
		if (isPrimaryField(field.getName()))
            field._allowBlank = false;

        // A DasSpec is swapped for its lightweight FieldType, so the returned object is not the
        // DasSpec passed in.
        if (field instanceof DasSpec)
            return _struct.addField(((DasSpec) field).getLightWeightFieldType());

		return _struct.addField(field);
	}

	public FieldType addFieldBoolean(String field)
	{
		return addFieldBooleanIf(field, true);
	}

	public FieldType addFieldBooleanIf(String field, boolean cond)
	{
		return addFieldIf(new FieldType(field, FieldType.FIELDTYPE_BOOLEAN, 1, 0),
				cond);
	}

	public FieldType addFieldChar(String field)
	{
		return addFieldCharIf(field, true);
	}

	public FieldType addFieldCharIf(String field, boolean cond)
	{
		return addFieldStringIf(field, 1, cond);
	}

	public FieldType addFieldDate(String name)
	{
		return addFieldDateIf(name, true);
	}

	public FieldType addFieldDateIf(String name, boolean cond)
	{
		return addFieldIf(new FieldType(name, FieldType.FIELDTYPE_DATE, 8, 0), cond);
	}

	/**
	 * If the name was already present, the field marked non-blank is the existing one returned by
	 * addField.
	 */
	public FieldType addFieldDateNonNull(String name)
	{
		FieldType f = addFieldDate(name);
		f._allowBlank = false;
		return f;
	}

	public FieldType addFieldInteger(String field, int digit)
	{
		return addFieldIntegerIf(field, digit, true);
	}

	public FieldType addFieldInteger(String field)
	{
		// Default width of 8 digits.
		return addFieldInteger(field, 8);
	}

	public FieldType addFieldIntegerIf(String field, int digit, boolean cond)
	{
		return addFieldIf(new FieldType(field, FieldType.FIELDTYPE_NUMERIC, digit, 0), cond);
	}

	public FieldType addFieldNumeric(String field, int integer, int decimal)
	{
		return addFieldNumericIf(field, integer, decimal, true);
	}

	/**
	 * Stored length counts the decimal point: integer 10 and decimal 2 give 10 + 2 + 1 = 13, while
	 * decimal 0 leaves the length at integer.
	 */
	public FieldType addFieldNumericIf(String field, int integer,
			int decimal, boolean test)
	{
		return addFieldIf(new FieldType(field, FieldType.FIELDTYPE_NUMERIC, integer
				+ (decimal == 0 ? 0 : decimal + 1), decimal), test);
	}

	public FieldType addFieldString(String fieldName, int digit)
	{
		return addFieldStringIf(fieldName, digit, true);
	}

	public FieldType addFieldStringIf(String fieldName, int digit, boolean test)
	{
		return addFieldIf(new FieldType(fieldName, FieldType.FIELDTYPE_STRING, digit, 0), test);
	}

	/**
	 * Object.clone copies fields shallowly, so the copy shares _struct, _indexArray and the
	 * constraint set with this table; null is returned only if cloning throws.
	 */
	@Override
	public TableInternal clone()
	{
		try
		{
			return (TableInternal) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean equals(Object another)
	{
		if (another instanceof TableInternal)
			return equals((TableInternal) another);
		else
			return false;
	}

	/**
	 * Two tables are equal when their names match ignoring case; fields are not compared.
	 */
	public boolean equals(TableInternal another)
	{
		return this.getName().equalsIgnoreCase(another.getName());
	}

	public FieldType getField(int i)
	{
		return _struct.getField(i);
	}

	public FieldType getFieldByName(String name)
	{
		return _struct.getField(name);
	}

	public String getFieldName(int fieldI)
	{
		return getField(fieldI).getName();
	}

	public String getName()
	{
		return _tableName.toUpperCase();
	}

	public FieldType addFieldXML(String field)
	{
		return addFieldString(field, DIGIT_BIGBLOCK);
	}

	public String getPrimaryKeys()
	{
		if (_primaryKeys == null)
			return "";
		return _primaryKeys;
	}

	@Override
	public String toString()
	{
		return "Table name: " + getName() + "\n" + getStruct();
	}

	/**
	 * Builds an anonymous subclass instance with the new name that shares this table's DBStruct,
	 * so field changes through either show in both. Its primary keys, identity field, index list
	 * and _fields start fresh, so its duplicate check does not know the shared fields.
	 */
	public TableInternal cloneExt(String name)
	{
		TableInternal tab = new TableInternal(name)
		{
		};
		tab._struct = _struct;
		return tab;
	}

	public DBStruct getStruct()
	{
		return _struct;
	}

	/**
	 * Demonstration table: F_RECNO plus two 10-character strings, a date and an amount of length
	 * 13 with 2 decimals.
	 */
	public static TableInternal sampleTable(String tableName)
	{
		TableInternal tab = new TableInternal(tableName);
		tab.addFieldString("INVOICE", 10);
		tab.addFieldString("PRODUCT", 10);
		tab.addFieldDate("TRANDATE");
		tab.addFieldNumeric("AMOUNT", 10, 2);
		return tab;
	}
}
