package dynamic.rpc.clientLib.utilities;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Write data to XML file
 * 
 * @example <XML> <REPORT_DATE>2006-08-01</REPORT_DATE> <REPORT_PERIOD>4</REPORT_PERIOD> <DEPARTMENTS> <DEP>DEP100</DEP>
 *          <DEP>DEP200</DEP> </DEPARTMENTS> </XML>
 */
public class XMLWriterLight extends XMLLight
{
	/**
	 * Starts with a document holding only a root element named rootID; content is added later
	 * under getRoot().
	 */
	public XMLWriterLight(String rootID)
	{
		Element root = new Element(rootID);
		this.setDocument(new Document(root));
	}
}
