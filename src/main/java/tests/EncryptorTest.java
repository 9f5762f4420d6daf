/*
 * Manual checks for the encryption helpers, run from main rather than by a test runner. Each
 * routine encrypts data with a password, decrypts the result with the same password, and then
 * compares or prints the outcome. main calls only testFile2; testByte and testFile run only if
 * main is changed to call them. The file routines read and write fixed absolute paths.
 */
package tests;

import dynamic.tools.TestLog;
import dynamic.utilities.Encryptor;
import dynamic.utilities.FileEncryptor;
import dynamic.utilities.FileUtilities;

import java.io.File;

public class EncryptorTest
{
    public static void main(String args[])
    {
        try
        {

         // Any exception from the chosen routine is caught and printed, so the program does not
         // exit with an error.
         testFile2();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void testByte()
    throws Exception
    {
        // A non-ASCII password exercises how Encryptor handles multi-byte characters.
        String password = "這是中文密碼";
        String srcString = "12345678afasdfdasadffffffffffff";
        for(byte b : srcString.getBytes())
            System.out.print((char)b);
        System.out.println();
        // true goes with the first pass on the plain bytes and false with the second pass on its
        // output; only the printed lines show whether the text came back.
        byte outString[] = Encryptor.encryptByte(srcString.getBytes(), password, true);
        for(byte b : outString)
            System.out.print((char)b);

        System.out.println();
        byte outString2[] = Encryptor.encryptByte(outString, password, false);
        for(byte b : outString2)
            System.out.print((char)b);

        System.out.println();
    }

    public static void testFile2()
    throws Exception
    {
        
        String src = "c:/aefmerge/data3.zip";
        String en = "c:/aefmerge/enData3.dat";
        String de = "c:/aefmerge/deData3.zip";
        
        String password = "ABC123456";
        
        FileEncryptor encrypter = new FileEncryptor(password);
        
        encrypter.encrypt(src, en);
        
        // A fresh FileEncryptor is built for decryption, so the decrypt step shares no state with
        // the encrypt step.
        encrypter = new FileEncryptor(password);
        encrypter.decrypt(en, de);
        
        // Compares the original file with the decrypted copy.
        FileUtilities.fileCompare(src, de);
    }

    public static void testFile()
    throws Exception
    {
        String src = "c:/a.jpg";
        String en = "c:/out.enc";
        String de = "c:/b.jpg";
        String password = "12345678";
        // These assignments replace the paths set above, so only the dll paths are used.
        src = "c:/cavo25/testpo.dll";
        de = "c:/temp/testpo.dll";
        en = "c:/temp/encryPO.dll";
        TestLog.log("file:" + src + " size:" + (new File(src)).length() + "bytes");
        // Times encryption and decryption separately with wall-clock milliseconds.
        long b = System.currentTimeMillis();
        Encryptor.encFile(src, en, password, true);
        
        long e = System.currentTimeMillis();
        TestLog.log("encryption elapsed:" + (e - b) + "ms");
        Encryptor.encFile(en, de, password, false);
        long e2 = System.currentTimeMillis();
        TestLog.log("decryption elapsed:" + (e2 - e) + "ms");
        FileUtilities.fileCompare(src, de);

    }
}
