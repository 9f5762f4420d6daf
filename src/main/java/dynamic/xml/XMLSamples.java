/*
 * Supplies sample XML for tests. createSample_Image puts the logo file's Base64 text into an IMAGE
 * element under a TABLE root. sample_fromText and sample_Text build the same Dynamic_Fields text:
 * the first parses it into an XML object, the second returns the string. test_products has an
 * empty body.
 */
package dynamic.xml;

import dynamic.sys.DasError;
import dynamic.tools.DasTestCase;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.ResourcesSample;
import dynamic.utilities.StringBufferEx;

import org.jdom.Element;

public class XMLSamples extends DasTestCase  {
	
	/**
	 * @throws DasError
	 */
	public void test_products() throws DasError {
	}
	/**
	 * <pre>
	 * <TABLE> 
	 * 	<IMAGE>{64轉編碼字串}</IMAGE> 
	 * </TABLE> 
	 * </pre>
	 * 
	 * @return
	 * @throws DasError
	 */
	public static XML createSample_Image() throws DasError {

		String file = ResourcesSample.sample_DasLogo().getFile();		

		XML xml = new XML();
		xml.setRoot("TABLE");
		Element element = new Element("IMAGE");
		
		byte[] bytes64 = FileUtilities.fileToBytes64(file);
		
		// Decodes with the platform default charset, which is enough for the ASCII characters that
		// Base64 text uses.
		String text64 = new String(bytes64);

		element.setText(text64);
		
		xml.addElement(element);

		return xml;
	}

	/**
	 * @return
	 * @throws DasError
	 */
	public static XML sample_fromText() throws DasError{

		StringBufferEx sb = new StringBufferEx();
		// XML.setDocument reads this declaration, so the parsed object's getEncoding returns
		// "big5" and its toString writes big5.
		sb.appendLF("<?xml version=\"1.0\" encoding=\"big5\"?>");
		sb.appendLF("<Dynamic_Fields>");
		sb.appendLF("\t<PRNFILE VALUE=\"C:\\dynamic\\logs\\prnService\\testprn20091103_12572326265800.j01\" />");
		sb.appendLF("\t<JOBID VALUE=\"551\" />");
		sb.appendLF("</Dynamic_Fields>");

		XML xml = new XML();
		xml.setDocument(sb.toString());

		return xml;	
	}
	
	/**
	 * @return
	 */
	public static String sample_Text() {

		StringBufferEx sb = new StringBufferEx();
		sb.appendLF("<?xml version=\"1.0\" encoding=\"big5\"?>");
		sb.appendLF("<Dynamic_Fields>");
		sb.appendLF("\t<PRNFILE VALUE=\"C:\\dynamic\\logs\\prnService\\testprn20091103_12572326265800.j01\" />");
		sb.appendLF("\t<JOBID VALUE=\"551\" />");
		sb.appendLF("</Dynamic_Fields>");

		return sb.toString();
	}
}
