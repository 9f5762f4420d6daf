/*
 * Accumulates one numeric value per field spec in a dictionary and can be chained to a parent, so
 * that every add, put, addSum or deductSum on a child is repeated on the parent and on up the
 * chain. Values are read through get, which first asks a shared SumProperties object for derived
 * fields and otherwise reads the dictionary. newInstance builds an empty copy with the same specs
 * and properties, and createChild then links the parent; the link must exist before values are
 * added, or earlier values never reach the parent. Database records feed in through the addFromDB
 * overloads, which read only data-aware specs.
 */
package dynamic.utilities;

import dynamic.sys.DasError;
import dynamic.sys.DasTime24;
import dynamic.sys.SystemParameters;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecTime5;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.SumFields;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Object for totaling any amounts. DasSpec specifies field. Can be child of
 * other detail sums.
 *
 */
public class SumBasic implements Summable {

    /**
     * Create clone.
     *
     * @return
     */
    @Override
    public SumBasic newInstance() {
        // Reflection keeps the runtime subclass. The DasSpec[] constructor is tried first with
        // this spec array, wrapped in an Object[] so it is passed as one argument. If that fails,
        // the List constructor is tried with a list of the same specs. If both fail, the stack
        // trace is printed and null is returned. The copy gets its own new dictionary, so it does
        // not receive this sum's values or its parent.
        Object result = null;
        try {
            Constructor constructor = getClass().getConstructor(DasSpec[].class);
            constructor.setAccessible(true);
            result = constructor.newInstance(new Object[]{_specs});
            ((SumBasic) result).setProperties(_properties);
        } catch (Exception e) {
            try {
                Constructor constructor = getClass().getConstructor(List.class);
                constructor.setAccessible(true);
                ArrayList<DasSpec> specs = new ArrayList<DasSpec>();
                for (DasSpec spec : _specs) {
                    specs.add(spec);
                }
                result = constructor.newInstance(specs);
                ((SumBasic) result).setProperties(_properties);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return (SumBasic) result;
    } // newInstance

    
    /**
     * Fixed numeric specs shared by the self-test and sampleSum.
     */
    static final DasSpec SPEC_STOCK1 = new SpecNumeric("Stock1", "_OnHand", 10, 2);
    static final DasSpec SPEC_STOCK2 = new SpecNumeric("Stock2", "_Posted", 10, 2);

    public static void main(final String[] args) {
        testAddSum();
    }

    
    /**
     * Builds an empty copy of the sample, applies addSum three times and deductSum once, so each
     * field must equal twice the sample: Stock1 3×21−21 = 42, Stock2 3×41−41 = 82.
     */
    static void testAddSum() {
        SumBasic sum = sampleSum();
        sum.log();
        SumBasic newSum = sum.newInstance();
        newSum.addSum(sum);
        newSum.addSum(sum);
        newSum.addSum(sum);
        newSum.deductSum(sum);
        for( DasSpec spec : new DasSpec[]{SPEC_STOCK1, SPEC_STOCK2} ){
            TestLog.assertEquals("2 x " + spec.getName(), sum.get(spec) * 2, newSum.get(spec));
        }
        newSum.log();
    }
    
    /**
     * Sample sum object. Can be used for tests.
     *
     * @return
     */
    public static SumBasic sampleSum() {
        // Stock1 becomes 10+11 = 21 and Stock2 becomes 20+21 = 41; the asserts check both before
        // the sum is returned.
        SumBasic totalSum = new SumBasic("Main Sum", SPEC_STOCK1, SPEC_STOCK2);
        totalSum.add(SPEC_STOCK1, 10);
        totalSum.add(SPEC_STOCK1, 11);
        totalSum.add(SPEC_STOCK2, 20);
        totalSum.add(SPEC_STOCK2, 21);

        TestLog.assertEquals("STOCK1", 21.0, totalSum.get(SPEC_STOCK1));
        TestLog.assertEquals("STOCK1", 41.0, totalSum.get(SPEC_STOCK2));
        return totalSum;
    }
    
    /**
     * Sample sum with children groups.
     *
     * @return
     */
    public static SumBasic sampleSumChild() {
        
        // Each group is a child, so its adds also land in totalSum. Group i adds 1..4 plus 10·i to
        // Stock1 and 2..5 plus 10·i to Stock2, giving groups 10, 50, 90 and 14, 54, 94, so the
        // total ends at Stock1 150 and Stock2 162.
        SumBasic totalSum = new SumBasic("Main Sum", SPEC_STOCK1, SPEC_STOCK2);
        for (int total_i = 0; total_i < 3; total_i++) {
            // Test multiple groups with a test sum
            SumBasic groupSum = totalSum.createChild("Group: " + total_i);
            for (int grp_i = 0; grp_i < 4; grp_i++) {
                groupSum.add(SPEC_STOCK1, grp_i + 1 + total_i * 10);
                groupSum.add(SPEC_STOCK2, grp_i + 2 + total_i * 10);
            }
            groupSum.log();
        }
        totalSum.log();
        return totalSum;
    }

    

    /**
     * Field definitions; the DasSpec objects are shared with every instance made by newInstance
     * and multiply.
     */
    protected DasSpec[] _specs;

// <editor-fold defaultstate="collapsed" desc="Basic and defs">
    private String _caption;
    /**
     * When set, every change to this sum is repeated on the parent, which repeats it on its own
     * parent.
     */
    private SumBasic _parent;
    /**
     * Stored value of each field by name; get falls back to it when the properties do not supply
     * the field.
     */
    private DictionarySumUpper _dictSum;
    /**
     * Stays null until getProperties creates it or setProperties assigns it; children receive this
     * same reference.
     */
    private SumProperties _properties;

    public void setCaption(final String caption) {
        _caption = caption;
    }


    public String getCaption() {
        return _caption;
    }

    // </editor-fold>      
    /**
     * Returns total of whole sum.
     * @return
     */
    public double getTotal() {
        return getTotal((String[])null);
    }

    /**
     * Returns total of whole sum. If excludes specified fields are not included.
     * @param excludes
     * @return
     */
    @Override
    public double getTotal(final String[] excludes) {
        // With null, the dictionary's own total is returned without going through get, so values
        // supplied by properties are left out. Any non-null array, even an empty one, sums get()
        // over the specs whose names are not listed: with Stock1 21 and Stock2 41, excluding
        // Stock2 gives 21.
        if (excludes == null) {
            return _dictSum.getTotal();
        }
        double total = 0;
        for (DasSpec spec : getSpecs()) {
            if (!ArrayUtilities.contains(excludes, spec.getName())) {
                total += get(spec.getName());
            }
        }
        return total;
    }

    /**
     * Returns the specs of the summed fields
     *
     * @return DasSpecs[]
     */
    @Override
    public DasSpec[] getSpecs() {
        return _specs;
    }

    @Override
    public String[] getFields() {
        // Names come back in spec order, so index i matches getFieldName(i).
        String[] fields = new String[_specs.length];
        int fld_i = 0;
        for (DasSpec spec : _specs) {
            fields[fld_i++] = spec.getName();
        }
        return fields;
    }

    /**
     * Creates clone of itself multiplied by multiplier.
     *
     * @param multiplier
     * @return
     */
    public SumBasic multiply(final double multiplier) {
        // The copy is built directly rather than through newInstance, so it is a plain SumBasic
        // with no parent and no properties. Each value is this sum's stored or derived value times
        // the multiplier, e.g. Stock1 21 times 2 gives 42.
        SumBasic result = new SumBasic(getCaption(), _specs);
        for (DasSpec spec : _specs) {
            result.add(spec, get(spec) * multiplier);
        }
        return result;
    }

    @Override
    public SumBasic createChild() {
        return createChild("");
    }

    /**
     * Creates a child linked to this parent. Adds to the child are propagated
     * to the parent. This also shares properties.
     *
     * @param caption Listing caption of the child
     * @return
     */
    public SumBasic createChild(final String caption) {
        // The parent is linked before the child is returned, so every later add on the child
        // propagates. Properties are taken from this sum's field, which is null if getProperties
        // was never called here; the child then lazily creates its own separate object.
        SumBasic sum = newInstance();
        sum.setCaption(caption);
        sum.setParent(this);
        sum.setProperties(_properties);
        return sum;
    }

    public void setParent(final SumBasic parent) {
        _parent = parent;
    }


    @Override
    public SumBasic getParent() {
        return _parent;
    }

    /**
     * Returns field name according to its index.
     *
     * @param index
     * @return
     */
    public String getFieldName(final int index) {
        // An index outside the spec array throws ArrayIndexOutOfBoundsException.
        return _specs[index].getName();
    }

    private static DasSpec[] createSpecs(String[] fields) {
        DasSpec[] specs = new DasSpec[fields.length];
        int fld_i = 0;
        for (String field : fields) {
            // Each bare name becomes a numeric spec with alias "_", width 10 and two decimals.
            specs[fld_i++] = new SpecNumeric(field, "_", 10, 2);
        }
        return specs;
    }

    public SumBasic(String[] fields) {
        this("", createSpecs(fields));
    }

    public SumBasic(DasSpec[] specs) {
        // The default caption embeds the spec count, e.g. two specs give _Group no name2.
        this("_Group no name" + specs.length, specs);
    }

    static DasSpec[] zlistToArray(List<DasSpec> specs) {
        // Copies the list into an array of the same size, in list order.
        DasSpec[] specsArray = new DasSpec[specs.size()];
        for (int index_i = 0; index_i < specs.size(); index_i++) {
            specsArray[index_i] = specs.get(index_i);
        }
        return specsArray;
    }

    public SumBasic(List<DasSpec> specs) {
        this("", ArrayUtilities.listToArray(specs, DasSpec.class));
    }

    /**
     * Every public constructor ends here; the spec array is stored as given and each instance
     * starts with an empty dictionary.
     */
    private SumBasic(final String caption, final DasSpec... specs) {
        _caption = caption;
        _specs = specs;
        _dictSum = new DictionarySumUpper();
    }

    @Override
    public double get(String field) {
        // # Properties - Properties can contain dynamic fields
        if (_properties != null && _properties.contains(field)) {
            return _properties.getValue(this, field);
        } else {
        // # Default Total handling
            return _dictSum.get(field);
        }
    }

    public double get(DasSpec spec) {
        return get(spec.getName());
    }

    public void add(DasSpec spec, double value) {
        add(spec.getName(), value);
    }

    @Override
    public void put(final String field, final double value) {
        // put is expressed as an add of the difference, so the parent chain moves by the same
        // amount: if the current value is 12, put 0 adds -12 here and to each ancestor.
        add(field, value - get(field));
    }

    @Override
    public void add(final String field, final double value) {
        // The field check runs only in developer mode. There an unknown name is logged with a
        // stack trace and then either throws (when isChung) or is dropped by returning. Outside
        // developer mode an unknown name is stored anyway.
        if(getSpecIndex(field) < 0 && SystemParameters.isDeveloperMode()){
            LogObjs.errorsLog().log("Sum field not found:", field);
            LogObjs.errorsLog().logStack();
            if( SystemParameters.isChung()) 
                DasError.throwRuntimeException("_Sum Field not found:", field);
            else if( SystemParameters.isDeveloperMode())
                return;
        }
        
        _dictSum.add(field, value);
        // Recursion up the chain; each ancestor runs its own field check against its own specs.
        if (_parent != null) {
            _parent.add(field, value);
        }
    }

    public void addSum(final Summable anotherSum) {
        // Each of this sum's fields is read from the other sum through get, so derived values are
        // copied in as stored values. The dictionary is updated directly, which skips the field
        // check in add.
        for (DasSpec spec : getSpecs()) {
            final String key = spec.getName();
            _dictSum.add(key, anotherSum.get(key));
        }
        // The parent receives the whole other sum, not this sum's change, and applies it over its
        // own specs.
        if (_parent != null) {
            _parent.addSum(anotherSum);
        }
    }

    public void deductSum(final Summable anotherSum) {
        for (DasSpec spec : getSpecs()) {
            final String key = spec.getName();
            // Same walk as addSum with negated values; addSum three times and then deductSum once
            // leaves twice the other sum.
            _dictSum.add(key, -anotherSum.get(key));
        }
        if (_parent != null) {
            _parent.deductSum(anotherSum);
        }
    }

    public void addFromDB(final String field, final FieldsInterface db) {
        add(field, db.fieldgetDouble(field));
    }

    public void addFromDB(DasSpec spec, FieldsInterface db, String postfix) {
        double value;
        // Time specs read the field without the postfix. A value whose first colon is past the
        // first character is converted to total minutes; anything else is parsed as an integer. A
        // DasError is logged and counts as 0.
        if (spec instanceof SpecTime5) {
            try {
                String timeStr = db.fieldgetTrim(spec.getName());
                // # Conversion by time if it contains ":"
                if (timeStr.indexOf(":") > 0) {
                    DasTime24 time24 = new DasTime24(timeStr);
                    value = time24.totalMinutes();
                } // # By numeric extraction otherwise
                else {
                    value = FieldUtilities.getInt(timeStr);
                }
                TestLog.nlog("Time: " + db.fieldgetTrim(spec.getName()) + " double: " + value);
            } catch (DasError e) {
                TestLog.log(e);
                value = 0;
            }
        } else if (db.fieldExists(spec.getName()+postfix)) {
            value = db.fieldgetDouble(spec.getName()+postfix);
        } else {
            value = 0;
        }
        add(spec.getName(), value);
    }

    /**
     * Adds the value of the spec's field from the database record. Missing
     * fields add 0.
     *
     * @param spec Spec of the field to add
     * @param db Database fields to read from
     */
    public void addFromDB(final DasSpec spec, final FieldsInterface db) {
        addFromDB(spec, db, "");
    }

    @Override
    public void addFromDB(final FieldsInterface db) {
        addFromDB(db, "");
    }

    public void addFromDB(final FieldsInterface db, final String postfix) {
        for (DasSpec spec : _specs) {
            // Specs without _dataAware are skipped, so a record never touches fields that are fed
            // only by add or by properties.
            if (spec._dataAware) {
                addFromDB(spec, db, postfix);
            }
        }
    }

    @Override
    public void nlog() {
    }

    @Override
    public void log() {
        TestLog.log("***** Sum object: " + getCaption() + "  Total: " + getTotal() );
        for( DasSpec spec : _specs ){
            TestLog.log( spec.getCaption() + ": " + get(spec));
        }
        TestLog.log(getTotal(null));
    }

    @Override
    public FieldsInterface getFieldsObj() {
        // A new SumFields wrapper is built on each call.
        return new SumFields(this);
    }

    @Override
    public SumProperties getProperties() {
        // The lazily created object is stored, so later calls, and children made afterwards by
        // createChild, share it.
        if (_properties == null) {
            return (_properties = new SumProperties());
        } else {
            return _properties;
        }
    }

    /**
     * Sets new properties. Usually passed from parent sum.
     *
     * @param sumProperties
     */
    public void setProperties(SumProperties sumProperties) {
        _properties = sumProperties;
    }

    public void put(final int index, final double value) {
        put(getFieldName(index), value);
    }

    public void add(final int index, final double value) {
        add(getFieldName(index), value);
    }

    /**
     * Returns absolute index for a particular field name.
     *
     * @param fieldName
     * @return -1 if field not found
     */
    public int getSpecIndex(final String fieldName) {
        // Matching ignores case, so Stock1 and STOCK1 find the same index; the first match wins.
        for (int index_i = 0; index_i < getSpecs().length; index_i++) {
            if (getSpecs()[index_i].getName().equalsIgnoreCase(fieldName)) {
                return index_i;
            }
        }
        return -1;
    }

    /**
     * Returns true if all fields are zero.
     *
     * @return
     */
    @Override
    public boolean areAllZeros() {
        // Uses get, so derived property fields count; a sum with no specs reports true.
        for (String field : getFields()) {
            if (get(field) != 0) {
                return false;
            }
        }
        return true;
    }
}
