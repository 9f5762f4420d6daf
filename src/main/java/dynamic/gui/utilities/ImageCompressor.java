/*
 * Rescales an image file and writes the result to another file as a JPEG. compressImage fits the
 * image inside a width-by-height box while keeping its proportions, and compressImageByRatio
 * scales both sides by one factor. Both read the source with ImageIO and hand the decoded image
 * and the target size to compressImageInternal, which draws the scaled copy and encodes it. Any
 * exception along the way, including a source that no reader can decode, reaches the caller
 * wrapped in a DasError.
 */
package dynamic.gui.utilities;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.sys.DasError;
import dynamic.sys.ProtectionVerifier;
import dynamic.utilities.FileUtilities;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Scales images and writes them as JPEG at the highest quality through javax.imageio.
 */
public class ImageCompressor {	
	public static void compressImage (String sourceFile, String targetFile, int width, int height) throws DasError {
		try {
			 
			BufferedImage imageSrc = ImageIO.read(new File(sourceFile));  
			imageSrc.flush();
			
			int orgWidth = imageSrc.getWidth(null);
			int orgHeight = imageSrc.getHeight(null);
			
			// Guards the divisions below against an image with a zero side.
			ProtectionVerifier.verifyNotEmpty ((orgWidth > 0 && orgHeight>0), "_Image width,height>0 test failed");  
			
			//Get ratio  to resize.
			double ratio = Math.min( ((double)width)/orgWidth, ((double)height)/orgHeight);
			// Taking the smaller factor keeps both sides inside the box: a 1200x800 image in a
			// 300x300 box gets a ratio of 0.25 and becomes 300x200. A smaller image is scaled up.
			int targetWidth = (int)(orgWidth*ratio);
			int targetHeight = (int)(orgHeight*ratio);
			
			compressImageInternal(imageSrc,targetFile,targetWidth,targetHeight);
		} catch(Exception error){
			throw new DasError(error);
		}
	}
	public static void compressImageByRatio (String sourceFile, String targetFile, double ratio) throws DasError {
		try {
			 
			BufferedImage imageSrc = ImageIO.read(new File(sourceFile));  
			imageSrc.flush();
			
			int orgWidth = imageSrc.getWidth(null);
			int orgHeight = imageSrc.getHeight(null);
			
			ProtectionVerifier.verifyNotEmpty ((orgWidth > 0 && orgHeight>0), "_Image width,height>0 test failed");  
			
			// Example: a ratio of 0.1 turns 1200x800 into 120x80. The casts truncate, and a result
			// of 0 on either side makes the BufferedImage constructor throw.
			int targetWidth = (int)(orgWidth*ratio);
			int targetHeight = (int)(orgHeight*ratio);
			
			compressImageInternal(imageSrc,targetFile,targetWidth,targetHeight);
		} catch(Exception error){
			throw new DasError(error);
		}
	}
	private static void compressImageInternal (BufferedImage imageSrc, String targetFile, int targetWidth, int targetHeight) throws DasError {
		

        // Uses plain RGB without alpha, as the scaled copy is written as JPEG.
        BufferedImage target = new BufferedImage(targetWidth, targetHeight,BufferedImage.TYPE_INT_RGB);
        Graphics2D g = target.createGraphics();
        g.drawImage(imageSrc, 0, 0, targetWidth, targetHeight, null);
        g.dispose();
        
        if (FileUtilities.exists(targetFile)) {
        	FileUtilities.delete(targetFile);
        }
        
		FileOutputStream out = null;
		ImageOutputStream ios = null;
		ImageWriter encoder = null;
		try {
			out = new FileOutputStream(targetFile);
	        // Uses the first JPEG writer that ImageIO offers. Explicit mode with a quality of 1.0
	        // asks for the least lossy encoding.
	        encoder = ImageIO.getImageWritersByFormatName("jpeg").next();
	        ImageWriteParam param = encoder.getDefaultWriteParam();
	        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
	        param.setCompressionQuality(1.0f);
	        ios = ImageIO.createImageOutputStream(out);
	        encoder.setOutput(ios);
	        encoder.write(null, new IIOImage(target, null, null), param);
	        // Each stream is closed here and its variable set to null, so the finally block only
	        // closes what a failure left open.
	        ios.close();
	        ios = null;
	        out.close();
	        out = null;
		} catch (Exception ex) {
			throw new DasError(ex);
		} finally {
			// The writer is disposed whether or not the write succeeded. Close errors during
			// cleanup are ignored so they do not replace the DasError.
			if (encoder != null) {
				encoder.dispose();
			}
			try {
				if (ios != null) {
					ios.close();
				}
			} catch (IOException closeError) {
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException closeError) {
			}
		}
        
        
	}
	
	/**
	 * Writes two box-fitted copies and one copy at a tenth of the size, reports the source and
	 * result file sizes, and displays each result.
	 */
	public static void main(String[] args) throws DasError {
		String imageFileName = "sampleResources/image2.jpeg";
		int[][] sizes = { {300,300},{600,600}};
		
		for (int size_i = 0; size_i < sizes.length; size_i ++) {
			String target = "C:/dynamic/logs/target" + size_i + ".jpeg";
			int[] size = sizes[size_i];
			compressImage(imageFileName,target , size[0], size[1]);
			GUITestingTools.testSay ("Org size: " + FileUtilities.getSize(imageFileName) 
					+ "=> compressed size:"  + FileUtilities.getSize(target));
			GUIUtilities0.testImage(target);
		}
		
		String targetR = "C:/dynamic/logs/targetR.jpeg";
		compressImageByRatio(imageFileName,targetR ,0.1);
		GUITestingTools.testSay ("Org size: " + FileUtilities.getSize(imageFileName) 
				+ "=> compressed size:"  + FileUtilities.getSize(targetR));
		GUIUtilities0.testImage(targetR);
	}
}
