/*
 * Factory methods for fixed profile variables in the DESKTOP and DATA sections. Each call builds a
 * new OptVarProfile, which reads the file in its constructor, so it returns the value stored at
 * that moment. The DESKTOP entries default to "AUTO", and three font entries also get a number
 * through setNumber.
 */
package dynamic.sys.optVars;

import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.CapNew;
import dynamic.sys.dasSpecs.SpecString;

public final class OptVarsProfile {

	public static OptVarInternal standardFont() {
		return new OptVarProfile("DESKTOP", "STANDARD-FONT", "AUTO", new SpecString("", Cap00.Font, 30)).setNumber("WEB114");
	}
	
	public static OptVarInternal slipFont() {
		return new OptVarProfile("DESKTOP", "SLIP-FONT", "AUTO", new SpecString("", CapNew.SlipFont, 30)).setNumber("WEB114");
	}

	public static OptVarInternal rightAlignMethod() {
		return new OptVarProfile("DESKTOP", "RIGHTALIGN-METHOD", "AUTO", new SpecString("", "_Right Align methods", 30));
	}

	public static OptVarInternal pdfFont() {
		return new OptVarProfile("DESKTOP", "PDF-FONT", "AUTO", new SpecString("", "MN000PDF Font", 30)).setNumber("WEB115");
	}
	
	public static OptVarInternal updateNeeded() {
		return new OptVarProfile("DATA", "UPDATENEEDED", "N");
	}
	
	public static OptVarInternal promptConnectAtStart() {
		return new OptVarProfile("DATA", "PROMPT_CONNECT_ATSTART", 'N');
	}
	
	public static OptVarProfile connectAtStart() {
	    return new OptVarProfile("DATA", "CONNECT_ATSTART", Character.valueOf('Y'));
	}
	
	/**
	 * The default is the text "30", not a number, so read returns the value as a string.
	 */
	public static OptVarProfile connectReplyTimeoutSeconds() {
		return new OptVarProfile("DATA", "CONNECT_REPLY_TIMEOUT_SEC", "30");
	}

}
