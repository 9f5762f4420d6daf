package dynamic.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import dynamic.sys.DasError;
import dynamic.utilities.zip.JZipper;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Files, zip and DES encryption. */
public class FilesZipEncryptionTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private String writeSample() throws Exception {
        File file = temp.newFile("sample.txt");
        Files.write(file.toPath(), "line 1\n中文 line 2\n".getBytes("UTF-8"));
        return file.getPath();
    }

    /** The program zips a file, then unzips it elsewhere, both from its arguments. */
    @Test
    public void jzipperZipThenUnzip() throws Exception {
        String data = writeSample();
        String zip = temp.getRoot() + "/out/sample.zip";
        JZipper.main(new String[] {"datafile=" + data, "zipfile=" + zip, "action=zip"});
        String unzipDir = temp.getRoot() + "/unzipped";
        JZipper.main(new String[] {"datafile=" + unzipDir, "zipfile=" + zip});
        FileUtilities.fileCompare(data, unzipDir + "/sample.txt");
    }

    /** Both DES forms restore the file; the stream form starts with a random IV. */
    @Test
    public void encryptThenDecrypt() throws Exception {
        String data = writeSample();
        String root = temp.getRoot().getPath();
        FileEncryptor encryptor = new FileEncryptor("12345678");
        encryptor.encrypt(data, root + "/a.enc");
        encryptor.decrypt(root + "/a.enc", root + "/a.txt");
        FileUtilities.fileCompare(data, root + "/a.txt");

        FileUtilities.encryptFile(data, root + "/b.enc", "12345678", true);
        FileUtilities.encryptFile(root + "/b.enc", root + "/b.txt", "12345678", false);
        FileUtilities.fileCompare(data, root + "/b.txt");
        assertFalse(FileUtilities.fileToString(root + "/b.enc").contains("line"));
    }

    /** The encrypted text keeps the cipher's bytes one char each, and gives the text back, Chinese too. */
    @Test
    public void encryptStrRoundTrip() throws Exception {
        String s = "Invoice 42 發票", encrypted = Encryptor.encryptStr(s, "12345678", true);
        assertArrayEquals(Encryptor.encryptByte(s.getBytes("UTF-8"), "12345678", true), encrypted.getBytes("ISO-8859-1"));
        assertEquals(s, Encryptor.encryptStr(encrypted, "12345678", false));
    }

    /** A wrong key or an encrypted file that cannot be written is an error, not silence. */
    @Test
    public void encryptionErrors() throws Exception {
        String data = writeSample();
        String root = temp.getRoot().getPath();
        new FileEncryptor("12345678").encrypt(data, root + "/a.enc");
        try {
            new FileEncryptor("87654321").decrypt(root + "/a.enc", root + "/a.txt");
            fail("wrong key");
        } catch (RuntimeException expected) {
        }
        try {
            new FileEncryptor("12345678").encrypt(data, root + "/a.enc/not-a-dir/x.enc");
            fail("unwritable target");
        } catch (DasError expected) {
        }
    }

    /** A glob's brackets and plus signs are plain characters of the name. */
    @Test
    public void globKeepsBracketsLiteral() throws Exception {
        temp.newFile("report (1).txt");
        temp.newFile("report 1.txt");
        temp.newFile("c+.txt");
        assertEquals("[report (1).txt]", FileUtilities.directory(temp.getRoot(), "report (*).txt").stream().map(File::getName).collect(Collectors.toList()).toString());
        assertEquals(1, FileUtilities.directory(temp.getRoot(), "c+.txt").size());
    }

    /** Paths and names are split at the last separator of either kind. */
    @Test
    public void pathParts() {
        assertEquals("gz", FileUtilities.getExtension("a.tar.gz"));
        assertEquals("c:/data", FileUtilities.filePath("c:/data/a.txt"));
    }

    /** A buffered stream never marked is written whole. */
    @Test
    public void inputStreamToFileUnmarked() throws Exception {
        String file = temp.getRoot() + "/out.txt";
        FileUtilities.inputStreamToFile(new java.io.BufferedInputStream(new java.io.ByteArrayInputStream("abc".getBytes())), file);
        assertEquals("abc", Files.readString(new File(file).toPath()));
    }
}
