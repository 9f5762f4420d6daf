package dynamic.touchScreen.ui;

import dynamic.guiLib.GUIUtilities3;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Button UI that paints an image stretched over the whole button as its background: the pressed
 * image while the button is pressed or selected, the disabled image (when set) while it is
 * disabled, else the enabled image; a missing image paints nothing. Text and icon come on top.
 */
public class DasImageBgButtonUI extends BasicButtonUI
{
	private BufferedImage _enabledImage;
	private BufferedImage _pressedImage;
	private BufferedImage _disabledImage;

	public DasImageBgButtonUI(String enabledImage, String pressedImage)
	{
		this(GUIUtilities3.getImage(enabledImage), GUIUtilities3.getImage(pressedImage));
	}

	public DasImageBgButtonUI(BufferedImage enabledImage, BufferedImage pressedImage)
	{
		_enabledImage = enabledImage;
		_pressedImage = pressedImage;
	}

	public void setDisabledImae(BufferedImage disabledImage)
	{
		_disabledImage = disabledImage;
	}

	@Override
	public void paint(Graphics g, JComponent c)
	{
		AbstractButton button = (AbstractButton) c;
		BufferedImage image = _enabledImage;
		if (!button.isEnabled() && _disabledImage != null)
			image = _disabledImage;
		else if (button.getModel().isPressed() || button.getModel().isSelected())
			image = _pressedImage;
		if (image != null)
			g.drawImage(image, 0, 0, c.getWidth(), c.getHeight(), null);
		super.paint(g, c);
	}
}
