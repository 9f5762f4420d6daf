/*
 * Holds an ordered list of field specs and serves them as named fields, so values are read and
 * written through the specs themselves by index or by case-insensitive name. Every add path goes
 * through accept, which rejects nulls and, in unique mode, names already present; add and addSpec
 * then rebuild the cached upper-case field-name array if it was already built. Column layout is
 * computed lazily: updateColPos fills _colPos from each visible spec's column length plus the
 * field gap, and getColPos and getPageWidth call finalise first whenever _finalised is false.
 * Subset, note, fill, struct and map builders each walk the specs in list order.
 */
package dynamic.sys.fieldsObjects;

import dynamic.guiLib.viewDialog.PrnColumns;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItemProgrammer;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.dasSpecs.SpecTextArea;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.FieldsAbstract;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fill.Fill;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.Logable;
import dynamic.utilities.Str;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SpecsArray extends FieldsAbstract implements Iterable<DasSpec>, Logable {
    /**
     * When true, accept refuses a spec whose name already matches one in the list, ignoring case;
     * it starts false.
     */
    private boolean _unique = false;
    /**
     * Cleared by setFieldGap and set by finalise; getColPos and getPageWidth recompute _colPos
     * only while it is false.
     */
    protected boolean _finalised = false;
    protected ArrayList<DasSpec> _specs = new ArrayList<DasSpec>();
    /**
     * Character gap added after each visible column when positions are computed.
     */
    private int _fieldGap = 1;

    public DasSpec appendCaption(CharSequence cap) {
        // The new spec takes its name from a slice of the shared string table and a column length
        // of 40, and is marked as a caption-type edit before being added.
        DasSpec spec = new SpecString(_strings.substring(0, 12), cap, 40);
        spec._editType = DasSpec.EDIT_CAPTION;
        add(spec);
        return spec;
    }

    public static SpecsArray arrayToSpecs(DasSpec[] items) {
        return toSpecsArray(items);
    }

    /**
     * Copies the array's references in order through add, so null entries are skipped and, in
     * unique mode, duplicates too.
     */
    public static SpecsArray toSpecsArray(DasSpec[] items) {
        SpecsArray sa = new SpecsArray();
        for (int i = 0; i < items.length; i++) {
            sa.add(items[i]);
        }   // for

        return sa;
    }

    public static SpecsArray ZZSpecsToArray(DasSpec[] specs) {
        SpecsArray sArray = new SpecsArray();
        for (int i = 0; i < specs.length; i++) {
            sArray.add(specs[i]);
        } // for all provided specs

        return sArray;
    }

    public int getFieldGap() {
        return _fieldGap;
    }

    /**
     * Has size() + 1 entries once computed: entry n is where column n starts and the last entry is
     * the total width.
     */
    public int[] _colPos;          // column start positions

    public SpecsArray() {
    }

    public SpecsArray(DasSpec spec) {
        this(new DasSpec[]{spec});
    }

    /**
     * Each item goes through add, so nulls are dropped and the list may end up shorter than the
     * array.
     */
    public SpecsArray(DasSpec[] items) {
        for (int i = 0; i < items.length; i++) {
            add(items[i]);
        }
    }

    /**
     * Builds a new array of the same references in list order; changing the array does not change
     * this list.
     */
    public DasSpec[] toArray() {
        DasSpec[] array = new DasSpec[_specs.size()];
        for (int i = 0; i < _specs.size(); i++) {
            array[i] = _specs.get(i);
        }
        return array;
    }

    public boolean add(DasSpec spec) {
        if (!accept(spec)) {
            return false;
        }
        // The cached field-name array is refreshed only after the spec is actually stored.
        boolean result = _specs.add(spec);
        prepareFieldNamesUpdate();
        return result;
    }

    /**
     * rejects null specs and, if unique, specs whose name is already present
     */
    protected boolean accept(DasSpec spec) {
        if (spec == null) {
            return false;
        }

        if (_unique) {
            if (getSpecIndex(spec.getName()) >= 0) {
                return false;
            }
        }
        return true;
    }

    @Deprecated
    public void add(int index, DasSpec spec) {
        if (!accept(spec)) {
            return;
        }
        _specs.add(index, spec);
        prepareFieldNamesUpdate();
    }

    /**
     * Returns the spec even when accept rejected it, so the caller cannot tell from the result
     * whether it was inserted; unlike add(int, DasSpec) it does not refresh the field-name cache.
     */
    public DasSpec addSpec(int index, DasSpec spec) {
        if (!accept(spec)) {
            return spec;
        }
        _specs.add(index, spec);
        return spec;
    }

    public void addAll(SpecsArray tds) {
        // In unique mode each incoming spec is filtered one at a time, so duplicates inside tds
        // itself are also dropped; otherwise the whole list is appended unchecked.
        if (_unique) {
            for (DasSpec spec : tds) {
                if (accept(spec)) {
                    addSpec(spec);
                }
            }
        } else {
            _specs.addAll(tds.getSpecs());
        }
    }

    public DasSpec addSpec(DasSpec spec) {
        if (!accept(spec)) {
            return spec;
        }
        _specs.add(spec);
        prepareFieldNamesUpdate();
        return spec;
    }

    /**
     * Rebuilds the names only when a cached array already exists, leaving an unbuilt cache to be
     * built on first use.
     */
    private void prepareFieldNamesUpdate() {
        if (_fieldNames != null) {
            _fieldNames = prepareFieldNames();
        }
    }

    public DasSpec addSpec(SpecChar spec, Fill fill) {
        // Checked before setFill so a rejected spec keeps its old fill.
        if (!accept(spec)) {
            return spec;
        }
        spec.setFill(fill);
        return addSpec(spec);
    }

    /**
     * Sets the fill and returns the spec without adding it to this list.
     */
    public DasSpec addWithFill(SpecChar spec, Fill fill) {
        spec.setFill(fill);
        return spec;
    }

    public Object fieldget(int i) {
        DasSpec spec = getSpec(i);
        if (spec == null) {
            return null;
        }
        return spec.getObject();
    }

    @Override
    public Object fieldget(String fieldName) {
        // An unknown name is reported to the error handler with the name attached, and null is
        // returned instead of a value.
        int i = fieldIndex(fieldName);
        if (i < 0) {
            SystemErrorHandler.handleException(new DasError(new ErrorItemProgrammer(_strings.substring(12, 28)), fieldName));
            return null;
        }
        return fieldget(i);
    }

    @Override
    public String fieldgetString(String fieldName) {
        DasSpec spec = getSpec(fieldName);
        if (spec == null) {
            // Unknown names yield a marker string wrapped around the field name rather than null
            // or an error.
            return _strings.substring(31, 34) + fieldName + _strings.substring(28, 31);
        }
        if (spec.isString()) {
            // String specs are fitted to their data length with Str.exact; any other type is
            // turned into text by concatenation, so a null value becomes the text null.
            return Str.exact(super.fieldgetString(fieldName), spec.getDataLength());
        } else {
            return fieldget(fieldName) + "";
        }   // if
    }

    public void fieldput(int i, Object value) {
        DasSpec spec = getSpec(i);
        if (spec == null) {
            return;
        }
        spec.putValue(value);
    }

    @Override
    public void fieldput(String fieldName, Object value) {
        DasSpec spec = getSpec(fieldName);
        if (spec == null) {
            // An unknown name is reported with the name appended and the value is dropped.
            SystemErrorHandler.handleError(_strings.substring(34, 52) + fieldName);
            return;
        }
        spec.putValue(value);
    }

    @Override
    public int fieldsCount() {
        // Counts the cached field names, which match the spec list whenever every change went
        // through a path that refreshes the cache.
        return fieldNames().length;
    }

    public void finalise() {
        updateColPos();
        _finalised = true;
    }

    public DasSpec get(int index) {
        return _specs.get(index);
    }

    /**
     * Throws ArrayIndexOutOfBoundsException when fieldIndex is outside 0 to size(); size() itself
     * gives the total width.
     */
    public int getColPos(int fieldIndex) {
        if (!_finalised) {
            finalise();
        }
        return _colPos[fieldIndex];
    }

    public int getColPos(String fieldName) {
        int specIndex = getSpecIndex(fieldName);
        // Index 0 and a missing name both give 0; index 0 matches _colPos[0], which is always 0.
        if (specIndex <= 0) {
            return 0;
        } else {
            return getColPos(specIndex);
        }
    }

    public int getColWidth(int i) {
        DasSpec spec = get(i);
        // ArrayList.get throws for a bad index, so this only covers a null element in the list;
        // hidden columns also give width 0.
        if (spec == null) {
            return 0;
        }
        if (!spec.getViewHidden()) {
            return spec.getColLength();
        }
        return 0;
    }

    public int getColWidth(String fieldName) {
        int specId = getSpecIndex(fieldName);
        if (specId < 0) {
            return 0;
        }
        return getColWidth(specId);
    }

    public HashMap<String, Object> getHashItem() {
        HashMap<String, Object> hashItem = new HashMap<String, Object>();
        for (DasSpec spec : this) {
            // Keys are spec names as stored; if two specs share a name the later one's value is
            // kept.
            hashItem.put(spec.getName(), spec.getObject());
        }
        return hashItem;
    }

    // 1st item has position 1
    public DasSpec getItemByFieldPos(int i) {
        // Position 1 maps to list index 0, so 0 or a negative position throws from the list.
        return get(i - 1);
    }

    @Deprecated
    public String[] getNames() { // id's!
        String[] names = new String[size()];
        for (int i = 0; i < size(); i++) {
            names[i] = getSpec(i).getName();
        } // for
        return names;
    } // getNames()

    public int getPageWidth() {
        if (!_finalised) {
            finalise();
        }
        // The last entry includes the gap after the last visible column; for widths 5 and 4 with
        // gap 1 it is 11.
        return _colPos[_colPos.length - 1];
    }

    public DasSpec getSpec(int i) {
        return get(i);
    }

    public DasSpec getSpec(DasSpec spec) {
        return getSpec(spec.getName());
    }

    public DasSpec getSpec(String field) {
        int itemIndex = getSpecIndex(field);
        // On a miss the name is passed through fixAlias; if the result differs from the request
        // (ignoring case) it is looked up again and a hit is written to the debug log with the
        // requested name.
        if (itemIndex == -1) {
            String fx = fixAlias(field);
            if (fx.equalsIgnoreCase(field)) {
                return null;
            } else {
                itemIndex = getSpecIndex(fx);
                if (itemIndex >= 0) {
                    LogObjs.debugLog().log(_strings.substring(52, 88) + field);
                    return get(itemIndex);
                } else {
                    return null;
                }
            }
        }
        return get(itemIndex);
    } // getSpec()

    public int getSpecFieldPos(String fieldName) {
        return getSpecIndex(fieldName) + 1; // first field has position 1
    }

    /**
     * Linear, case-insensitive search returning the first match; on a miss it traces the name and
     * the number of specs scanned.
     */
    public int getSpecIndex(String fieldName) {
        int i = 0;
        for (Object spec : this) {
            if (((DasSpec) spec).getName().compareToIgnoreCase(fieldName) == 0) {
                return i;
            }
            i++;
        }
        TraceLog.log(_strings.substring(92, 106) + fieldName + _strings.substring(88, 92) + i);
        return -1;
    }

    /**
     * With plain false, hidden-type specs are skipped and not counted, so the result is a position
     * among the remaining specs: for [A hidden-type, B], B gives 0 here but 1 from
     * getSpecIndex(String).
     */
    public int getSpecIndex(String field, boolean plain) {
        if (plain) {
            return getSpecIndex(field);
        }
        int i = 0;
        for (DasSpec spec : _specs) {
            if (spec.isHiddenType()) {
                continue;
            }
            if (spec.getName().equalsIgnoreCase(field)) {
                return i;
            }
            i++;
        }   // for
        return -1;
    }   // getSpecIndex()

    public ArrayList<DasSpec> getSpecs() {
        return _specs;
    }

    public int getX(int fieldIndex, int factorPerChar) {
        return getColPos(fieldIndex) * factorPerChar;
    }

    protected Object zgeztSource(String key) {
        int i = getSpecIndex(key);
        // The index from getSpecIndex, including -1 for a miss, is checked with
        // ArrayUtilities.withinList before the list is read.
        if (!ArrayUtilities.withinList(i, _specs)) {
            return null;
        } else {
            return _specs.get(i);
        }
    }

    public int indexOf(DasSpec spec) {
        return _specs.indexOf(spec);
    }

    @Override
    public Iterator<DasSpec> iterator() {
        return _specs.iterator();
    }

    /**
     * Names are upper-cased here, so the cached array is in upper case whatever case the specs
     * use.
     */
    public String[] prepareFieldNames() {
        String[] fNames = new String[size()];
        int i = 0;
        for (DasSpec spec : getSpecs()) {
            fNames[i++] = spec.getName().toUpperCase();
        }
        return fNames;
    }

    protected void putValues(Object[] values) {
        // Values map to specs by position; ArrayList.get throws if values holds more entries than
        // there are specs.
        for (int i = 0; i < values.length; i++) {
            fieldput(i, values[i]);
        }
    }

    public boolean removeSpec(String field) {
        int index = getSpecIndex(field);
        if (index < 0) {
            return false;
        }
        remove(index);
        return true;
    }

    public void remove(int index) {
        // A negative index is ignored, while an index at or past size() throws from the list.
        if (index < 0) {
            return;
        }
        _specs.remove(index);
        prepareFieldNamesUpdate();
    }

    public void setColumnVisible(int colIndex, boolean vis) {
        DasSpec ds = get(colIndex);
        ds.setViewHidden(!vis);
        // Positions are recomputed straight away, so the hidden column's width drops out of every
        // later column start.
        finalise();
    }

    public void nlog() {
    }

    public void setFieldGap(int value) {
        _fieldGap = value;
        // Only marks the layout stale; the new gap takes effect on the next lazy finalise.
        _finalised = false;
    }

    public int size() {
        return _specs.size();
    }

    public DBStruct toDBStruct() {
        DBStruct result = new DBStruct();
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            DasSpec spec = (DasSpec) iterator.next();
            result.add(spec.getLightWeightFieldType());
        }
        return result;
    }

    public Fill toFill() {
        return toFillCapNames();
    }

    public Fill toFillCapNames() {
        Fill fill = new Fill();
        for (DasSpec spec : this) {
            fill.addFillItem(spec._capID, spec.getName());
        }
        return fill;
    }

    public void updateColPos() {
        // Each column starts where the previous one ended; for visible widths 5 and 4 with gap 1
        // the result is [0, 6, 11], and a hidden column repeats the previous start instead of
        // advancing it.
        _colPos = new int[size() + 1];
        _colPos[0] = 0;
        TraceLog.nlog(_strings.substring(112, 131) + _fieldGap);
        int n = 0;
        for (Object item : this) {
            DasSpec spec = (DasSpec) item;
            // Copying the previous start first is what makes a hidden column zero-width.
            _colPos[n + 1] = _colPos[n];
            if (!spec.getViewHidden()) {
                _colPos[n + 1] = _colPos[n + 1] + spec.getColLength() + _fieldGap;
                TraceLog.nlogFurther(spec.getName() + _strings.substring(18, 19) + spec._capID + _strings.substring(18, 19) + spec.getCaption() + _strings.substring(18, 19) + spec.getColLength() + _strings.substring(106, 112) + _colPos[n + 1]);
            }
            n++;
        }
    }

    public DasSpec appendTextArea(DasSpec spec) {
        // Marks the spec as multi-line edit before adding it, whatever type it is.
        spec._editType = DasSpec.EDIT_MULTI_LINE;
        add(spec);
        return spec;
    }

    public DasSpec appendTextArea(String field, CharSequence caption) {
        DasSpec spec = new SpecTextArea(field, caption);
        return appendTextArea(spec);
    }

    public int getColPosLast() {
        // Reads _colPos without finalising, so it needs updateColPos or finalise to have run
        // already.
        return _colPos[_colPos.length - 1];
    }

    public void dummy() {

    }

    public ArrayList<String> toFields() {
        ArrayList<String> result = new ArrayList<String>();
        Iterator i = iterator();
        while (i.hasNext()) {
            DasSpec spec = (DasSpec) i.next();
            result.add(spec.getName());
        }
        return result;
    }

    public SpecsArray getSubsetExcluding(String[] names) {
        List<String> namesList = new ArrayList<String>();
        for (String name : names) {
            namesList.add(name);
        }
        return getSubsetExcluding(namesList);
    }

    public SpecsArray getSubsetExcluding(List<String> names) {
        SpecsArray answer;
        // The result keeps the EditSpecs type when this list is one, so subclass behaviour is
        // carried into the subset.
        if (this instanceof EditSpecs) {
            answer = new EditSpecs();
        } else {
            answer = new SpecsArray();
        }
        for (DasSpec ds : this) {
            String name = ds.getName();
            // Each spec name is upper-cased before the check, so only upper-case entries in names
            // can exclude anything.
            if (!names.contains(name.toUpperCase())) {
                answer.add(ds);
            }
        }
        return answer;

    }

    public DasSpec getLastSpec() {
        // Throws from the list when empty, since size() - 1 is -1.
        return get(size() - 1);
    }

    public static void main(String args[]) {
        // Small demo: builds two specs, builds notes from them, adds a third spec, checks it
        // exists and traces names and the first two column positions.
        SpecsArray tdsArray = new SpecsArray();
        tdsArray.add(new SpecString(_strings.substring(1, 2), _strings.substring(166, 171), 5));
        tdsArray.add(new SpecString(_strings.substring(163, 164), _strings.substring(164, 166), 4));
        TraceLog.log(tdsArray.convertToNotes(new String[]{_strings.substring(1, 2), _strings.substring(163, 164)}, false));
        TraceLog.logArray(_strings.substring(52, 57), tdsArray.getSpecs());
        for (Object spec : tdsArray) {
            TraceLog.log(((DasSpec) spec).getName() + _strings.substring(28, 34) + ((DasSpec) spec).getCaption());
        }
        String field = _strings.substring(162, 163);
        tdsArray.add(new SpecString(_strings.substring(162, 163), _strings.substring(161, 163), 2));
        TraceLog.assertTrue(_strings.substring(152, 161), tdsArray.fieldExists(field));

        TraceLog.logArray(_strings.substring(146, 152), tdsArray.getNames());
        TraceLog.logArray(_strings.substring(140, 146), tdsArray.fieldNames());
        TraceLog.log(_strings.substring(132, 140) + tdsArray.getColPos(0) + _strings.substring(131, 132) + tdsArray.getColPos(1));
    }

    public String convertToNotes(String[] fields, boolean listFormat) {
        // Matching specs receive letters in list order starting at A, and a separator is added
        // before every letter after the first.
        char capID = 'A';
        String notes = Captions.getCaption(Cap00.Notes) + _strings.substring(50, 52);
        for (Object item : this) {
            DasSpec spec = (DasSpec) item;
            // Specs whose name is not in fields are skipped and keep their old caption id.
            if (!ArrayUtilities.contains(fields, spec.getName())) {
                continue;
            }
            if (capID != 'A') {
                notes += _strings.substring(172, 174);
            }
            notes += capID + _strings.substring(171, 172);
            notes += spec.getCaption();
            // Writes the letter back into the spec's caption id, so calling this changes the specs
            // as well as returning text.
            spec._capID = _strings.substring(7, 8) + capID;
            // Letters keep counting past Z into the following characters if more than 26 specs
            // match.
            capID++;
        }
        return notes;
    }

    public SpecsArray getSubset(String[] names) {
        SpecsArray result;
        if (this instanceof EditSpecs) {
            result = new EditSpecs();
        } else {
            result = new SpecsArray();
        }

        // Specs come out in the order of names, not list order; names are resolved through
        // getSpec, so alias lookup applies and unknown names are skipped.
        for (String name : names) {
            DasSpec spec = getSpec(name);
            if (spec != null) {
                result.add(spec);
            }
        }
        return result;
    }

    public static PrnColumns sampleSpecs() {
        // Builds a fixed six-column print layout of string, date and numeric specs for samples and
        // testing.
        PrnColumns spx = new PrnColumns();
        spx.addSpec(new SpecString(_strings.substring(208, 215), Cap00.Invoice, 10));
        spx.addSpec(new SpecString(_strings.substring(201, 208), Cap00.Product, 14));
        spx.addSpec(new SpecDate(_strings.substring(193, 201), Cap00.Date));
        spx.addSpec(new SpecNumeric(_strings.substring(185, 193), Cap00.Quantity, 4, 0));
        spx.addSpec(new SpecNumeric(_strings.substring(180, 185), Cap00.Price, 5, 1));
        spx.addSpec(new SpecNumeric(_strings.substring(174, 180), Cap00.Amount, 6, 2));
        return spx;
    }   // sampleSpecs()

    public String formatValues(FieldsInterface fi) {
        String result = "";
        for (DasSpec ds : this) {
            result += _strings.substring(18, 19);
            // Each value is read from fi by spec, formatted by the spec and passed to the caption
            // lookup with the spec's caption id, after a separator; trim then drops surrounding
            // whitespace.
            result += Captions.getCaption(ds.getCapID(), ds.formatValue(fi.fieldget(ds)));
        }
        return result.trim();
    }

    @Override
    public void log() {
        TraceLog.logArray(_strings.substring(215, 235), getSpecs());
    }

    public boolean contains(String fieldName) {
        // Uses the same case-insensitive search, so a miss is also traced.
        if (getSpecIndex(fieldName) < 0) {
            return false;
        }
        return true;
    }

    private static String _strings;

    // string table, XOR-masked with 0x10
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < 235; i++) {
            chars[i] ^= 0x10;
        }
        _strings = String.copyValueOf(chars);
    }


}
