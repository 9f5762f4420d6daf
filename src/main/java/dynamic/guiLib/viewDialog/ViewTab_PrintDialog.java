/*
 * Dialog that asks for a page range and a printer. setPages must run first: it records the total
 * page count and builds the edit specs, which are two integer fields prefilled with the current
 * page plus a printer list box defaulting to the system default printer, and hands them to the
 * GetDialog base through setSpecs. While the fields are built, initFromSpecs1 adds an extra button
 * beside the start field. eventAllPages fills the range from 1 to the total. verify rejects a
 * start or end above the total and moves focus to the field at fault.
 */
package dynamic.guiLib.viewDialog;

import dynamic.guiInternal.WindowFields;
import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.guiInternal.panels.CapDataInterface;
import dynamic.sys.DasError;
import dynamic.sys.EnvironmentData;
import dynamic.sys.ErrorsStd;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.tools.TestLog;

import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Print dialog: from pageStart to pageEnd on chosen printer 
 */
public class ViewTab_PrintDialog extends GetDialog{
  private static String text;
  /**
   * The three field names come from slices of the static text and serve as keys for winFields()
   * and getComponent.
   */
  public static String W_PAGEEND;
  public static String W_PAGESTART;
  public static String W_PRINTER;
  static{
    char[] chars="".toCharArray();
    int l=0;
    for(;l<77;l++)chars[l]^=0x35;
    text=String.copyValueOf(chars);
    W_PAGEEND=text.substring(16,23);
    W_PAGESTART=text.substring(7,16);
    W_PRINTER=text.substring(0,7); 
  }
  /**
   * Set by setPages; it is the upper bound checked in verify and the end value written by
   * eventAllPages.
   */
  protected int _totalPages;
  public ViewTab_PrintDialog(JFrame f){
    super(f);
  }
  public ViewTab_PrintDialog(JDialog d){
    super(d);
  }
  public static void main(String a[]){
    JFrame pF=new JFrame();
    ViewTab_PrintDialog pD=new ViewTab_PrintDialog(pF);
    // Demo run with page 3 of 15 current; after the dialog closes, the chosen start, end and
    // printer are logged.
    pD.setPages(3,15);
    pD.setVisible(true);
    TestLog.log(text.substring(43,53)+pD.winFields().fieldgetInt(W_PAGESTART));
    TestLog.log(text.substring(33,43)+pD.winFields().fieldgetInt(W_PAGEEND ));
    TestLog.log(text.substring(23,33)+pD.winFields().fieldget(W_PRINTER));
    pF.dispose();
  }
  public void verify() throws DasError{
    WindowFields f=winFields();
    // The end field is tested before the start field, so when both exceed the total, focus lands
    // on the end field.
    if (f.fieldgetInt(W_PAGEEND)>_totalPages){
      JComponent c=getComponent(W_PAGEEND);
      c.requestFocus();
      throw new DasError(ErrorsStd.OutsideRange);
    }
    if (winFields().fieldgetInt(W_PAGESTART)>_totalPages){
      JComponent c=getComponent(W_PAGESTART);
      c.requestFocus();
      throw new DasError(ErrorsStd.OutsideRange);
    }
  }
  public void setPages(int current, int pages){
    _totalPages=pages;
    EditSpecs es= new EditSpecs();
    int len  =3;
    // Field width grows with the page count: 250 pages gives 3 digits, 1500 gives 4 and 12000
    // gives 5.
    if   (pages>=10000){len=5;}else if(pages>=1000) {len=4;}
    DasSpec sfp= new SpecInteger(W_PAGESTART, text.substring(53,60), len);
    DasSpec tfp= new SpecInteger(W_PAGEEND,   text.substring(53,60), len); 
    // Both start and end begin at the current page, so by default only that page is selected.
    sfp.putValue (current);
    tfp.putValue(current);
    ArrayList limits = new ArrayList();
    limits.add(sfp); 
    limits.add(tfp);
    // Appending the two edits as an ordered pair keeps the start field ahead of the end field.
    es.appendEditsOrdered (limits);
    String defPrinter=FileGridToPrintUtilities.getDefaultPrinter();
    es.appendListBox (W_PRINTER, Cap00.Printer, EnvironmentData.listPrinters(),defPrinter);
    setSpecs(es);
  }
  protected void initFromSpecs1(DasSpec xs, boolean append, CapDataInterface cd){
    super.initFromSpecs1(xs,append,cd); 
    String name = xs.getName();
    if (name.equals (W_PAGESTART)){
      // The last component added for the start field is cast to JPanel, and the button goes inside
      // that same panel.
      JPanel p=(JPanel)cd.getLastComponent();
      JButton b =createButton(text.substring(64,77), text.substring(60,64));
      p.add(b);
    }
  }
  public void eventAllPages(){
    DasEdit fromEdit, toEdit;
    // The values are written straight into the edit components rather than through the field
    // specs.
    fromEdit = (DasEdit)getComponent (W_PAGESTART);
    fromEdit.setValue(new Integer(1));
    toEdit = (DasEdit)getComponent (W_PAGEEND);
    toEdit.setValue(new Integer(_totalPages));
  }
}
