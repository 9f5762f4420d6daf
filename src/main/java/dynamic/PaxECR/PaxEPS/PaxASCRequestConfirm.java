/*
 * A request with no command whose text is its buffer with byte 6 appended; on a new instance that
 * is the single byte the response side treats as an ACK confirmation.
 */
package dynamic.PaxECR.PaxEPS;

import dynamic.tools.TraceLog;

public class PaxASCRequestConfirm extends PaxASCRequest {

  public PaxASCRequestConfirm() {
    super("");
  }

  @Override
  public String toString() {
    _orderDatas.write(6);
    return new String(_orderDatas.toByteArray());
  }

  public static void main(String[] args) {
    PaxASCRequestConfirm testrequest = new PaxASCRequestConfirm();
    TraceLog.log(testrequest.toString());
  }
}
