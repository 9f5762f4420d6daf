package com.sun.jimi.core;

import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for Jimi (com.sun.jimi, which no registry serves), handing on to javax.imageio: reads
 * image files and makes writers for the format a file's extension names.
 */
public class Jimi
{
	public static JimiWriter createJimiWriter(String filename) throws JimiException
	{
		String format = filename.substring(filename.lastIndexOf('.') + 1);
		if (!ImageIO.getImageWritersBySuffix(format).hasNext())
			throw new JimiException("no writer for " + filename);
		return new JimiWriter(format);
	}

	/** The image of the file, or null when it cannot be read. */
	public static ImageProducer getImageProducer(String filename)
	{
		try
		{
			BufferedImage image = ImageIO.read(new File(filename));
			return image == null ? null : image.getSource();
		}
		catch (IOException e)
		{
			return null;
		}
	}
}
