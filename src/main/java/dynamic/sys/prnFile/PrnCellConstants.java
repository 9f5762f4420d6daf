/*
 * Shared constant naming the size entry, with the value "SIZE".
 */
package dynamic.sys.prnFile;

public interface PrnCellConstants {
  public static final String FURTHERINFO_SIZE = "SIZE";   
}
