/*
 * Shows fixed text in a non-editable, wrapping text pane whose size, boldness, colour and
 * alignment live in one attribute set rather than in the component's own font and foreground. Each
 * paint empties the document and reinserts the stored text with that set. Changes made through
 * setFont, setForeground or the align methods therefore take effect at the next repaint. Alignment
 * is also written straight into the document's paragraph attributes.
 */
package dynamic.guiLib;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Wrapping text label. The class will set the text to be non editable.
 * The background is transparent
 */
public class WrapLabel extends JTextPane {
	/**
	 * Kept outside the document because init rebuilds the document content from it on every paint.
	 */
	private String _text;
	private MutableAttributeSet _attributeSet;

	public WrapLabel(String text) {
		super();
		setEditable(false);
		_text = text;
		setBackground(null);
		setAlignCenter();
	}

	@Override
	public void setVisible(boolean arg0) {
		super.setVisible(arg0);
	}

	@Override
	public void paint(Graphics g) {
		// Rewrites the document before every paint so the latest attributes apply; any other
		// content placed in the document is replaced here.
		init();
		super.paint(g);
	}

	@Override
	public void setFont(Font font) {
		// Only size and boldness are copied into the attribute set; the font family is not used
		// and the component's own font is left unchanged.
		StyleConstants.setFontSize(getAttrSet(), font.getSize());
		StyleConstants.setBold(getAttrSet(), font.isBold());
	}

	@Override
	public void setForeground(Color fg) {
		StyleConstants.setForeground(getAttrSet(), fg);
	}

	private MutableAttributeSet getAttrSet() {
		// Created lazily with centered alignment, so callers that set font or colour before any
		// align call still start centered.
		if (_attributeSet == null) {
			_attributeSet = new SimpleAttributeSet();
			StyleConstants.setAlignment(_attributeSet, StyleConstants.ALIGN_CENTER);
		}
		return _attributeSet;
	}

	/** Set the text within the label to be left justified. */
	public void setAlignLeft() {
		setAlign(StyleConstants.ALIGN_LEFT);
	}

	/** Set the text within the label to be right justified. */
	public void setAlignRight() {
		setAlign(StyleConstants.ALIGN_RIGHT);
	}

	/** Set the text within the label to be center justified. */
	public void setAlignCenter() {
		setAlign(StyleConstants.ALIGN_CENTER);
	}

	private void setAlign(int align) {
		// Applies the whole set to the paragraph at offset 0, replacing its attributes; the cast
		// requires the pane's document to be a DefaultStyledDocument.
		Document docs = getDocument();
		StyleConstants.setAlignment(getAttrSet(), align);
		((DefaultStyledDocument) docs).setParagraphAttributes(0, 0, getAttrSet(),
				true);
	}

	private synchronized void init() {
		Document docs = getDocument();
		try {
			docs.remove(0, docs.getLength());
			docs.insertString(0, _text, getAttrSet());
		} catch (BadLocationException ble) {
			System.out.println("BadLocationException: " + ble);
		}
	}

	public static void main(String[] args) {
		final WrapLabel label = new WrapLabel(Str.replicate(
				"sdfsdf dsfds12 313131313 993", 3));
		label.setForeground(Color.red);
		// Right alignment is immediately overridden by center, so the label ends up showing
		// centered red text.
		label.setAlignRight();
		label.setAlignCenter();
		label.setPreferredSize(new Dimension(200, 500));

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(label, BorderLayout.CENTER);
		JButton button = new JButton("Paint");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
			}
		});

		GUITestingTools.test1Component(panel);
	}
}
