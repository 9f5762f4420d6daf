/*
 * Converts between JAXB-bound objects and XML held in files, readers, writers, strings and JDOM
 * elements. Every reading path ends in xmlToJavaBean, which unmarshals through a StAX reader.
 * Every writing path goes through javaBeanToXML(Object, Writer), which marshals indented output
 * declared as UTF-8. The JDOM conversions bridge the two by serializing to text and reparsing with
 * the XML helper, and failures surface as DasError.
 */
package dynamic.appLib.xml;

import dynamic.sys.DasError;
import dynamic.xml.XML;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.tools.ant.filters.StringInputStream;
import org.jdom.Element;

/**
 * convert xml tree into javaBean by xml binding.
 *
 */
public final class XMLJavaBean {
  /**
   * The file is read as UTF-8, as javaBeanToXML writes it. A DasError passes through unchanged
   * and other exceptions are wrapped. A failure to close also throws and replaces any result.
   */
  final static public Object xmlToJavabean(File xmlfile, Class clas) throws DasError {
    Reader reader = null;
    try {
      reader = new InputStreamReader(new FileInputStream(xmlfile), StandardCharsets.UTF_8);
      return xmlToJavaBean(reader, clas);
    } catch (DasError dasErr) {
      throw dasErr; 
    } catch (Exception e) {
      e.printStackTrace();
      throw new DasError(e);
    } finally {
      if (reader != null ) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
          throw new DasError (e);
        }
      }
    }
  }
  /**
   * Turning off external entities keeps the StAX reader from loading entity content from outside
   * the document.
   */
  final static public Object xmlToJavaBean (Reader reader, Class clas) throws DasError {
    try {
      JAXBContext context =   JAXBContext.newInstance(clas);    
      Unmarshaller um = context.createUnmarshaller();
      // external entities are not resolved
      XMLInputFactory xif = XMLInputFactory.newInstance();
      xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
      XMLStreamReader xsr = xif.createXMLStreamReader(reader);
      return um.unmarshal(xsr);
    } catch (JAXBException | XMLStreamException e) {
      e.printStackTrace();
      throw new DasError(e);
    }
  }
  
  final static public void javaBeanToXML (Object javaBin, Writer out) throws DasError {
    try {
      JAXBContext context = JAXBContext.newInstance(javaBin.getClass());

      Marshaller m = context.createMarshaller();
      m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE );
      // With a Writer target the encoding property sets the XML declaration while the Writer
      // chooses the bytes, which is why the File overload wraps its stream as UTF-8.
      m.setProperty( Marshaller.JAXB_ENCODING, "UTF-8");
      m.marshal( javaBin, out);
    } catch (Exception e) {
      throw new DasError (e);
    }
  }
  final static public void javaBeanToXML (Object javaBin, File file) throws DasError {
    Writer w = null;
    try {
      w = new OutputStreamWriter (new FileOutputStream (file), StandardCharsets.UTF_8);
      javaBeanToXML (javaBin, w);
    } catch (Exception e) {
      throw new DasError (e);
    } finally {
      // Unlike xmlToJavabean, a failure to close is only printed, so it does not replace the
      // outcome of the write.
      try {
        if (w!=null) w.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Unmarshals straight from the string's characters, so no charset decoding takes place.
   */
  final static public Object xmlStrToJavabean(String xmlStr, Class clas) throws DasError {

    return xmlToJavaBean(new StringReader(xmlStr), clas);

  }

  final static public String javabeanToXMLStr(Object javaBinObj) throws DasError {
    StringWriter out = new StringWriter ();
    javaBeanToXML(javaBinObj, out);
    return out.toString();
  }
  /**
   * convert a dynamic  OMOV enabled pojo to jdom.Element
   * @param javaBinObj Object
   * @return Element
   * @throws DasError
   */
  final static public Element javaBeanToElement(Object javaBinObj) throws DasError {
    StringWriter out = new StringWriter();
    javaBeanToXML(javaBinObj, out);
    // The marshalled text is encoded back to UTF-8, the charset its declaration names, before the
    // XML helper parses it.
    StringInputStream in = new StringInputStream(out.toString(), "UTF-8");
    XML xml = new XML();
    try {
      xml.readFromInputStream(new BufferedInputStream (in));
    } catch (Exception e) {
      throw new DasError (e);
    } 
    Element element = xml.getRoot();
    // Detaching hands the caller a root with no parent, so it can be added to another tree.
    element.detach();
    return element;    
  }
  /**
   * convert a XMLTABLE-struture xml element to a dynamic OMOV enabled pojo.
   * @param element Element
   * @param clas Class
   * @return Object
   * @throws DasError
   */
  final static public Object elementToJavaBean(Element element, Class<?> clas) throws DasError {
    XML xml = new XML();
    // The caller's element is removed from whatever parent it had so it can become the helper's
    // root; it is then serialized and unmarshalled as a standalone document.
    element.detach();
    xml.setRoot(element);
    return xmlStrToJavabean(xml.toString(), clas);
  }
}
