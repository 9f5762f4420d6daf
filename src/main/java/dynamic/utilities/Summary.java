/*
 * Fixed-size table of doubles indexed by level, tier and field position, with field names resolved
 * to positions through the spec list. Level 0 holds current values, and every write also
 * accumulates into each higher level, so upper levels act as nested running totals and getGrand
 * reads the last one. put expects at most one write per field and tier between reset(0) calls and
 * reports repeats. putAdd accumulates freely, and putReplace corrects the totals by the
 * difference. Name-based methods delegate to the index-based ones.
 */
package dynamic.utilities;

import dynamic.sys.fields.FieldsInterface;
import dynamic.tools.TestLog;

import java.util.ArrayList;

public class Summary implements Cloneable {

    private String _name;
    // values[level][tier][pos]
    private int _levels = 1;

    public String getName() {
        return this._name;
    }

    public void setName(String name) {
        this._name = name;
    }
    /**
     * Field names in position order; a name's index in this list is its pos in _values.
     */
    private ArrayList<String> _specs;
    private int _tiers = 1;
    private double[][][] _values;

    public Summary(ArrayList<String> specs) {
        this(ArrayUtilities.toStrings(specs));
    }

    public Summary(String[] specs) {
        this(specs, 1, 1);
    }

    public Summary(ArrayList<String> specs, int tiers) {
        this(ArrayUtilities.toStrings(specs), tiers);
    }

    public Summary(String[] specs, int tiers) {
        this(specs, tiers, 1);
    }

    public Summary(ArrayList<String> specs, int tiers, int levels) {
        this(ArrayUtilities.toStrings(specs), tiers, levels);
    }

    /**
     * Copies specs so later changes to the caller's array do not move positions, then allocates
     * zeroed storage. tiers and levels must be at least 1, since tier 0 and level getLevels() - 1
     * are read directly.
     */
    public Summary(String[] specs, int tiers, int levels) {
        this._tiers = tiers;
        this._levels = levels;
        this._specs = new ArrayList<String>();
        for (String item : specs) {
            this._specs.add(item);
        }
        this.createData();
    }

    @Override
    public Summary clone() {
        try {
            // super.clone shares _specs and copies the other fields; createData then gives the
            // clone its own zeroed arrays, so a clone has the same layout but no values.
            Summary sum = (Summary) super.clone();
            sum.createData();
            return sum;
        } catch (Exception ex) {
            System.out.println(ex);
            return null;
        }
    }

    /**
     * Reallocates both arrays from the current spec count, tiers and levels, which discards all
     * values and put flags. The reset loop then zeroes each level and clears the flags.
     */
    public void createData() {
        this._values = new double[this.getLevels()][this.getTiers()][this.getFieldsCount()];
        // Indexed [pos][tier], the reverse of the trailing order in _values; it marks cells set by
        // put since the last reset of level 0.
        this._alreadyPut = new boolean[this.getFieldsCount()][this.getTiers()];
        for (int level_i = 0; level_i < this.getLevels(); level_i++) {
            this.reset(level_i);
        }
    }

    /**
     * Has no range checks: an index, tier or level outside the allocated sizes throws
     * ArrayIndexOutOfBoundsException. Name-based readers pass indexOf, so an unknown name arrives
     * here as -1 and throws.
     */
    public double get(int index, int tier, int level) {
        return this._values[level][tier][index];
    }

    /// tier 0, level 0
    public double get(String name) {
        return this.getInternal(name, 0, 0);
    }

    /// given tier, level 0
    public double get(String name, int tier) {
        return this.getInternal(name, tier, 0);
    }

    public String getFieldName(int index) {
        return this._specs.get(index);
    }

    public int getFieldsCount() {
        return this._specs.size();
    }

    /**
     * Reads the last level at tier 0; with levels = 1 this is the same cell as level 0.
     */
    public double getGrand(int index) {
        return this.get(index, 0, this.getLevels() - 1);
    }

    public double getGrand(String name) {
        return this.getGrand(name, 0);
    }

    public double getGrand(String name, int tier) {
        return this.getInternal(name, tier, this.getLevels() - 1);
    }

    double getInternal(String name, int tier, int level) {
        return this.get(this._specs.indexOf(name), tier, level);
    }

    public int getLevels() {
        return this._levels;
    }

    public ArrayList<String> getSpecs() {
        ArrayList<String> list = new ArrayList<String>();
        for (String item : this._specs) {
            list.add(item);
        }
        return list;
    }

    /**
     * Adds every field of one tier at one level; for example, fields holding 2, 3 and 5 give 10.
     */
    public double getSum(int level, int tier) {
        double value = 0;
        for (int field = 0; field < this.getFieldsCount(); field++) {
            value += this.get(field, tier, level);
        }
        return value;
    }

    public int getTiers() {
        return this._tiers;
    }

    public double getTotal(int level, String name) {
        return this.getInternal(name, 0, level);
    }

    public double getTotal(int level, String name, int tier) {
        return this.getInternal(name, tier, level);
    }

    void handleException(Exception ex) {
        TestLog.handleException(ex);
    }

    /**
     * True when every field of the tier and level is 0, and also when there are no fields.
     */
    public boolean itemsAreZero(int level, int tier) {
        for (int field = 0; field < this.getFieldsCount(); field++) {
            if (this.get(field, tier, level) != 0) {
                return false;
            }
        }
        return true;
    }

    boolean[][] _alreadyPut;

    /**
     * Sets level 0 and adds to every higher level, so higher levels keep running totals. Example
     * with 3 levels: put 5, reset(0), then put 7 leaves level 0 at 7 and levels 1 and 2 at 12. The
     * tier is not range-checked.
     */
    public void put(int index, double value, int tier) {
        // Out-of-range positions, including -1 from an unknown name, are reported through
        // handleException and ignored.
        if (index < 0 || index >= this.getFieldsCount()) {
            this.handleException(new Exception("pos outside range"));
            return;
        }
        for (int level_i = 0; level_i < this._values.length; level_i++) {
            if (level_i == 0) {
                // A second put to the same cell before reset(0) is reported but still goes ahead:
                // level 0 is overwritten and the higher levels receive the value again.
                if (this._alreadyPut[index][tier]) {
                    this.handleException(new Exception("already handled"));
                }
                this._alreadyPut[index][tier] = true;
                this._values[level_i][tier][index] = value;
            } else {
                this._values[level_i][tier][index] += value;
            }
        }
    }

    public void put(String name, double value) {
        this.put(name, value, 0);
    }

    public void put(String name, double value, int tier) {
        this.put(this._specs.indexOf(name), value, tier);
    }

    /**
     * Adds to every level, level 0 included, and leaves the put flag alone, so it can be repeated;
     * putAdd 2 then 3 gives 5 on all levels.
     */
    public void putAdd(int index, double value, int tier) {
        if (index < 0 || index >= this.getFieldsCount()) {
            this.handleException(new Exception("pos outside range"));
            return;
        }
        for (int level_i = 0; level_i < this._values.length; level_i++) {
            this._values[level_i][tier][index] += value;
        }
    }

    public void putAdd(String name, double value, int tier) {
        this.putAdd(this._specs.indexOf(name), value, tier);
    }

    /**
     * Replaces level 0 and shifts each higher level by the difference, which keeps the totals
     * consistent: with old value 5 and new value 8, levels above 0 gain 3.
     */
    public void putReplace(int pos, double value, int tier) {
        if (pos < 0 || pos >= this.getFieldsCount()) {
            this.handleException(new Exception("pos outside range"));
            return;
        }
        // Read before the loop because iteration 0 overwrites this cell.
        double dbOldVal = this._values[0][tier][pos];
        for (int level_i = 0; level_i < this._values.length; level_i++) {
            if (level_i == 0) {
                this._values[level_i][tier][pos] = value;
            } else {
                this._values[level_i][tier][pos] += -dbOldVal + value;
            }
        }
    }

    public void putReplace(String name, double value, int tier) {
        this.putReplace(this._specs.indexOf(name), value, tier);
    }

    /**
     * Zeroes one level across all tiers. Only a reset of level 0 clears the put flags, which lets
     * put be called again for the next round.
     */
    public void reset(int level) {
        for (int tier_i = 0; tier_i < this.getTiers(); tier_i++) {
            for (int index_i = 0; index_i < this._specs.size(); index_i++) {
                if (level == 0) {
                    this._alreadyPut[index_i][tier_i] = false;
                }
                this._values[level][tier_i][index_i] = 0;
            }
        }
    }

    public void resetAll() {
        for (int level_i = 0; level_i < this.getLevels(); level_i++) {
            this.reset(level_i);
        }
    }

    public double get(String name, int tier, int level) {
        return this.getInternal(name, tier, level);
    }

    public void putAdd(String name, FieldsInterface db, int tier) {
        this.putAdd(name, db.fieldgetDouble(name), tier);
    }

    /**
     * Only spec fields that exist in db are added, each to all levels of the given tier; db fields
     * outside the specs are ignored.
     */
    public void putAddAllFields(FieldsInterface db, int tier) {
        for (String field : this._specs) {
            if (db.fieldExists(field)) {
                this.putAdd(field, db, tier);
            }
        }
    }
}
