/*
 * Builds a panel that holds a scroll pane inside an inner container, with the scroll pane's
 * viewport showing a panel that places children by XY constraints. The constructor creates the
 * inner container and scroll pane, then init wires them together and fills the four scroll pane
 * corners with etched panels. setContent drops a ViewPanel at the origin of the scrolled panel,
 * and restoreScrollBarPosition scrolls back to the top-left.
 */
package dynamic.guiLib.viewDialog;

import dynamic.guiInternal.layouts.XYConstraints;
import dynamic.guiInternal.layouts.XYLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

public class ViewScrollPane extends JPanel{
  private static String text;
  static{
    char[] chars="".toCharArray();
    int i=0;
    for(;i<76;i++)chars[i]^=0xd;
    text=String.copyValueOf(chars);
  }
  private JPanel cPane;
  public JScrollPane sPane;
  private JPanel scPane;
  private ViewPanel content;
  public ViewScrollPane(){
    this.setLayout(new BorderLayout());
    cPane= new JPanel();
    sPane=new JScrollPane();
    init();
  }
  private void init(){
    Dimension d;
    try{
      d=new Dimension(1,1);
      // A 1x1 minimum and preferred size keeps this container from asking for space of its own, so
      // its size comes from the layout of the outer panel.
      cPane.setMinimumSize(d);
      cPane.setPreferredSize(d);
      cPane.setLayout(new BorderLayout());
      scPane = new JPanel();
      scPane.setLayout(new XYLayout());
      scPane.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
      // The XY-laid-out panel is the viewport's view, so the scroll range follows that panel's
      // size.
      sPane.getViewport().add(scPane);
      setCorners(sPane);
      // The layout constraint is the first six characters of the shared static text, and the same
      // value is used for both nested adds.
      cPane.add(sPane, text.substring(0,6));
      this.add(cPane, text.substring(0,6));
    }catch(Exception e){
      e.printStackTrace();
    }
  }
  protected void restoreScrollBarPosition(){
    JScrollBar bar;
    bar=sPane.getVerticalScrollBar();
    // Setting both bars to 0 puts the view back at its top-left corner.
    bar.setValue(0);
    bar=sPane.getHorizontalScrollBar();
    bar.setValue(0);
  }
  public ViewPanel getContent(){return content;}
  public void setContent(ViewPanel content){
    this.content=content;
    // The content is pinned at 0,0, with width from the panel's _width and height from its content
    // height plus 35 pixels.
    scPane.add(content, new XYConstraints(0,0,content._width,content.getContentHeight()+35));
  }
  private void setCorners(JScrollPane s){
    JPanel[] panels=new JPanel[]{new JPanel(),new JPanel(),new JPanel(),new JPanel()};
    // Four corner keys come from fixed slices of the static text and pair by index with the four
    // bordered panels.
    String[] cornerStatic={text.substring(59,76),text.substring(42,59), text.substring(24,42),text.substring(6,24)};
    Border border=BorderFactory.createEtchedBorder();
    try{
      for(int i=0;i<panels.length;i++){
        panels[i].setBorder(border);
        s.setCorner(cornerStatic[i],panels[i]);
      }
    }catch(Exception e){ throw e;}
  }
  public JScrollPane getScrollPane(){return sPane;}
  public int getViewPortWidth(){
    return sPane.getViewport().getWidth();
  }
}
