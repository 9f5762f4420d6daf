/*
 * Tests the round trip between typed field specs and their text form. EditSpecs renders its fields
 * to TextFields, text values are written back, and they are read again either into the specs or as
 * typed values. One test checks that a date survives the round trip unchanged, after shifting, and
 * when cleared. The other fills several field kinds with text and checks the typed values that
 * result.
 */
package test.fields;

import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecBoolean;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;
import dynamic.utilities.FieldUtilities;
import dynamic.web.TextFields;

public class TextFieldsTest extends DasTestCase {

    public void test__02_DateField() throws DasError {
        EditSpecs specs = new EditSpecs();
        DasSpec spec = specs.appendEdit(new SpecDate("DATE1", "_Entry Date"));
        spec.putValue(new DasDate());
        TextFields winFields = specs.toTextFields();
        // Reads the rendered text straight back, so the date must come out equal to the one put
        // in.
        specs.updateFromTextFieldsEx(winFields);
        assertEquals("Today", specs.fieldgetDate("DATE1"), new DasDate());
        spec.putValue(new DasDate().addDays(30));

        winFields = specs.toTextFields();
        specs.updateFromTextFieldsEx(winFields);
        assertEquals("+30", specs.fieldgetDate("DATE1"),
                new DasDate().addDays(30));

        // Clearing the text gives the null date, whose string form is the blank date mask rather
        // than an empty string.
        winFields.fieldput("DATE1", "");
        specs.updateFromTextFieldsEx(winFields);
        assertEquals("from null", DasDate.nullDate(), specs.fieldgetDate("DATE1"));
        assertEquals("from null", "    .  .  ", "" + specs.fieldgetDate("DATE1"));
    }

    public void test01_copyTo() {
        EditSpecs specs = new EditSpecs();
        specs.appendEdit(new SpecCapital("salesman", "_Salesman", 10));
        specs.appendEdit(new SpecString("DESC_ENG", "_English", 20));
        specs.appendEdit(new SpecString("DESC_CHI", "_Chinese", 20));
        specs.appendComboBox(new SpecInteger("COUNT", "_Count", 3));

        specs.appendEdit(new SpecNumeric("AMOUNT", "_Amount", 10, 2));
        specs.appendCheckBox(new SpecBoolean("POSTED", "_Posted"));
        specs.appendEdit(new SpecDate("DATE1", "_Entry Date"));
        specs.appendEdit(new SpecDate("DATE2", "_Last Date"));
        TextFields htmlFields = specs.toTextFields();
        htmlFields.fieldput("SALESMAN", "WONG");
        htmlFields.fieldput("COUNT", "5");
        htmlFields.fieldput("AMOUNT", "55");
        htmlFields.fieldput("POSTED", "YES");
        htmlFields.fieldput("DATE1", "2007.08.08");
        htmlFields.fieldput("DATE2", "2007-08-08");
        // The text form holds the string value, so AMOUNT does not pass FieldUtilities.isNumeric
        // until toTypedValues converts it.
        assertTrue("Is  AMOUNT", !FieldUtilities.isNumeric(htmlFields
                .fieldget("AMOUNT")));
        assertEquals("Str AMOUNT", "55", htmlFields.fieldget("AMOUNT"));
        assertEquals("Str AMOUNT", "5", htmlFields.fieldget("COUNT"));
        assertEquals("html date", "2007.08.08", htmlFields
                .fieldgetString("DATE1"));

        // Conversion goes through the specs, so COUNT becomes an int, AMOUNT a double, and both
        // the dot- and dash-separated date texts parse to the same DasDate.
        FieldsInterface typedFields = htmlFields.toTypedValues(specs);
        assertEquals("COUNT", 5, typedFields.fieldgetInt("COUNT"));
        assertEquals("AMOUNT", 55.0, typedFields.fieldgetDouble("AMOUNT"));
        TestLog.log(typedFields.fieldgetDate("DATE1"));
        TestLog.log(new DasDate(2007, 8, 8));
        assertEquals("DATE1", new DasDate(2007, 8, 8), typedFields
                .fieldgetDate("DATE1"));
        assertEquals("DATE2", new DasDate(2007, 8, 8), typedFields
                .fieldgetDate("DATE2"));

    }
}
