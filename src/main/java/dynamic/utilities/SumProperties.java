/*
 * Registry that maps a field name to a delegate that computes that field from a Summable. It also
 * stores two settings: a base Summable for ranking and a list of total-as-column fields. Each putX
 * helper wraps one built-in delegate kind and stores it under the given name, while put accepts
 * any delegate. getValue looks the delegate up and calls its get with the Summable, and addAll
 * merges another instance's registrations into this one.
 */
package dynamic.utilities;

import dynamic.utilities.sum.SumDelegateGetAverage;
import dynamic.utilities.sum.SumDelegateGetInterface;
import dynamic.utilities.sum.SumDelegateGetPercent;
import dynamic.utilities.sum.SumDelegateGetRanking;
import dynamic.utilities.sum.SumDelegateGetTotal;
import dynamic.utilities.sum.SumDelegateGetTotalAverage;

public class SumProperties {

    /**
     * Keyed by the derived field name; each value computes that field from a Summable when
     * getValue is called. It is package-visible and also handed out by getSumDelegateGetObjs, so
     * callers can change it directly.
     */
    HashMapUpper<SumDelegateGetInterface> _delegateGetObjs = new HashMapUpper<SumDelegateGetInterface>();
    private Summable _sumBase;
    /**
     * Only stored and returned here; the setter keeps the varargs array by reference.
     */
    private String[] _totalAsColFields;

    public void setTotalAsColFields(String... fields) {
        this._totalAsColFields = fields;
    }

    public String[] getTotalAsColFields() {
        return _totalAsColFields;
    }

    public void setRankBaseSum(Summable sum) {
        this._sumBase = sum;
    }

    public Summable getRankBaseSum() {
        return this._sumBase;
    }

    /**
     * Registers under field a delegate built from the numerator and base field names, passed to
     * the delegate unchanged.
     */
    public void putAverageField(String field, String numerator, String base) {
        this._delegateGetObjs.put(field, new SumDelegateGetAverage(numerator, base));
    }

    public void putPercentField(String field, String numerator, String base) {
        this._delegateGetObjs.put(field, new SumDelegateGetPercent(numerator, base));
    }

    public void putTotalAvgField(String field, String totalField) {
        this._delegateGetObjs.put(field, new SumDelegateGetTotalAverage(totalField));
    }

    public void putTotalField(String field, String[] sumFields) {
        this._delegateGetObjs.put(field, new SumDelegateGetTotal(sumFields));
    }

    public void put(String field, SumDelegateGetInterface getDelegate) {
        this._delegateGetObjs.put(field, getDelegate);
    }

    /**
     * Unlike the other helpers, the key is prnField, while the ranking delegate is built from
     * rankField.
     */
    public void putRankField(String prnField, String rankField) {
        this._delegateGetObjs.put(prnField, new SumDelegateGetRanking(rankField));
    }

    public boolean contains(String field) {
        return this._delegateGetObjs.containsKey(field);
    }

    public HashMapUpper<SumDelegateGetInterface> getSumDelegateGetObjs() {
        return this._delegateGetObjs;
    }

    /**
     * Finds the delegate registered for field and lets it compute the value from summable. Check
     * contains first, because a field with no delegate has nothing to call.
     */
    public double getValue(Summable summable, String field) {
        return this._delegateGetObjs.get(field).get(summable);
    }

    /**
     * Puts each of sumProp's registrations into this map through put; the delegate objects
     * themselves are stored, not new ones built.
     */
    public void addAll(SumProperties sumProp) {
        for (String field : sumProp.getSumDelegateGetObjs().keySet()) {
            this.put(field, sumProp.getSumDelegateGetObjs().get(field));
        }
    }
}
