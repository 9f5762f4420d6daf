/*
 * Deprecated Sum subclass that adds only an array of compare field names, which is carried over to
 * copies made by newInstance and therefore by createChild.
 */
package dynamic.utilities;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.tools.TestLog;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SumCompare extends Sum {
    
    public static void main(String[] args) {
        ArrayList<DasSpec> list = new ArrayList<DasSpec>();
        list.add(new SpecChar("Test", "_Test"));
        SumCompare sum = new SumCompare(new SumBasic(new String[]{"T1"}), list);
        SumCompare det = ( SumCompare) sum.createChild();
        det.getSum(0).put("Test", 100);
        TestLog.assertEquals("100", 100.0, sum.get("TEST"));
    }

    private String[] _compareFields;
    
    public SumCompare(SumBasic sumBasic, List<DasSpec> tiers) {
        super(sumBasic, tiers);
    }
    
    public String[] getCompareFields() {
        return _compareFields;
    }    
    
    public void setCompareFields( String[] fields ){
        _compareFields = fields;
    }

    @Override
    public Sum newInstance() {
        // Sum.newInstance looks up the (SumBasic, List) constructor on the runtime class, which
        // this class declares, so the cast holds. The compare field array reference is then shared
        // with the copy.
        SumCompare sum = (SumCompare)super.newInstance();
        sum.setCompareFields(getCompareFields());
        return sum;
    }

}
