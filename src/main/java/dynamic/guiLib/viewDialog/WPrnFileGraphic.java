/*
 * Renders the rows of a print file as positioned text on a GraphicPrinterInterface, in units of a
 * fixed character width _w and line height _h. initSettings must run first with a Graphics so that
 * the scaled font is measured. printPage then clamps the page number and prints rows according to
 * their type and _showPageTitle. It also keeps the header row with the most cells as
 * _contentHeader and draws a dotted separator after the locked column. Columns listed as hidden or
 * scroll columns are skipped in both printing and column offsets. drawPie draws a labelled pie
 * chart through the GraphicPrinterInterface last given to printPage.
 */
package dynamic.guiLib.viewDialog;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.prnFile.PrnCell;
import dynamic.sys.prnFile.PrnRow;
import dynamic.utilities.Str;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public class WPrnFileGraphic extends PrnFile implements IPrnFileGraphic_Screen{
  private static String text;
  static{
    char[] chars="".toCharArray();
    for(int i=0;i<35;i++)chars[i]^='\007';
    text=String.copyValueOf(chars);
  }
  protected GraphicPrinterInterface _g;
  public int _columnSize = 0;
  public PrnRow _contentHeader = new PrnRow();
  protected Font _font = new Font(text.substring(0,3), Font.PLAIN, 20);
  public int _h = 0;
  public ArrayList<Integer> _hiddenColumnID = new ArrayList<Integer>();
  public int _lockedColumnID = -1; 
  public int _maxCount = 0;
  public int _maxHeight = 0;
  public int _maxWidth = 0;
  public double _scaleX = 1.0;
  public double _scaleY = 1.0;
  public ArrayList<Integer> _scrollColumnID = new ArrayList<Integer>();
  public boolean _showPageTitle = true;
  public int _w = 0;
  public WPrnFileGraphic(String prnFilename){
    super(prnFilename);
  }
  public void initSettings(Graphics g){
    // A scale below 1 is cut to one decimal: 0.87 gives round(8.7-0.5)=8, so the scale becomes
    // 0.8.
    if(_scaleX<1) _scaleX=Math.round(_scaleX*10-0.5)/10.0;
    _font=FontTransfer.scale(_font, _scaleX, _scaleY);
    // A reduced scale uses a plain face and full scale uses bold.
    if(_scaleX<1)_font=_font.deriveFont(Font.PLAIN);
    else         _font=_font.deriveFont(Font.BOLD); 
    g.setFont(_font);
    FontMetrics fm= g.getFontMetrics();
    // The width of '-' serves as the cell width for every character, so _maxWidth is the page
    // width in characters times _w.
    _w=fm.charWidth('-');
    _h=fm.getHeight();
    _maxCount=getPageWidth();
    _maxWidth=_maxCount*_w;
  }
  /**
   * IDs in the hidden list and in the scroll list are both treated as hidden.
   */
  protected boolean isHiddenColumn(int colID){
    int i;
    for(i=0;i<_hiddenColumnID.size();i++){
      if(colID== Integer.parseInt(_hiddenColumnID.get(i).toString())) return true;
    }
    for(i=0; i<_scrollColumnID.size();i++){
      if(colID== Integer.parseInt(_scrollColumnID.get(i).toString())) return true;
    }
    return false;
  }
  public void printCell(GraphicPrinterInterface g, int y,PrnCell c){
    g.drawString(("" + c._value).trim(), getX(c), y);
  }
  protected void printDotLine(GraphicPrinterInterface g, int startX, int startY,int endX,int endY,int w){
    // Draws endY/w dashes; each runs from startY+10 to startY+w, so with w=30 and endY=300 there
    // are 10 dashes of 20 pixels with 10-pixel gaps.
    for(int i=0;i<endY / w;i++){
      g.drawLine(startX, startY+10, endX, startY+w, 1);
      startY+=w;
    }
  }
  public void printPage(GraphicPrinterInterface g, int pageNumber){
    _g=g;
    // The first baseline is one line down from the top.
    int y=_h;
    int totalPages=getTotalPages();
    // Clamps the page number to the range 1..totalPages.
    if(pageNumber > totalPages) pageNumber= totalPages;
    if(pageNumber < 1         ) pageNumber= 1;
    ArrayList pageRows=getPageRows(pageNumber);
    _maxCount=getPageWidth();
    _maxWidth=_maxCount*_w;
    _maxHeight=(pageRows.size()+1)*_h;
    for(Object o:pageRows){
      PrnRow pageRow = (PrnRow)o;
      if(pageRow.isHeader()){
        // _contentHeader is never reset here, so the widest header seen on any printed page stays
        // in use.
        if(_contentHeader.size()<pageRow.size()) _contentHeader=pageRow;
        if(_columnSize<pageRow.size()) _columnSize=pageRow.size();
      }
      // Column rows, header rows and title rows are printed only when _showPageTitle is set; every
      // other row is always printed.
      if(pageRow.isColumns() && !_showPageTitle) continue;
      if(!pageRow.isTitle()){
        if(pageRow.isHeader()){
          if(_showPageTitle){
            printRow(g,pageRow,y);
            y+=_h;
          }
          continue;
        }
        printRow(g,pageRow,y);
        y+=_h;
        continue;
      }
      if(_showPageTitle){
        printRow(g, pageRow, y);
        y+=_h;
      }
    }
    // The offset starts at half a character and grows by each visible column's length plus one
    // separator character. With _w=10 and a first visible column of length 8, eOffset=5+80+10=95
    // and the line is drawn at x=100.
    int eOffset=_w/2;
    // The last header cell is excluded, so no separator follows the final column.
    for(int colIdx=0;colIdx<_contentHeader.size()-1;colIdx++){ //draw the vertical separator line
      if(!isHiddenColumn(colIdx)){
        PrnCell c= _contentHeader.get(colIdx);
        DasSpec sf= null;
        if(c._colGrid>0) sf=getPrnColumns().getItemByFieldPos(c._colGrid);
        else sf=getPrnColumns().getItemByFieldPos(1);
        eOffset+=sf.getColLength()*_w+_w; 
      }
      // A line is drawn only at the index from getApproxIdx; with the default _lockedColumnID of
      // -1 no separator is drawn.
      if(colIdx != getApproxIdx(_contentHeader.size())) continue;
      int endX=eOffset+_w/2;
      int endY=(pageRows.size() + 1) * _h;  
      printDotLine(g,endX,0,endX,endY,30);
    }
  }
  protected void printRow(GraphicPrinterInterface g, PrnRow row, int y) {
    for(Object o:row){
      PrnCell c= (PrnCell)o;
      PrnColumns columns= getPrnColumns();
      // The column index in PrnColumns and the header index are looked up separately; visibility
      // in PrnColumns is updated only when the cell's column is found.
      int colID = getPrnColumnsIdByColGrid(columns, c);
      int headColID= getColumnIdByColGrid(_contentHeader, c._colGrid);
      if(colID> -1){ 
        if (isHiddenColumn(headColID) && colID >-1) columns.setColumnVisible(colID, false);
        else columns.setColumnVisible(colID,true);
      }
      if(!isHiddenColumn(headColID))printCell(g, y, c);
    }
  }
  /**
   * Clamps _lockedColumnID to -1..len-1. If it is hidden, walks left to the nearest visible index
   * above 0 and stores that index, so locked 4 with columns 3 and 4 hidden becomes 2. If no such
   * column exists, the hidden index is returned unchanged.
   */
  protected int getApproxIdx(int len){ 
    if(_lockedColumnID<-1) _lockedColumnID=-1; 
    if(_lockedColumnID >=len) _lockedColumnID=len-1;
    if(isHiddenColumn(_lockedColumnID)){
      for(int colIdx=_lockedColumnID;colIdx > 0;colIdx--){
        if(isHiddenColumn(colIdx))continue;
        else{
          _lockedColumnID=colIdx;
          return colIdx;
        }
      }
    }
    return _lockedColumnID;
  }
  private int getColumnIdByColGrid(PrnRow header, int colGrid){
    // Returns the first header index whose _colGrid matches, or -1 if none does.
    for(int idx=0;idx<header.size();idx++){
      PrnCell cellVal=header.get(idx);
      if(cellVal._colGrid == colGrid) return idx;
    }
    return -1;
  }
  public void setFont(Font f){
    _font = f;
  }
  public Font getFont(){return _font;}
  private int getPrnColumnsIdByColGrid(PrnColumns columns, PrnCell c){
    // The cell's colGrid is looked up in the inherited _mColumnInfo map, and the result is that
    // entry's position in columns.
    return columns.indexOf(_mColumnInfo.get (new Integer(c._colGrid)));
  }
  public int getX(PrnCell c){
    DasSpec sf = null;
    int len=Str.printLength(c._value.trim());
    if(c._colGrid> 0) sf=getPrnColumns().getItemByFieldPos(c._colGrid);
    else sf=getPrnColumns().getItemByFieldPos(1);  //column with index = 0 only header
    int colLength=0; 
    if(sf != null) colLength= sf.getColLength(); 
    int pos=getPrnColumns().getColPos(c._colGrid);
    // Cells with colGrid 0 are placed by alignment: '5' centres across _maxCount, so 80 chars,
    // length 20 and _w=10 give x=300; '2' ends the text at _colOffset; '0' starts it at
    // _colOffset. Any other alignment gives 0.
    if( c._colGrid== 0){
      if (c._alignment =='5') return ((_maxCount-len)*_w /2) ;
      if(c._alignment =='2') return ((c._colOffset-len)*_w);
      else{
        if (c._alignment =='0') return ((c._colOffset)*_w);
        else return 0;
      }
    }else{
      // For grid columns, pos marks the column's end: '0' starts the text at pos-colLength and '2'
      // reduces to pos-len so the text ends at pos. Other alignments, or a missing spec, give 0.
      if (sf != null){
        if(c._alignment =='0')return ((pos - colLength)*_w);
        if(c._alignment =='2')return ((pos - colLength +colLength - len)*_w);
      }
    }
    return 0;
  }
  /**
   * Draws a fixed set of shapes, a filled rectangle and an image in character-grid units to
   * exercise the printer interface.
   */
  void testEffects(GraphicPrinterInterface g){
    g.drawLine(10*_w, 10*_h, 50*_w, 60*_h, 1);
    g.drawRect(10*_w, 10*_h, 50*_w, 50*_h, 1);
    g.setColor(Color.MAGENTA);
    g.fillRect(20*_w, 20*_h, 15*_w, 10*_h);
    g.setColor(Color.BLACK);
    Image image = Toolkit.getDefaultToolkit().getImage(text.substring(3,35));
    g.drawImage(image, 10, 10, 120, 60, null, true);
  }
  public Dimension getPageSize() {
    return null;
  }
  protected Dimension getStringSize(String txt){
    // Uses _g, which is set only by printPage, so this works only after a page has been printed.
    Rectangle2D r2d= _g.getStringsBound(txt);
    return new Dimension((int)r2d.getWidth(),(int)r2d.getHeight());
  }
  public void drawPie(int startX, int startY, int size, GraphData data){
    float plastAngle=0;
    float langle=0;
    Point startP= new Point(startX, startY);
    Point endP= new Point(startX+size, startY+size);
    int size2=size/2;
    Color[] color =new Color[]{Color.MAGENTA,Color.CYAN,Color.GRAY,Color.BLUE,Color.GREEN};
    // Pass 1 fills every slice and pass 2 writes every caption, so labels sit on top of all
    // slices. Each slice spans 360*value/sum degrees: values 1 and 3 give 90 and 270, and the
    // first label sits at 45 degrees.
    for(int pass=1;pass<3;pass++){ 
      plastAngle=0;
      for(int vIdx=0;vIdx<data.getCount();vIdx++){
        double value=data.getValue(vIdx),sum=data.getSum();
        float aAngle=(float)(360*value/sum); 
        langle=plastAngle+aAngle/2;
        int tX,tY;
        if(pass== 1){
          Color c=color[vIdx % color.length];
          _g.setColor(c);
          _g.arc(startP.x, startP.y,endP.x,endP.y,plastAngle,aAngle);
          _g.setColor(Color.BLACK);
        }else{
          // The label point lies at two thirds of the radius along the slice's middle angle; y is
          // negated because screen y grows downward.
          tX=(int)(size2*Math.cos((double)langle*2*Math.PI/360)*2/3)+startX+size2;
          tY=-(int)(size2*Math.sin((double)langle*2*Math.PI/360)*2/3)+startY+size2;
          _g.setColor(Color.BLACK);
          String caption=data.getCaptionAndPercent(vIdx);
          _g.drawString(caption, tX,tY);  
        }
        plastAngle+=aAngle;
      }
    }
  }
  public int columnSize() {
    return _columnSize;
  }
  public ArrayList<Integer> hiddenColumnID(){
    return _hiddenColumnID;
  }
  public int maxChars() {
    return _maxCount;
  }
  public PrnFile getPrnFile() {
    // The graphic is itself the print file.
    return this;
  }
  public double widthChar() {
    return _w;
  }
  public PrnRow contentHeader() {
    return _contentHeader;
  }
  public int maxWidth() {
    return _maxWidth;
  }
  public int maxHeight() {
    return _maxHeight;
  }
  public void setScaleX(double scale) {
    _scaleX=scale;
  }
}
