/*
 * Splits 0x100 into a high byte (256/256 = 1) and a low byte (256%256 = 0), then logs these with
 * 0x291 and the byte of '5' (53).
 */
package dynamic.PaxECR.PaxEcrRequest;

import dynamic.sys.DasError;
import dynamic.tools.TraceLog;

public class W_testascbyte {
	public static void main(String[] args) throws DasError {
		int kk = 0x291;
		int number = 0x100;
		int no1 =  (number /256);
		byte n1 =(byte) no1;
		
		byte no2 = (byte) (number%256);
		byte no3 = '5';
		TraceLog.log(kk);
		TraceLog.log(n1);
		TraceLog.log(no2);
		TraceLog.log(no3);
		
		
	}
}
