/*
 * Round-trips data through XML made with a builder, JAXB bean conversion, an RPC text encoding and
 * a hex string form. It also splits CSV lines that have quoted fields.
 */
package dynamic.appLib.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import dynamic.sys.SystemParameters;
import dynamic.xml.XML;

import java.nio.file.Files;

import org.jdom.Element;
import org.junit.BeforeClass;
import org.junit.Test;

/** XML and CSV I/O: built XML parses back, JAXB beans round-trip, encodings and CSV fields split. */
public class XMLTest
{
	@BeforeClass
	public static void ini() throws Exception
	{
		SystemParameters.setDrive_(Files.createTempDirectory("data") + "/");
		testutil.TestIni.use();
	}

	@Test
	public void builtXmlParsesBack() throws Exception
	{
		XMLBuilder builder = XMLBuilder.create("TXNDATA").addLeaf("TXCODE", "Sales").addRoot("ITEMS").addRoot("Item")
				.addLeaf("Qty", "1").up().addLeaf("Qty", "2");
		// The built text is parsed back with jdom, so the assertions check the tree the builder
		// really produced: two Item elements under ITEMS, the second holding Qty 2.
		Element root = XML.stringToXML(builder.toString()).getRoot();
		assertEquals("Sales", root.getChildText("TXCODE"));
		assertEquals(2, root.getChild("ITEMS").getChildren("Item").size());
		assertEquals("2", ((Element) root.getChild("ITEMS").getChildren("Item").get(1)).getChildText("Qty"));
	}

	@Test
	public void beanRoundTripsAndEncodingsInvert() throws Exception
	{
		TestBin bean = new TestBin();
		bean.setVal1("v1");
		// The Chinese characters check that non-ASCII text survives both the bean round trip and
		// the RPC encoding.
		bean.setVal2("中文");
		TestBin back = (TestBin) XMLJavaBean.xmlStrToJavabean(XMLJavaBean.javabeanToXMLStr(bean), TestBin.class);
		assertEquals("v1|中文", back.getVal1() + "|" + back.getVal2());

		assertEquals("中文 A", RPCEncoding.decode(RPCEncoding.encode("中文 A", true), true));
		// Each character is written as 0x and its hex code, so A gives 0x41 and B gives 0x42.
		assertEquals("0x410x42", CharsetUtil.str2HexString("AB"));
		assertEquals("中A", CharsetUtil.hexString2String(CharsetUtil.str2HexString("中A")));
	}

	@Test
	public void quotedCsvFieldKeepsItsSeparator()
	{
		// The quotes around a field are removed and the separator inside them stays part of the
		// field, so abc,ef remains one value.
		assertArrayEquals(new String[] { "DBM- FOX-PR2", "100", "abc,ef" },
				new CSVParserSimple(',').split("\"DBM- FOX-PR2\",100,\"abc,ef\""));
		// Two tabs in a row give an empty middle field, and the quotes around b are removed.
		assertArrayEquals(new String[] { "a", "", "b" }, new CSVParserSimple('\t').split("a\t\t\"b\""));
	}
}
