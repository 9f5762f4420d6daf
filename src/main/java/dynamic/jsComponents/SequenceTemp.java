/*
 * Hands out increasing numbers from 1, shared by all callers.
 */
package dynamic.jsComponents;

public class SequenceTemp {
	private static long seq = 0;
	public static synchronized long getSeq(){
		seq++;
		return seq;		
	}
}
