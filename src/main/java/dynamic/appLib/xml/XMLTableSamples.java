/*
 * Example and test code for XMLTable: dataForTest builds a fixed eight-field server of five rows,
 * the tests write it as one or more tables, then read tables back by name and log the rows.
 * testXMLTable parses the written text through XMLTable, testXMLTableElement converts elements
 * with the static reader, and test1_XMLTableBuild also passes the file through a zip and unzip
 * before reading. sampleElement supplies an attribute-only element that XMLUtilities.main turns
 * into fields.
 */
package dynamic.appLib.xml;

import dynamic.appLib.data.SystemDatabase;
import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.servers.ServerUtilities0;
import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;
import dynamic.utilities.zip.ZipperEx;
import dynamic.xml.XML;

import java.io.File;

import org.apache.tools.ant.filters.StringInputStream;
import org.jdom.Element;

/**
 Usage samples for creator and reader
 */

public class XMLTableSamples extends DasTestCase {

    public static Element sampleElement() {
        Element result = new Element("SAMPLE");
        // The expiry date is 30 days after today, so the attribute value differs from day to day.
        DasDate date = new DasDate().addDays(30);
        result.setAttribute("EXPIRY_DATE", date.toYY_MM_DD(true));
        result.setAttribute("NAME", "CHAN");
        result.setAttribute("AGE", "25");
        return result;
    }

    public void testXMLTable() throws DasError {
        TestLog.log("Test XMLTable");
        XML xml;

        xml = new XML();
        xml.setRoot("database");

        Element tableE;
        tableE = XMLTable.arrayServerToElement("Incount1", dataForTest(true, 1));
        xml.getRoot().addContent(tableE);
        tableE = XMLTable.arrayServerToElement("Incount2", dataForTest(true, 2));
        xml.getRoot().addContent(tableE);

        XMLTable xmlTable2 = new XMLTable();
        try {
            // The whole document is serialised to text and parsed again, so the round trip covers
            // writing as well as reading.
            xmlTable2.readFromInputStream(new StringInputStream(xml.toString()));
            ArrayServerInterface server = xmlTable2.getArrayServer("Incount1");
            TestLog.logServer(server);
            server = xmlTable2.getArrayServer("Incount2");
            TestLog.logServer(server);
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public void testXMLTableElement() throws DasError {
        TestLog.log("Test XMLTable Element");
        XML xml;

        xml = new XML();
        xml.setRoot("database");

        Element tableE;
        tableE = XMLTable.arrayServerToElement("Incount1", dataForTest(true, 1));
        xml.getRoot().addContent(tableE);
        tableE = XMLTable.arrayServerToElement("Incount2", dataForTest(true, 2));
        xml.getRoot().addContent(tableE);

        XML xmlTable2 = new XML();
        try {
            xmlTable2.setDocument(xml.toString());
            TestLog.log(xmlTable2.toString());
            // elementToArrayServer is static, so a plain XML document suffices; indexing [0]
            // requires each table name to be present.
            ArrayServerInterface server = XMLTable.elementToArrayServer(xmlTable2.getElementByName("Incount1")[0]);
            TestLog.logServer(server);
            server = XMLTable.elementToArrayServer(xmlTable2.getElementByName("Incount2")[0]);
            TestLog.logServer(server);
        }
        catch (DasError e) {
            throw e;
        }

    }

    /**
     * perField only selects the name text: true gives "Mr Chan <test> <record>", false puts a tab
     * after "Mr Chung " so names contain a tab character.
     */
    ArrayServerInterface dataForTest(boolean perField, int test_i) {
        ArrayServerInterface result;
        final DBStruct stru = new DBStruct();
        stru.addFieldString("name", 20);
        stru.addFieldString("id", 6);
        stru.addFieldString("id2", 6);
        stru.addFieldNumeric("age", 3, 0);
        stru.addFieldNumeric("height", 3, 0);
        stru.addFieldNumeric("Amount", 12, 2);
        stru.addFieldDate("date");
        stru.addFieldBoolean("activity");
        result = ServerUtilities0.createArrayServer(stru);
        for (int rec_i = 1; rec_i <= 5; rec_i++) {
            result.append();
            if (perField)
                result.fieldput("name", "Mr Chan " + test_i + " " + rec_i);
            else
                result.fieldput("name", "Mr Chung \t" + +test_i + " " + rec_i);
            // Worked values for record 3: age 3, height 163, Amount 300 + 2/10 = 300.2, activity
            // false; only records 2 and 4 get activity true.
            result.fieldput("age", rec_i);
            result.fieldput("height", 160 + rec_i);
            result.fieldput("id", Str.numPadL0(rec_i, 6));
            result.fieldput("id2", "");
            result.fieldput("Amount", 100 * rec_i + (double) (rec_i - 1) / 10.0);
            // Record 1 gets the null date so that case is written and read back; the others get
            // today plus rec_i days.
            if (rec_i == 1)
                result.fieldput("date", DasDate.nullDate());
            else
                result.fieldput("date", new DasDate().addDays(rec_i));
            result.fieldput("activity", (rec_i % 2) == 0);
        }
        return result;
    }

    public void test1_XMLTableBuild() throws Exception {
        // The loop covers only run 2, so dataForTest(false, 1) is used and every name contains a
        // tab.
        for (int run_i = 2; run_i <= 2; run_i++) {
            final String t_TESTFILE = "c:/dynamic/logs/testxml" + run_i + ".xml";
            ArrayServerInterface server;
            server = dataForTest(run_i == 1, 1);

            // write the same records as two tables
            XMLTable writer = new XMLTable();
            writer.addServer("HK_staff", server);
            // The same server is written twice; this works because recordsToElement restarts from
            // the first row each time.
            writer.addServer("SZ_staff", server);

            TestLog.log(writer.toString());
            writer.build(t_TESTFILE);
            TestLog.log("XML file: " + t_TESTFILE);

            String zipFile = SystemParameters.getTempFileName("", "zip");
            //zip the XML file
            String unzipPath_ = "C:/dynamic/temp/";
            // The table is read from the unzipped copy, so the data passes through the zip round
            // trip; the file is unpacked under its original name in the temp folder.
            ZipperEx.zipFile(t_TESTFILE, zipFile);

            TestLog.log("zip file: " + zipFile);

            // unzip the file and extract XML file
            ZipperEx.unZipAll(zipFile, unzipPath_);
            final String finalXmlFile = unzipPath_ + new File(t_TESTFILE).getName();
            TestLog.log("Final XML file: " + finalXmlFile);

            // read one of the tables
            XMLTable reader = new XMLTable();
            reader.readThrow(finalXmlFile);
            server = reader.getArrayServer("HK_staff");
            TestLog.log("******* retrieved HK_Staff run=" + run_i);
            TestLog.logServer(server);
        }
    }

    public XMLTable createFromTable(final String tableName) throws DasError {
        // Loads every row of the named table and stores it under an element of the same name.
        final ArrayServerInterface server1 = SystemDatabase.selectNoNext("SELECT * FROM " + tableName);
        final XMLTable writer = new XMLTable();
        writer.addServer(tableName, server1);
        return writer;
    }
}
