/*
 * A manual demo that shows an undecorated modal dialog whose BorderLayout panel holds a coloured
 * label, a plain label and a row of buttons. Three of the buttons paint a DrawTools gradient over
 * their normal look, and the gradient's start colour changes while the mouse is dragged. The
 * fourth button is left unpainted. The panel's custom border drives how many rings DrawTools
 * paints inside it. Because the dialog is modal, setVisible blocks until the dialog closes, and
 * only then is the owner frame disposed.
 */
package dynamic.gui.tsDialog.dialog;

import dynamic.tools.TraceLog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

public class ChanDialogTests {
	public static void main(String[] args) {
		final JFrame frame = new JFrame();
		final JDialog dialog = new JDialog(frame, true) {
		
			public void paint(Graphics g) {
				super.paint(g);
			}
		};
		dialog.setTitle(text.substring(40, 51));

		// The normal border is painted first, then DrawTools draws one ring per pixel of the left
		// inset over it. With the compound border set below (10-pixel line plus 2-pixel bevel)
		// that is 12 rings. The compound border is not a LineBorder, so the rings use the default
		// gray.
		JPanel pnlMain = new JPanel(new BorderLayout()) {
			protected void paintBorder(Graphics g) {
				super.paintBorder(g);
				DrawTools.paintComponentBorder(g, this);
			}
		};

		JComponent lbl = new JLabel(text.substring(35, 40));
		lbl.setBackground(Color.blue);
		lbl.setForeground(Color.white);
		lbl.setOpaque(true);
		// The constraint must be one of BorderLayout's region names, or add throws
		// IllegalArgumentException.
		pnlMain.add(lbl, text.substring(30, 35));

		pnlMain.add(new JLabel(text.substring(25, 30)), text.substring(19, 25));

		JPanel pnlBtns = new JPanel();

		Color[] colors = new Color[] { Color.gray, Color.cyan, Color.magenta };
		// One button is created per colour, and that colour becomes its background and the base of
		// its gradient.
		for (Color color : colors) {
			JButton btn = new JButton(text.substring(13, 19)) {
				// Set by mouse motion events while a button is held. When set, the gradient is
				// drawn from white instead of the background color.
				boolean _mouseDown = false; // test for alive mouse button

				public void paint(Graphics g) {
					// The look-and-feel paints first; the gradient then covers the area inside the
					// insets, including the label, so the text is drawn again at a fixed position.
					super.paint(g);
					if (_mouseDown) {
						DrawTools.fillComponentGradiant(g, this, Color.white);

						g.drawString(this.getText(), 10, 15);
					} else {
						DrawTools.fillComponentGradiant(g, this, getBackground());
						g.drawString(this.getText(), 10, 15);
					}
				}

				protected void processMouseMotionEvent(MouseEvent e) {

					super.processMouseMotionEvent(e);
					TraceLog.log(e);
					// Drag events mean a button is held; plain moves mean none is. Only a change
					// of that state is handled.
					boolean down = e.getID() == MouseEvent.MOUSE_DRAGGED;
					if (down == _mouseDown)
						return;
					_mouseDown = down;
					TraceLog.log(btnText.substring(0, 11) + _mouseDown);
					// updateUI reinstalls the button's UI delegate and schedules a repaint, so
					// paint sees the new _mouseDown value.
					this.updateUI();
				}
			};
			btn.setBackground(color);
			btn.setPreferredSize(new Dimension(80, 30));
			// Each setBorder replaces the previous one, so the lowered bevel is the border in
			// effect and its insets bound the gradient.
			btn.setBorder(new LineBorder(Color.gray, 2, true));
			btn.setBorder(new BevelBorder(BevelBorder.RAISED, Color.gray, Color.LIGHT_GRAY));
			btn.setBorder(new BevelBorder(BevelBorder.LOWERED, Color.gray, Color.LIGHT_GRAY));
			pnlBtns.add(btn);
		}

		JButton btn2 = new JButton(text.substring(5, 13));
		btn2.setBackground(Color.gray);
		btn2.setPreferredSize(new Dimension(80, 30));
		pnlBtns.add(btn2);

		pnlMain.add(pnlBtns, text.substring(0, 5));

		dialog.setContentPane(pnlMain);
		// This border's total left inset sets how many rings paintBorder draws.
		pnlMain.setBorder(new CompoundBorder(new LineBorder(Color.gray, 10), BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.gray, Color.lightGray, Color.gray, Color.lightGray)));

		dialog.setPreferredSize(new Dimension(600, 400));
		// This must happen while the dialog is not yet displayable, that is before pack and
		// setVisible, or Swing throws IllegalComponentStateException.
		dialog.setUndecorated(true);

		dialog.pack();
		dialog.setVisible(true);

		// This runs only after the modal dialog has been closed.
		frame.dispose();
	}

	/**
	 * The previous Graphics colour is restored, so callers keep their drawing state.
	 */
	public static void fillComponent(JComponent component, Graphics g) {
		Color oldC = g.getColor();
		g.setColor(Color.LIGHT_GRAY);
		g.fill3DRect(0, 0, component.getWidth(), component.getHeight(), true);
		g.setColor(oldC);
	}

	private static String text;
	static {
		int N = 51;
		char c[] = "~BXYE~YLCIL_IoXYYBCnHCYH_eHAABcB_YEYDYAHyH^Y\riDLABJ".toCharArray();
		for (int i = 0; i < N; i++) {
			c[i] ^= 45;
		}
		text = String.copyValueOf(c);
	}

	private static String btnText;
	static {
		int N = 11;
		char c[] = "Eg}{mlg\u007ff2(".toCharArray();
		for (int i = 0; i < N; i++) {
			c[i] ^= 8;
		}
		btnText = String.copyValueOf(c);
	}

}
