/*
 * Builds a small four-field array server filled with sample product rows, and main logs it.
 */
package dynamic.sys.servers;

import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.tools.TestLog;

public class ServerSamples {

	public static void main(String[] argc) {
		TestLog.logServer(sample1());
	}
	
	
	public static ArrayServerInterface sample1() {
		DBStruct struct=new DBStruct();
		struct.addFieldString("PRODUCT", 14);
		struct.addFieldNumeric("QUANTITY", 5, 0);
		struct.addFieldNumeric("PRICE", 10, 2);	
		struct.addFieldNumeric("AMOUNT", 10, 2);		
		
		
		ArrayServerInterface server=ServerUtilities0.createArrayServer(struct);
		// Runs for item_i from 1 to 4, so it adds four rows; quantity is 1+(item_i%3), giving 2,
		// 3, 1, 2, and amount is quantity times the fixed price, for example 2*120=240.
		for (int item_i=1; item_i<5; item_i++) {
			int qty=1+(item_i%3);
			double price=120;
			
			server.append();
			server.fieldput("PRODUCT", "PROD-" + item_i);
			server.fieldput("QUANTITY", qty);
			server.fieldput("PRICE", price);
			server.fieldput("AMOUNT", qty*price);			
		}	

		return server;
	}
}
