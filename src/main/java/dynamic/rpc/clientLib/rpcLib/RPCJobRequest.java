/*
 * Builds small JDOM-based XML request documents whose root carries a ROOT_SOURCENO attribute
 * derived from the current time in seconds.
 */
package dynamic.rpc.clientLib.rpcLib;

import dynamic.rpc.clientLib.utilities.XMLLight;
import dynamic.rpc.clientLib.utilities.XMLWriterLight;

import java.util.Map;

import org.jdom.Element;

public class RPCJobRequest
{
	public final static String PARAM_TRANSACTION = "TRANSACTION";
	public final static String PARAM_FIELDS = "FIELDS";

	public final static String PARAM_SOURCE_NO = "ROOT_SOURCENO";

	public final static String ELEMENT_ITEM = "ITEM";
	public final static String ELEMENT_TRAN = "TRAN";
	public final static String ELEMENT_RECORD = "RECORD";

	
	public static XMLLight createRecordInfo(Map<String, String> params)
	{
		XMLWriterLight xml = new XMLWriterLight(ELEMENT_RECORD);
		// Seconds modulo 100000, e.g. a clock of 1234567890123 ms gives 1234567890 s and
		// "S#67890"; calls within the same second get the same number.
		String uniqueSourceNo = "S#" + System.currentTimeMillis() / 1000L % 100000L;
		xml.getRoot().setAttribute(RPCJobRequest.PARAM_SOURCE_NO, uniqueSourceNo);
		
		Element vipInfo = new Element(ELEMENT_RECORD);
		for (Map.Entry<String, String> entry : params.entrySet())
		{
			// Each map entry becomes one attribute of the single child RECORD element.
			vipInfo.setAttribute(entry.getKey(), entry.getValue());
		}
		xml.getRoot().addContent(vipInfo);
		return xml;
	}

	public static XMLLight transactionXML(Element transaction)
	{
		XMLWriterLight xml = new XMLWriterLight(PARAM_TRANSACTION);
		String unique = "" + createSourceNo();
		xml.getRoot().setAttribute(PARAM_SOURCE_NO, unique);
		// JDOM rejects an element that already has a parent, so the caller must pass a detached
		// transaction element.
		xml.getRoot().addContent(transaction);
		return xml;
	}

	public static String createSourceNo()
	{
		return "" + (System.currentTimeMillis() / 1000L % 100000L);
	}

}
