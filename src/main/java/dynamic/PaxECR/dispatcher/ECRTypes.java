/*
 * Defines single-character codes for the ECR transaction kinds and exposes them through
 * getTypesFill as a Fill that maps underscore-prefixed keys to those codes.
 */
package dynamic.PaxECR.dispatcher;

import dynamic.sys.fill.Fill;

public class ECRTypes {
	public final static char EDC = '1';
	public final static char EPS = '2';
	public final static char CUP = '3';
	public final static char INSTALMENT = '4';
	public final static char HASE = '5';
	

	public static Fill getTypesFill() {
		Fill fill = new Fill();
		fill.addFillItem("_EDC", EDC);
		fill.addFillItem("_EPS", EPS);
		fill.addFillItem("_INSTALLMENT", INSTALMENT);
		fill.addFillItem("_CUP", CUP);
		fill.addFillItem("_HASE", HASE);
		return fill;
	}
}
