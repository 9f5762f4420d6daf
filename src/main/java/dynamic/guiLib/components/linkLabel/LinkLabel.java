/*
 * Provides a clickable, underlined JLabel whose click behaviour is supplied by subclasses through
 * eventMouseClicked. The constructor installs one mouse listener that switches to a hand cursor on
 * hover, recolours and repaints the label on click, and then calls eventMouseClicked. The static
 * createLinkLabel factories build anonymous subclasses that forward the click to an ActionListener
 * or to a dispatchEvent method on an adaptor. paintComponent lets JLabel paint everything except
 * the text, then draws the text and an underline itself.
 */
package dynamic.guiLib.components.linkLabel;

import dynamic.gui.systemObjs.MouseClickListener;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.DasError;
import dynamic.sys.SysMethods;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JLabel;

public abstract class LinkLabel extends JLabel {

	/**
	 * Read by paintComponent to decide whether to draw the underline; the click handler sets it to
	 * true.
	 */
	private boolean _paintUnderscore = true;
	/**
	 * Foreground applied on click; null leaves the colour unchanged.
	 */
	private Color _clickedColor = null;
	/**
	 * Subclass hook run after the click has been painted; a DasError thrown here is caught and
	 * printed by the listener.
	 */
	protected abstract void eventMouseClicked(MouseEvent e) throws DasError;
	public void setClickedColor(Color color) {
		_clickedColor = color;
	}
	public static void main(String[] args) {
		LinkLabel cell = new LinkLabel("Link label xxxxxxxx") {
			@Override
			protected void eventMouseClicked(MouseEvent e) {
				GUITestingTools.testSay("label clicked yyyyyyyy");
			}
		};
		GUITestingTools.test1Component(cell);
	}
	public static JLabel createLinkLabel(String text, final ActionListener action) {
		LinkLabel label = new LinkLabel(text) {
			@Override
			protected void eventMouseClicked(MouseEvent e) {
				// The listener receives null as its event, so it must not read anything from the
				// event.
				action.actionPerformed(null);
			}
		};
		return label;
	}
	public static LinkLabel createLinkLabel(String text, final Object adaptor, final String eventName) {
		LinkLabel label = new LinkLabel(text) {
			@Override
			protected void eventMouseClicked(MouseEvent e) {
				// Asks SysMethods.invokeIfExists to call dispatchEvent(String) on the adaptor with
				// eventName.
				SysMethods.invokeIfExists(adaptor, "dispatchEvent", String.class, eventName);
			}
		};
		return label;
	}
	
	public LinkLabel(String text) {
		super(text);
		// Starts equal to the foreground, so a click shows no colour change until setClickedColor
		// picks another colour.
		_clickedColor = Color.blue;
		this.setForeground(Color.blue);
		addMouseListener(new MouseClickListener() {
			@Override
			public void mouseExited(MouseEvent e) {
				super.mouseExited(e);
				LinkLabel.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
			@Override
			public void mouseEntered(MouseEvent e) {
				super.mouseEntered(e);
				LinkLabel.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
			protected void mouseClicked() {
			}
			@Override
			public void mouseClicked(MouseEvent e) {
				_paintUnderscore = true;
				if (_clickedColor != null) {
					LinkLabel.this.setForeground(_clickedColor);
				}
				repaint();
				try {
					eventMouseClicked(e);
				} catch (DasError e1) {
					e1.printStackTrace();
				}
			}
		});
	}
	@Override
	protected void paintComponent(Graphics g) {
		
		String text = this.getText();
		// Blanking the text lets JLabel paint its background and border without drawing the text a
		// second time; the text is restored straight after.
		this.setText("");
		super.paintComponent(g);
		this.setText(text);
		
		Graphics2D g2 = (Graphics2D) g;
		String message = this.getText();
		Font f = this.getFont();
		g2.setFont(f);

		FontRenderContext context = g2.getFontRenderContext();
		Rectangle2D bounds = f.getStringBounds(message, context);

		double x = (this.getWidth() - bounds.getWidth()) / 2;
		// The text starts at the left inset, or at 5 pixels when the inset is smaller.
		x = Math.max(5, this.getInsets().left);
		// center vertically
		double y = (this.getHeight() - bounds.getHeight()) / 2; 
		// getStringBounds puts the top of the text at a negative y relative to the baseline, so
		// its negation is the ascent; e.g. height 30, text height 16, bounds y -12 gives y 7 and
		// baseline 19.
		double ascent = -bounds.getY();
		double baseY = y + ascent; 

		g2.setPaint(this.getForeground());
		g2.drawString(message, (int) x, (int) baseY);	
		if (_paintUnderscore) {
			// The underline runs one pixel below the baseline, for the full measured width of the
			// text.
			g2.draw(new Line2D.Double(x, baseY + 1.0, x + bounds.getWidth() , baseY + 1.0));
		}
	}
}
