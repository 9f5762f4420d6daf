package dynamic.xml;

import static org.junit.Assert.assertEquals;

import dynamic.rpc.clientLib.utilities.XMLLight;
import dynamic.rpc.clientLib.utilities.XMLWriterLight;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;

import java.io.File;
import java.nio.file.Files;

import org.jdom.Element;
import org.junit.Test;

/** XML documents: written, turned to text or a file, and read back. */
public class XMLTest {

	/** XMLWriterLight's document, as text, is read by XMLLight; XMLTools writes and reads a Big5 file. */
	@Test
	public void documentsWrittenAndReadBack() throws Exception {
		XMLWriterLight writer = new XMLWriterLight("XML");
		writer.getRoot().addContent(new Element("DEP").setText("DEP100"));
		writer.getRoot().addContent(new Element("DEP").setText("\u90e8\u9580"));
		XMLLight reader = new XMLLight();
		reader.setDocument(writer.toString());
		assertEquals(2, reader.getElementByName("DEP").length);
		assertEquals("\u90e8\u9580", reader.getElementByName("DEP")[1].getText());

		File file = new File(Files.createTempDirectory("xml").toFile(), "a.xml");
		XMLTools.build(file.getPath(), new Element("ROOT").setAttribute("NAME", "\u90e8\u9580"));
		assertEquals("\u90e8\u9580", XMLTools.read(file.getPath()).getAttributeValue("NAME"));
	}

	/** XMLMap writes each entry as an element with its VALUE, and reads the text back to a map. */
	@Test
	public void mapRoundTrip() throws Exception {
		MapUpper<Object> map = new HashMapUpper<Object>();
		map.put("COMPANY", "COMP1");
		map.put("QTY", 3);
		MapUpper<Object> back = XMLMap.createObjectMapFromXML(XMLMap.createXMLFromMap(map).toString());
		assertEquals("COMP1", back.get("company"));
		assertEquals("3", back.get("QTY"));
		assertEquals(2, back.size());
	}
}
