/*
 * Round-trips an in-memory table through XML and checks nothing is lost. test builds a seven-field
 * structure and fills a wArrayServer record by record. After each append, it converts the whole
 * server to a "SALES" element with XMLTable.arrayServerToElement. verfyServerToXML then rebuilds a
 * server from that element and walks both servers in lockstep, comparing record counts, cursor
 * results and every field value.
 */
package tests;

import dynamic.android.wArrayServer;
import dynamic.appLib.xml.XMLTable;
import dynamic.sys.DasDate;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasTime24;
import dynamic.sys.field.FieldType;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.tools.TraceLog;

import java.io.IOException;

import junit.framework.TestCase;

import org.jdom.Element;

public class XMLTableTest extends TestCase {

    public void test() throws IOException{
        DBStruct struct = new DBStruct();
        addField(struct,"Product",'C');
        addField(struct,"Quantity",'N');
        addField(struct,"Price",'N');
        addField(struct,"Trandate",'D');
        addField(struct,"Editdate",'D');
        addField(struct,"Posted",'L');
        addField(struct,"Remark",'C');
        
        wArrayServer server = new wArrayServer(struct);
        Element xmle;
        
        server.append();
        server.fieldput("Product","DBM-FOX-PR3");
        server.fieldput   ("quantity",2.0);
        server.fieldput   ("price", 100.01);
        server.fieldput   ("trandate",new DasDate(2003, 4, 5));
        server.fieldput   ("editdate",new DasDateTime(new DasDate(2003, 4, 5), new DasTime24(12, 34,1)));
        server.fieldput   ("posted", true);
        server.fieldput   ("remark", "After 你好Quota");
        
        // Converted after the first record only, so this pass checks a one-row table.
        xmle = XMLTable.arrayServerToElement("SALES",server);
        verfyServerToXML(server,xmle);
        
        server.append();
        server.fieldput("Product","DBM-FOX-PR4");
        server.fieldput   ("quantity",3.0);
        server.fieldput   ("price", 112.45);
        server.fieldput   ("trandate",new DasDate(2001, 2, 3));
        server.fieldput   ("posted", false);
        server.fieldput   ("remark", "你好Quota");
        
        // The whole server is converted again, so this element holds both records.
        xmle = XMLTable.arrayServerToElement("SALES",server);
        verfyServerToXML(server,xmle);
        TraceLog.log(xmle.getText());
    }
    
    /**
     * Every step asserts the two servers agree, so the rebuilt server must mirror the cursor
     * behaviour of beforeFirst, next and isAfterLast as well as the data. The loop returns only
     * once isAfterLast is true on the rebuilt side, after its state has matched the source.
     */
    private void verfyServerToXML(wArrayServer server, Element xml) {
        ArrayServerInterface serverXML = XMLTable.elementToArrayServer(xml);
        assertEquals(server.getReccount(), serverXML.getReccount());
        assertEquals(serverXML.beforeFirst(), server.beforeFirst());
        while (true) {
            assertEquals(serverXML.next(), server.next());
            assertEquals(serverXML.isAfterLast(), server.isAfterLast());
            if (!serverXML.isAfterLast()) {
                for (FieldType field:server.getStruct()) {
                    // Date fields are read on both sides with fieldgetDateTime rather than
                    // fieldget. Every other type goes through fieldget. The field name is the
                    // assertion message, so a failure names the column.
                    if (field.isDate()){
                        assertEquals(field.getName(),server.fieldgetDateTime(field.getName()),serverXML.fieldgetDateTime(field.getName()));
                    } else
                        assertEquals(field.getName(),server.fieldget(field.getName()),serverXML.fieldget(field.getName()));
                }
            } else
                return;
        }
    }

    /**
     * Delegates to CSVFieldsObjTest so both tests describe fields with the same char type codes.
     */
    private void addField(DBStruct struct, String fieldname, char typefd){
        CSVFieldsObjTest.addField(struct, fieldname, typefd);
    }
    
}
