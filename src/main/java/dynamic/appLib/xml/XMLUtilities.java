/*
 * Helpers for XML work: JAXB conversion of Java beans to and from XML through files, readers and
 * strings, XPath search on JDOM elements, attribute-to-field copying, Base64 image extraction and
 * an indented dump of an element tree for logging. The file and string overloads of the bean
 * conversions delegate to the Reader and Writer versions, which create a JAXBContext for the class
 * on each call and wrap JAXB failures in DasError. main runs the sample checks.
 */
package dynamic.appLib.xml;

import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.MapFields;
import dynamic.tools.TraceLog;
import dynamic.utilities.ImageUtilities;
import dynamic.utilities.StringBufferEx;
import dynamic.xml.XML;

import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.codec.binary.Base64;
import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.xpath.XPath;

public final class XMLUtilities {
    /**
     * Runs the demos; the file demo writes to a fixed file path, so its folder must exist.
     */
    public static void main(String[] args) {
        TraceLog.logFields(elementToFields(XMLTableSamples.sampleElement()));
        testXMLJavabinByXMLFile();
        testXMLJavabinXMLString();
    }

    private static void testXMLJavabinByXMLFile() {
        try {
            String xmlFile = "c:/dynamic/temp/test.xml";
            TestBin opt = new TestBin();
            opt.setVal1("This is value 1");
            opt.setVal2("This is value 2");
            opt.setDate(new DasDate().addDays(2));
            // Writes the bean to the file and reads it back with the same class; the asserts
            // compare each property of the two copies.
            javabinToXML(opt, new File(xmlFile));

            TestBin opt2 = (TestBin) xmlToJavabin(new File(xmlFile), TestBin.class);
            TraceLog.assertEquals("val1", opt.getVal1(), opt2.getVal1());
            TraceLog.assertEquals("val2", opt.getVal2(), opt2.getVal2());
            TraceLog.assertEquals("Date", opt.getDate(), opt2.getDate());

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void testXMLJavabinXMLString() {
        try {
            TestBin opt = new TestBin();
            opt.setVal1("This is value 1");
            opt.setVal2("This is value 2");
            opt.setDate(new DasDate().addDays(2));
            String xmlStr = javabinToXMLStr(opt);

            TraceLog.log(xmlStr);

            TestBin opt2 = (TestBin) xmlStrToJavabin(xmlStr, TestBin.class);
            TraceLog.assertEquals("2-val1", opt.getVal1(), opt2.getVal1());
            TraceLog.assertEquals("2-val2", opt.getVal2(), opt2.getVal2());
            TraceLog.assertEquals("2-Date", opt.getDate(), opt2.getDate());

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each attribute becomes a field whose value stays a string, e.g. AGE="25" is stored as the
     * text "25"; no structure is needed because MapFields is keyed by name.
     */
    public static FieldsInterface elementToFields(Element element) {
        FieldsInterface fieldsObj = new MapFields();
        for (Object o : element.getAttributes()) {
            Attribute attribute = (Attribute) o;
            fieldsObj.fieldput(attribute.getName(), attribute.getValue());
        }
        return fieldsObj;
    }

    public static Object xmlToJavabin(File xmlfile, Class clas) throws DasError {
        Reader reader = null;
        try {
            // The file is read as UTF-8, matching what javabinToXML(Object, File) writes.
            reader = new InputStreamReader(new FileInputStream(xmlfile), "UTF-8");
            return xmlToJavabin(reader, clas);
        }
        catch (DasError dasErr) {
            // A DasError from the inner call is rethrown as is so it is not wrapped twice; other
            // failures, such as a missing file, become DasError.
            throw dasErr;
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new DasError(e);
        }
        finally {
            // The reader is closed whether or not unmarshalling succeeded; a close failure is also
            // thrown as DasError.
            if (reader != null)
                try {
                    reader.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                    throw new DasError(e);
                }
        }
    }

    /**
     * xmlData to Java data structure
     *
     * @param reader
     * @param clas
     * @throws DasError
     */
    public static Object xmlToJavabin(Reader reader, Class clas) throws DasError {
        try {
            // A new context is built for the requested class on every call, and the caller must
            // cast the returned object.
            JAXBContext context = JAXBContext.newInstance(clas);
            Unmarshaller um = context.createUnmarshaller();
            return um.unmarshal(reader);
        }
        catch (JAXBException e) {
            e.printStackTrace();
            throw new DasError(e);
        }
    }

    /**
     * Java data structure to xmlData.
     *
     * @param javaBin
     * @param out
     */
    public static void javabinToXML(Object javaBin, Writer out) throws DasError {
        try {
            JAXBContext context = JAXBContext.newInstance(javaBin.getClass());
            Marshaller m = context.createMarshaller();
            // Formatted output indents the XML; the encoding property names UTF-8, matching the
            // UTF-8 writer opened by the file overload.
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
            m.marshal(javaBin, out);
        }
        catch (Exception e) {
            throw new DasError(e);
        }
    }

    public static void javabinToXML(Object javaBin, File xmlfile) throws DasError {
        Writer w = null;
        try {
            // Unlike the reader overload, a failure to close the writer is only printed, not
            // thrown.
            w = new OutputStreamWriter(new FileOutputStream(xmlfile), "UTF-8");
            javabinToXML(javaBin, w);
        }
        catch (Exception e) {
            throw new DasError(e);
        }
        finally {
            try {
                if (w != null)
                    w.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wrapping the string in a StringReader lets it share the Reader path and its error handling.
     */
    public static Object xmlStrToJavabin(String xmlStr, Class class1) throws DasError {
        return xmlToJavabin(new StringReader(xmlStr), class1);
    }

    public static String javabinToXMLStr(Object javaBinObj) throws DasError {
        StringWriter out = new StringWriter();
        javabinToXML(javaBinObj, out);
        return out.toString();
    }

    /*
     search for nodes
     return first of list of found nodes or null
     */
    public static Element findNode(Element node, String xpath) {
        // Returns the first element collected by findNodes, or null when nothing matched or the
        // search failed.
        List<Element> nodes = findNodes(node, xpath);
        if (nodes.size() == 0)
            return null;
        else
            return nodes.get(0);
    }

    /**
     * Find the node satisfying node/x/x/x.
     *
     * @param node
     * @param xpath
     */
    public static List<Element> findNodes(Element node, String xpath) {
        List<Element> list = new ArrayList<Element>();
        // An empty path returns an empty list without evaluating anything.
        if (!xpath.equals("")) {
            try {
                // Each result is cast to Element, so the path must select elements; any exception,
                // including a failed cast, is printed and whatever was collected so far is
                // returned.
                List nodes = XPath.selectNodes(node, xpath);
                for (int i = 0; i < nodes.size(); i++) {
                    list.add((Element) nodes.get(i));
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return list;
    }

    public static void verifyXMLString(String xmlStr) throws DasError {
        XML xml = new XML();
        // The parsed document is discarded; only whether setDocument throws matters.
        xml.setDocument(xmlStr);
    }

    public static Image getBase64Image(Element element, String xPath) throws DasError {
        Element photoElement = findNode(element, xPath);
        if (photoElement == null)
            return null;
        // The element text is turned into bytes with the platform default charset, then decoded
        // from Base64 into image bytes; a missing node gives null rather than an error.
        byte[] bytes64 = photoElement.getText().getBytes();
        byte[] bytes = Base64.decodeBase64(bytes64);
        try {
            return ImageUtilities.createImageFromBytes(bytes);
        }
        catch (IOException e) {
            e.printStackTrace();
            throw new DasError(e);
        }
    }

    // element to string
    public static String toLogStringElement(Element element) {
        StringBufferEx sb = new StringBufferEx();
        // The header shows the element itself or Null; the tree dump follows only for a non-null
        // element.
        sb.appendLF("XML Element " + element + " " + (element == null ? "Null" : ""));
        if (element != null)
            sb.append(toLogStringElement(element, 0));
        return sb.toString();
    }

    /**
     * Recursive worker: level 0 skips the element's own name and text, each child is rendered one
     * level deeper as name:text, and the element's attributes are appended after its children.
     */
    private static String toLogStringElement(Element element0, int level) {
        StringBufferEx sb = new StringBufferEx(2 * level);
        if (level > 0)
            sb.append(element0.getName() + ":" + element0.getText());
        if (element0 == null) {
            TraceLog.log("###Null element0 level:" + level);
            return "Null element";
        }
        List<Element> subElements = element0.getChildren();
        // Each call logs its list of children through TraceLog as well as building the returned
        // text.
        TraceLog.log(subElements);
        if (subElements != null && subElements.size() > 0) {
            for (Element element : subElements) {
                if (element != null)
                    sb.appendLF(XMLUtilities.toLogStringElement(element, level + 1));
            }
        }
        for (Object attribute : element0.getAttributes()) {
            sb.appendLF(" >> " + attribute);
        }
        return sb.toString();
    }

    public static Element createElement(String name, String text) {
        Element be = new Element(name);
        be.setText(text);
        return be;
    }
}
