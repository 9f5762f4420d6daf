package dynamic.xml;

import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * <pre>
 * use
 * 	W150118_XML xml = new W150118_XML();
 * 	xml.setRoot("Dynamic_Fields");
 * 	ArrayList elemAttrs = new ArrayList();
 * 	elemAttrs.add(new String[]{"VALUE", "Y"});
 * 	xml.addElement("PROCESS_OK", elemAttrs);
 * 	xml.build(xmlFile);
 * </pre>
 */
public class W150118_XML {
	private Document _document;
	private Element _root;
	private String _encoding;
	/**
	 * Builds with the named Xerces parser and passes it through secureBuilder. read and
	 * readFromInputStream share this builder.
	 */
	private SAXBuilder _builder = XMLTools.secureBuilder(new SAXBuilder("org.apache.xerces.parsers.SAXParser"));

	/**
	 * @return
	 */
	public Element getRoot() {
		return _root;
	}

	/**
	 * @param root
	 */
	public void setRoot(Element root) {
		_root = root;
		_document = new Document(_root);
	}
	/**
	 * <pre>
	 * 可以傳文字Xml進來,把他切成xml
	 * </pre>
	 * @param textXml
	 * @throws DasError 
	 */
	public void setDocument(String textXml) throws DasError {
		try
		{
			// Each call gets a fresh builder with the same entity and DTD features turned off.
			// _document and _root change only when parsing succeeds, and any failure is rethrown
			// as DasError.
			SAXBuilder builder = XMLTools.secureBuilder(new SAXBuilder());

			Reader in = new StringReader(textXml);
			
			_document = builder.build(in);
			_root = _document.getRootElement();
		}
		catch (Exception e)
		{
			throw new DasError(e);
		}
	}

	/**
	 * @param rootname
	 */
	public void setRoot(String rootname) {
		_root = new Element(rootname);
		_document = new Document(_root);
	}

	/**
	 * @param elementName
	 * @param attributes list of String[]{name, value}
	 * @return
	 */
	public Element addElement(String elementName, ArrayList attributes) {
		// Each item must be a String[] whose first two entries are name and value. Anything else
		// throws ClassCastException or ArrayIndexOutOfBoundsException. A repeated name keeps the
		// last value.
		Element e = new Element(elementName);
		for (Object a : attributes) {
			String[] attr = (String[])a;
			e.setAttribute(attr[0], attr[1]);
		}
		// A root must exist first, from setRoot, setDocument or a read call.
		_root.addContent(e);
		return e;
	}
	/**
	 * @param elementName
	 * @param attributes
	 * @return
	 */
	public Element addElement(String elementName, Map<String, Object> attributes) {
		Element e = new Element(elementName);
		for (Map.Entry<String, Object> entry :  attributes.entrySet()) {
			// Values are joined onto an empty string, so a null value becomes the text "null".
			e.setAttribute(entry.getKey(), "" + entry.getValue());
		}
		_root.addContent(e);
		return e;
	}

	/**
	 * @param elementName
	 * @return
	 */
	public Element addElement(String elementName) {
		Element e = new Element(elementName);
		_root.addContent(e);
		return e;
	}

	/**
	 * 將自己產生的 element 加到 root 裡面，不再另外給定 root 的名字
	 *<pre>
	 *	//  <e ...>
	 *	//  	...
	 *	//  </e>
	 *</pre>
	 * @param e
	 * @return
	 */
	public Element addElement(Element e) {
		_root.addContent(e);
		return e;
	}

	
	/**
	 * @param element
	 * @param subElementName
	 * @param subElementAttributes list of String[]{name, value}
	 */
	public void addSubElements(Element element, String subElementName, ArrayList subElementAttributes) {
		Element subElement = new Element(subElementName);
		for (Object a : subElementAttributes) {
			String[] attr = (String[])a;
			subElement.setAttribute(attr[0], attr[1]);
		}
		element.addContent(subElement);
	}

	/**
	 * @param elementName
	 * @param subElementName
	 * @param subElementAttributes
	 */
	public void addSubElements(String elementName, String subElementName, ArrayList subElementAttributes) {
		// findNode returns null for a name that does not resolve, and addContent on that null
		// throws NullPointerException.
		addSubElements(findNode(elementName), subElementName, subElementAttributes);
	}

	/** (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		XMLOutputter out = new XMLOutputter();
		out.setNewlines(true);
		out.setIndent("\t");
		if (SystemParameters.isChung())
			out.setTrimAllWhite(true);

		// outputString returns a String, so this only sets the name written in the declaration. No
		// bytes are encoded.
		out.setEncoding(this.getEncoding());
		return out.outputString(this.getRoot().getDocument());
	}

	public void setEncoding(String encoding){
		_encoding = encoding;
	}
	public String getEncoding(){
		// A null encoding falls back to UTF-8, but an empty string is kept as set.
		if(_encoding==null){
			return "UTF-8";
		}
		return _encoding;
	}


	public String toString_Out() {
		String tempFile = SystemParameters.getTempFileName("XML", "xml");
		try
		{
			build (tempFile);
			String str = FileUtilities.fileToString(tempFile);
			FileUtilities.delete(tempFile);
			return str;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			FileUtilities.delete(tempFile);
			throw new RuntimeException(e);
		}
	}
	/**
	 * @param xmlFile
	 */
	public void build(String xmlFile) throws IOException {
		// The file defaults to big5 whatever setEncoding holds, while toString defaults to UTF-8.
		build(xmlFile, "big5");
	}

	/**
	 * @param xmlFile
	 * @param encoding
	 */
	public void build(String xmlFile, String encoding) throws IOException {
		XMLOutputter out = new XMLOutputter();
		out.setNewlines(true);
		out.setIndent("\t");
		out.setEncoding(encoding);	
		try (FileOutputStream fout = new FileOutputStream(xmlFile)) {
			out.output(_document, fout);
		}
	}

	/**
	 * @param relativeNode start node, root when null
	 * @param path child names separated by "/"
	 */
	public Element findNode(Element relativeNode, String path) {
		// Follows one child per "/" segment and always takes the first child with that name. For
		// example, "A/B/C" returns root→A→B→C, and "" returns the start node itself. A missing
		// segment makes the result null, and the NullPointerException from a later step is caught.
		Element subNode= null;
		if (relativeNode == null) {
			subNode= _root;
		}
		else {
			subNode= relativeNode;
		}

		if (! path.equals("")) {
			try {
				// check if the path is simple path.
				String subNodeName= "";
	
				int subNodePos= path.indexOf("/");
				while (subNodePos > -1) { // get sub node from path.
					subNodeName= path.substring(0, subNodePos);
					subNode= subNode.getChild(subNodeName);
					path= path.substring(subNodePos + 1);
					subNodePos= path.indexOf("/");
				}
	
				// get the last node of the path.
				subNode= subNode.getChild(path);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return subNode;
	}

	public Element findNode(String path) {
		return findNode(null, path);
	}

	/**
	 * <pre>
	 * e.g.
	 * <ENTRIES VALUE="60" ID="A_B" DATA_TYPE="A_B" DEFAULT=""/>
	 * 回傳
	 * a[0].getName() == "VALUE"
	 * a[0].getValue() == "60"
	 * a[1].getName() == "ID"
	 * a[1].getValue() == "A_B"
	 * a[2].getName() == "DATA_TYPE"
	 * a[2].getValue() == "A_B"
	 * a[3].getName() == "DEFAULT"
	 * a[3].getValue() == ""
	 * </pre>
	 * @param e
	 * @return 
	 */
    public Attribute[] getAttributeByElement(Element e)
    {
            // all attributes of the element into an Attribute array
            List attributes = e.getAttributes();
            // Copies the attribute list into an array in document order. An element with no
            // attributes gives an empty array.
            Attribute[] a2 = new Attribute[attributes.size()];
            for (int idx_i=0; idx_i<attributes.size();++idx_i)
            {
                    a2[idx_i] = (Attribute)attributes.get(idx_i);
            }
        return a2;
    }

    public ArrayList getAttributesByElements(Element[] elements) {
    	ArrayList<Attribute[]> attributes = new ArrayList<Attribute[]>();
    	for (Element element : elements) {
    		attributes.add(getAttributeByElement(element));
        }
    	return attributes;
    }

    // 抓某個 tag 的所有屬性
    public ArrayList<Attribute[]> getAttributesByElements(String elementName) {
    	ArrayList<Attribute[]> attributes = new ArrayList<Attribute[]>();
    	
    	Element[] elements = getElementByName(elementName);
    	for (Element element : elements) {
    		attributes.add(getAttributeByElement(element));
        }
    	return attributes;
    }

	/**
	 * <pre>
	 * get subelements according to 'elementName'
	 *
	 * 在root底下,這個指定名字的元素可能有多個
	 * </pre>
	 * @param elementName
	 * @return
	 */
    public Element[] getElementByName(String elementName) {
    	// Searches only direct children of the root, in document order. No match gives an empty
    	// array, not null.
    	List elements = _root.getChildren(elementName);

    	Element[] e2 = new Element[elements.size()];
    	for (int idx_i=0; idx_i<elements.size(); ++idx_i) {
    		e2[idx_i] = (Element)elements.get(idx_i);
    	}
    	return e2;
    }

	/**
	 * @param path
	 * @return
	 */
	public String getText(Element relativeNode, String path) {
		// The path must resolve. findNode returns null for a missing element, and getText then
		// throws NullPointerException.
		return findNode(relativeNode, path).getText();
	}

	/**
	 * @param path
	 * @return
	 */
	public String getText(String path) {
		return getText(null, path);
	}
	

	/**
	 * <pre>
	 * 錯誤時只回傳 false,請改用 readThrow。
	 * </pre>
	 * @param xmlFile
	 * @return
	 */
	@Deprecated
	public boolean read(String xmlFile){
		FileInputStream in= null;
		try {
			TestLog.log("Source XML: " + xmlFile);

			in= new FileInputStream(xmlFile);

			// On failure the earlier _document and _root stay in place, because they are assigned
			// only after build returns.
			_document= _builder.build(in);
			_root= _document.getRootElement();
			TestLog.logFurther( "..... file read");
			return true;
		} catch (Exception e) {
            TestLog.handleException(e);
            e.printStackTrace();
			return false;
		}
		finally {
			if (in != null) {
				try {
					in.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	
	
	/**
	 * @param xmlFile
	 * @throws JDOMException
	 * @throws IOException
	 */
	public void readThrow(String xmlFile) throws IOException, JDOMException{
		FileInputStream in= null;
		try{
			in= new FileInputStream(xmlFile);
			readFromInputStream(in);
		} finally {
			// The stream is closed even when parsing throws, and the parse exception still reaches
			// the caller.
			if (in != null) in.close();

		}

	}

	
	
	/**
	 * @param in
	 * @throws IOException 
	 * @throws JDOMException 
	 */
	public void readFromInputStream(InputStream in) throws JDOMException, IOException {
		// Both fields are replaced only after a successful parse. The caller opened the stream and
		// must close it.
		_document= _builder.build(in);
		_root= _document.getRootElement();
	}

	/**
	 * @param args
	 * @throws DasError 
	 */
	public static void main(String[] args) throws DasError {
		W150118_XML xml = sampleXML();
		TraceLog.log(xml);
	}

	/**
	 * <pre>
	 * <?xml version="1.0" encoding="big5"?>
	 * <Dynamic_Fields>
	 * 		<PRNFILE VALUE="C:\dynamic\logs\prnService\testprn20091103_12572326265800.j01" />
	 * 		<JOBID VALUE="551" />
	 * </Dynamic_Fields>
	 * </pre>
	 * @return
	 * @throws DasError
	 */
	public static W150118_XML sampleXML() throws DasError {

		StringBufferEx sb = new StringBufferEx();
		sb.appendLF("<?xml version=\"1.0\" encoding=\"big5\"?>");
		sb.appendLF("<Dynamic_Fields>");
		sb.appendLF("\t<PRNFILE VALUE=\"C:\\dynamic\\logs\\prnService\\testprn20091103_12572326265800.j01\" />");
		sb.appendLF("\t<JOBID VALUE=\"551\" />");
		sb.appendLF("</Dynamic_Fields>");

		W150118_XML xml = new W150118_XML();
		xml.setDocument(sb.toString());

		return xml;
	}

	
	/**
	 * builds a sample jnlp document
	 */
	private static W150118_XML sampleXMLMultiLevel() {
		String jarPath_ = "libs/";
		
		// LinkedHashSet keeps insertion order, so jar elements are written in the order they were
		// added.
		Set<String> jars = new LinkedHashSet<String>();
		jars.add("A__SYS.jar");

		
		W150118_XML xml = new W150118_XML();
		xml.setRoot("jnlp");
 
		xml.getRoot().setAttribute("spec", "1.0+");
		xml.getRoot().setAttribute("codebase", ".");
		
		Element eInformation = xml.addElement("information");
		
		Element eTitle = new Element("title");
		eTitle.setText("Printer");
		eInformation.addContent(eTitle);
		
		Element eVendor = new Element("vendor");
		eVendor.setText("Dynamic");
		eInformation.addContent(eVendor);
		
		Element eDescription = new Element("description");
		eDescription.setText("Printer");
		eInformation.addContent(eDescription);
		

		Element eSecurity = xml.addElement("security");
		eSecurity.addContent(new Element("all-permissions"));
		
		Element eResource = xml.addElement("resources");
		Element eJ2se = new Element("j2se");
		eJ2se.setAttribute("version", "1.6.0");
		eResource.addContent(eJ2se);
		for (String jar : jars) {
			Element eJar = new Element("jar");
			eJar.setAttribute("href", jarPath_ + jar);
			eResource.addContent(eJar);
		}
		
		Element eAppDesc = xml.addElement("application-desc");
		eAppDesc.setAttribute("main-class", "dynamic.webServices.PSWebClientDialog");
		return xml;
	}
	
	
	
	/**
	 * @param bytes
	 * @return
	 * @throws DasError
	 */
	public static W150118_XML zbytesToXML(byte[] bytes) throws DasError {
		W150118_XML xml = new W150118_XML();
		// Parse failures from setDocument surface as DasError.
		xml.setDocument(Str.bytesToString(bytes));
		return xml;
	}

	public static W150118_XML stringToXML(String str) throws DasError {
		W150118_XML xml = new W150118_XML();
		xml.setDocument(str);
		return xml;
	}
}
