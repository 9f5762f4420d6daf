package dynamic.xml;

import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.utilities.Str;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * <pre>
 * 使用方法:
 * 
 * 	XML xml = new XML();
 *  xml.setRoot("Dynamic_Fields");
 *  Element element = new Element("__2PC");
 *  element.setText("OIOIOI");
 *  xml.addElement(element);
 *  XML.toMicrosoftUnicodeTextFile_UTF8(xml.getRoot(),"test.xml");
 * </pre>
 */
public class XML {
	private Document _document;
	private Element _root;
	private String _encoding;
	/**
	 * Uses the named Xerces parser, wrapped by secureBuilder so it does not load external entities
	 * or external DTDs.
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
		
		// The encoding is read before parsing so that toString later declares the encoding the
		// text came with. It is assigned even if parsing then fails. With no encoding in the
		// declaration it becomes null, and getEncoding falls back to UTF-8.
		_encoding = getEndcodingFromStrXml(textXml);//transfer encoding
		try
		{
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
	 * @param attributes
	 * @return
	 */
	public Element addElement(String elementName, Map<String, Object> attributes) {
		Element e = new Element(elementName);
		for (Map.Entry<String, Object> entry :  attributes.entrySet()) {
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

		// This only names the encoding in the declaration of the returned String. After
		// setDocument it repeats the source encoding, such as "big5".
		out.setEncoding(this.getEncoding());
		return out.outputString(this.getRoot().getDocument());
	}

	public void setEncoding(String encoding){
		_encoding = encoding;
	}
	public String getEncoding(){
		if(_encoding==null){
			return "UTF-8";
		}
		return _encoding;
	}

	
	/**
	 * @param xmlFile
	 */
	public void build(String xmlFile) throws IOException {
		// The file defaults to big5 whatever setEncoding holds.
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
	 * 以 UTF-8 寫出，並在檔頭加上 BOM
	 * @param root
	 * @param file
	 * @throws IOException
	 */
	public static void toMicrosoftUnicodeTextFile_UTF8(Element root, String file) throws IOException {
		XMLOutputter out = new XMLOutputter();
		out.setNewlines(true);
		out.setIndent("\t");
		out.setEncoding("UTF-8");

		// UTF-8 BOM
		try (FileOutputStream fout = new FileOutputStream(file)) {
			Document document = new Document(root);
			// The three UTF-8 byte-order-mark bytes are written before the outputter runs, so the
			// file starts with the mark and then the declaration. The encoding is fixed to UTF-8 to
			// match the mark.
			fout.write(0xef);
			fout.write(0xbb);
			fout.write(0xbf);
			out.output(document, fout);
		}
	}
	
	/**
	 * <pre>
	 * use
	 * 		Element[] el = xml.getElementByName("Dynamic_Fields");
	 * 		for(Element ee:el){
	 * 			String str = ee.getChildText("__2PC");
	 * 		}
	 * 
	 * get subelements according to 'elementName'
	 *
	 * 在root底下,這個指定名字的元素可能有多個
	 * </pre>
	 * @param elementName
	 * @return
	 */
    public Element[] getElementByName(String elementName) {
    	List elements = _root.getChildren(elementName);

    	Element[] e2 = new Element[elements.size()];
    	for (int idx_i=0; idx_i<elements.size(); ++idx_i) {
    		e2[idx_i] = (Element)elements.get(idx_i);
    	}
    	return e2;
    }
    

	/**
	 * 讀取 xml 檔，錯誤時丟出 DasError
	 * @param xmlFile
	 */
	public void readThrow(String xmlFile) throws DasError{
		FileInputStream in= null;
		try{
			// Open, parse and close failures all print a stack trace and are rethrown as DasError.
			in= new FileInputStream(xmlFile);
			try {
				readFromInputStream(in);
			} catch (JDOMException e) {
				e.printStackTrace();
				throw new DasError(e);
			} catch (IOException e) {
				e.printStackTrace();
				throw new DasError(e);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new DasError(e);
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
					throw new DasError(e);
				}

		}

	}

	
	
	/**
	 * @param in
	 * @throws IOException 
	 * @throws JDOMException 
	 */
	public void readFromInputStream(InputStream in) throws JDOMException, IOException {
		_document= _builder.build(in);
		_root= _document.getRootElement();
	}

	/**
	 * @param args
	 * @throws DasError 
	 */
	public static void main(String[] args) throws DasError {
	}


	public static XML stringToXML(String str) throws DasError {
		XML xml = new XML();
		xml.setDocument(str);
		return xml;
	}

    /**
     * 由 xml 宣告行取得 encoding
     * 
     * @param string
     * @return null - 代表其它類型
     */
    private static String getEndcodingFromStrXml(String string) throws DasError {
    	// #1 準備好 line string
        String line = (string);
        // #2 沒字串
        if (Str.empty(line) || line == null)
                return null;
        // #3 小寫化，要抓encoding，
        line = line.toLowerCase().trim();
        // #4 有無 <?xml
        if (line.startsWith("<?xml"))
        {
                // #5 抓 encoding="utf-8"
                int idx = line.indexOf("encoding=");
                // Example: <?xml version="1.0" encoding="Big5"?> is lowercased, cut after the
                // first quote to big5"?>..., then cut at the next quote to big5. The result is
                // therefore always lowercase. It is null when the text does not start with <?xml,
                // has no encoding=, or has no closing quote.
                if (idx != -1)
                {
                	// #6 準備找編碼名稱字串
                    line = line.substring(idx);
                    
                    // #7 再 截 encoding="
                    idx = line.indexOf( "\"");
                    if (idx != -1)
                         line = line.substring(idx + 1);

                    // #8 找下一個雙引號為止
                    idx = line.indexOf("\"");
                    if(idx != -1) {
                        line = line.substring(0, idx);
                        return line;
                    }
                }
        }
        return null;
    }

}
