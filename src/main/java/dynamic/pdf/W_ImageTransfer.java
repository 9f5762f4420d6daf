package dynamic.pdf;

import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiWriter;
import com.sun.jimi.core.options.PNGOptions;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

public class W_ImageTransfer { //converts WBMP image files to PNG
	private static String strings;

	static {
		// decode the encoded string table
		char[] chars = "".toCharArray();
		for (int i = 0; i < 21; i++) chars[i] ^= 0x39;
		strings = String.copyValueOf(chars);
	}

/**
 * @param fullPathName full path of the source image file
 * @return the converted PNG image, or null on failure
 */
public static Image wbmp2png(String fullPathName){
	Image image;
	try {
		String fileName = (new File(fullPathName)).getName();
		String[] temp  = fileName.split(strings.substring(18, 21));
		if (!(temp[1].equalsIgnoreCase(strings.substring(10, 13)))){
			System.out.println(strings.substring(4, 18));
			return null;
		}	
		String outName = temp[0] + strings.substring(0, 4);
		System.out.println(outName);
		JimiWriter bWriter = Jimi.createJimiWriter(outName);
		bWriter.setSource(Jimi.getImageProducer(fullPathName));
		bWriter.setOptions(new PNGOptions());
		bWriter.putImage(outName);
		image = Toolkit.getDefaultToolkit().getImage(outName);	
	}
	catch (Exception e) {e.printStackTrace(); return null;}
	return image;
}

	
}
