/*
 * Device type codes as chars, plus a Fill of labelled string codes that is empty when pax is true.
 */
package dynamic.appLib.ECR;

import dynamic.sys.fill.Fill;

public class ECRDevice
{

	public static final char
		SPECTRA_S9090 = '1',
		SPECTRA_CREON = '3',
		SPECTRA_PR608 = '4'
		;
	
	public static Fill getFill(boolean pax)
	{
		if (pax)
			return new Fill();
			
		return new Fill(new String[][] {
			{"_s9090",	"1"},
			{"_Creon", 	"3"},
			{"_PR608",	"4"}
			} );
	}

}
