/*
 * Wraps a Swing Document and forwards every Document call unchanged to the wrapped instance.
 * Subclasses can override single methods such as insertString or remove to filter edits while
 * inheriting the rest. Listeners, properties, positions and elements all live in the wrapped
 * document, so events reaching listeners added through the wrapper are fired by the wrapped
 * document.
 */
package dynamic.guiLib.editPanel;

import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;
import javax.swing.text.Position;
import javax.swing.text.Segment;

public class DocumentDecorator implements Document {

	/**
	 * The delegate; set once in a constructor and never replaced, so all text and state live
	 * there.
	 */
	private Document _document;

	/**
	 * Without an argument the wrapper holds a new PlainDocument, the standard plain-text model for
	 * text fields.
	 */
	public DocumentDecorator() {
		this(new PlainDocument());
	}

	public DocumentDecorator(Document document) {
		_document = document;
	}
	
	public int getLength() {
		return _document.getLength();
	}

	public void addDocumentListener(DocumentListener listener) {
		_document.addDocumentListener(listener);
	}

	public void removeDocumentListener(DocumentListener listener) {
		_document.removeDocumentListener(listener);
	}

	public void addUndoableEditListener(UndoableEditListener listener) {
		_document.addUndoableEditListener(listener);
	}

	public void removeUndoableEditListener(UndoableEditListener listener) {
		_document.removeUndoableEditListener(listener);
	}

	public Object getProperty(Object key) {
		return _document.getProperty(key);
	}

	public void putProperty(Object key, Object value) {
		_document.putProperty(key, value);		
	}

	public void remove(int offs, int len) throws BadLocationException {
		_document.remove(offs, len);
	}

	/**
	 * Only calls made through the wrapper pass here; edits made directly on the wrapped document
	 * bypass any override of this method.
	 */
	public void insertString(int offset, String str, AttributeSet attributes) throws BadLocationException {
		_document.insertString(offset, str, attributes);
	}

	public String getText(int offset, int length) throws BadLocationException {
		return _document.getText(offset, length);
	}

	public void getText(int offset, int length, Segment txt) throws BadLocationException {
		_document.getText(offset, length, txt);
	}

	public Position getStartPosition() {
		return _document.getStartPosition();
	}

	public Position getEndPosition() {
		return _document.getEndPosition();
	}

	public Position createPosition(int offs) throws BadLocationException {
		return _document.createPosition(offs);
	}

	public Element[] getRootElements() {
		return _document.getRootElements();
	}

	public Element getDefaultRootElement() {
		return _document.getDefaultRootElement();
	}

	/**
	 * Runs r under the wrapped document's read lock when its implementation provides one, as
	 * AbstractDocument does.
	 */
	public void render(Runnable r) {
		_document.render(r);
	}
}
