/*
 * Describes a bitmap placed in a print cell as a file name, a width in characters and a height in
 * rows. parseBmpInfo splits the descriptor on a separator taken from the static string table. A
 * bare file name takes its size from the chart file's info, or zero when no chart file is given. A
 * descriptor with extra fields takes the width from field one and the height from field two.
 */
package dynamic.sys.prnFile;

import dynamic.guiLib.viewDialog.PrnFile;

public class PrnCellBmpInfo{
private String _bmpFile; private double _bmpHeight; private double _bmpWidth; private static String _strings;
 static{char[] oo = "".toCharArray();for(int i=0;i<42;i++)oo[i]^=0x20;_strings=String.copyValueOf(oo);}
 /**
  * Sizes are parsed as float and widened to double.
  */
 public static PrnCellBmpInfo parseBmpInfo(String filename,PrnFile prnBmpChartFile) { double bmpHeight; double bmpWidth;
      String[] strRet = filename.split(_strings.substring(17,18));
    if(strRet.length==1){
      if(prnBmpChartFile==null){bmpWidth = 0;bmpHeight = (double)0;}
      else{ bmpWidth = Float.parseFloat(prnBmpChartFile.getInfoValue(_strings.substring(9,17)));
              bmpHeight = Float.parseFloat(prnBmpChartFile.getInfoValue(_strings.substring(0,9)));}
    }else{
      // Only the first three fields are read, and any further fields are ignored.
      bmpWidth = Float.parseFloat(strRet[1]);bmpHeight = Float.parseFloat(strRet[2]); }
    return new PrnCellBmpInfo(strRet[0], bmpWidth, bmpHeight);
  }

  public PrnCellBmpInfo(String file, double width, double height) {
    this._bmpWidth = width;this._bmpHeight = height;this._bmpFile = file;
  }

  public double getHeightInRows() {return this._bmpHeight;}
  public double getWidthInChars() {return this._bmpWidth;}
  public String getFileName() {return this._bmpFile;}
  /**
   * Labels are slices of the static table, so changing that table shifts every label.
   */
  public String toString(){return _strings.substring(35,42)+this.getFileName()+_strings.substring(27,35)+getWidthInChars()+_strings.substring(18,27)+getHeightInRows();}}
