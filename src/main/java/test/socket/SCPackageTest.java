/*
 * Tests the packet format of SCPackage2 and whether it works with SCPackage_old. Each test builds
 * a packet, checks it with SCPackage2.validateCheckSum, unpacks it and compares the payload with
 * the input. The cross tests build a packet with one class and unpack it with the other, in both
 * directions. The first constructor argument is 1 for every byte payload and 2 for every string
 * payload.
 */
package test.socket;

import dynamic.socket.basic.SCPackage2;
import dynamic.socket.basic.SCPackage_old;
import dynamic.utilities.FileUtilities;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import junit.framework.TestCase;

public class SCPackageTest extends TestCase
{

    public void testCopyFileBySCPackage() throws Exception{
        
        // Needs a fixed local input file and output directory; the input is read in chunks of up
        // to 8192 bytes.
        String fileIn = "c://cavo25//D_SQL.EXE";
        String fileOut = "c://dynamic//temp//D_SQL.EXE";
        
        InputStream in=new BufferedInputStream(new FileInputStream(fileIn));
        OutputStream out=new BufferedOutputStream(new FileOutputStream(fileOut));
        
        try{
        int dataLen=0;
        // The buffer is reused for every read; passing dataLen packs only the bytes just read, so
        // a short last chunk does not carry old bytes from the previous read.
        byte[] packRaw=new byte[8192];
        
        // read returns -1 at end of stream, which ends the loop; a return of 0 would end it too.
        while((dataLen = in.read(packRaw))>0){
            
            SCPackage2 scPack = new SCPackage2(1,packRaw,dataLen);
            assertTrue(SCPackage2.validateCheckSum(scPack.getPacket()));
            
            SCPackage2 scUnPack=SCPackage2.unpack(scPack.getPacket());
            out.write(scUnPack.getData());
            
        }
        } finally {
            // The nested finally closes out even if closing in throws, so the output is written
            // before the files are compared.
            try{ in.close(); } finally { out.close(); }
        }
        FileUtilities.fileCompare(fileIn, fileOut);
    }
    
    public void testString(){
        String test1="ABCD";
        
        SCPackage2 pack = new SCPackage2(2,test1);
        assertTrue(SCPackage2.validateCheckSum(pack.getPacket()));
        SCPackage2 unpack = SCPackage2.unpack(pack.getPacket());
        assertEquals(test1,new String(unpack.getData()));
        
        // The non-ASCII string checks that multi-byte characters survive packing; it is decoded
        // with UTF-8, while the ASCII case above uses the platform default.
        test1="中文測試 abc";
        pack = new SCPackage2(2,test1);
        assertTrue(SCPackage2.validateCheckSum(pack.getPacket()));
        unpack = SCPackage2.unpack(pack.getPacket());
        assertEquals(test1,new String(unpack.getData(),Charset.forName("UTF-8")));
    }

    public void testBytes(){
        
        byte[] data={65,66,67,68};
        SCPackage2 pack = new SCPackage2(1,data);
        assertTrue(SCPackage2.validateCheckSum(pack.getPacket()));
        
        SCPackage2 unpack= SCPackage2.unpack(pack.getPacket());
        assertEqualsBytes(data,unpack.getData());
    }
    
    public void testPack2To1Bytes(){
        byte[] data={65,66,67,68};
        SCPackage2 pack = new SCPackage2(1,data);
        assertTrue(SCPackage2.validateCheckSum(pack.getPacket()));
        
        // divdata reads a packet built by SCPackage2, checking that the old class accepts the new
        // format.
        SCPackage_old unpack=new SCPackage_old();
        unpack.divdata(pack.getPacket());
        assertEqualsBytes(data,unpack.getData());        
    }
    public void testPack2To1String(){
        String test1="ABCD";
        
        SCPackage2 pack = new SCPackage2(2,test1);
        assertTrue(SCPackage2.validateCheckSum(pack.getPacket()));
        
        SCPackage_old unpack=new SCPackage_old();
        unpack.divdata(pack.getPacket());
        assertEquals(test1,new String(unpack.getData()));
        
        test1="中文測試 abc";
        pack = new SCPackage2(2,test1);
        assertTrue(SCPackage2.validateCheckSum(pack.getPacket()));

        unpack=new SCPackage_old();
        unpack.divdata(pack.getPacket());
        assertEquals(test1,new String(unpack.getData(),Charset.forName("UTF-8")));
    }
    
    public void testPack1To2Bytes(){
        
        byte[] data={65,66,67,68};
        SCPackage_old pack = new SCPackage_old();
        pack.pack(1,data);
        // The packet built by the old class must also pass the new checksum check, so both classes
        // must compute it the same way.
        assertTrue(SCPackage2.validateCheckSum(pack.getPacket()));
        
        SCPackage2 unpack= SCPackage2.unpack(pack.getPacket());
        assertEqualsBytes(data,unpack.getData());
    }
    
    public void testPack1To2String(){
        String test1="ABCD";
        
        SCPackage_old pack = new SCPackage_old();
        pack.pack(2,test1);
        assertTrue(SCPackage2.validateCheckSum(pack.getPacket()));
        
        SCPackage2 unpack=SCPackage2.unpack(pack.getPacket());
        assertEquals(test1,new String(unpack.getData()));
        
        test1="中文測試 abc";
        pack = new SCPackage_old();
        pack.pack(2,test1);
        assertTrue(SCPackage2.validateCheckSum(pack.getPacket()));

        unpack=SCPackage2.unpack(pack.getPacket());
        assertEquals(test1,new String(unpack.getData(),Charset.forName("UTF-8")));
    }
    
    /**
     * Checks the lengths first, so the loop cannot index past the shorter array, then compares
     * each byte in order.
     */
    private void  assertEqualsBytes(byte[] data,byte[] data2) {
        
        assertEquals(data.length,data2.length);
        for(int pos=0;pos<data.length;pos++){
            assertEquals(data[pos],data2[pos]);
        }

    }
   
}
