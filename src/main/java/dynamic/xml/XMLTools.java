package dynamic.xml;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * 以 Element 直接寫出與讀取 xml 檔
 */
public class XMLTools {

	private static SAXBuilder _builder = secureBuilder(new SAXBuilder("org.apache.xerces.parsers.SAXParser")); 

	/**
	 * turns off loading of external entities and DTDs
	 * @param builder
	 * @return the same builder
	 */
	static SAXBuilder secureBuilder(SAXBuilder builder) {
		// These three features stop the parser from fetching external general entities, external
		// parameter entities and external DTDs. The builder is returned so this call can wrap a
		// constructor in a field initializer.
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return builder;
	}

	/**
	 * @param xmlFile
	 */
	public static void build(String xmlFile, Element element) throws IOException {
		// Defaults to big5.
		build(xmlFile, element, "big5");
	}

	/**
	 * <pre>
	 * build xml file with element
	 * </pre>
	 * @param xmlFile
	 * @param element Element
	 * @param encoding
	 */
	public static void build(String xmlFile, Element element, String encoding) throws IOException {
		Document document = new Document();
		document.setRootElement(element);
		
		XMLOutputter out = new XMLOutputter();
		out.setNewlines(true);
		out.setIndent("\t");
		out.setEncoding(encoding);
		
		try (FileOutputStream fout = new FileOutputStream(xmlFile)) {
			out.output(document, fout);
		}
	}

	/**
	 * <pre>
	 * NOTE: make sure you catch those exceptions in your code
	 * </pre>
	 * @param xmlFile
	 * @return
	 */
	public static Element read(String xmlFile) throws JDOMException, IOException {
		FileInputStream in= null;
		try{
			in= new FileInputStream(xmlFile);
			// The stream is closed whether or not parsing succeeds. Parse and I/O errors reach the
			// caller unchanged.
			Document document = _builder.build(in);
			return document.getRootElement();
		} finally {
			if (in != null) in.close();

		}
	}

}
