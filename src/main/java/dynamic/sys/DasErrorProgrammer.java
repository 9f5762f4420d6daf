/*
 * DasError built from a caption with code 0, so getMessage shows no error-number prefix. main logs
 * two samples, one with "A" appended.
 */
package dynamic.sys;

import dynamic.tools.TestLog;

public class DasErrorProgrammer extends DasError {

	
	public static void main(String[] szArr) {
		DasError[] arr = new DasError[] { 
				new DasErrorProgrammer( "_Product not found", "A"),
				new DasErrorProgrammer( "_Company wrong")
		};
		for( DasError error : arr) {
			TestLog.log( error.getMessage());
		}
	}

  public DasErrorProgrammer(String s) {
	    this( s, null);
  }

  public DasErrorProgrammer(String s, Object obj) {
    super( new ErrorItemID( 0, s), obj);
  }
}
