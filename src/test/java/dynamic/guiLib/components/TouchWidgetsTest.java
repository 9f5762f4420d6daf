/*
 * Checks several touch widgets. The footer shows a count, a total and an error text. A vertical
 * label's height follows its row count. A link label counts clicks and recolours itself, and a
 * checkbox panel starts selected. Under Nimbus a moved pressed icon is drawn one pixel lower and
 * further right, and hiding a dialog's close button leaves its own buttons in place. The Nimbus
 * and decoration tests restore the global look-and-feel state in finally blocks.
 */
package dynamic.guiLib.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.components.footerObj.TSFooterObj;
import dynamic.guiLib.components.linkLabel.LinkLabel;
import dynamic.guiLib.components.numPad.CheckBoxPanel;
import dynamic.guiLib.components.verticalLabel.VerticalLabel;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.SpecNumeric;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import org.junit.Test;

public class TouchWidgetsTest
{
	/**
	 * Searches nested containers depth first for a JLabel with exactly this text; a label whose
	 * text differs is still searched as a container.
	 */
	private static boolean hasLabel(Container container, String text)
	{
		for (Component c : container.getComponents())
			if (c instanceof JLabel && text.equals(((JLabel) c).getText()) || c instanceof Container && hasLabel((Container) c, text))
				return true;
		return false;
	}

	private static int countButtons(Container container)
	{
		int count = 0;
		for (Component c : container.getComponents())
			count += c.getClass() == JButton.class ? 1 : c instanceof Container ? countButtons((Container) c) : 0;
		return count;
	}

	/**
	 * Paints the button into an off-screen image and scans column by column, so the result is the
	 * leftmost red pixel, taken at the top of that column.
	 */
	private static Point firstRedPixel(JButton button)
	{
		BufferedImage image = new BufferedImage(button.getWidth(), button.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		button.paint(g);
		g.dispose();
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) == Color.red.getRGB())
					return new Point(x, y);
		return null;
	}

	@Test
	public void footerShowsCountTotalAndError()
	{
		TSFooterObj footer = new TSFooterObj("_Entries", new SpecNumeric("AMOUNT", "_Amount", 8, 2));
		footer.setEntries(10);
		footer.setError(new DasError("_Cannot load"));
		// Child 2 of the footer view is taken as the error label.
		JLabel error = (JLabel) footer.getViewComponent().getComponent(2);
		assertTrue(error.getText().contains("Cannot load"));
		footer.setTotal(20);
		// Setting a total clears the error text shown before it.
		assertEquals("", error.getText());
		assertTrue(hasLabel(footer.getViewComponent(), "10"));
		// The total 20 is shown with two decimals, as 20.00.
		assertTrue(hasLabel(footer.getViewComponent(), "20.00"));
		VerticalLabel vertical = new VerticalLabel("ABCDEFGHIJKL", 5);
		// The preferred height is five font rows, so the second argument sets it, not the twelve
		// characters of the text.
		assertEquals(5 * vertical.getFontMetrics(vertical.getFont()).getHeight(), vertical.getPreferredSize().height);
	}

	@Test
	public void linkAndCheckBoxWork()
	{
		// A one-element array lets the lambda change the count.
		final int[] clicks = { 0 };
		JLabel link = LinkLabel.createLinkLabel("Link", e -> clicks[0]++);
		((LinkLabel) link).setClickedColor(Color.red);
		link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		assertEquals(1, clicks[0]);
		assertEquals(Color.red, link.getForeground());

		CheckBoxPanel checkBox = new CheckBoxPanel("NEG", "_Negative", true);
		assertTrue(checkBox.getCheckBox().isSelected());
	}

	@Test
	public void pressedImageMovesByOneUnderNimbus() throws Exception
	{
		// UIManager's look and feel is global to the JVM, so the previous one is saved here and
		// restored in finally.
		LookAndFeel old = UIManager.getLookAndFeel();
		GUIUtilities3.setNimbusStyle();
		try
		{
			assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
			BufferedImage image = new BufferedImage(21, 15, BufferedImage.TYPE_INT_RGB);
			Graphics g = image.getGraphics();
			g.setColor(Color.red);
			g.fillRect(0, 0, 21, 15);
			g.dispose();
			JButton button = new JButton(new ImageIcon(image));
			// Without content-area filling, the red in the image can only come from the icon.
			button.setContentAreaFilled(false);
			button.setPressedIcon(GUIUtilities3.createMovedIcon(button.getIcon()));
			button.setSize(60, 50);
			Point up = firstRedPixel(button);
			// Both flags are set because Swing's basic button UI draws the pressed icon only when
			// the model is armed and pressed.
			button.getModel().setArmed(true);
			button.getModel().setPressed(true);
			assertEquals(new Point(up.x + 1, up.y + 1), firstRedPixel(button));
		}
		finally
		{
			UIManager.setLookAndFeel(old);
		}
	}

	@Test
	public void hideCloseButtonKeepsTheDialogsOwnButtons()
	{
		JDialog dialog = new JDialog();
		JButton ok = new JButton("OK");
		dialog.getContentPane().add(ok);
		try
		{
			// After hideCloseButton, OK must still sit in the content pane, and the whole root
			// pane must hold exactly one plain JButton.
			GUIUtilities3.hideCloseButton(dialog);
			assertSame(dialog.getContentPane(), ok.getParent());
			assertEquals(1, countButtons(dialog.getRootPane()));
		}
		finally
		{
			// The default-decoration flag is global, so it is reset here for later tests.
			JDialog.setDefaultLookAndFeelDecorated(false);
			dialog.dispose();
		}
	}
}
