/*
 * Supplies sample specs, data servers and field sets for GUI tests. The specs come from
 * SampleSpecs through sampleSpecs(). The data builders fill array servers whose structure is built
 * from those same specs, so the column names match. The servers are rewound with beforeFirst
 * before they are returned.
 */
package dynamic.util;

import dynamic.sys.DasDate;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.SpecBoolean;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.MapFields;
import dynamic.sys.fieldsObjects.ArrayServer;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.sys.fill.Fill;
import dynamic.sys.servers.ServerUtilities0;
import dynamic.utilities.Str;

import java.util.ArrayList;
import java.util.List;

public class GUITestDataFactory {

	
	/**
	 * Copies every row of db, with all of its fields, into a separate MapFields. The rewind makes
	 * the copy start at the first row whatever the cursor position was. The loop ends once next()
	 * returns false.
	 */
	public static List<FieldsInterface> dbToList(ArrayServerInterface db){
		
		List<FieldsInterface> list = new ArrayList<FieldsInterface>();
		
		db.beforeFirst();
		while(db.next())
		{	
			MapFields item = new MapFields();
			item.copyFieldsFrom(db, db.fieldNames());
			
			list.add(item);
		}
		
		return list;
	}
	
	public static ITestDataSet dataSet_KeepRetrieve(){
		
		return new ITestDataSet(){

			@Override
			public ArrayServerInterface getData() {

				// The structure comes from getMoreSpecs, so the MOREA and MOREB columns written
				// below exist in the server.
				DBStruct struct = getMoreSpecs().toDBStruct();
				ArrayServerInterface server = ServerUtilities0.createArrayServer(struct);
				
				// Writes 45 rows, index 0 to 44. Each is keyed "KEY" plus Str.numPadL0(index, 2),
				// and every row has AMOUNT 10.0.
				for(int product_i = 0; product_i < 45; ++ product_i){

					String item = Str.numPadL0(product_i, 2);
					
					server.append();
					server.fieldput("KEY", "KEY" + item);
					server.fieldput("TYPE", "invoice");
					server.fieldput(sampleSpecs().specProduct(), "PROD-" + item);
					server.fieldput(sampleSpecs().specSalesMan(), "MARY");
					
					server.fieldput("MOREA", item + "-moreA");
					server.fieldput("MOREB", item + "-moreB");
					
					server.fieldput("AMOUNT", 10.0);
				}
				server.beforeFirst();
				
				return server;
			}

			@Override
			public SpecsArray getSpecs() {
				SpecsArray specs = new SpecsArray();
				specs.add(new SpecString("KEY", Cap00.Key, 5));
				specs.addSpec(new SpecNumeric("AMOUNT", Cap00.Amount, 10, 2));
				specs.add(new SpecString("type", Cap00.Category, 20));
				
				IPOSSpecs modelSample = sampleSpecs();
				specs.add(modelSample.specProduct());
				specs.add(modelSample.specSalesMan());
				
				return specs;
			}

			@Override
			public SpecsArray getMoreSpecs() {
				
				SpecsArray specs = new SpecsArray();
				// Starts from a fresh getSpecs() list and adds the two MORE columns, so both lists
				// share the first five specs.
				specs.addAll(getSpecs());
				specs.add(new SpecString("MOREA", "_More A", 10));
				specs.add(new SpecString("MOREB", "_More B", 10));
				return specs;
			}
		};
	}

	/**
	 * Returns a new SampleSpecs on each call, and its methods build new spec objects each time.
	 */
	public static IPOSSpecs sampleSpecs(){
		return new SampleSpecs();
	}
	
	public static SpecsArray sampleSpecsWithValues(){

		EditSpecs specs = new EditSpecs();
		
		// The amount 324 equals price 120 times quantity 3, which is 360, less 10 percent.
		specs.appendEdit(sampleSpecs().specProduct()).putValue("DBM-FOX-PR2");
		specs.appendEdit(sampleSpecs().specPrice()).putValue(120);
		specs.appendEdit(sampleSpecs().specQuan()).putValue(3);
		specs.appendEdit(sampleSpecs().specDiscount()).putValue(10);
		specs.appendEdit(sampleSpecs().specAmount()).putValue(324);
		
		return specs;
	}
	
	/**
	 * Builds the same 45 rows as dataSet_KeepRetrieve's data, but with only the KEY, TYPE, product
	 * and salesman columns. The product and salesman fields are addressed by spec.
	 */
	public static ArrayServerInterface getRetrieveData(){
		
		DBStruct struct = new DBStruct();
		struct.addFieldString("KEY", 20);
		struct.addFieldString("TYPE", 10);
		struct.addField(GUITestDataFactory.sampleSpecs().specProduct());
		struct.addField(GUITestDataFactory.sampleSpecs().specSalesMan());
		
		ArrayServerInterface server = ServerUtilities0.createArrayServer(struct);
		
		for(int product_i = 0; product_i < 45; ++ product_i){

			String item = Str.numPadL0(product_i, 2);
			
			server.append();
			server.fieldput("KEY", "KEY" + item);
			server.fieldput("TYPE", "invoice");
			server.fieldput(GUITestDataFactory.sampleSpecs().specProduct(), "PROD-" + item);
			server.fieldput(GUITestDataFactory.sampleSpecs().specSalesMan(), "MARY");
		}
		server.beforeFirst();
		
		return server;
	}
	
	/**
	 * Returns one appended row with the same three fixed prices, 30.5, 40.5 and 50.5, whatever
	 * product is passed.
	 */
	public static FieldsInterface readProduct(String product) {

		DBStruct struct = new DBStruct(); 
		struct.add(new SpecNumeric("PRICEA", "_PRICEA", 9, 2));
		struct.add(new SpecNumeric("PRICEB", "_PRICEB", 9, 2));
		struct.add(new SpecNumeric("PRICEC", "_PRICEC", 9, 2));

		ArrayServer productServer = new ArrayServer(struct);
		productServer.append();
		productServer.fieldput("PRICEA", 30.5);
		productServer.fieldput("PRICEB", 40.5);
		productServer.fieldput("PRICEC", 50.5);

		return productServer;
	}
	
	/**
	 * Seven of the sample specs, in this order: descrip, quantity, amount, price, discount,
	 * product, barcode.
	 */
	public static SpecsArray getDataServerSpecs(){
		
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
	
	public static EditSpecs testSpecsWithValues(){
		
		// Uses one spec for each kind of EditSpecs entry: edit, combo box, date edit, check box,
		// text pair, hidden, disabled edit and edit pair.
		EditSpecs specs = new EditSpecs();

		specs.appendEdit(new SpecString("Product", "_Product Normal", 14));							
		specs.appendEdit(new SpecNumeric("Quantity", "_Quantity (integer)", 5, 0));							
		specs.appendEdit(new SpecNumeric("Amount", "_Amount (double)", 5, 2));							
		specs.appendComboBox(new SpecChar("COMPLETED", "_Completed (char)"), Fill.listYesNo());		
		specs.appendEdit(new SpecDate("TRANDATE", "_Trandate"));									
		
		specs.appendCheckBox(new SpecBoolean("CLOSED", "_Closed (boolean)"));				

		specs.appendTextPair(new SpecCapital("PROD1", "_Prod TextPair", 14));						
		specs.appendHidden(new SpecCapital("PROD2", "_Prod Hidden", 14));									
		// setEnable(false) acts on the edit returned by appendEdit, which leaves PROD3 disabled.
		specs.appendEdit(new SpecCapital("PROD3", "_Prod Disabled", 14)).setEnable(false);
		specs.appendEditPair(new SpecCapital("COMPANY", "_Company (Edit pair)", 9));
		
		specs.fieldput("PRODUCT", "DBM-FOX-PR2");
		specs.fieldput("QUANTITY", 77.0);
		specs.fieldput("AMOUNT", 66.66);
		specs.fieldput("INVOICE", "5023");
		specs.fieldput("COMPLETED", 'N');
		// TRANDATE is set to 30 days after a new DasDate.
		specs.fieldput("TRANDATE", new DasDate().addDays(30));
		specs.fieldput("CLOSED", true);
		specs.fieldput("PROD1", "1111");
		specs.fieldput("PROD2", "2222");
		specs.fieldput("PROD3", "3333");
		
		return specs;
	}
}
