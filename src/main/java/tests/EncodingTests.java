/*
 * Round-trip checks for text and binary encodings. Text and a file's bytes are Base64 encoded and
 * decoded with Apache Commons Codec and must come back equal, a string read through a stream must
 * survive when the same charset is used both ways, and an image file is decoded from Base64 and
 * handed to a GUI testing helper.
 */
package tests;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.tools.DasTestCase;
import dynamic.utilities.ByteUtilities;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.ImageUtilities;

import java.awt.Image;

import org.apache.commons.codec.binary.Base64;
import org.apache.tools.ant.filters.StringInputStream;

public class EncodingTests extends DasTestCase
{
	
	public void test_base64_Text() throws Exception
	{
		final String STRING0="00001";
		// Both encoding and decoding use the platform default charset, so the text comes back
		// exactly.
		byte[] base64Bytes = Base64.encodeBase64(STRING0.getBytes());
		String base64Text = new String(base64Bytes);
		
		byte[] fromBytes = Base64.decodeBase64(base64Text.getBytes());
		String fromText = new String(fromBytes);
		assertEquals("Restored", STRING0, fromText);
	}
	
	public void test_inputStream2() throws Exception
	{
			
		String str="Mr Sample"+"中文";
		
		// Without a charset both the stream and the String constructor use the platform default,
		// so the text survives.
		assertEquals("Reverted",str,new String(ByteUtilities.readInputStream(new StringInputStream(str))));
		// Each line encodes and decodes with the same charset, MS950 or MS950_HKSCS, so the
		// Chinese characters must come back intact.
		assertEquals("Reverted",str,new String(ByteUtilities.readInputStream(new StringInputStream(str,"MS950")),"MS950"));
		assertEquals("Reverted",str,new String(ByteUtilities.readInputStream(new StringInputStream(str,"MS950_HKSCS")),"MS950_HKSCS"));
		// Decodes the default-charset bytes as UTF-8 and only logs the result, with no assertion.
		log("To UTF: "+new String(ByteUtilities.readInputStream(new StringInputStream(str)),"UTF-8"));
	}
	
	public void test_base64_Binary() throws Exception
	{
		String file="C:/eclipse/workspace4/A___Utilities/res/resource/A_SysImages/daslogo.jpg";	
		
		// Reads the image file from a fixed absolute path, so the test needs that file on the
		// running machine.
		byte[] bytes = FileUtilities.fileToBytes(file);

		byte[] base64Bytes = Base64.encodeBase64(bytes);
		log(new String(base64Bytes));
		
		byte[] fromBytes = Base64.decodeBase64(base64Bytes);		
		ByteUtilities.bytesCompare(bytes, fromBytes);
	}	

	public void test_base64_Image() throws Exception
	{
		String file="C:/eclipse/workspace4/A___Utilities/res/resource/A_SysImages/daslogo.jpg";	
		
		byte[] bytes = FileUtilities.fileToBytes(file);

		byte[] base64Bytes = Base64.encodeBase64(bytes);
		log(new String(base64Bytes));
		
		byte[] fromBytes = Base64.decodeBase64(base64Bytes);		
		
		// Builds an Image from the decoded bytes so that a broken round trip shows up as a bad
		// image.
		Image img=ImageUtilities.createImageFromBytes(fromBytes);
		
		GUITestingTools.testImage(img);
	
	}		
}
