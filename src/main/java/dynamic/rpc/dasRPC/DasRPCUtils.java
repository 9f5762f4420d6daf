/*
 * Reads a whole file into memory as bytes, and builds an in-memory array server with five fields
 * filled with ten generated records.
 */
package dynamic.rpc.dasRPC;

import dynamic.sys.DasDate;
import dynamic.sys.DasError;
import dynamic.sys.DasTime24;
import dynamic.sys.ErrorsStd;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.DBStruct;
import dynamic.sys.servers.ServerUtilities0;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class DasRPCUtils
{
	public static byte[] fileToBytes(String file) throws DasError
	{

		// A missing path is reported as ErrorsStd.FileNotFound before any stream is opened; other
		// read failures become a DasError wrapping the cause.
		if (!(new File(file).exists()))
			throw new DasError(ErrorsStd.FileNotFound, file);

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();

		try
		{
			BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));

			byte[] buff = new byte[32768];
			int len;
			// read returns -1 at end of stream, so the loop stops there and copies the file in
			// chunks of up to 32768 bytes.
			while ((len = bufferedInputStream.read(buff)) > 0)
				outStream.write(buff, 0, len);
			bufferedInputStream.close();
		} catch (Exception e)
		{
			e.printStackTrace();
			throw new DasError(e);
		}
		return outStream.toByteArray();
	}

	public static ArrayServerInterface createSampleServer(String title)
	{
		DBStruct struct = new DBStruct();
		struct.addFieldString("Invoice", 14);
		struct.addFieldDate("trandate");
		struct.addFieldNumeric("quantity", 15, 5);
		struct.addFieldBoolean("posted");
		struct.addFieldString("Remarks", 20);
		ArrayServerInterface server = ServerUtilities0.createArrayServer(struct);
		// Records are numbered 1 to 10: rec_i is passed to createAddDays for trandate, and posted
		// is true only for the even records, 2, 4, 6, 8 and 10.
		for (int rec_i = 1; rec_i <= 10; rec_i++)
		{

			server.append();
			server.fieldput("Invoice", title + "_" + new DasTime24().toHHMMSS());
			server.fieldput("quantity", 12.34);
			server.fieldput("trandate", new DasDate().createAddDays(rec_i));
			server.fieldput("posted", rec_i % 2 == 0);
			server.fieldput("remarks", title + " AA \u5ee3\u544a\u516c\u53f8");
		}
		return server;
	}

}
