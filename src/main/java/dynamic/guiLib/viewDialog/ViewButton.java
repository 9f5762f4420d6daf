/*
 * Swing button that also carries a list of integer indices, which add keeps free of duplicates,
 * together with an id and an x value that callers set directly.
 */
package dynamic.guiLib.viewDialog;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * ViewButton. Extension of JButton holding a list of indices.
 */
public class ViewButton extends JButton {

  public int _id = -1; // NOSONAR
  public int _x = 0; // NOSONAR

  /**
   * add never inserts a duplicate, but setIdx can replace this list with any list the caller
   * passes.
   */
  private ArrayList<Integer> _listIdx = new ArrayList<Integer>();

  public ViewButton(String text) {
    super(text);
  }

  public ViewButton(Icon icon) {
    super(icon);
  }

  public ViewButton(String text, Icon icon) {
    super(text, icon);
  }

  public void setIdx(ArrayList<Integer> idx) {
    _listIdx = idx;
  }

  public ArrayList getIdx() {
    return _listIdx;
  }

  /**
   * Overrides JButton.removeAll, so calling it clears the index list instead of removing child
   * components.
   */
  public void removeAll() {
    _listIdx.clear();
  }

  /**
   * Also overrides Container.remove(int), so the argument is an index value to delete from the
   * list, matched by number, not a component position.
   */
  public void remove(int idx) {
    for (int i = 0; i < _listIdx.size(); i++) {
      if (idx == Integer.parseInt(_listIdx.get(i).toString())) {
        _listIdx.remove(i);
      }
    }
  }

  public void add(int idx) {
    if (exists(idx)) {
      return;
    }
    _listIdx.add(new Integer(idx));
  }

  public boolean exists(int idx) {
    for (int i = 0; i < _listIdx.size(); i++) {
      if (idx == Integer.parseInt(_listIdx.get(i).toString())) {
        return true;
      }
    }
    return false;
  }
}
