/*
 * Byte array helpers: draining a stream into memory and comparing two arrays by content.
 */
package dynamic.utilities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class ByteUtilities {

    /** Reads the stream to its end; the stream is left open. */
    public static byte[] readInputStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Loops until read gives -1; each chunk of up to 4096 bytes is copied at its actual
        // length.
        for (int read; (read = in.read(buffer)) != -1;) out.write(buffer, 0, read);
        return out.toByteArray();
    }

    public static boolean bytesCompare(byte[] bytes1, byte[] bytes2) {
        return Arrays.equals(bytes1, bytes2);
    }
}
