package tests;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** FileConvert copies a text file line by line into UTF-8 with a byte order mark. */
public class FileConvertTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private byte[] convert(byte[] input, String inputEncode) throws Exception {
        File in = temp.newFile(), out = new File(temp.getRoot(), "out.txt");
        Files.write(in.toPath(), input);
        FileConvert convert = new FileConvert(in, out);
        convert.setInputFileEncode(inputEncode);
        convert.convert();
        return Files.readAllBytes(out.toPath());
    }

    private static byte[] utf8WithMark(String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF});
        bytes.write(text.getBytes("UTF-8"));
        return bytes.toByteArray();
    }

    /** A line longer than the 1024-byte buffer is copied whole. */
    @Test(timeout = 10000)
    public void lineLongerThanBuffer() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 1500; i++)
            text.append((char) ('a' + i % 26));
        text.append("\nend\n");
        assertArrayEquals(utf8WithMark(text.toString()), convert(text.toString().getBytes("UTF-8"), "UTF-8"));
    }

    /** UTF-16BE text whose first character's high byte equals a line feed (Gurmukhi, U+0A..). */
    @Test(timeout = 10000)
    public void utf16BEStartingWithLineFeedByte() throws Exception {
        String text = "\u0A2A\u0A70\u0A1C\u0A3E\u0A2C\u0A40\n";
        assertArrayEquals(utf8WithMark(text), convert(text.getBytes("UTF-16BE"), "UTF-16BE"));
    }
}
