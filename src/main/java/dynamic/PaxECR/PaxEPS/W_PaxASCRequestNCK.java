/*
 * Builds the same message as the confirmation request: no command, with byte 6 appended to the
 * frame buffer each time toString is called.
 */
package dynamic.PaxECR.PaxEPS;

import dynamic.tools.TraceLog;

public class W_PaxASCRequestNCK extends PaxASCRequest {

  public W_PaxASCRequestNCK() {
    super("");
  }

  @Override
  public String toString() {
    _orderDatas.write(6);
    return new String(_orderDatas.toByteArray());
  }

  public static void main(String[] args) {
    W_PaxASCRequestNCK testrequest = new W_PaxASCRequestNCK();
    TraceLog.log(testrequest.toString());
  }
}
