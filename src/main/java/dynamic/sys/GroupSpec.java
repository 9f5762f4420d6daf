/*
 * A list-edit spec whose value names one of several appended specs, so it works as a selector
 * between them. Each appended spec is kept in _accounts and also added to the inherited _fill as a
 * choice of caption and name. getSelectedSpec maps the current value back to the spec with that
 * name.
 */
package dynamic.sys;

import dynamic.appLib.LookupInterface;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;
import dynamic.tools.TestLog;
import dynamic.utilities.Logable;

import java.util.ArrayList;
import java.util.List;

public class GroupSpec extends SpecCapital implements Logable {

    private List<DasSpec> _accounts = new ArrayList<>();

    public GroupSpec(String name, String capID) {
        super(name, capID, 10);
        _editType = EDIT_LIST;
        _allowBlank = false;
    }
    
	public static void main(String[] args) {
        GroupSpec spec = new GroupSpec();
        spec.appendAccounts(new SpecCapital("PRODUCT", "_Product", 10), true);
        spec.appendAccounts(new SpecCapital("COMPANY", "_Company",10), true);
        for (String field : new String[] {"COMPANY","PRODUCT"}){
        	spec.putValue(field);
        	TestLog.assertEquals("Selected", field, spec.getSelectedSpec().getName());
        	TestLog.assertEquals("Selected", field, spec.getTrim());
        }
        spec.log();
	}

    public GroupSpec() {
        this("GROUP1", "_Grouping by");
    }

    public DasSpec appendAccounts(DasSpec spec, boolean pageBreakPer) {
        return appendAccounts(spec, null,pageBreakPer);
    }

    /**
     * Creates the fill on first use. Because the size check comes after the add, only the first
     * appended spec is put as the value, and later ones leave the selection alone. The spec is
     * returned so callers can keep configuring it.
     */
    public DasSpec appendAccounts(DasSpec spec, LookupInterface lookupObj, boolean pageBreakPer) {
        if (lookupObj != null) {
            spec.setLookupObj(lookupObj);
        }
        _accounts.add(spec);
        if (_fill == null) {
            _fill = new Fill();
        }
        _fill.addFillItem(spec._capID, spec.getName());
        if (_fill.size() == 1) {
            // the first appended spec becomes the initial value
            this.putValue(spec.getName());
        }
        spec._pageBreakPer = pageBreakPer;
        return spec;
    }

    /**
     * Compares the trimmed value without regard to case, so "company" selects COMPANY. Returns
     * null when nothing matches, for example when no spec has been appended.
     */
    public DasSpec getSelectedSpec() {
        String selectedValue = getTrim();
        for (DasSpec spec : _accounts) {
            if (spec.getName().equalsIgnoreCase(selectedValue)) {
                return spec;
            }
        }
        return null;
    }

    @Override
    public void putValue(Object spec) {
        super.putValue(spec);
    }

    public void log() {
        TestLog.log("***** GroupSpec. Name: " + getName());
        TestLog.log("value : " + getTrim());
        TestLog.log("selected spec: " + getSelectedSpec());
        for (FillItem item : _fill) {
            TestLog.logFurther(item.getTrim());
        }
    }

}
