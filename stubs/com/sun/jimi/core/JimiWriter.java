package com.sun.jimi.core;

import com.sun.jimi.core.options.PNGOptions;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Stand-in for Jimi's writer (com.sun.jimi, which no registry serves): writes its source image to a
 * file through javax.imageio, in the format Jimi.createJimiWriter took from the file name.
 */
public class JimiWriter
{
	private final String _format;
	private Image _image;

	JimiWriter(String format)
	{
		_format = format;
	}

	public void setSource(ImageProducer producer) throws JimiException
	{
		setSource(producer == null ? null : Toolkit.getDefaultToolkit().createImage(producer));
	}

	public void setSource(Image image) throws JimiException
	{
		_image = image == null ? null : new ImageIcon(image).getImage();
		if (_image == null || _image.getWidth(null) <= 0)
			throw new JimiException("no image to write");
	}

	/**
	 * The options are ignored, so javax.imageio's PNG writer keeps its defaults, whereas Jimi
	 * applies the PNG options it is given.
	 */
	public void setOptions(PNGOptions options)
	{
	}

	public void putImage(String filename) throws JimiException
	{
		if (_image == null)
			throw new JimiException("no image to write");
		boolean png = "png".equalsIgnoreCase(_format);
		BufferedImage out = new BufferedImage(_image.getWidth(null), _image.getHeight(null), png ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		out.createGraphics().drawImage(_image, 0, 0, null);
		try
		{
			if (!ImageIO.write(out, _format, new File(filename)))
				throw new JimiException("no writer for " + filename);
		}
		catch (IOException e)
		{
			throw new JimiException(e.toString());
		}
	}
}
