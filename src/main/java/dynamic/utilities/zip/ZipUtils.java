/*
 * Compresses and restores byte arrays in memory by two separate routes: a zlib-wrapped
 * Deflater/Inflater pair and a GZIP stream pair. Each zip method needs its matching unzip method.
 * Output of zipByteArray carries a zlib header rather than a GZIP one, so unzipBytesGZIP cannot
 * read it, and the reverse also holds. The Deflater pair reports failures as checked IOException,
 * while the GZIP pair wraps them in RuntimeException.
 */
package dynamic.utilities.zip;

import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;

public class ZipUtils {
	/**
	 * Size in bytes of each chunk passed to one deflate or inflate call; it bounds a single loop
	 * pass, not the total data size.
	 */
	public static final int ZIP_BUFFER_SIZE = 5 * 1024;

	public static void main(String args[]) {
		String text = "Hellooo dear! This is a long long long string consuming so much memory. So just compress this string to smaller byte[] array using deflater and store it in byte array and when need extract the byte array again 中國 " + Str.replicate(" ", 100) + "to string!!!!";
		try {
			// Encoding here and decoding below both use the platform default charset, which keeps
			// the round trip symmetric.
			byte[] zippedBytes = zipByteArray(text.getBytes());
			// Logs the character count, which differs from the byte count actually compressed when
			// the text holds multi-byte characters.
			TraceLog.log("Text:" + text.length());
			TraceLog.log("zipped Bytes:" + zippedBytes.length);
			String unzipped = new String(unzipByteArray(zippedBytes));
			TraceLog.log("zipped:" + unzipped);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 压缩byte[]
	 * 
	 * @param data
	 * @return
	 * @throws IOException
	 */
	public static byte[] zipByteArray(byte[] data) throws IOException {

		byte[] byReturn = null;

		// Level 8 with nowrap false emits a zlib header and checksum, which the Inflater in
		// unzipByteArray expects.
		java.util.zip.Deflater oDeflate = new java.util.zip.Deflater(8, false);

		oDeflate.setInput(data);
		// finish must come before the loop; without it finished() never turns true and deflate
		// keeps returning zero, so the loop would not end.
		oDeflate.finish();

		java.io.ByteArrayOutputStream oZipStream = new java.io.ByteArrayOutputStream();
		java.io.OutputStream out = new java.io.BufferedOutputStream(oZipStream);

		try {
			while (!oDeflate.finished()) {
				byte[] byRead = new byte[ZIP_BUFFER_SIZE];
				int iBytesRead = oDeflate.deflate(byRead);
				if (iBytesRead == byRead.length) {
					out.write(byRead);
				} else {
					out.write(byRead, 0, iBytesRead);
				}
			}

			oDeflate.end();
			// Flushing pushes bytes still held in the BufferedOutputStream into oZipStream;
			// skipping it would truncate the result.
			out.flush();
			byReturn = oZipStream.toByteArray();
		} finally {
			oZipStream.close();
		}
		return byReturn;
	}

	/**
	 * 解压byte[]
	 * 
	 * @param data
	 * @return
	 * @throws IOException
	 */
	public static byte[] unzipByteArray(byte[] data) throws IOException {

		byte[] byReturn = null;

		java.util.zip.Inflater oInflate = new java.util.zip.Inflater(false);

		byte[] input = data;

		oInflate.setInput(input);

		java.io.ByteArrayOutputStream oZipStream = new java.io.ByteArrayOutputStream();
		try {
			while (!oInflate.finished()) {
				byte[] byRead = new byte[ZIP_BUFFER_SIZE];
				int iBytesRead = oInflate.inflate(byRead);
				// Zero output while the inflater still wants more input or a preset dictionary
				// means the data ended early; throwing here stops an endless loop.
				if (iBytesRead == 0 && !oInflate.finished() && (oInflate.needsInput() || oInflate.needsDictionary())) {
					throw new IOException("Unexpected end of compressed data.");
				}
				if (iBytesRead == byRead.length) {
					oZipStream.write(byRead);
				} else {
					oZipStream.write(byRead, 0, iBytesRead);
				}
			}
			byReturn = oZipStream.toByteArray();
		} catch (java.util.zip.DataFormatException ex) {
			throw new IOException("Attempting to unzip file that is not zipped.");
		} finally {
			oInflate.end();
			oZipStream.close();
		}
		return byReturn;
	}

	/**
	 * 压缩content到zip内存，输出byte[]
	 * 
	 * @param content
	 * @return
	 */
	public static byte[] zipBytesGZIP(byte[] content) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
			gzipOutputStream.write(content);
			// close writes the GZIP trailer, so it must run before the buffer is read, or the
			// output would be incomplete.
			gzipOutputStream.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		// Ratio of input size to compressed size; for example, 1000 bytes compressed to 250 prints
		// 4.0, and empty input prints 0.
		System.out.printf("Compression ratio %f\n", 1.0f * content.length / byteArrayOutputStream.size());
		return byteArrayOutputStream.toByteArray();
	}

	/**
	 * 解压content到输出output，输出byte[]
	 * 
	 * @param contentBytes
	 * @return
	 */
	public static byte[] unzipBytesGZIP(byte[] contentBytes) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// try-with-resources closes the GZIP stream after IOUtils.copy has read it to its end.
		try (GZIPInputStream gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(contentBytes))) {
			IOUtils.copy(gzipInputStream, out);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return out.toByteArray();
	}
}
