/*
 * A filter dialog whose input fields come from an EditSpecs. setSpecs stores the specs, builds a
 * data panel and an OK panel from them and packs the window. When OK is pressed, eventOK writes
 * the entered values back into those specs through updateFilterSpecs and closes only if that
 * succeeds. main builds one capital field, shows the dialog and logs the field's value afterwards.
 */
package dynamic.guiLib.viewDialog;

import dynamic.guiLib.filterDialogs.FilterDialog;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.SpecCapital;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.tools.TestLog;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class GetDialog extends FilterDialog
{
  protected EditSpecs _specs;

  public GetDialog(JFrame parent)
  {
    super(parent, _strings.substring(0, 8), true);
  }

  public GetDialog(JDialog parent)
  {
    super(parent, _strings.substring(0, 8), true);
  }

  /**
   * Call this before showing the dialog: it saves specs for filterSpecs and eventOK, then adds
   * both panels with layout constraints taken from _strings.
   */
  public void setSpecs(EditSpecs specs)
  {
    _specs = specs;
    getContentPane().add(createDataPanel(specs, false), _strings.substring(13, 18));
    getContentPane().add(createOKPanel(), _strings.substring(8, 13));
    pack();
  }

  static public void main(String[] args)
  {
    EditSpecs specs = new EditSpecs();
    specs.appendEdit(new SpecCapital(_strings.substring(18, 25), _strings.substring(25, 33), 10));
    JFrame dummy = new JFrame();
    GetDialog gd = new GetDialog(dummy)
                   {
                     @Override
					public void verify()
                            throws DasError
                     {
                       // do nothing
                     }
                   };
    gd.setSpecs(specs);
    gd.setVisible(true);
    dummy.dispose();
    // Reads the field back from the same specs object the dialog wrote into.
    TestLog.log(specs.fieldget(_strings.substring(18, 25)));
  }

  public EditSpecs filterSpecs()
  {
    return _specs;
  }

  /**
   * If updateFilterSpecs throws, the error is shown and the early return skips super.eventOK,
   * leaving the base OK handling undone.
   */
  @Override
public void eventOK()
  {
    try
    {
      updateFilterSpecs(filterSpecs());
    }
    catch (DasError ex)
    {
      winObj().sayError(ex);
      return;
    }
    super.eventOK();
  }
  /**
   * Built once in the static initializer by XOR-ing each of 33 characters with 0xd; the title,
   * layout constraints and demo texts are substrings of it.
   */
  private static String _strings;
  static {
   char[] chars = "===]\u007fdcy^bxyeCb\u007fyeNB@]LCTRNb`}lct".toCharArray();
   for (int i=0; i<33; i++) chars[i] = (char) (((int) chars[i])^0xd);
   _strings = String.copyValueOf(chars);
  }
}
