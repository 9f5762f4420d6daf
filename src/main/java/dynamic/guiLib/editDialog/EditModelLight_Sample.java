/*
 * Sample edit model that serves a fixed set of specs and builds record values from the key instead
 * of reading storage. The base constructor builds the specs and calls dataNew, which here presets
 * COMPANY; dataReadByKey then copies the values from dataReadByKeyImpl into the model's data IO.
 */
package dynamic.guiLib.editDialog;

import dynamic.guiLib.editPanel.TSEditPanel;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.MapFields;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.tools.TraceLog;

public class EditModelLight_Sample extends EditModelLightAbstract {
	public static void main(String[] args) throws DasError {
		EditModelLight_Sample model = new EditModelLight_Sample();
		model.dataReadByKey("A");
		TraceLog.log(new Object[] { model });
	}



	@Override
	public void dataNew() {
		// Runs from the base constructor, after the base field initializer has built the specs, so
		// dataSpecs() is already set here.
		super.dataNew();
		dataSpecs().fieldput("COMPANY", "AUTO");
	}



	@Override
	protected EditSpecs createDataSpecs() {
		EditSpecs specs = TSEditPanel.createSampleSpecs(false);
		for (int extra_i = 1; extra_i <= 20; extra_i ++) {
			specs.appendEdit(new SpecString("EXTRAFIELD" + extra_i, "_Field " + extra_i, 20));
		}
		return specs;
	}



	@Override
	protected FieldsInterface dataReadByKeyImpl(String keyValue) throws DasError {
		FieldsInterface values = new MapFields();
		values.fieldput("COMPANY", keyValue);
		// Only EXTRAFIELD1 to EXTRAFIELD10 get values, so EXTRAFIELD11 to EXTRAFIELD20 are left as
		// they were in the data IO.
		for (int field_i = 1; field_i <= 10; field_i ++) {
			values.fieldput("EXTRAFIELD" + field_i, keyValue + "-Extra1");			
		}
		return values;
	}



	@Override
	protected void dataWriteImpl() throws DasError {
		throw new DasError("_Write not yet implemented");
	}

}
