/*
 * Names fixed three-digit bank code strings and builds a Fill that pairs a display label with each
 * code for selection lists. An ECRBank instance only carries one bank code and a cap ID.
 */
package dynamic.appLib.ECR;

import dynamic.sys.fill.Fill;

public class ECRBank
{

	public static final String
		  B_CHARTERED = "249",
			B_KWONG_ON = "032",
			B_BNP = "056",
			B_HKBANK = "004",
			B_OF_CHINA = "012",
			B_KWANGTUNG = "019",
			B_HANGSENG = "024",
			B_NANGYANG = "043",
			B_TOKYO_MITSU = "047",
			B_CITIBANK = "006",
			B_DAHSING = "040",
			B_WINGLUNG = "020",
			B_EAST_ASIA = "015",
			B_DBS = "016",
			B_OTHER = "999",
			B_CHONG_HING = "041" ;
		
	private String _bankCode;
	private String _capID;

	/**
	 * Stores both values as given, with no check against the constants.
	 */
	public ECRBank(String bankCode, String capID)
	{
		_bankCode = bankCode;
		_capID = capID;
	}

	public String getCapID() { return _capID; }
	public String getBankCode() { return _bankCode; }

	public static Fill getFill()
	{
		// Every constant's code appears here, with 249 under two labels and 999 last as the
		// catch-all.
		return new Fill(new String[][] {
								{"PY000Chartered_Bank",				"249"},
								{"PY000Hongkong_Bank",				"004"},
								{"PY000Bank_Of_China",				"012"},
								{"_The Bank Of East Asia",		"015"},
								{"PY000Kwangtung_Provincial_Bank",	"019"},
								{"PY000Kwong On Bank",				"032"},
								{"PY000Hang_Seng_Bank",				"024"},
								{"PY000Nangyang_Commercial_Bank",	"043"},
								{"PY000Bank_Of_Tokyo_Mitsu-Mitsub",	"047"},
								{"PY000Citi_Bank",					"006"},
								{"PY000DahSing Bank",				"040"},
								{"PY000Wing Lung",					"020"},
								{"PY000Banque Nationale de Paris",	"056"},
								{"_STANDARD CHARTERED BANK",	"249"},
								{"PY000DBS",	"016"},
								{"_CHONG HING BANK LIMITED",	"041"},
								{"000Other",						"999"}
								} );
	}

}
