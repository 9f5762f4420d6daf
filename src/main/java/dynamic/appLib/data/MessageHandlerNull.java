/*
 * Answers dialog requests with no user present: confirm and value prompts log their caption ID
 * through TestLog and return false, errors are logged, and messages are ignored.
 */
package dynamic.appLib.data;

import dynamic.guiLib.processDialog.MessageHandlerInterface;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.tools.TestLog;

public class MessageHandlerNull implements MessageHandlerInterface
{
  public boolean getSure(String capID)
  {
    TestLog.logProc();
    TestLog.logFurther(capID);
    return false;
  }

  public boolean getValues(String capID, EditSpecs specs)
  {
    TestLog.logProc();
    TestLog.logFurther(capID);
    return false;
  }

  public void sayError(String capID, Object data)
  {
    TestLog.logProc();
    TestLog.logFurther(capID);
  }

  public void sayMessage(String capID, Object data)
  {
  }
}
