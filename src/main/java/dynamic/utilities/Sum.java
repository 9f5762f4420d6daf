package dynamic.utilities;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fields.FieldsInterface;
import dynamic.tools.ConsoleOnlyLog;
import dynamic.tools.TraceLog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements groups sums and possible tiered sums.
 * Simple sum contains one summary group.
 * Tiered sum contains several groups which can again contain several sums.
 * For example: Day and Shift for a team.
 * Another example: Tiered sums are summaries of menu options by size. 
 * Details will have totals by size but summary will only have a total.
 * Tiered sums should use String tier specs from a summable enum for reliability of compares.
 *
 */
public class Sum implements SummableTiered {

    /**
     * One spec per tier. The order of this array fixes the index used by getSum(int), addSum,
     * deductSum and copyValues.
     */
    private DasSpec[] _tiers;
    /**
     * Parallel to _tiers: _sums[i] totals tier _tiers[i]. It is never empty, because the
     * constructor adds one tier when none is given.
     */
    SumBasic[] _sums;

    public static void main(final String[] args) {
        final String Y2010 = "2010";
        final String Y2011 = "2011";
        final String V_QTY = "QUANTITY";
        final String V_AMT = "AMOUNT";

        //
        //	Single Sum Test
        //
        Sum single = new Sum(new DasSpec[]{
            new SpecInteger("QUANTITY", "_Qty", 5),
            new SpecNumeric("AMOUNT", "_AMOUNT", 8, 2)
        });

        single.add(V_QTY, 10);
        single.add(V_QTY, 12);

        TraceLog.assertEquals("sum", 22.0, single.get(V_QTY));
        single.put(V_QTY, 0);
        TraceLog.assertTrue("areAllZeros", single.areAllZeros());

        //
        //			** Multiple Tier Test
        //
        List<DasSpec> tiers = new ArrayList<DasSpec>();

        tiers.add(new SpecString(Y2010, "_2010", 5));
        tiers.add(new SpecString(Y2011, "_2011", 5));

        Sum sumTiered = new Sum(new DasSpec[]{
            new SpecInteger("QUANTITY", "_Qty", 5),
            new SpecNumeric("AMOUNT", "_AMOUNT", 8, 2)
        }, tiers);

        //	Address each tier by its name
        sumTiered.getSum(Y2010).put(V_QTY, 20);
        sumTiered.getSum(Y2010).put(V_AMT, 500);
        sumTiered.getSum(Y2011).put(V_QTY, 15);
        sumTiered.getSum(Y2011).put(V_AMT, 600);
        ConsoleOnlyLog.log(sumTiered);
        TraceLog.assertTrue("NOT areAllZeros", !sumTiered.getSum(Y2010).areAllZeros());

        TraceLog.assertEquals("2010 Q", 20.0, sumTiered.getSum(Y2010).get(V_QTY));
        TraceLog.assertEquals("2010 A", 500.0, sumTiered.getSum(Y2010).get(V_AMT));
        TraceLog.assertEquals("2011 Q", 15.0, sumTiered.getSum(Y2011).get(V_QTY));
        TraceLog.assertEquals("2011 A", 600.0, sumTiered.getSum(Y2011).get(V_AMT));

        sumTiered.getSum(Y2011).add(V_QTY, 17);
        TraceLog.assertEquals("2011 Q", 32.0, sumTiered.getSum(Y2011).get(V_QTY));

        //
        //		Creating Child object
        //
        Sum child = sumTiered.createChild();
        child.getSum(Y2011).add(V_QTY, 30);
        child.getSum(Y2011).add(V_QTY, 40);
        // The child's tier totalers have this sum's totalers as parents, so its adds also reach
        // sumTiered: 32 + 30 + 40 = 102.
        TraceLog.assertEquals("2011 Q", 102.0, sumTiered.getSum(Y2011).get(V_QTY));
        sumTiered.log();
        child.log();

        //
        //	Test Addition to parent. Use tier index
        //
        sumTiered = new Sum(new DasSpec[]{
            new SpecInteger("QUANTITY", "_Qty", 5),
            new SpecNumeric("AMOUNT", "_AMOUNT", 8, 2)
        }, tiers);
        child = sumTiered.createChild();
        // A put on a fresh child adds the full value to the parent, because the child's own value
        // starts at 0.
        child.getSum(0).put(V_QTY, 1);
        child.getSum(0).put(V_AMT, 2);
        child.getSum(1).put(V_QTY, 11);
        child.getSum(1).put(V_AMT, 22);

        TraceLog.assertEquals("1Q", 1.0, sumTiered.getSum(0).get(V_QTY));
        TraceLog.assertEquals("1A", 2.0, sumTiered.getSum(0).get(V_AMT));
        TraceLog.assertEquals("2Q", 11.0, sumTiered.getSum(1).get(V_QTY));
        TraceLog.assertEquals("2A", 22.0, sumTiered.getSum(1).get(V_AMT));

        child = sumTiered.createChild();
        child.getSum(0).put(V_QTY, 1);
        child.getSum(0).put(V_AMT, 2);
        child.getSum(1).put(V_QTY, 11);
        child.getSum(1).put(V_AMT, 22);

        // A second child adds the same values again, so the parent doubles: 1 to 2, 2 to 4, 11 to
        // 22 and 22 to 44.
        TraceLog.assertEquals("1Q", 2.0, sumTiered.getSum(0).get(V_QTY));
        TraceLog.assertEquals("1A", 4.0, sumTiered.getSum(0).get(V_AMT));
        TraceLog.assertEquals("2Q", 22.0, sumTiered.getSum(1).get(V_QTY));
        TraceLog.assertEquals("2A", 44.0, sumTiered.getSum(1).get(V_AMT));
    }

    /**
     * Create simple sum.
     *
     * @param specs Specs of fields to sum
     */
    public Sum(final DasSpec[] specs) {
        this(specs, (List<DasSpec>) null);
    }

    static DasSpec[] stringToSpecs(final String[] strings) {
        DasSpec[] specs = new DasSpec[strings.length];
        for (int spec_i = 0; spec_i < strings.length; spec_i++) {
            specs[spec_i] = new SpecNumeric(strings[spec_i], "_", 10, 2);
        }
        return specs;
    }

    public Sum(final String[] fields) {
        this(stringToSpecs(fields), (List<DasSpec>) null);
    }

    public Sum(List<DasSpec> specs) {
        this(specs, null);
    }

    public Sum(List<DasSpec> specs, List<DasSpec> tiers) {
        this(ArrayUtilities.listToArray(specs, DasSpec.class), tiers);
    }

    /**
     * Creates tiered simple totaler.
     *
     * @param fields Names of totalled fields.
     * @param tiers Specs of tiers
     */
    public Sum(final String[] fields, List<DasSpec> tiers) {
        this(stringToSpecs(fields), tiers);
    }

    /**
     * Creates tiered simple totaler.
     *
     * @param fields Names of totalled fields.
     * @param tiers Names of tiers
     */
    public Sum(final String[] fields, String[] tiers) {
        this(fields, ArrayUtilities.arrayToList(createSpecs(tiers)));
    }

    /**
     * Tier specs are built from plain names. The array order becomes the tier index order.
     */
    private static DasSpec[] createSpecs(final String[] fields) {
        DasSpec[] specs = new DasSpec[fields.length];
        int fld_i = 0;
        for (String field : fields) {
            specs[fld_i++] = new SpecString(field, "_" + field, field.length()) {
                @Override
                protected boolean fixAlias() {
                    return false;
                }
            };
        }
        return specs;
    }

    /**
     * Creates tiered simple totaler.
     *
     * @param specs Specs of totalled fields.
     * @param tiers Specs of tiers
     */
    public Sum(DasSpec[] specs, List<DasSpec> tiers) {
        this(new SumBasic(specs), tiers);
    }

    public Sum(SumBasic sumBasic, String[] tiers) {
        this(sumBasic, ArrayUtilities.arrayToList(createSpecs(tiers)));
    }

    public Sum(SumBasic sumBasic) {
        this(sumBasic, (List<DasSpec>) null);
    }

	//	Constructor used by newInstance / createChild
    public Sum(SumBasic sumBasic, List<DasSpec> tiers) {
        // If no tiers provided create single tier so the logic is the same.
        if (tiers == null) {
            // Index 0 therefore always exists. A tier count of exactly 1 selects the single-sum
            // paths in addFromDB and toString.
            tiers = new ArrayList<DasSpec>();
            tiers.add(new SpecString("SINGLE", "_", 1));
        }
        _tiers = tiers.toArray(new DasSpec[tiers.size()]);
        _sums = new SumBasic[tiers.size()];
        for (int sum_i = 0; sum_i < tiers.size(); sum_i++) {
            // sumBasic itself is not kept. Each tier gets a new, zeroed totaler with the same
            // specs.
            _sums[sum_i] = sumBasic.newInstance();
            // getProperties creates a properties object on sumBasic if it has none, so sumBasic
            // and every tier end up sharing one instance.
            _sums[sum_i].setProperties(sumBasic.getProperties());
        }
    }

    @Override
    public String[] getFields() {
        // This method and get, put, add, getTotal, areAllZeros, getParent and getProperties act
        // only on the first tier. Other tiers are reached through getSum.
        return getSum().getFields();
    }

    /**
     * Returns the specs of the summed fields
     *
     * @return DasSpecs[]
     */
    @Override
    public DasSpec[] getSpecs() {
        return getSum().getSpecs();
    }

    @Override
    public DasSpec[] getTiers() {
        return _tiers;
    }

    /**
     * Returns the tier spec with the given name.
     *
     * @param tierSpecName
     * @return null if no tier matches
     */
    @Override
    public DasSpec getTierSpec(final String tierSpecName) {
        int index = getTierIndex(tierSpecName);
        if (index >= 0) {
            return _tiers[index];
        }
        return null;
    }

    /**
     * Returns -1 when no tier matches. Matching uses the spec's isName.
     */
    public int getTierIndex(final String tier) {
        for (int tier_i = 0; tier_i < _tiers.length; tier_i++) {
            if (_tiers[tier_i].isName(tier)) {
                return tier_i;
            }
        }
        return -1;
    }

    public int getTierIndex(final DasSpec tier) {
        return getTierIndex(tier.getName());
    }

    private SumBasic getSum() { // Get default totaler
        return _sums[0];
    }

    private SumBasic getSum(final DasSpec tier) {
        // An unknown tier gives index -1 and throws ArrayIndexOutOfBoundsException instead of
        // returning null.
        return _sums[getTierIndex(tier)];
    }

    @Override
    public SumBasic getSum(final int tierIndex) {
        return _sums[tierIndex];
    }

    /**
     * This totaler object can be addressed by the tiered level string
     *
     * @param tier
     */
    @Override
    public SumBasic getSum(final String tier) {
        // An unknown tier name throws here as well. Check getTierIndex first when the name may be
        // absent.
        return getSum(getTierIndex(tier));
    }

    public FieldsInterface getFieldsObj(final String tier) {
        return getSum(tier).getFieldsObj();
    }

    /**
     * Returns a new instance of the same class with the same tiers.
     *
     * @return
     */
    @Override
    public Sum newInstance() {
        Object result = null;
        try {
            // Only public constructors are found. A subclass without a public (SumBasic, List)
            // constructor makes this print the stack trace and return null.
            Constructor constructor = getClass().getConstructor(SumBasic.class, List.class);
            constructor.setAccessible(true);
            // The copy starts at zero. Its totalers are new instances of the default totaler, and
            // it reuses this sum's tier specs.
            result = constructor.newInstance(getSum().newInstance(), ArrayUtilities.arrayToList(getTiers()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (Sum) result;
    }

    /**
     * Creates a new instance whose tier totalers have this sum's totalers as
     * parents and share their properties.
     *
     * @return
     */
    @Override
    public Sum createChild() {
        Sum child = newInstance();
        for (DasSpec tier : getTiers()) {
            // Tiers are matched by spec name. The child was built from the same tier list, so
            // every lookup succeeds.
            child.getSum(tier).setParent(getSum(tier));
            // Sharing properties keeps property-based fields the same in child and parent.
            child.getSum(tier).setProperties(getSum(tier).getProperties());
        }
        return child;
    }

    /**
     * Returns the parent of the default totaler.
     *
     * @return
     */
    @Override
    public Summable getParent() {
        return getSum().getParent();
    }

    @Override
    public double get(final String field) {
        return getSum().get(field);
    }

    public double get(final DasSpec field) {
        return getSum().get(field.getName());
    }

    @Override
    public void put(final String field, final double value) {
        getSum().put(field, value);
    }

    @Override
    public void add(final String field, final double value) {
        getSum().add(field, value);
    }

    @Override
    public FieldsInterface getFieldsObj() {
        return getSum().getFieldsObj();
    }

    /**
     * Add fields from database. If there is only one totaler that is the one
     * used. If there are multiple totalers each one reads the fields named by
     * the spec name followed by the tier name.
     *
     * @param db
     */
    @Override
    public void addFromDB(FieldsInterface db) {
        // Tiered sums read one column per tier, named by field name plus tier name. A single tier
        // reads the plain field name.
        if (_tiers.length > 1) {
            for (DasSpec spec : _tiers) {
                getSum(spec).addFromDB(db, spec.getName());
            }
        } else {
            getSum().addFromDB(db);
        }
    }

    /**
     * Sets the sum properties to the same object that will be used by all tiers.
     * This properties add extra calculation features to the sum.
     * 
     * @param properties 
     */
    public void setFieldProperties(final SumProperties properties) {
        for (int tier_i = 0; tier_i < _tiers.length; tier_i++) {
            // Every tier receives the same object, so a change made through one tier's properties
            // applies to all tiers.
            getSum(tier_i).setProperties(properties);
        }
    }

    @Override
    public void log() {
        TraceLog.log("******* Sum ******");
        for (DasSpec tier : getTiers()) {
            if (getTiers().length > 1) {
                TraceLog.log("Tier: " + tier.getName());
            }
            for (DasSpec spec : getSpecs()) {
                TraceLog.logFurther(spec.getName()
                        + ": " + getSum(tier).get(spec.getName())
                        + "; aware: " + spec._dataAware);
            }
        }
    }

    @Override
    public String toString() {
        final StringBufferEx sb = new StringBufferEx();
        if (getTiers().length > 1) {
            sb.appendLF("** Tiered sums. Tiers: " + getTiers().length);
            for (DasSpec tier : getTiers()) {
                sb.appendLF("Tier: " + tier.getName());
                for (DasSpec spec : getSpecs()) {
                    sb.appendLF(" >> " + spec.getName()
                            + ": " + getSum(tier).get(spec.getName())
                            + "; aware: " + spec._dataAware);
                }
            }
        } else {
            sb.appendLF("** Single Tier sum: ");
            for (DasSpec tier : getTiers()) {
                for (DasSpec spec : getSpecs()) {
                    sb.appendLF(spec.getName()
                            + ": " + getSum(tier).get(spec.getName())
                            + "; aware: " + spec._dataAware);
                }
            }
        }
        return sb.toString();
    }

    @Override
    public void nlog() {
    }

    @Override
    public SumProperties getProperties() {
        return getSum().getProperties();
    }

    @Override
    public void addSum(final SummableTiered anotherSum) {
        // Tiers are matched by position, not name. anotherSum must have at least as many tiers as
        // this sum.
        for (int tier_i = 0; tier_i < getTiers().length; tier_i++) {
            getSum(tier_i).addSum(anotherSum.getSum(tier_i));
        }
    }

    @Override
    public void deductSum(final SummableTiered anotherSum) {
        for (int tier_i = 0; tier_i < getTiers().length; tier_i++) {
            getSum(tier_i).deductSum(anotherSum.getSum(tier_i));
        }
    }

    @Override
    public double getTotal(String[] excludes) {
        return getSum().getTotal(excludes);
    }

    /**
     * Returns true if all fields of the default totaler are zero.
     *
     * @return
     */
    @Override
    public boolean areAllZeros() {
        return getSum().areAllZeros();
    }

    /**
     * Copies values between sums.
     *
     * @param source
     * @param target
     */
    public static void copyValues(final SummableTiered source, final SummableTiered target) {
        // Copies by tier position and by the target's field names. Values go through put, so the
        // target's parents receive the difference.
        for (int tier_i = 0; tier_i < target.getTiers().length; tier_i++) {
            for (DasSpec field : target.getSpecs()) {
                target.getSum(tier_i).put(field.getName(), source.getSum(tier_i).get(field.getName()));
            }
        }
    }
}
