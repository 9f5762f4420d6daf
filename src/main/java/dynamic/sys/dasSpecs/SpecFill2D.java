/*
 * Pairs a master spec with an attached spec, for example a main group and its sub group, under the
 * master's name, caption and length. A two-level Fill2D source supplies the choices. Display
 * formatting joins both formatted values with a space, and the HTML component is a combo box pair
 * built from both specs and the fill source. setFill2D must be called before createHtmlComponent
 * for the pair to receive a source.
 */
package dynamic.sys.dasSpecs;

import dynamic.jsComponents.HtmlComboBoxPairEx;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.Fill2D;
import dynamic.sys.fill.Fill2DInterface;
import dynamic.tools.TestLog;

public class SpecFill2D extends SpecCapital {

    @Override
    public String fieldgetAndFormatValue(FieldsInterface record) {
        // Each part reads its own field from the record, so "A" and "B" format as "A B".
        return this.getMasterSpec().fieldgetAndFormatValue(record) + " " + this.getAttachedSpec().fieldgetAndFormatValue(record);
    }

    public static void main(String[] args) {
        SpecFill2D fill2D = createSample();
        TestLog.log(fill2D.createHtmlComponent());
    }

    public HtmlComboBoxPairEx createHtmlComponent() {
        HtmlComboBoxPairEx comboBoxPair = new HtmlComboBoxPairEx(this.getMasterSpec(), this.getAttachedSpec(), _fill2D);

        comboBoxPair.toString();
        return comboBoxPair;
    }

    protected Fill2DInterface getFill2D() {
        return _fill2D;
    }

    private Fill2DInterface _fill2D;

    /**
     * _keySpec holds the attached (members) spec, not the key spec; the key spec is stored in
     * _masterSpec.
     */
    private DasSpec _masterSpec, _keySpec;

    /**
     * Not necessarily a comboBox but a pair of a master spec and an attached spec.
     */
    public SpecFill2D(DasSpec keySpec, DasSpec membersSpec) {
        super(keySpec.getName(), keySpec.getCapID(), keySpec.getDataLength());
        _masterSpec = keySpec;
        _keySpec = membersSpec;
    }

    /**
     * Creates a sample pair of product group specs.
     */
    public static SpecFill2D createSample() {
        // Builds two 10-character capital specs and a sample product-group fill. It sets the
        // master to the first group and the attached spec to the second entry of that group's sub
        // fill. The sample therefore relies on the first group having at least two members.
        DasSpec spec1 = new SpecCapital("MAINGROUP", "_Main Group", 10);
        DasSpec spec2 = new SpecCapital("SUBGROUP", "_Sub Group", 10);
        SpecFill2D specFill2D = new SpecFill2D(spec1, spec2);
        Fill2DInterface fill2d = Fill2D.sample_ProductGroups();
        specFill2D.setFill2D(fill2d);
        String masterValue = fill2d.getGroupsFill().get(0).getTrim();
        spec1.putValue(masterValue);

        Fill subFill = fill2d.getFill(masterValue);
        TestLog.nlogArray("Maingroup: " + masterValue, subFill);
        String subValue = subFill.get(1).getTrim();
        spec2.putValue(subValue);
        return specFill2D;
    }

    public DasSpec getAttachedSpec() {
        return _keySpec;
    }

    public DasSpec getMasterSpec() {
        return _masterSpec;
    }

    public void setFill2D(Fill2DInterface fill2d) {
        _fill2D = fill2d;
    }

}
