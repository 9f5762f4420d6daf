/*
 * Sample model for the left-right panel. leftSpecs puts the KEY field first, and leftKeySpec
 * returns it. createRightData reads that key from the selected left record and builds 40 rows laid
 * out by rightMoreSpecs, which is rightSpecs plus MOREA. leftSpecsAtRightView adds twelve EXTRA
 * fields for the right info view, which useRightInfoView enables by answering 'Y'. Search and
 * filter specs come back null.
 */
package dynamic.guiLib.components.leftRightPanel.samples;

import dynamic.guiLib.components.leftRightPanel.LeftRightDataModelInterface;
import dynamic.sys.DasError;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.util.GUITestDataFactory;
import dynamic.util.IPOSSpecs;
import dynamic.utilities.Str;

/** a sample model for the left-right panel for retrieving data
 * create right gets entry and creates right data of 40 entries,
 * MOREA = itemValue-MoreA
 */
public class LeftRightDataRetrieveModelSample implements LeftRightDataModelInterface {
	public static final String KEYFIELD = "KEY";
	
	@Override
	public ArrayServerInterface createRightData(FieldsInterface record) throws DasError {
		// leftKeySpec is the first left spec, so this reads the KEY field of the selected left
		// record.
		String keyVal = record.fieldgetTrim(leftKeySpec().getName());
		IPOSSpecs modelSample = GUITestDataFactory.sampleSpecs();
		// The struct comes from rightMoreSpecs rather than rightSpecs, so every row also carries
		// the MOREA column filled below.
		DBStruct struct = rightMoreSpecs().toDBStruct();
		ArrayServer db = new ArrayServer(struct);
		for (int index_i=0; index_i<40; index_i++) {
			// Each item value joins the key with the index padded to two places, and it fills the
			// descrip, product and barcode fields of that row.
			String itemValue = keyVal + Str.numPadL0(index_i, 2);
			// Price falls by one per row, from 500 at index 0 down to 461 at index 39.
			double price = 500 - index_i;
			double discount = 0;
			db.append();
			db.fieldput(modelSample.specDescrip(), itemValue);
			db.fieldput(modelSample.specQuan(), 1);
			db.fieldput(modelSample.specAmount(), 10);
			db.fieldput(modelSample.specPrice(), price);
			db.fieldput(modelSample.specDiscount(), discount);
			db.fieldput(modelSample.specProduct(), itemValue);
			db.fieldput(modelSample.specBarcode(), itemValue);
			db.fieldput("MOREA", itemValue + "-MoreA");
		}
		return db;
	}

	@Override
	public SpecsArray leftSpecs() {
		SpecsArray specs = new SpecsArray();
		specs.add(new SpecString(KEYFIELD, "_Key", 5));
		specs.add(new SpecString("type", Cap00.Category, 20));
		IPOSSpecs modelSample = GUITestDataFactory.sampleSpecs();
		specs.add(modelSample.specProduct());
		specs.add(modelSample.specSalesMan());
		return specs;
	}

	@Override
	public SpecsArray rightSpecs() {
		SpecsArray specs = new SpecsArray();
		IPOSSpecs modelSample = GUITestDataFactory.sampleSpecs();
		specs.add(modelSample.specDescrip());
		specs.add(modelSample.specQuan());
		specs.add(modelSample.specAmount());
		specs.add(modelSample.specPrice());
		specs.add(modelSample.specDiscount());
		specs.add(modelSample.specProduct());
		specs.add(modelSample.specBarcode());
		return specs;
	}

	@Override
	public ArrayServer searchData(EditSpecs filterSpecs) { return null; }

	@Override
	public EditSpecs getFilterSpecs() { return null; }

	@Override
	public SpecsArray rightMoreSpecs() { 
		SpecsArray specs = new SpecsArray();
		specs.addAll(rightSpecs());
		// MOREA is only in these more specs, not in rightSpecs; the panel passes these specs to
		// the right list view through setMoreSpecs.
		specs.add(new SpecString("MOREA", "_More A", 10));
		return specs; 
	}

	@Override
	public SpecsArray leftSpecsAtRightView(FieldsInterface leftIO) {
		SpecsArray specs = new SpecsArray();
		specs.add(new SpecString(KEYFIELD, Cap00.Key, 5));
		specs.add(new SpecString("type", Cap00.Category, 20));
		IPOSSpecs modelSample = GUITestDataFactory.sampleSpecs();
		specs.add(modelSample.specProduct());
		specs.add(modelSample.specSalesMan());
		// With the four base specs this gives 16 specs, which createViewer splits into two columns
		// of 8.
		for (int extra_i=1;	extra_i<=12; extra_i++)
			specs.add(new SpecString("EXTRA" + (extra_i), "_Extra " + (extra_i), 10));
		
		return specs;
	}

	@Override
	public char useRightInfoView() { return 'Y'; }

	/**
	 * This rebuilds leftSpecs on every call and returns its first entry, the KEY spec.
	 */
	@Override
	public DasSpec leftKeySpec() { return leftSpecs().get(0); }

}
