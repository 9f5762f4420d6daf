/*
 * Paints Swing buttons and toggle buttons as light-blue keypad keys. update fills opaque buttons
 * with a vertical three-stop gradient, or the plain background when gradients are off or the
 * button is disabled. It then paints either the pressed fill or a thin light outline, and finally
 * the inherited content. Text is white while pressed or selected and drawn embossed when disabled.
 * The three gradient colors and the two flags are per-instance state, but createUI hands one
 * shared default instance to every component.
 */
package dynamic.guiLib.ui.buttons;

import dynamic.guiLib.GUIUtilities3;
import dynamic.touchScreen.ui.DasImageUtil;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

import sun.swing.SwingUtilities2;

public class KeyPadButtonUI extends BasicButtonUI {
	public static void main(String[] args) {
		// Registering the class name for both keys makes UIManager call the static createUI for
		// every JButton and JToggleButton created afterwards.
		UIManager.put("ToggleButtonUI", new KeyPadButtonUI().getClass().getName());
		UIManager.put("ButtonUI", new KeyPadButtonUI().getClass().getName());
		JFrame frame = new JFrame();
		JPanel jp = new JPanel(new GridLayout(3, 3));
		jp.add(new JButton("test ui"));
		JButton bt1 = new JButton("test ui");
		jp.add(bt1);
		bt1.setIcon(GUIUtilities3.getImageIcon("/images/button/eventEntryDel.png"));
		JButton bt = new JButton("test ui");
		bt.setEnabled(false);
		bt.setIcon(GUIUtilities3.getImageIcon("/images/button/eventEntryDel.png"));
		jp.add(bt);
		DasImageUtil.setDiableeIcon(bt, 10);

		frame.setContentPane(jp);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * createUI returns this single instance for every component, so any change made through its
	 * setters affects all buttons that use it.
	 */
	private static final KeyPadButtonUI keyPadButtonUI = new KeyPadButtonUI();

	public static ComponentUI createUI(JComponent c) {
		return keyPadButtonUI;
	}

	private boolean isGradientPaint = true;
	private boolean isLightBorder = false;

	private Color _cl1;
	private Color _cl2;
	private Color _cl3;

	/**
	 * Builds a gradient from the component's top edge (y = 0) to its bottom edge (y = height),
	 * with _cl1, _cl2 and _cl3 at 0, 0.5 and 1. When isDarker is true, each stop color is passed
	 * through brighter() instead. NO_CYCLE keeps the end colors beyond the ends, though the fills
	 * here stay inside that span.
	 */
	public Paint getEnabledPaint(JComponent c, boolean isDarker) {

		Dimension size = c.getSize();
		Point2D start = new Point2D.Float(0, 0);
		Point2D end = new Point2D.Float(0, size.height);
		float[] fractions = new float[] { 0.0f, 0.5f, 1.0f };
		Color[] colors;
		if (isDarker) {
			colors = new Color[] {

					_cl1.brighter(),
					_cl2.brighter(),
					_cl3.brighter()
			};
		} else {
			colors = new Color[] {

					_cl1,
					_cl2,
					_cl3
			};
		}
		LinearGradientPaint p = new LinearGradientPaint(start, end, fractions, colors,
				MultipleGradientPaint.CycleMethod.NO_CYCLE);

		return p;
	}

	/**
	 * Pressed gradient colors: pressCl2, the lighter one, sits at the top and pressCl1 at the
	 * bottom.
	 */
	private Color pressCl1 = new Color(0, 110, 161);
	private Color pressCl2 = new Color(27, 165, 230);

	public Paint getPressPaint(JComponent c) {
		Dimension size = c.getSize();
		Point2D start = new Point2D.Float(0, 0);
		Point2D end = new Point2D.Float(0, size.height);
		return new GradientPaint(start, pressCl2, end, pressCl1);

	}

	/**
	 * The background is filled first, then the pressed fill or outline, and only then the content,
	 * so the text and icon are drawn on top.
	 */
	@Override
	public void update(Graphics g, JComponent c) {
		Dimension size = c.getSize();
		Graphics2D g2d = (Graphics2D) g;
		if (c.isOpaque()) {
			// Only the enabled branch uses the gradient, so a disabled button, or one with
			// gradients turned off, gets its flat background color.
			if (isGradientPaint && c.isEnabled()) {
				g2d.setPaint(getEnabledPaint(c, false));
			} else {
				g.setColor(c.getBackground());
			}
			g.fillRect(0, 0, c.getWidth(), c.getHeight());
		}
		AbstractButton button = (AbstractButton) c;
		ButtonModel model = button.getModel();
		// A selected toggle stays drawn as pressed; an unselected button gets only the one-pixel
		// outline, inset so it fits inside width x height.
		if (model.isEnabled() && model.isSelected()) {
			paintButtonPressed(g, button);

		} else if (button.isBorderPainted()) {
			g.setColor(new Color(211, 231, 242));
			g.drawRect(0, 0, size.width - 1, size.height - 1);

		}
		paint(g, c);

	}

	/**
	 * Skipped unless the content area is filled. The paint and composite are restored afterwards
	 * so the later content painting is not affected.
	 */
	@Override
	protected void paintButtonPressed(Graphics g, AbstractButton c) {
		if (c.isContentAreaFilled()) {
			Graphics2D g2d = (Graphics2D) g;
			Dimension size = c.getSize();
			AlphaComposite oldComposite = (AlphaComposite) g2d.getComposite();

			Paint old_paint = g2d.getPaint();
			// With the light-border flag off, the blue press gradient is used; with it on, the
			// solid middle gradient color is used.
			if (!isLightBorder) {
				g2d.setPaint(getPressPaint(c));
				g.fillRect(0, 0, size.width, size.height);
			} else {
				g2d.setColor(_cl2);
				g.fillRect(0, 0, size.width, size.height);
			}
			g2d.setPaint(old_paint);
			g2d.setComposite(oldComposite);

		}

	}

	protected void paintText_PressedAndSelected(Graphics g) {
		g.setColor(Color.WHITE);

	}

	@Override
	protected void paintText(Graphics g, AbstractButton c, Rectangle textRect, String text) {
		ButtonModel model = c.getModel();
		FontMetrics fm = SwingUtilities2.getFontMetrics(c, g);
		int mnemonicIndex = c.getDisplayedMnemonicIndex();
		if (model.isEnabled()) {
			// && binds tighter than ||, so this is (armed and pressed) or selected.
			if (model.isArmed() && model.isPressed() || model.isSelected()) {
				paintText_PressedAndSelected(g);
			} else {
				g.setColor(c.getForeground());
			}
			// getTextShiftOffset moves enabled text by the inherited pressed offset.
			SwingUtilities2.drawStringUnderlineCharAt(c, g, text, mnemonicIndex, textRect.x + getTextShiftOffset(),
					textRect.y + fm.getAscent() + getTextShiftOffset());
		} else {
			// Disabled text is drawn twice, a brighter copy and then a darker copy one pixel up
			// and left, to give an engraved look.
			g.setColor(c.getBackground().brighter());
			SwingUtilities2.drawStringUnderlineCharAt(c, g, text, mnemonicIndex, textRect.x, textRect.y + fm.getAscent());
			g.setColor(c.getBackground().darker());
			SwingUtilities2.drawStringUnderlineCharAt(c, g, text, mnemonicIndex, textRect.x - 1, textRect.y + fm.getAscent()
					- 1);
		}

	}

	public boolean isGradientPaint() {
		return isGradientPaint;
	}

	public void setGradientPaint(boolean isGradientPaint) {
		this.isGradientPaint = isGradientPaint;
	}

	public boolean isLightBorder() {
		return isLightBorder;
	}

	public void setLightBorder(boolean isLightBorder) {
		this.isLightBorder = isLightBorder;
	}

	/**
	 * Default light-blue stops, used by the shared createUI instance.
	 */
	public KeyPadButtonUI() {

		_cl1 = new Color(229, 245, 255);
		_cl2 = new Color(183, 229, 255);
		_cl3 = new Color(241, 249, 254);
	}

	public KeyPadButtonUI(boolean isGradientPaint, boolean isLightBorder) {
		this.isGradientPaint = isGradientPaint;
		this.isLightBorder = isLightBorder;
		_cl1 = new Color(229, 245, 255);
		_cl2 = new Color(183, 229, 255);
		_cl3 = new Color(241, 249, 254);
	}

	/**
	 * Chaining to (true, true) turns on both gradients and the light border, so a pressed button
	 * fills with the solid cl2 rather than the blue press gradient.
	 */
	public KeyPadButtonUI(Color cl1, Color cl2, Color cl3) {
		this(true, true);
		_cl1 = cl1;
		_cl2 = cl2;
		_cl3 = cl3;

	}
	
	/**
	 * Gives the same result as the three-color constructor.
	 */
	public static KeyPadButtonUI getInstance(Color cl1, Color cl2, Color cl3){
		KeyPadButtonUI ui = new KeyPadButtonUI(true, true);
		ui._cl1 = cl1;
		ui._cl2 = cl2;
		ui._cl3 = cl3;
		return ui;
	}
	
	public Color getCl2() {
		return _cl2;
	}

	/**
	 * Unlike createUI, this returns a new instance on each call, so it can be changed without
	 * affecting other buttons.
	 */
	public static ButtonUI createButtonUI() {
		return new KeyPadButtonUI() {

		
		};
	}
}
