/*
 * Holds one JDOM Document and gives access to it: parsing from XML text, the root and its named
 * children, indented UTF-8 output and a dump of a RECORD element's attributes. _document is null
 * until one of the setDocument overloads runs, so getRoot, and every method that goes through it,
 * needs one of them first. Any parse failure comes back wrapped in a DasError.
 */
package dynamic.rpc.clientLib.utilities;

import dynamic.sys.DasError;
import dynamic.tools.TestLog;

import java.io.Reader;
import java.io.StringReader;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * A base XML class
 * 
 */
public class XMLLight
{
	private Document _document;

	protected void setDocument(Document document)
	{
		_document = document;
	}

	/**
	 * To build and XML document with XML text.
	 */
	public void setDocument(String textXml) throws DasError
	{
		try
		{
			SAXBuilder builder = new SAXBuilder();
			// Do not resolve external entities or DTDs
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Reader in = new StringReader(textXml);
			Document newdoc;
			newdoc = builder.build(in);
			setDocument(newdoc);
		} catch (Exception e)
		{
			throw new DasError(e);
		}

	}

	public Element[] getElementByName(String elementName)
	{
		// Only direct children of the root with this name are copied, in document order; if there
		// are none, the result is an empty array.
		List elements = this.getRoot().getChildren(elementName);
		Element[] e2 = new Element[elements.size()];
		for (int idx_i = 0; idx_i < elements.size(); idx_i++)
			e2[idx_i] = (Element) elements.get(idx_i);
		return e2;
	}

	public Element getRoot()
	{
		return _document.getRootElement();
	}

	@Override
	public String toString()
	{
		XMLOutputter out = new XMLOutputter();
		out.setNewlines(true);
		out.setIndent("\t");
		out.setEncoding("UTF-8");
		// Goes through the root's document, so the output covers the whole stored Document.
		return out.outputString(this.getRoot().getDocument());

	}

	public void log()
	{
		TestLog.log("Source_No: " + this.getRoot().getAttributeValue("ROOT_SOURCENO"));
		Element record = this.getRoot().getChild("RECORD");
		for (Attribute itemField : (List<Attribute>) record.getAttributes())
		{
			TestLog.log(itemField.getName() + ": " + itemField.getValue());
		}
	}

}
