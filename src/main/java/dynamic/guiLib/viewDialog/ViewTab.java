/*
 * Displays a paged print file in a scrolling view next to a toolbar of close, print, save, font
 * and page-navigation controls. The constructor builds the toolbar left to right, and the order of
 * its calls fixes where each control sits. Buttons, hot keys and keys typed into the page-number
 * field all lead to the event methods. Page changes are clamped to the file's page range, passed
 * to the ViewScroll, redrawn with flush, and focus then goes back to the page field. Printing and
 * saving work through the nearest DasDialogMaster found above this panel, and once notifyClosing
 * has run, page changes and flushes are ignored.
 */
package dynamic.guiLib.viewDialog;

import dynamic.app.AppSettings;
import dynamic.excel.FileGridToExcelInterface;
import dynamic.guiInternal.DasDialogMaster;
import dynamic.guiInternal.WindowObj;
import dynamic.guiInternal.adaptors.W_DasMouseListener;
import dynamic.guiInternal.getDialogs.SelectDialog;
import dynamic.guiInternal.layouts.XYConstraints;
import dynamic.guiInternal.layouts.XYLayout;
import dynamic.guiInternal.panels.DasPanel;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.pdf.FileGridToPDF;
import dynamic.sql.DasSQLError;
import dynamic.sys.PDF_FontsUtilities;
import dynamic.sys.SysMethods;
import dynamic.sys.SystemErrorHandler;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.fill.Fill;
import dynamic.sys.getResults.GetListResult;
import dynamic.sys.optVars.OptVarsProfile;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.ImageUtilities;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;
import dynamic.voUtilities.VOUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ViewTab extends DasPanel implements ChangeListener {

	final boolean RELEASE_FIT = false;
	/**
	 * Used in toggleScale as a width per column unit: a total column width of 120 gives a minimum
	 * layout width of 720.
	 */
	final int MIN_FONTSIZE = 6;

	/**
	 * The two codes are the keys of the save-choice list in eventSave and are compared with the
	 * character the user picks.
	 */
	private static final char SAVETO_EXCEL = 'E';
	private static final char SAVETO_PDF = 'P';
	/**
	 * Read during construction to decide whether the save button is created at all; enableSave can
	 * later only show or hide an existing button and block eventSave.
	 */
	private boolean _enableSave = true;
	JButton _btnFieldLeft = new JButton();
	JButton _btnFieldLockAdd = new JButton();
	JButton _btnFieldLockDel = new JButton();
	JButton _btnFieldRight = new JButton();
	JButton _btnPageDown = new JButton();
	JButton _btnPageNum = new JButton();
	JButton _btnPageUp = new JButton();
	/**
	 * Home and end buttons stay null until the constructor creates them, and disableBtnPage uses
	 * them without a check.
	 */
	JButton _btnPageHome;
	JButton _btnPageEnd;
	/**
	 * Still true while the constructor runs, so the print button is always built; the save button
	 * is nested under this flag as well.
	 */
	private boolean _enablePrint = true;
	/**
	 * Running left offset for the next toolbar component; addComponent adds the gap and the placed
	 * width to it.
	 */
	protected int _currentX = 10;
	private JTextField _pageNum;
	protected JPanel _optPane;

	ViewScroll _scrollPane;
	/**
	 * Set by notifyClosing and never reset here; afterwards eventPageNum and flush return without
	 * touching the view.
	 */
	private boolean _windowClosing = false;

	/**
	 * Tracks whether toggleScale last fitted the page to the viewport or restored the 1.0 scale.
	 */
	boolean _scaled = false;

	/**
	 * The single source file for both the Excel and the PDF export.
	 */
	private String _tempFile;

	// UI texts, stored masked with XOR 0x2e
	private static String _strings;

	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 558; i++) {
			chars[i] ^= 0x2e;
		}
		// Labels, tooltips, icon names, paths and log prefixes in this class are all cut from
		// fixed index ranges of this text, so every substring range depends on its exact length
		// and layout.
		_strings = String.copyValueOf(chars);
	}

	/**
	 * Climbs the parent chain from the given component, logging each class pair. It passes over
	 * any container that is not a JDialog or JFrame, and any window that lacks the named method.
	 * It invokes the method on the first window that has it and returns; if no such window exists,
	 * the loop ends when the parent becomes null.
	 */
	public static void invokeOwner(Component other, String methodName) {
		while (true) {
			TestLog.nlog(_strings.substring(1, 12) + other.getClass().getName()
					+ _strings.substring(0, 1)
					+ other.getParent().getClass().getName());

			other = other.getParent();
			if (other == null) {
				break;
			}
			if ((other instanceof JDialog) || (other instanceof JFrame)) {
				if (SysMethods.isMethod(other, methodName)) {
					SysMethods.invokeIfExists(other, methodName);
					return;
				}
			}
		}
	}

	public ViewTab(String tempFile) {

		_tempFile = tempFile;

		try {

			// The scroll view is created first because the page total that the label and end
			// button show later is read through it by prnFile.
			_scrollPane = new ViewScroll(tempFile);
			_optPane = new JPanel();
			_optPane.setLayout(new XYLayout());

			// The close button sits alone in its own 40 by 40 group, which is placed with a gap of
			// 10 and width 60: from 10 the offset moves to 20, the group spans 62 pixels, and the
			// next control starts at 82.
			JButton btnClose = createButton(_strings.substring(298, 308),
					Cap00.Close, _strings.substring(290, 298),
					_strings.substring(284, 290));

			JPanel tempGroup = new JPanel();
			tempGroup.setLayout(new XYLayout());
			tempGroup.add(btnClose, new XYConstraints(0, 0, 40, 40));

			addComponent(tempGroup, 10, 60);
			if (_enablePrint) {
				createAndAddButton(_strings.substring(274, 284),
						Cap00.PRINT, _strings.substring(265, 274), Cap00.PRINT,
						KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));

				if (_enableSave) {
					createAndAddButton(_strings.substring(256, 265),
							_strings.substring(242, 248),
							_strings.substring(248, 256),
							_strings.substring(242, 248));
				}
			}

			// The station setting is read with a default, and that default is compared against
			// here: at the default, activation decides the developer flag; for any other value,
			// every entry except one specific text counts as developer.
			final String stringStation = IniManager.getStringStation(
					_strings.substring(235, 242), _strings.substring(226, 235),
					_strings.substring(222, 226));

			boolean isPdfDev = false;
			if (stringStation.equals(_strings.substring(222, 226))) {
				isPdfDev = !VOUtilities.isActivated();
			} else {
				isPdfDev = !stringStation.equals(_strings.substring(62, 63));
			}

			// The font button appears only for that developer case or in system developer mode.
			if (isPdfDev || SystemParameters.isDeveloperMode()) {
				createAndAddButton(_strings.substring(213, 222),
						_strings.substring(211, 213), null, Cap00.Font);
			}
			// Leaves a 220-pixel space between the action buttons and the page controls.
			_currentX += 20;
			_currentX += 200;

			_btnPageNum = createAndAddButton(_strings.substring(199, 211),
					_strings.substring(196, 199), _strings.substring(188, 196),
					_strings.substring(179, 188));

			_pageNum = new JTextField(_strings.substring(144, 145));

			// Selecting the whole text on focus lets a typed number replace the old page instead
			// of being appended to it.
			_pageNum.addFocusListener(new FocusAdapter() {

				@Override
				public void focusGained(FocusEvent e) {
					super.focusGained(e);
					_pageNum.selectAll();
				}
			});
			// The page field is the keyboard hub, because pageNumFocus returns focus to it after
			// most actions. Modifiers are compared by equality, so a Page Up or Page Down with
			// extra keys held falls to the plain one-page branch.
			_pageNum.addKeyListener(new KeyAdapter() {

				@Override
				public void keyReleased(KeyEvent e) {
					super.keyReleased(e);

					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						eventPageNum();
					} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						eventClose();
					} else if (e.getKeyCode() == KeyEvent.VK_P
							&& e.getModifiers() == InputEvent.CTRL_DOWN_MASK) {
						eventPrint();
					} else if (e.getKeyCode() == KeyEvent.VK_P
							&& e.getModifiers() == InputEvent.CTRL_MASK) {
						eventPrint();

					} else if (e.getKeyCode() == KeyEvent.VK_S
							&& e.getModifiers() == InputEvent.CTRL_MASK) {
						eventSave();

					} else if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
						if (e.getModifiers() == InputEvent.CTRL_DOWN_MASK) {
							eventPageHome();
						} else {
							eventPageUp();
						}
					} else if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
						if (e.getModifiers() == InputEvent.CTRL_DOWN_MASK) {
							eventPageEnd();
						} else {
							eventPageDown();
						}
					}
				}
			});
			_pageNum.setHorizontalAlignment(JTextField.RIGHT);
			_pageNum.setFont(new Font(AppSettings.getSystemEnglishFont(),
					Font.PLAIN, 30));
			addComponent(_pageNum, 0, 80);

			// The total page count is fixed into the label text once, at construction.
			JLabel createLabel = winObj().createLabel(
					_strings.substring(177, 179) + prnFile().getTotalPages());
			createLabel.setFont(new Font(AppSettings.getSystemEnglishFont(),
					Font.PLAIN, 30));
			addComponent(createLabel, 0, 80);
			_currentX += 20;

			_btnPageHome = createAndAddButton(_strings.substring(164, 177),
					_strings.substring(162, 164), _strings.substring(145, 162),
					_strings.substring(138, 145));
			_btnPageUp = createAndAddButton(_strings.substring(127, 138),
					_strings.substring(125, 127), _strings.substring(112, 125),
					_strings.substring(98, 112));
			_btnPageDown = createAndAddButton(_strings.substring(85, 98),
					_strings.substring(83, 85), _strings.substring(71, 83),
					_strings.substring(61, 71));
			_btnPageEnd = createAndAddButton(_strings.substring(49, 61),
					_strings.substring(23, 24) + prnFile().getTotalPages(),
					_strings.substring(33, 49), _strings.substring(23, 33));

			_currentX += 20;

			// With a single page, all five navigation buttons are disabled; false here means
			// disabled.
			if (prnFile().getTotalPages() == 1) {
				disableBtnPage(false);
			}

			setLayout(new BorderLayout());

			add(_scrollPane, _strings.substring(17, 23));
			add(_optPane, _strings.substring(12, 17));

			_scrollPane._view1.addMouseListener(new W_DasMouseListener(this));
			JComponent _horzDWs = _scrollPane.getScrollPane()
					.getHorizontalScrollBar();
			JScrollBar _vertDWs = _scrollPane.getScrollPane()
					.getVerticalScrollBar();
			// Widens both scroll bars to 35 pixels.
			_vertDWs.setPreferredSize(new Dimension(35, 0));
			_horzDWs.setPreferredSize(new Dimension(0, 35));
			pageNumFocus();

		} catch (Exception exc) {
			// Any exception while building is handed to SystemErrorHandler, and the constructor
			// returns with whatever had been added so far.
			SystemErrorHandler.handleException(exc);
		}
	}

	/**
	 * Places the component at the running offset plus the gap, 5 pixels from the top, 40 high and
	 * 2 wider than asked. For example, an offset of 124, gap 0 and width 40 places it at x=124
	 * with width 42, and the offset becomes 166.
	 */
	void addComponent(JComponent aComponent, int gap, int width) {

		int h = 40;
		_currentX += gap;
		int d = 2;

		_optPane.add(aComponent, new XYConstraints(_currentX, 5, width + d, h));
		_currentX += width + d;

	} // ()

	/**
	 * Same as the four-argument form, but also binds the key stroke to the button through the
	 * toolbar panel.
	 */
	JButton createAndAddButton(String text, String altDisplay, String icon,
			String tooltip, KeyStroke key) {
		JButton button = createAndAddButton(text, altDisplay, icon, tooltip);
		GUIUtilities0.addHotKey(_optPane, button, key);
		return button;
	}// ()

	/**
	 * Action buttons are 40 pixels wide and sit with no gap, directly after the previous control.
	 */
	JButton createAndAddButton(String text, String altDisplay, String icon,
			String tooltip) {
		JButton b;
		int width = 40;
		int gap = 0;

		b = createButton(text, altDisplay, icon, tooltip);

		addComponent(b, gap, width);

		return b;
	}

	/**
	 * Returns a horizontal slider ranging from 0 to 10, starting at 0.
	 */
	JSlider createAndAddFontSlider() {
		return new JSlider(JSlider.HORIZONTAL, 0, 10, 0);
	} // ()

	JSlider createAndAddHorzSlider() {
		return new JSlider(JSlider.HORIZONTAL, 0, 10, 0);
	} // ()

	/**
	 * Returns null for an empty name or a name with a specific prefix, which makes createButton
	 * fall back to text. Otherwise it wraps the name in a fixed resource prefix and suffix, logs
	 * the path and loads the icon through ImageUtilities.
	 */
	private static ImageIcon createImage(String imageUrl) {
		ImageIcon createImageIcon;
		if (Str.empty(imageUrl)) {
			return null;
		}
		if (imageUrl.startsWith(_strings.substring(397, 401))) {
			return null;
		}

		String imagePath = _strings.substring(312, 334) + imageUrl
				+ _strings.substring(308, 312);
		TraceLog.log(imagePath);
		GUITestingTools.ntestSay(imagePath);
		createImageIcon = ImageUtilities.createImageIconFromResource(imagePath);

		return createImageIcon;
	}

	/**
	 * Uses the icon when createImage returns one and the alternate text otherwise, then applies
	 * the system font at size 15.
	 */
	JButton createButton(String textBtn, String altBtn, String imgBtn,
			String tipBtn) {

		JButton b;
		final ImageIcon image = createImage(imgBtn);

		if (image != null) {
			b = winObj().createButton(textBtn, image, tipBtn);
		} else {
			b = winObj().createButton(textBtn, altBtn, tipBtn);
		}

		Font font = new Font(SystemParameters.getSystemFont(), Font.PLAIN, 15);
		b.setFont(font);

		return b;
	}

	/**
	 * File-system variant of createButton: it tries one image extension, then a second if the
	 * first file is missing. It uses the icon only when that file exists, and otherwise uses the
	 * text and logs the missing path.
	 */
	JButton createButton_Back130502(String nCode, String sDesc, String fname,
			String sTip) {

		JButton b;

		if (fname != null) {
			TestLog.nlog(_strings.substring(457, 462)
					+ new File(_strings.substring(308, 309)).getAbsolutePath());
			String imagePath = _strings.substring(432, 457) + fname
					+ _strings.substring(428, 432);
			final File imageFile = new File(imagePath);
			if (!imageFile.exists()) {
				imagePath = _strings.substring(432, 457) + fname
						+ _strings.substring(424, 428);
			}

			File fi = new File(imagePath);

			if (fi.exists()) {
				final ImageIcon imageIcon = new ImageIcon(
						GUIUtilities0.createImage(imagePath));
				b = winObj().createButton(nCode, imageIcon, sTip);
			} else {
				b = winObj().createButton(nCode, sDesc, sTip);
				TestLog.log(_strings.substring(401, 424) + imagePath);

			}
		} else {
			b = winObj().createButton(nCode, sDesc, sTip);
		}

		Font font = new Font(SystemParameters.getSystemFont(), Font.PLAIN, 15);
		b.setFont(font);

		return b;
	}

	/**
	 * Unlike parsePageNum, non-numeric text yields page 1 rather than 0, and the value is not
	 * clamped; "999" returns 999 even when there are fewer pages. Only the print dialog's starting
	 * page comes from here.
	 */
	private int currentPage() {
		final String cPage = _pageNum.getText();
		String sP = cPage.trim();
		int i = 1;
		if (!Str.isNumeric(sP)) {
			i = 1;
		} else {
			i = Integer.parseInt(sP);
		}
		return i;

	}

	/**
	 * True enables and false disables all five navigation buttons together.
	 */
	private void disableBtnPage(boolean enable) {
		_btnPageNum.setEnabled(enable);
		_btnPageUp.setEnabled(enable);
		_btnPageDown.setEnabled(enable);
		_btnPageEnd.setEnabled(enable);
		_btnPageHome.setEnabled(enable);
	}

	private void disableLocked() {
		// -1 means no column is locked.
		_scrollPane._view1._lockedColumnID = -1;
	}

	private void disableScrollField(boolean bDisable) {
	}

	/**
	 * Only shows or hides the print button, found by its name; nothing is created or removed.
	 */
	public void enablePrint(boolean isVisible) {
		_enablePrint = isVisible;
		winObj().getComponent(_strings.substring(274, 284)).setVisible(_enablePrint);
	}

	public void eventClose() {

		// On yes, the enclosing window is asked to run its named close method; on no, focus
		// returns to the page field.
		if (winObj().getYesNo(Cap00.Abandon)) {
			invokeOwner(this, _strings.substring(298, 308));
			return;
		}

		pageNumFocus();

	}

	public void eventFont() {

		DasDialogMaster owner = getOwner();
		// Lists the PDF fonts with the current system font preselected.
		Fill fill = PDF_FontsUtilities.listPDFFonts();

		GetListResult fontChoice = SelectDialog.getListValue(owner,
				Cap00.Font, fill, SystemParameters.getSystemFont());

		if (!fontChoice.wasCancelled()) {

			boolean bCommit;

			// Only a choice that differs from the current font name after trimming is written to
			// the profile and applied.
			bCommit = (!SystemParameters.getSystemFont().equals(
					fontChoice.getTrim()));

			if (bCommit) {
				try {
					OptVarsProfile.standardFont().write(fontChoice);
					// The cast assumes the view content is a PrnFileGraphicBasic; updateUI makes
					// the view repaint with the new base font.
					PrnFileGraphicBasic pgb = (PrnFileGraphicBasic) _scrollPane._view1._content;
					pgb.setBaseFontName(fontChoice.getTrim());
					_scrollPane._view1.updateUI();

				} catch (DasSQLError insertError) {
					// A failed profile write is only printed, so the view keeps its old font.
					insertError.printStackTrace();
				}

			}

		}

		pageNumFocus();
	}

	public void eventLeft() {
		_scrollPane.addScrollHidden(false);
		_scrollPane.flush();
		pageNumFocus();
	}

	public void eventLockAdd() {
		_scrollPane.addLock(true);
		_scrollPane.flush();
		pageNumFocus();
	}

	public void eventLockDel() {
		_scrollPane.addLock(false);
		_scrollPane.flush();
		pageNumFocus();
	}

	public void eventPageDown() {
		// A result of 0 means the field held no usable number, so nothing moves; for example, "5"
		// of 5 pages asks for 6, which eventPageNum clamps back to 5.
		int iCurrPage = parsePageNum();
		if (iCurrPage == 0) {
			return;
		}
		eventPageNum(iCurrPage + 1);
	}

	public void eventPageEnd() {
		eventPageNum(prnFile().getTotalPages());
	}

	public void eventPageHome() {
		eventPageNum(1);
	}

	/**
	 * Returns 0 for empty or unparsable text. Real pages start at 1, so callers treat 0 as no
	 * input; negative numbers pass through and are clamped later.
	 */
	private int parsePageNum() {
		int iPageNum;

		iPageNum = 0;
		try {
			iPageNum = Integer.parseInt(_pageNum.getText().trim());
		} catch (Exception nerr) {
			// WARNING : if invalid input
		}

		return iPageNum;
	}

	public void eventPageNum() {
		int iPageNum = parsePageNum();
		if (iPageNum == 0) {
			return;
		}
		eventPageNum(iPageNum);
	}

	public void eventPageNum(int page) {
		if (_windowClosing) {
			return;
		}
		// Clamps to 1 through the total: with 12 pages, 15 becomes 12 and -3 becomes 1. The
		// clamped value is written back so the field shows the page actually displayed.
		if (page < 1) {
			page = 1;
		} else if (page > prnFile().getTotalPages()) {
			page = prnFile().getTotalPages();
		}

		_scrollPane.setPageNum(page);
		_pageNum.setText(String.valueOf(page));

		_scrollPane.flush();

		pageNumFocus();
	}

	public void eventPageUp() {
		// From page 1 this asks for 0, which eventPageNum clamps back to 1.
		int iCurrPage = parsePageNum();
		if (iCurrPage == 0) {
			return;
		}
		eventPageNum(iCurrPage - 1);
	}

	public void eventPrint() {

		ViewTab_PrintDialog printDialog;
		// When activated, the owner temporarily gives up always-on-top so the print dialog can be
		// shown above it; the owner's previous setting is restored once setVisible returns.
		if (VOUtilities.isActivated()) {
			JDialog owner = getOwner();
			printDialog = new ViewTab_PrintDialog(owner);
			if (owner != null) {
				final boolean wasAlwaysOnTop = owner.isAlwaysOnTop();
				owner.setAlwaysOnTop(false);
				printDialog.setPages(currentPage(), prnFile().getTotalPages());
				printDialog.setAlwaysOnTop(true);
				printDialog.setVisible(true);
				owner.setAlwaysOnTop(wasAlwaysOnTop);
			} else {
				printDialog.setPages(currentPage(), prnFile().getTotalPages());
				printDialog.setAlwaysOnTop(true);
				printDialog.setVisible(true);

			}
		} else {

			printDialog = new ViewTab_PrintDialog(getOwner());
			printDialog.setPages(currentPage(), prnFile().getTotalPages());
			printDialog.setVisible(true);
		}
		// Focus is restored before the cancel check, so it happens on both outcomes.
		pageNumFocus();

		if (printDialog._cancelled) {
			return;
		}

		int iStart, iEnd;

		// The page range and printer name are read from the dialog's fields and passed straight to
		// the print utility.
		iStart = printDialog.winFields().fieldgetInt(
				ViewTab_PrintDialog.W_PAGESTART);
		iEnd = printDialog.winFields().fieldgetInt(
				ViewTab_PrintDialog.W_PAGEEND);
		final String iPrinter = printDialog.winFields().fieldgetTrim(
				ViewTab_PrintDialog.W_PRINTER);

		FileGridToPrintUtilities.printFile1(prnFile(), iPrinter, iStart, iEnd);
	} // eventPrint()

	public void eventRight() {
		_scrollPane.addScrollHidden(true);
		_scrollPane.flush();
		pageNumFocus();
	}

	public void eventSave() {

		if (!_enableSave) {
			return;
		}

		// Offers Excel and PDF keyed by the two code characters, with one entry preselected. The
		// codes differ, so at most one export runs; any other result just refocuses.
		Fill fll = new Fill();
		fll.addFillItem(_strings.substring(242, 248), SAVETO_EXCEL);

		fll.addFillItem(_strings.substring(474, 478), SAVETO_PDF);

		final WindowObj winObj = getOwner().winObj();
		final GetListResult saveChoice = winObj.getListValue(Cap00.Save_to_File,
				fll, _strings.substring(58, 59));

		if (saveChoice.wasCancelled()) {
			pageNumFocus();
			return;
		}

		String fileName;
		char code = saveChoice.getChar();
		if (code == SAVETO_EXCEL) {
			// Each export writes to a new temporary file name with its own extension.
			fileName = SystemParameters.getTempFileName(
					_strings.substring(465, 471), _strings.substring(471, 474));
			saveToExcel(fileName);
		}
		if (code == SAVETO_PDF) {
			fileName = SystemParameters.getTempFileName(
					_strings.substring(465, 471), _strings.substring(462, 465));
			saveToPDF(fileName);
		}

		pageNumFocus();
	}

	private void saveToPDF(String pdfFileName) {
		// Converts only this view's temp file. The owner gives up always-on-top so the opened PDF
		// can appear in front, and a failure is shown as an error message.
		String[] fileNames = { _tempFile };
		try {
			FileGridToPDF.convertToPDFMulti(fileNames, pdfFileName);
			getOwner().setAlwaysOnTop(false);
			GUIUtilities0.shellExec(pdfFileName);

		} catch (Exception e) {
			getOwner().winObj().sayError(e.getMessage());
			return;
		}
	}// ()

	private void saveToExcel(String fileName) {

		String[] fileNames = { _tempFile };
		final boolean setAutoColwidth = false;

		try {
			// The Excel exporter class is resolved and instantiated at run time. It receives the
			// owner's font name, a fixed text and automatic column widths switched off.
			FileGridToExcelInterface fileToXcl = (FileGridToExcelInterface) FileGridToPrintUtilities
					.getFileGridToExcelClass().newInstance();

			fileToXcl.fileGridsToExcel(fileNames, fileName, getOwner()
					.getFont().getName(), _strings.substring(478, 488),
					setAutoColwidth);
			getOwner().setAlwaysOnTop(false);
			GUIUtilities0.shellExec(fileName);
		} catch (Exception e) {
			// export failures are ignored
		}
	}

	public void eventTitle() {
		_scrollPane.setShowPageTitle(!_scrollPane.isShowPageTitle());
		_scrollPane.flush();
		pageNumFocus();
	}

	/**
	 * Only returns focus to the page field; the actual title toggle is done by eventTitle.
	 */
	public void eventToggleTitle() {
		pageNumFocus();
	}

	public void flush() {
		if (_windowClosing) {
			return;
		}
		_scrollPane.flush();
	}

	/**
	 * Climbs at most nine parent levels (iLevel 1 to 9) and returns the first DasDialogMaster
	 * found, or null if there is none within that depth.
	 */
	public DasDialogMaster getOwner() {

		Container aParent = this;
		int iLevel = 1;
		while (iLevel < 10) {
			aParent = aParent.getParent();
			TestLog.nlog(_strings.substring(488, 498) + aParent
					+ _strings.substring(0, 1) + aParent.getClass());
			if (aParent instanceof DasDialogMaster) {
				return (DasDialogMaster) aParent;
			}
			iLevel++;
		}

		return null;
	}

	/**
	 * Any click toggles between fitted and normal scale, whatever the button or click count.
	 */
	public void mouseClicked(MouseEvent e) {
		toggleScale();
	}

	public void notifyClosing() {
		_windowClosing = true;
	}

	public void pageNumFocus() {
		// Keeps the keyboard on the page field so its key listener handles the shortcuts.
		_pageNum.requestFocus();
	}

	// === support functions

	PrnFile prnFile() {
		// Page totals and column widths all come from the print file held by the scroll view.
		return _scrollPane._view1._prnFile;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		JComponent component = (JComponent) e.getSource();
		if (component instanceof JSlider) {
			JSlider src = (JSlider) component;
			TestLog.nlog(_strings.substring(498, 512) + src.getValue());
		}
		TestLog.nlog(_strings.substring(498, 512) + e.toString());
	}

	public void toggleScale() {

		JScrollBar _horzDWs;
		double scale;
		int maxWidth;
		int vWidth;

		scale = 1.0;
		_horzDWs = _scrollPane.sPane.getHorizontalScrollBar();

		// Both directions clear the locked column and the list of scrolled columns.
		_scrollPane._view1._lockedColumnID = -1;
		_scrollPane._scrollColumnID.clear();

		if (_scaled) {
			_scaled = false;
			_horzDWs.setEnabled(true);
			disableScrollField(true);
		} else {
			// The usable width is the viewport minus 38. With fixed font size and a minimum width
			// larger than that, the scale shrinks to fit while horizontal scrolling stays on:
			// viewport 838 gives 800, and 200 column units give 1200, so the scale is 0.667.
			vWidth = _scrollPane.getViewPortWidth();
			vWidth -= 38;
			final int columnsWidth = prnFile().getPrnColumns().getColumnsWidth();
			maxWidth = MIN_FONTSIZE * columnsWidth;

			if (FileGridToScreenApp.FIX_FONTSIZE && (maxWidth > vWidth)) {
				scale = (double) vWidth / (double) maxWidth;
				TestLog.log(_strings.substring(536, 554) + vWidth
						+ _strings.substring(523, 524) + maxWidth
						+ _strings.substring(523, 536) + prnFile().getPageWidth());
				_horzDWs.setEnabled(true);
			} else {
				// Otherwise another 38 is taken off and horizontal scrolling is disabled: 800
				// leaves 762, which against a maximum width of 1524 gives a scale of 0.5.
				scale = (double) (vWidth - 38)
						/ (double) _scrollPane.getMaxWidth();
				_horzDWs.setEnabled(false);
			}
			_scaled = true;
			disableScrollField(false);
			disableLocked();
		}

		TraceLog.log(_strings.substring(512, 523) + _scaled
				+ _strings.substring(0, 1) + scale);
		// Returning to the unscaled state leaves scale at 1.0 and re-enables the horizontal scroll
		// bar.
		_scrollPane.setScaleX(scale);

		_scrollPane.flush();

	}

	protected void w_testSetButton(JButton a) {
		Font font = new Font(_strings.substring(554, 558), Font.PLAIN, 15);
		a.setFont(font);
	}

	/**
	 * Stores the flag so eventSave stops early when it is false, and hides or shows the save
	 * button when one exists.
	 */
	public void enableSave(boolean isVisible) {
		_enableSave = isVisible;
		JComponent component2 = winObj().getComponent(_strings.substring(256, 265));
		if (component2 != null) {
			component2.setVisible(isVisible);
		}

	}

}
