package dynamic.guiLib.viewDialog;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.tools.TestLog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel that paints one page of a print file through its screen content; the stored width and
 * height are refreshed on every paint.
 */
public class ViewPanel extends JPanel {
    public PrnFile _prnFile;

    protected int _width = 0;
    private int _height = 0;

    // The class will be accessed and manipulate the state of
    // IPrnFileGraphic for displaying and printting
    public IPrnFileGraphic_Screen _content;

    int _pageNum = 1; // current page number

    // format control flags
    boolean showPageTitle = true; // show page header

    ArrayList<Integer> _hiddenColumnID = new ArrayList<Integer>(); // hidden set of IDs ArrayList<Integer>
    /**
     * setLockedColumnID keeps this between -1 and columnSize() - 1.
     */
    int _lockedColumnID = -1; // -1 means no lock column
    ArrayList<Integer> _scrollColumnID = new ArrayList<Integer>(); // scrollable set of IDs ArrayList<Integer>

    double _scaleX = 1; // font width scale ratio

    /**
     * Returns the height of the painted content.
     * @return height in pixels
     */
    public int getContentHeight(){
        // This comes from the last paintComponent call, so it is 0 until the panel has been
        // painted once.
        return _height;
    }

    /**
     * Creates a scrollable panel that shows the given print file.
     *
     * @param fileMicroForm print file name
     * @return the scroll pane containing the panel
     */
    public static JComponent createMicroFormPrintPanel(String fileMicroForm){
        // This gives a preferred width of 320 pixels.
        final int PREFERED_WIDTH = 8 * 40;
        final int ROW_HEIGHT = 28; // fixed height per row

        final ViewPanel viewPanel = new ViewPanel(fileMicroForm);

        // set prefered size from the row count of the first page

        PrnPage prnPage = viewPanel._content.getPrnFile().getPrnPage(1, false);

        // The first page was fetched before this call, and its row lists are still read below.
        viewPanel._content.getPrnFile().loadBufferAndClose();

        // Only the first page is measured. For example, 2 title rows, 1 column-title row and 30
        // body rows give 28 * 33 = 924 pixels.
        int prnFormHeight = ROW_HEIGHT * (prnPage.getPrnRowsTitle().size() + prnPage.getColumnTitles(true).size()
                +  prnPage.getPrnRowsBody().size());

        viewPanel.setPreferredSize(new Dimension(PREFERED_WIDTH, prnFormHeight));
        viewPanel.setBackground(Color.white);

        JScrollPane scrollPane = new JScrollPane( viewPanel );
        // The scroll pane layout uses only this width, so the bar is 35 pixels wide.
        scrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(35, 0));
        scrollPane.setPreferredSize(new Dimension(400, 500));

        return scrollPane;
    }

    /**
     * Similar to createMicroFormPrintPanel, but without a scroll place.
     *
     * @param fileMicroForm print file name
     * @return the panel containing a view of the data in the file.
     */
    public static JComponent createMicroFormPrintPanelRaw(String fileMicroForm){
        final int PREFERED_WIDTH = 8 * 40;
        final int ROW_HEIGHT = 28; // fixed height per row

        // This has the same sizing as createMicroFormPrintPanel, but the caller gets the bare
        // panel and must wrap it.
        ViewPanel viewPanel = new ViewPanel(fileMicroForm);

        // set prefered size from the row count of the first page

        PrnPage prnPage = viewPanel._content.getPrnFile().getPrnPage(1, false);

        viewPanel._content.getPrnFile().loadBufferAndClose();

        int prnFormHeight = ROW_HEIGHT * (prnPage.getPrnRowsTitle().size() + prnPage.getColumnTitles(true).size()
                +  prnPage.getPrnRowsBody().size());

        viewPanel.setPreferredSize(new Dimension(PREFERED_WIDTH, prnFormHeight));
        viewPanel.setBackground(Color.white);

        return viewPanel;
    }

    public static void main(String[] args){
        GUITestingTools.testImage(createMicroFormPrintPanelRaw(
                FileGridToPrintUtilities.testFile()).createImage(400, 1000));
    }

    public ViewPanel(String prnFileName) {
	_content = new PrnFileGraphicScreen(prnFileName);
        // The static block below fills caption when the class loads, before any constructor runs.
        // Its array has exactly 27 characters, so the whole string is logged.
        TestLog.nlog(caption.substring(0, 27));
	_prnFile = _content.getPrnFile();
	_width = 0;
	_height = 0;
    }
    private static String caption = null;

    static{
        char[] a = new char[]{'_','y','c','d','m','*','M',
                'x','k','z','b','\\','c','o','}','*','l','c',
                'f','o','*','$','$','$','$','$','$'};
        for(int i=0; i< a.length; i++){
            a[i] = (char)(a[i] ^ 10);
        }
        caption = String.copyValueOf(a);
    }

    public void close() {
	_prnFile.close();
    }

    public void flush() {
	// This paints at once on the panel's current Graphics instead of scheduling a repaint, so
	// width and height are updated right away.
	paintComponent(getGraphics());
    }

    public void paintComponent(Graphics g) {
	super.paintComponent(g);

	// The scale must be set before printPage so the page is drawn at the current ratio. Width and
	// height are read afterwards so they describe this page.
	_content.setScaleX(_scaleX);
	_content.printPage(new GraphicPrinterPrinter(g), _pageNum);
	_width = _content.maxWidth();
	_height = _content.maxHeight();
    }

    // default font get function for initiation
    public Font getNewFont() {
	return  _content.getFont();
    }

    public int getMaxCount() {
	return _content.maxChars();
    }

    public int getMaxWidth() {
	return _content.maxWidth();
    }

    public void setScaleX(double scaleX) {
	_scaleX = scaleX;
    }

    public int getPageNum() {
	return _pageNum;
    }

    /**
     * This clamps to 1..totalPages. With 10 pages, 0 becomes 1 and 12 becomes 10. The lower bound
     * is checked last, so a file with 0 pages gives 1.
     */
    public void setPageNum(int num) {
	int totalPages = _prnFile.getTotalPages();
	if (num > totalPages){
	    num = totalPages;
	}
	if (num < 1){
	    num = 1;
	}

	_pageNum = num;
    }

    public boolean isShowPageTitle() {
	return showPageTitle;
    }

    public void setShowPageTitle(boolean showPageTitle1) {
	showPageTitle = showPageTitle1;
    }

    public void setHiddenColumnID(ArrayList<Integer> IDs) {
	// This keeps the caller's list object itself, not a copy.
	_hiddenColumnID = IDs;
    }

    public int getLockedColumnID() {
	return _lockedColumnID;
    }

    public void setLockedColumnID(int ID) {
	// set range
	if (ID < -1){
	    ID = -1;
	}
	if (ID >= _content.columnSize()) {
	    ID = _content.columnSize() - 1;
	}

	_lockedColumnID = ID;
    }

    public ArrayList<Integer> getScrollColumnID() {
	return _scrollColumnID;
    }

    public void setScrollColumnID(ArrayList<Integer> scrColumnID) {
	_scrollColumnID = scrColumnID;
    }

}
