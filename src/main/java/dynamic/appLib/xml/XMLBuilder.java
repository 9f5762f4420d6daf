/*
 * Builds a JDOM element tree through chained calls and renders it as a string or a file. A cursor
 * element receives new children: addRoot appends a child and moves the cursor into it, addLeaf
 * appends a text element at the cursor, and up moves the cursor to the parent while queuing a
 * same-named sibling that the next addLeaf opens. The root is attached to a document only while
 * rendering and is detached again, so the builder can keep growing and be rendered more than once.
 */
package dynamic.appLib.xml;

import dynamic.sys.DasError;
import dynamic.tools.TraceLog;
import dynamic.xml.XML;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

/**构建JDOM.Element
*
*/
public class XMLBuilder {
  /** the foot of the tree, if <code>@</code> up, new sub tree branch from current element(XML frame element), instead of
   * the foot root element.
   */
  private Element _root;
  private Element _currentElement;
  /**
   * When this exists, as when invoking addRoot is essential to create newroot after <code>up()</code> to closest
   * <code>_currElement</code>
   */
  private Element _newRootWhenUp;
  
  public static void main(String[] args) throws DasError {
     
    // After up(), the three uppercase leaves land in a second Item element under RECEIPTDETAILS,
    // not in RECEIPTDETAILS itself.
    XMLBuilder xmlBuilder = XMLBuilder.create("TXNDATA")
      .addLeaf("TXCODE", "Sales")
      .addLeaf("TXREFNO", "123456")
      .addRoot("RECEIPTDETAILS")
      .addRoot("Item")
      .addLeaf("Descrip", "Item1")
      .addLeaf("Qty", "1")
      .addLeaf("Amt", "100")
      .up()
      .addLeaf("DESCRIP", "ITEM2")
      .addLeaf("QTY", "2")
      .addLeaf("AMT", "50.00");

    TraceLog.log(xmlBuilder.toString());
    XML.stringToXML(xmlBuilder.toString());
    xmlBuilder = XMLBuilder.create("TXNDATA")
    .addLeaf("TXCODE", "Sales")
    .addLeaf("TXREFNO", "123456")
    .addRoot("RECEIPTDETAILS")
    .addRoot("Item") ;
    TraceLog.log(xmlBuilder.toString());
    XML.stringToXML(xmlBuilder.toString());
    xmlBuilder.toFile(new File ("a:/1.txt"), false);
    xmlBuilder.toFile(new File ("a:/2.txt"), true);
    
  }

  private void toFile(File file, boolean writeUnicodeOrderMark) throws DasError {
      XMLOutputter out = new XMLOutputter();
      out.setNewlines(true);
      out.setIndent("\t");
      out.setEncoding("UTF-8");
      Element root = getRoot();
      try {
        FileOutputStream fout = new FileOutputStream(file);
        try {
          Document document = new Document(root);
          // These three bytes are the UTF-8 byte order mark and must come before the document.
          if (writeUnicodeOrderMark) {
            fout.write(0xef);
            fout.write(0xbb);
            fout.write(0xbf);
          }
          out.output(document, fout);
        } finally {
          fout.close();
        }
      } catch (IOException e) {
        throw new DasError(e);
      } finally {  
        // JDOM allows an element only one parent, so the root is detached even on failure, which
        // keeps it usable for later calls.
        root.detach();
      }
  }
  
  
  @Override
  public String toString() {
    XML xml = new XML ();

    xml.setRoot(getRoot());
    String result =  xml.toString();
    // Detaching frees the root from the XML wrapper so toString or toFile can attach it again.
    getRoot().detach();
    return result;
  }

  public XMLBuilder(String rootName) {
    this._root = new Element(rootName);
    _currentElement = this._root;
  }

  public XMLBuilder addLeaf(Element element) {
    // A sibling queued by up() is attached and entered first, so this leaf goes into it.
    if (_newRootWhenUp != null) {
      _currentElement.addContent(_newRootWhenUp);
      _currentElement = _newRootWhenUp;
      _newRootWhenUp = null;
    }
    _currentElement.addContent(element);

    return this;
  }

  public XMLBuilder addLeaf(String name, String content) {
    Element element = new Element(name);
    
    element.addContent(content);
    return this.addLeaf(element);
  }
  
  /**
   * 
   * @param name String
   * @return XMLBuilder
   */
  public XMLBuilder addRoot(String name) {
    this._newRootWhenUp = null; // new sub tree branch from root.
    Element element = new Element(name);

    _currentElement.addContent(element);
    _currentElement = element;
    
    return this;
  }

  public XMLBuilder up() {
    // Expects the cursor to be below the root, since its parent becomes the new cursor.
    _newRootWhenUp = new Element(_currentElement.getName()); // store current elementname. going up to parent for next subbrahc
    _currentElement = _currentElement.getParent();

    return this;
  }

  public static XMLBuilder create(String rootName) {
    return new XMLBuilder(rootName);
  }

  public Element getRoot() {
    return _root;
  }
}
