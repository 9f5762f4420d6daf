/*
 * Named page-info and ply-serial option constants shared by implementing classes.
 */
package dynamic.sys.prnFile;

public interface PrnCellExtInfo_Constants {
  String PAEGINFO_DRAWBOX = "";
  String PLY_SERIAL_NOT   = "";
  String PLY_SERIAL_ONLY  = "";
}
