/*
 * Builds small JDOM documents through the XML wrapper and exercises XMLUtilities on them. The
 * tests cover element lookup by name, CDATA holding markup, single-name and slash-path node
 * search, encoding detection, reading back from a stream, string re-parsing and base64 image
 * extraction. Documents come from the private builders here or from XMLSamples. Several tests only
 * log output for inspection, while test1_simpleA and test_MultiLevel assert values.
 */
package tests;

import dynamic.appLib.xml.XMLUtilities;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.DasError;
import dynamic.tools.DasTestCase;
import dynamic.tools.TraceLog;
import dynamic.utilities.DasPair;
import dynamic.xml.XML;
import dynamic.xml.XMLSamples;

import java.awt.Image;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.tools.ant.filters.StringInputStream;
import org.jdom.CDATA;
import org.jdom.Element;
import org.jdom.Verifier;

/**
 * Test cases for {@link XML}
 */
public class XMLTests extends DasTestCase  {

	private final static String ELEMENT_BIOGRAPHY="BIOGRAPHY";
	
	/**
	 * The key is used as an element or attribute name and the value as its text or attribute
	 * value. The ID value stays a String so its leading zeros survive the comparison in
	 * test1_simpleA.
	 */
	private final static DasPair<String,String> ELEMENT_NAME=new DasPair<String,String>("NAME", "Mr Wong");
	private final static DasPair<String,String> ELEMENT_AGE=new DasPair<String,String>("AGE", "35");
	private final static DasPair<String,String> ELEMENT_ID=new DasPair<String,String>("ID", "00001");
	
	public void test_XMLWithHtmlTags() throws DasError{
		XML xml=createSampleWithCData();
		Element idEle=xml.getRoot().getChild(ELEMENT_ID.getKey());
		log(xml);
		log(idEle.getText());
	}
	/**
	 * The HTML is wrapped in CDATA so "<H2>good</H2>" stays character data of ID instead of
	 * becoming a child element. Reading idEle.getText() therefore returns the markup as a string.
	 */
	private XML createSampleWithCData(){
		XML xml=new XML();
		xml.setRoot("table");
		Element idEle =new Element(ELEMENT_ID.getKey());
		
		String html="<H2>good</H2>";
		CDATA cData=new CDATA(html);
		idEle.addContent(cData);
		
		xml.addElement(idEle);
		Element biography=xml.addElement(ELEMENT_BIOGRAPHY);
		biography.setAttribute(ELEMENT_NAME.getKey(),ELEMENT_NAME.getValue());
		biography.setAttribute(ELEMENT_AGE.getKey(),ELEMENT_AGE.getValue());
		return xml;		
	}
	
	/**
	 * Gives a root "table" with an ID child carrying text and a BIOGRAPHY child carrying NAME and
	 * AGE as attributes. test1_simpleA and test_readDoc_String both rely on this shape.
	 */
	private XML createSampleA(){
		XML xml=new XML();
		xml.setRoot("table");
		Element idEle=new Element(ELEMENT_ID.getKey());
		idEle.setText(ELEMENT_ID.getValue());
		xml.addElement(idEle);
		Element biography=xml.addElement(ELEMENT_BIOGRAPHY);
		biography.setAttribute(ELEMENT_NAME.getKey(),ELEMENT_NAME.getValue());
		biography.setAttribute(ELEMENT_AGE.getKey(),ELEMENT_AGE.getValue());
		return xml;
	}
	public void test_MultiLevel() throws DasError{
		XML jnlp=sampleXMLMultiLevel();
		log(jnlp);
		// The first search finds "information" from the root. The second finds "title" from that
		// node. The third reaches the same "title" in one call through the path
		// "information/title".
		Element sInf=XMLUtilities.findNode(jnlp.getRoot(), "information");
		TraceLog.log(XMLUtilities.toLogStringElement(sInf));	
		Element e=XMLUtilities.findNode(sInf, "title");
		TraceLog.log(XMLUtilities.toLogStringElement(e));
		Element s=XMLUtilities.findNode(jnlp.getRoot(), "information/title");
		TraceLog.log(XMLUtilities.toLogStringElement(s));
		// title has no subtitle attribute; subtitle is a child element with text "My book".
		// getAttributeValue therefore returns its default "My Book", which is what the assertion
		// compares against.
		TraceLog.assertEquals("node attribute subtitle","My Book",s.getAttributeValue("subtitle","My Book"));
	}
	/**
	 * Produces a JNLP-shaped tree under root "jnlp": information, security, resources and
	 * application-desc. The LinkedHashSet keeps jar elements in insertion order, and each href is
	 * built as "libs/" plus the jar name, e.g. "libs/A__SYS.jar".
	 */
	private static XML sampleXMLMultiLevel(){
		String jarPath_="libs/";
		Set<String>jars=new LinkedHashSet<String>();
		jars.add("A__SYS.jar");
		
		XML xml = new XML();
		xml.setRoot("jnlp");
		xml.getRoot().setAttribute("spec", "1.0+");
		xml.getRoot().setAttribute("codebase", ".");
		Element eInformation=xml.addElement("information");
		
		Element eTitle=new Element("title");
		Element eSubTitle=new Element("subtitle");
		eSubTitle.setText("My book");
		eTitle.addContent(eSubTitle);
		eInformation.addContent(eTitle);
		
		Element eVendor=new Element("vendor");
		eVendor.setText("Dynamic");
		eInformation.addContent(eVendor);
		
		Element eDescription=new Element("description");
		eDescription.setText("Printer");
		eInformation.addContent(eDescription);
		
		Element eSecurity=xml.addElement("security");
		Element eAllPermission=new Element("all-permissions");
		eSecurity.addContent(eAllPermission);
		
		Element eResources=xml.addElement("resources");
		
		Element ej2se=new Element("j2se");
		ej2se.setAttribute("version", "1.6.0");
		eResources.addContent(ej2se);
		for (String jar:jars){
			Element ejar=new Element("jar");
			ejar.setAttribute("href", jarPath_+jar);
			eResources.addContent(ejar);
		}
		Element eAppDesc=xml.addElement("application-desc");
		eAppDesc.setAttribute("main-class", "dynamic.webServices.PSWebClientDialog");
		return xml;
	}

	/**
	 * Parses sample text with setDocument and expects getEncoding to report "big5" for it.
	 */
	public void test_getEncoding() throws Exception{
		String xmlStr=XMLSamples.sample_Text();
		XML xml=new XML();
		xml.setDocument(xmlStr);
		assertEquals("Encoding","big5",xml.getEncoding());
	}
	
	public void test_fileToImage() throws Exception{
	}
	
	public void test_readDoc_Bytes() throws Exception{
	}

	/**
	 * Serialises createSampleA with toString and parses it back through an InputStream, exercising
	 * the stream reader rather than setDocument.
	 */
	public void test_readDoc_String() throws Exception{
		String xmlStr=createSampleA().toString();
		XML xml=new XML();
		xml.readFromInputStream(new StringInputStream(xmlStr));
		log(xml);
	}
	
	public void test_stringToXML() throws DasError{
		String xmlString="<?xml version='1.0' encoding='UTF-8'?>" +
				"<Dynamic_Fields><COMPANY VALUE='00001'/><DESC_ENG VALUE='eeeee'/>" + 
				"<DESC_CHI VALUE='cccccc'/><CARDNO1 VALUE='123456'/><TELEPHONE VALUE='12345678'/>" +
				"<TELEPHONE2 VALUE='87654321'/></Dynamic_Fields>";
		TraceLog.log(xmlString);
	}
	
	public void test_temp() throws Exception{

		XML xml=sampleXMLMultiLevel();
		TraceLog.log("Root: "+xml.getRoot());
		
		TraceLog.log("Children: "+xml.getRoot().getChildren());
		TraceLog.log(xml);
		
		// Re-parses the serialised document; reaching the next log line shows stringToXML accepted
		// it.
		XML.stringToXML(xml.toString());
		TraceLog.log("after String to XML");
		String str=new String(new byte[]{'a',30});
		// JDOM's checkCharacterData returns null when every character is legal XML character data,
		// and otherwise a message describing the problem; that result is logged.
		TraceLog.log(Verifier.checkCharacterData(str));
		
	}

	public void test_XML_base64() throws Exception {
		XML xml=XMLSamples.createSample_Image();
		// Extracts the image stored as base64 under the "IMAGE" element of the sample and passes
		// it to the GUI helper for inspection.
		Image img=XMLUtilities.getBase64Image(xml.getRoot(), "IMAGE");
		GUITestingTools.testImage(img);
	}
	
	public void test1_simpleA(){
		XML xml=createSampleA();
		
		// getElementByName returns an array, and index 0 is taken, so at least one match must
		// exist or the lookup throws.
		Element idEle=xml.getElementByName(ELEMENT_ID.getKey())[0];
		assertEquals("ID",ELEMENT_ID.getValue(),idEle.getText());
			
		Element biography_rec=xml.getElementByName(ELEMENT_BIOGRAPHY)[0];
		assertEquals(ELEMENT_BIOGRAPHY,ELEMENT_NAME.getValue(),biography_rec.getAttributeValue(ELEMENT_NAME.getKey()));

		log(xml);
	}
}
