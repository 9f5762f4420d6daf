/*
 * Copies the rows of a ServerInterface cursor into an in-memory ArrayServer built from the
 * cursor's structure, then has XMLTable write that array to a file as an XML table. One loop reads
 * from the current row while the cursor is not past its end; the others call next() before each
 * copy.
 */
package dynamic.socket.utilities;

import dynamic.appLib.xml.XMLTable;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fieldsObjects.ArrayServer;

import java.io.IOException;

public class SocketUtilities {

    /**
     * Copies the current row first and advances afterwards, so the cursor must already sit on the
     * first row to export; a cursor already past its end gives an empty table.
     */
    public static void selectNextToXML(ServerInterface select, String tableName, String file) throws IOException {
        ArrayServer array = new ArrayServer(select.getStruct());
        while (!select.isAfterLast()) {
            array.append();
            array.copyFieldsFromIfExist(select);
            select.next();
        }
        arrayServerToXML(array, file, tableName);
    }

    public static void selectNoNextToXML(ServerInterface select, String tableName, String file) throws IOException {
        ArrayServer array = new ArrayServer(select.getStruct());
        while (select.next()) {
            array.append();
            array.copyFieldsFromIfExist(select);
        }
        arrayServerToXML(array, file, tableName);
    }

    public static void selectNoNextToXML(ServerInterface select, String file) throws IOException {
        ArrayServer array = new ArrayServer(select.getStruct());
        while (select.next()) {
            array.append();
            array.copyFieldsFromIfExist(select);
        }
        arrayServerToXML(array, file);
    }
    
    public static void arrayServerToXML(ArrayServer array,String file) throws IOException {
        arrayServerToXML(array, file, "SQL");
    }

    /**
     * XMLTable takes the table name before the file, the reverse of this method's argument order.
     */
    public static void arrayServerToXML(ArrayServer array,String file, String tableName) throws IOException {
        XMLTable.arrayServerToXML(array, tableName, file);
    }

}
