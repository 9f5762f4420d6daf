package dynamic.guiLib.viewDialog;

import dynamic.guiInternal.layouts.XYConstraints;
import dynamic.guiInternal.layouts.XYLayout;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.prnFile.PrnCell;
import dynamic.sys.prnFile.PrnRow;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * a scrollpane which contains ViewPanel and manager ViewPanel's property and height, width's get
 */
public class ViewScroll extends ViewScrollPane {

    // if enable button
    private boolean _enableColumnButtons = false;
    /**
     * This stays null when ViewPanel construction throws, since the exception is only printed.
     */
    ViewPanel _view1;
    ArrayList<Integer> _hiddenColumnID = new ArrayList<Integer>(); // hidden set of IDs ArrayList<Integer>
    int _lockedColumnID = 0;
    ArrayList<Integer> _scrollColumnID = new ArrayList<Integer>();

    // top offset of the column buttons, 20 when hide buttons are shown
    private int initY = 0;
    /**
     * A new panel is built on every wsetColumnsButtons call.
     */
    private JPanel _btnPane = null;


    /**
     * The static block below fills this, and only its first 8 characters are used as the
     * hide-button icon.
     */
    private static String caption = null;

    static{
        char[] a = new char[]{'Z','X','E','R', 25, 'P','^','Q'};
        int xorx = 0x37;
        for(int i=0; i< a.length; i++){
            a[i] = (char)(a[i] ^ xorx);
        }
        caption = String.copyValueOf(a);
    }

    /**
     * Creates a ViewScroll showing the given print file.
     *
     * @param inStr print file name
     */
    public ViewScroll(String inStr) {
	try {
	    _view1 = new ViewPanel(inStr);
	    setContent(_view1);
	}
	catch (Exception ex) {
            ex.printStackTrace();
	}
    }

    /**
     * The view is painted first so its size is current. The scroll position and content are
     * restored after that, and the buttons are rebuilt only when enabled.
     */
    public void flush() {
	_view1.flush();
        
        // restore scroll bar position
        restoreScrollBarPosition();
        
        // reset content
	setContent(_view1);
	if (_enableColumnButtons) {
	    wsetColumnsButtons();
        }
        
	paintComponents(getGraphics());
    }

    public void addScrollHidden(boolean checked) {

	// get hidden result
	_scrollColumnID = _view1.getScrollColumnID();
	int lockedColumnID = _view1.getLockedColumnID();
	int tblHeadersLength = getTblHeadersLength();

	if (checked) { // true if scroll hidden, false is restore
	    // find the first next column id that is not in scroll list
	    for (int i = lockedColumnID + 1; i < tblHeadersLength - 1 - _hiddenColumnID.size(); i++) {
                // check if the column is not in hidden region
		if (!isHiddenColumn(i) && !isExist(_scrollColumnID, i)) {
		    _scrollColumnID.add(new Integer(i));
		    break;
		}
	    }
	}
	else { // restore => search and remove the last scroll hidden column
	    // The scan goes from the highest id down to the locked column, so only the largest scroll
	    // id at or above it is removed.
	    for (int i = tblHeadersLength ; i >= lockedColumnID; i--) {
		boolean columnRemoved = false;

		for(int j = 0; j < _scrollColumnID.size(); j++) {
		    // if found
		    if(Integer.parseInt(_scrollColumnID.get(j).toString()) == i) {
			_scrollColumnID.remove(j);
			columnRemoved = true;
			break;
		    }
		}

		if(columnRemoved == true) {
		    break;
		}
	    }
	}

	_view1.setScrollColumnID(_scrollColumnID);
	// repaint
	flush();
    }

    /**
     * Check if the specified column is hidden.
     *
     * @param columnID
     * @return <code>true</code> if the column is hidden, <code>false</code> otherwise
     */
    private boolean isHiddenColumn(int columnID) {
	for (int i = 0; i < _hiddenColumnID.size(); i++) {
	    if(_hiddenColumnID.get(i).intValue() == columnID) {
		return true;
            }
	}

	return false;
    }


    /**
     * Moves the locked column forward when checked, otherwise back.
     * @param checked
     */
    public void addLockNew(boolean checked) {

	int lockedColumnID = _view1.getLockedColumnID();
	
        //===============================================================================
        // get data for "addLock" code
        //===============================================================================
        int lastColumnScreen=0;

        IPrnFileGraphic_Screen _content = _view1._content;
        
        PrnRow contentHeader = new PrnRow();
        Map columnInfoID = _content.getPrnFile()._mColumnInfo;
        double w = _content.widthChar();

        // add column width until greater the screen
        int l=0, BLANK_SPACES = 1 ;/* width is simply increases the normal width by plus one */
        for (int i = 0; i < contentHeader.size(); i++) {

            // get header cell
            PrnCell headerCell = contentHeader.get(i);

            // get the column spec and accumulate its width
            DasSpec dasSpec = (DasSpec)columnInfoID.get(new Integer(headerCell._colGrid));

            PrnFileGraphicBasic.RELEASE_W_TODOUBLE();
            double cellLength = dasSpec.getColLength() + BLANK_SPACES;
            int cellRealLength = (int)(cellLength * w); // that return double has unstability

            // record length of visible columns
            if (!isExist(_hiddenColumnID, i)) {
                l = l + cellRealLength;
            }
            // The column that reaches the viewport edge is excluded. If every column fits, the
            // value becomes the column count.
            if (l >= getViewPortWidth()) {
                lastColumnScreen = i - 1;
                break; // exit when next x greater than the limit
            }
            else {
                lastColumnScreen = contentHeader.size();
            }
        }
        //===============================================================================

	if (checked) { // increase
	    // At columnSize() - 2 or beyond, the lock is not stepped here.
	    if(lockedColumnID >= getTblHeadersLength() - 2) {
            }
	    else if(lockedColumnID < lastColumnScreen){
                lockedColumnID++;
            }
            else{ // else not increase
                lockedColumnID = lastColumnScreen;
            }

	    // Only one hidden column is stepped over.
	    if(isExist(_hiddenColumnID, lockedColumnID)) {
                lockedColumnID++;
            }
        }
        else { // decrease
            // This may reach -2, which setLockedColumnID clamps to -1.
            lockedColumnID--;
        }

	_view1.setLockedColumnID(lockedColumnID);
    }

    /**
     * Moves the locked column forward when checked, otherwise back,
     * using the header widths of the WPrnFileGraphic content.
     * @param checked
     */
    public void addLock(boolean checked) {
        // The lock is read before addLockNew runs, so this method applies a single step from
        // that value and its result replaces the one addLockNew stored.
	int lockedColumnID = _view1.getLockedColumnID();
        addLockNew(checked);
    
        
        //===============================================================================
        // get data for WPrnFileGraphic
        //===============================================================================
        WPrnFileGraphic thisWPrnFileGraphic = (WPrnFileGraphic)_view1._content;
        PrnRow contentHeader = thisWPrnFileGraphic._contentHeader;
        Map columnInfoID = thisWPrnFileGraphic.getPrnFile()._mColumnInfo;
        int w = thisWPrnFileGraphic._w;
        
        // add column width until greater the screen
        int l=0, BLANK_SPACES = 1 ;/* width is simply increases the normal width by plus one */
        int lastColumnScreen=0;
        for (int i = 0; i < contentHeader.size(); i++) {

            // get header cell
            PrnCell headerCell = contentHeader.get(i);
            
            // get the column spec and accumulate its width
            DasSpec dasSpec = (DasSpec)columnInfoID.get(new Integer(headerCell._colGrid));
            // This uses integer arithmetic, so length 8 with w 7 gives (8 + 1) * 7 = 63 pixels.
            int cellRealLength = (dasSpec.getColLength() + BLANK_SPACES) * w;
            
            // record length of visible columns
            if (!isExist(_hiddenColumnID, i)) {
                l = l + cellRealLength;
            }
            if (l >= getViewPortWidth()) {
                lastColumnScreen = i - 1;
                break; // exit when next x greater than the limit
            }
            else {
                lastColumnScreen = contentHeader.size();                
            }
        }

	// display lock buttons and change lock
	if (checked) { // increase
	    // auto change last column exist the ViewPanel
	    if(lockedColumnID >= getTblHeadersLength() - 2) {
            }
	    else if(lockedColumnID < lastColumnScreen) {
                lockedColumnID++;
            }
            else {
                lockedColumnID = lastColumnScreen;
            }

	    // skip a hidden column
	    if(isExist(_hiddenColumnID, lockedColumnID)) {
                lockedColumnID++;
            }
        }
        else { // decrease
            lockedColumnID--;
        }

	_view1.setLockedColumnID(lockedColumnID);
    }

    private int getTblHeadersLength() {
	return _view1._content.columnSize();
    }

    private void wsetColumnsButtons() {
	// move the bottom view by buttons
	ArrayList idxString = calHideIdx();
	// A 20-pixel band is left at the top for the hide buttons, which addHideBtns places at y 0.
	if (idxString.isEmpty()) {
	    initY = 0;
        }
	else{
	    initY = 20;
        }

	_btnPane = new JPanel();
	_btnPane.setLayout(new XYLayout());

	// character width
	PrnFileGraphicBasic.RELEASE_W_TODOUBLE();
	double w = _view1._content.widthChar();
	PrnRow contentHeader = new PrnRow();
	JButton[] btn = new JButton[contentHeader.size()];
	PrnFileGraphicBasic.RELEASE_W_TODOUBLE();
	// The first button starts one character width from the left.
	int l = (int)w;
	int h = initY;
	Map xHash = new HashMap();
	for (int i = 0; i < contentHeader.size(); i++) {
	    PrnCell headerCell = contentHeader.get(i);

	    String headerText = headerCell._value.trim();
	    btn[i] = new JButton(headerText);
	    btn[i].setMargin(new Insets(0, 0, 0, 0)); // no margin


	    // get column unit capacity
	    Font gridFont = _view1.getNewFont();

	    int columnID = i;
	    int fontSize = gridFont.getSize();
	    // For example, 12 stays 12, while 9 and 16 both become 11.
	    fontSize =  (fontSize - 1 < 10) ? 11 : fontSize - 1 > 12 ? 11 : fontSize; // keep sizes 11 to 13, otherwise use 11
	    // use the grid's font family
	    Font newBtnFont = new Font(gridFont.getName(), gridFont.getStyle(), fontSize);
	    
	    btn[i].setFont(newBtnFont);

	    // get button's width
	    int m = 0;
            Object columnInfo = _view1._prnFile._mColumnInfo.get(new Integer(headerCell._colGrid));
            DasSpec columnSpec = (DasSpec)columnInfo;
            if(null != columnSpec){
                // This is the spec length times the character width, such as 8 * 7.5 = 60. It is 0
                // when the column has no spec.
                m = (int)(columnSpec.getColLength() * w);
            }

	    // Each column's right edge is recorded, including hidden ones. Hidden columns do not
	    // advance l, so their entry uses the current position.
	    xHash.put(new Integer(columnID), new Integer(l + m));

	    if (!isHiddenBtn(i)) { // draw only visible buttons
		_btnPane.add(btn[i],
			     new XYConstraints(l, h, m,
					       20));

		// next position: button width plus one character width
		l = (int)(l + (m + w));
	    }
	}

	// add a place holder in right for optimized the above constraints
	JLabel holder = new JLabel();
	holder.setEnabled(false);
	_btnPane.add(holder, new XYConstraints(l, h, 1000, 20));

	addBtnActions(btn);
	addHideBtns(_btnPane, xHash);
	 getScrollPane().setColumnHeaderView(_btnPane);

	return;

    }

    /**
     * Add a hide button to the buttons panel.
     *
     * @param b JPanel
     * @param xHash raw x coordinate in the panel
     */
    private void addHideBtns(JPanel b, Map<Integer, Integer> xHash) {
	// One hide button is made per run of consecutive hidden ids.
	ArrayList idxString = calHideIdx();

	if (idxString.isEmpty()) {
	    return;
        }

	ViewButton[] sbtn = new ViewButton[idxString.size()];

	for (int i = 0; i < sbtn.length; i++) {
	    ArrayList idx = (ArrayList)idxString.get(i);
	    // set the x from the empty button
	    sbtn[i] = new ViewButton(new ImageIcon(caption.substring(0, 8)));
	    sbtn[i].setIdx(idx);

	    // find the previous column
	    int xColumnIdx = Integer.parseInt(idx.get(0).toString()) - 1;
	    if (xColumnIdx >= 0) {
		sbtn[i]._x = xHash.get(new Integer(xColumnIdx)).
			     intValue();
            }
	    else {
		sbtn[i]._x = 0;
            }
	}


	for (int i = 0; i < sbtn.length; i++) {
	    // These are 12 by 20 pixels in the top band, above the column buttons that start at initY.
	    b.add(sbtn[i], new XYConstraints(sbtn[i]._x, 0, 12, 20));
	}

	for (int i = 0; i < sbtn.length; i++) {
	    final ViewButton hideBtn = sbtn[i];
	    hideBtn.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ev) {

		    // find btn match and remove from _hiddenColumnID
		    for (int i = 0; i < hideBtn.getIdx().size(); i++) {
			for (int j = 0; j < _hiddenColumnID.size(); j++) {
			    if (hideBtn.getIdx().get(i).equals(_hiddenColumnID.get(j))) {
				_hiddenColumnID.remove(j);
                            }
			}
		    }

		    _view1.setHiddenColumnID(_hiddenColumnID);
		    flush();
		}
	    });
	}
    }

    /**
     * The hidden ids are sorted and grouped into consecutive runs. For example, [5, 2, 3, 9] gives
     * [[2, 3], [5], [9]], and an empty list gives an empty result. A repeated id starts a new
     * group, so [3, 3] gives [[3], [3]].
     */
    private ArrayList<ArrayList<Integer>> calHideIdx() {
	ArrayList newStr = new ArrayList();
        // sort the hidden columns and group consecutive ones
        if(_hiddenColumnID.isEmpty()){
            return newStr;
        }
        int[] newStrBasic = new int[_hiddenColumnID.size()];
        for (int k = 0; k < newStrBasic.length; k++) {
            newStrBasic[k] = _hiddenColumnID.get(k).intValue();
        }
        Arrays.sort(newStrBasic);

        ArrayList newColumns = new ArrayList();
        int pre = newStrBasic[0];
        newColumns.add(new Integer(newStrBasic[0]));
        for (int k = 1; k < newStrBasic.length; k++) {
            if(pre == newStrBasic[k] - 1) { // continouns
                newColumns.add(new Integer(newStrBasic[k]));
            }
            else{
                newStr.add(newColumns);
                newColumns = new ArrayList();
                newColumns.add(new Integer(newStrBasic[k]));
            }
            pre = newStrBasic[k];
        }
        // add last set
        newStr.add(newColumns);
	return newStr;
    }

    private void addBtnActions(final JButton[] btn) {
	for (int i = 0; i < btn.length; i++) {
	    final int btnId = i;
	    // add button action
	    btn[i].addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ev) {
		    // add to hidden id, keeping at least one column visible
		    if (_hiddenColumnID.size() < getTblHeadersLength() - 1) {
			_hiddenColumnID.add(new Integer(btnId));
                    }

		    _view1.setHiddenColumnID(_hiddenColumnID);
		    flush();
		}
	    });
	}
    }

    private boolean isHiddenBtn(int btnID) {

	ArrayList hiddenIDs;
	// Columns in the scroll list also get no button.
	if (_scrollColumnID.isEmpty()) {
	    hiddenIDs = _hiddenColumnID;
        }
	else {
	    hiddenIDs = union(_hiddenColumnID, _scrollColumnID);
        }

	for (int i = 0; i < hiddenIDs.size(); i++) {
	    if (btnID == Integer.parseInt(hiddenIDs.get(i).toString())) {
		return true;
            }
	}

	return false;
    }

    // set new font (does nothing)
    public void zsetNewFont(Font font) {
    }

    // default font get function for initiation
    public Font getNewFont() {
	return _view1.getNewFont();
    }

    public int getMaxCount() {
	return _view1.getMaxCount();
    }

    public int getMaxWidth() {
	return _view1.getMaxWidth();
    }

    public void setScaleX(double scaleX) {
	_view1.setScaleX(scaleX);
    }

    public Graphics getViewGraphics() {
	return _view1.getGraphics();
    }

    public int getPageNum() {
	return _view1.getPageNum();
    }

    public void setPageNum(int pageNum) {
	_view1.setPageNum(pageNum);
    }

    public boolean isShowPageTitle() {
	return _view1.isShowPageTitle();
    }

    public void setShowPageTitle(boolean showPageTitle) {
	_view1.setShowPageTitle(showPageTitle);
    }

    private boolean isExist(ArrayList<Integer>array, int x) {
	for (int i = 0; i < array.size(); i++) {
	    if (array.get(i).intValue() == x) {
		return true;
            }
	}

	return false;
    }

    /**
     * This keeps A in order, including any duplicates, and appends the values of B that are not
     * already present.
     */
    private ArrayList union(ArrayList<Integer> A, ArrayList<Integer> B) {

	ArrayList c = new ArrayList();
	c.addAll(A);

	for (int i = 0; i < B.size(); i++) {
	    if (!isExist(c, B.get(i).intValue())) {
		c.add(B.get(i));
            }
	}

	return c;
    }

    /**
     * This returns a copy of hiddenColumns without any id that is found in scrollColumns.
     */
    protected ArrayList<Integer> w_difference(ArrayList<Integer> hiddenColumns, ArrayList<Integer> scrollColumns) {
	ArrayList c = new ArrayList();
	c.addAll(hiddenColumns);

	for (int i = 0; i < c.size(); i++) {
	    if (isExist(scrollColumns, (Integer)c.get(i))) {
		c.remove(i);
		i--; // recheck the element that moved into this index
            }
	}

	return c;
    }

    /**
     * Counts the byte length of a string, counting characters above 0xFF as two bytes.
     *
     * @param inStr the string to count
     * @param containSpaces <code>false</code> to trim leading and trailing spaces first
     * @return the byte count, 0 for <code>null</code>
     */
    protected int count(String inStr, boolean containSpaces) {
	if (inStr == null){
	    return 0;
	}

	if (!containSpaces) { // drop leading and trailing spaces
	    inStr = inStr.trim();
	}

	char[] chr = inStr.toCharArray();
	int byteCount = 0;
	for (int i = 0; i < chr.length; i++) {
	    // For example, "ab" followed by one character above 0xFF counts as 4.
	    if (chr[i] <= 255 && chr[i] >= 0) {
		byteCount++;
	    }
	    else {
		byteCount += 2;
	    }
	}
	return byteCount;
    }


}
