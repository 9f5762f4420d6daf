/*
 * Renders an input element for a DasSpec. createToString sets four properties from fixed text and
 * the spec's name, data length and string value, then wraps the rendered properties in fixed
 * opening and closing text.
 */
package dynamic.web;

import dynamic.sys.dasSpecs.DasSpec;

public class HtmlInputFile extends HtmlData  {
	
	private static String _texts;
	// decodes the XOR-masked string table
	static {
		char[] obfuscatedText = "".toCharArray();
		for (int idx = 0; idx < 29; idx++) {
			obfuscatedText[idx] ^= 52;
		}
		_texts = String.copyValueOf(obfuscatedText);
	}

public HtmlInputFile(DasSpec das){
    super(das);
}

public JScriptObj getJScriptObj()
  {
  // Adds the built-in non-null check to the inherited script object rather than building a new
  // one.
  JScriptObj js=super.getJScriptObj();
  js.getCheckDataObj().addCheckBuiltInScriptNonNull(_spec);
  return(js);
}
public String createToString(){
    setProperty(_texts.substring(25, 29), _texts.substring(21, 25));
    setProperty(_texts.substring(17, 21), _spec.getName());
    setProperty(_texts.substring(13, 17), ""+_spec.getDataLength());
    setProperty(_texts.substring(8, 13),  _spec.getString());
    return(_texts.substring(1, 8)+
    toStringProperties()+
    _texts.substring(0, 1)
    );
    }
}
