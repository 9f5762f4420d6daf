package dynamic.touchScreen.ui;

import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;

import javax.swing.AbstractButton;
import javax.swing.GrayFilter;
import javax.swing.ImageIcon;

/**
 * Image helpers of the touch screen buttons.
 */
public class DasImageUtil
{
	/**
	 * Gives the button a grey copy of its icon as the disabled icon, lightened by percent (0..100); a
	 * button whose icon is no ImageIcon is left as it is.
	 */
	public static void setDiableeIcon(AbstractButton button, int percent)
	{
		if (button.getIcon() instanceof ImageIcon)
		{
			FilteredImageSource grey = new FilteredImageSource(((ImageIcon) button.getIcon()).getImage().getSource(), new GrayFilter(true, percent));
			button.setDisabledIcon(new ImageIcon(Toolkit.getDefaultToolkit().createImage(grey)));
		}
	}
}
