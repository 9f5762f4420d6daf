/*
 * Shows the text of a file, or the error message from reading it, in a dialog with a scrolling
 * text area, an OK button and optional Cancel and Print buttons. Each static showLog entry point
 * builds the dialog, sets the confirm and print flags and the text, then packs, centers and shows
 * it. Flags, font and text must be set before the first pack, because pack builds the widgets once
 * through init and reads them only then. In confirm mode, OK and Cancel first ask a yes/no
 * question.
 */
package dynamic.guiLib;

import dynamic.guiInternal.DasDialogMaster;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.Constants;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.utilities.PrnUtilities;
import dynamic.utilities.TextReader;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ShowLogDialog extends DasDialogMaster
	{
	private static final int SCROLL_WIDTH=50;
	private static final int BUTTONS_HEIGHT=40;
	private static final int BUTTONS_WIDTH=180;
	private static final Dimension SIZE_TEXTAREA = new Dimension(900,500);
	
	private Font _font;
	/**
	 * Null until the first pack; pack uses that null to decide whether init still has to run.
	 */
	private JTextArea _area;
	private boolean _confirmMode = false;
	private boolean _enablePrint = true;
	private String _text;
	private JPanel _okPanel;
	private static String _strings;

	// decode the packed string table
	static
		{
		char[] cs = "".toCharArray();
		for (int i = 0; i < 60; i++)
			cs[i] ^= 0x23;
		_strings = String.copyValueOf(cs);
		}
	
	public JPanel getOkPanel() 					{ return _okPanel; }
	
/**
 * Reads the file line by line with Unicode detection switched off, and puts a LINEFEED after every
 * line including the last, so a two-line file yields two linefeeds and an empty file yields "". A
 * read error is rethrown to the caller.
 */
public static String fileToText(String fileName) throws IOException
	{
	TextReader rdr = new TextReader(fileName) {
		protected boolean useUnicode(String text)
			{ return false; }
		};
	StringBuilder sb = new StringBuilder();
	while (true)
		{
		try
			{
			String s = rdr.readLine();
			if (s==null) break;
			sb.append(s); sb.append(Constants.LINEFEED);
			}
		catch (IOException e)
			{ throw e; }
		}
	rdr.close();
	return sb.toString();
	}
	
public void setLogTextFont(Font f) {_font = f; }


private static boolean showLog(JDialog owner, CharSequence title, String initialTxt, boolean confirmMode, boolean enablePrint)
	{
	ShowLogDialog sd = new ShowLogDialog(owner,title);
	sd.setConfirmMode(confirmMode);
	sd.setEnablePrint(enablePrint);
	// An explicit font here replaces the default bold 12-point system font that init would
	// otherwise use.
	sd.setLogTextFont(new Font(_strings.substring(0,3),Font.BOLD,20));
	sd.setLogText(initialTxt);
	sd.setAlwaysOnTop(true);
	sd.pack();
	sd.setXYAlignment(DasDialogMaster.ALIGN_CENTER,DasDialogMaster.ALIGN_CENTER);
	sd.setVisible(true);
	// Outside confirm mode the result is true however the dialog was closed.
	if (!confirmMode) return true;
	return !sd._cancelled;
	}

/**
 * Test harness: reads a file, shows it in confirm mode with printing enabled, reports the returned
 * flag and disposes the owner.
 */
public static void main(String[] args)
	{
	JDialog owner = GUITestingTools.createDialogOwner();
	String s;
	try { s = ShowLogDialog.fileToText(_strings.substring(18,40)); }
	catch (IOException e) { s = e.getMessage(); }
	boolean ok = ShowLogDialog.showLog(owner,_strings.substring(13,18),s,true,true);
	GUITestingTools.testSay(_strings.substring(3,13) +ok);
	owner.dispose();
	}

public static void showLog(String filename, String title)
	{
	showLog(filename,title,true,false);
	}

public static boolean showLog(String filename, String title, boolean enablePrint, boolean confirmMode)
	{
	// A throwaway frame acts as owner and is disposed once setVisible returns.
	JFrame frame = new JFrame();
	ShowLogDialog sd = new ShowLogDialog(frame,title);
	sd.showLog(filename,enablePrint,confirmMode);
	sd.setAlwaysOnTop(true);
	sd.pack();
	sd.setXYAlignment(DasDialogMaster.ALIGN_CENTER,DasDialogMaster.ALIGN_CENTER);
	sd.setVisible(true);
	frame.dispose();
	return !sd._cancelled;
	}

public static void showLogNoPrint(String filename, String title)
	{
	showLog(filename,title,false,false);
	}
public ShowLogDialog(JDialog owner, CharSequence title)
	{
	super(owner,title,true);
	}
public ShowLogDialog(JFrame owner, String title)
	{
	super(owner,title,true);
	}
/**
 * Closing through the OK button action or the window close box only disposes and asks nothing.
 */
void cancel()
	{
	dispose();
	}
public void setEnablePrint(boolean yes)			{_enablePrint = yes;}
public void setConfirmMode(boolean yes) 		{_confirmMode = yes; }
public void setLogText(String logText)			{ _text = logText; }
public void eventCancel()
	{
	// In confirm mode the cancel goes through only if the user answers yes to the Abandon
	// question; otherwise the dialog stays open.
	if (_confirmMode && !winObj().getYesNo(Cap00.Abandon)) return;
	super.eventCancel();
	}
public void eventOK()
	{
	if (_confirmMode && !winObj().getYesNo(Cap00.Confirm)) return;
	super.eventOK();
	}
public void eventPrint()
	{
	// Always-on-top is dropped while printing and restored afterwards, so windows opened during
	// printing are not held behind this dialog.
	this.setAlwaysOnTop(false);
	PrnUtilities.dumpString(_area.getText());
	this.setAlwaysOnTop(true);
	}
void OK_actionPerformed(ActionEvent e)
	{ cancel(); }
protected void processWindowEvent(WindowEvent e)
	{
	int id = e.getID();
	// Disposes before the default close handling runs.
	if (id==WindowEvent.WINDOW_CLOSING) cancel();
	super.processWindowEvent(e);
	}
public void pack()
	{
	// init calls pack again at its end; that inner call skips init because _area is already set.
	if (_area==null) init();
	super.pack();
	}
private void init()
	{
	final Font f = _font==null? new Font(SystemParameters.getSystemFont(),Font.BOLD,12) : _font;
	_area = winObj().createTextArea("");
	_area.setFont(f);
	_area.setLineWrap(false);
	JScrollPane sp = new JScrollPane(_area);
	_area.setText(_text);
	sp.setAutoscrolls(true);
	sp.getVerticalScrollBar().setPreferredSize(new Dimension(SCROLL_WIDTH,0));
	sp.setPreferredSize(SIZE_TEXTAREA);
	getContentPane().add(sp,_strings.substring(55,60));
	JPanel pn;
	// In confirm mode the panel also gets a Cancel button, and OK is relabelled with the Confirm
	// caption.
	if (_confirmMode)
		{
		pn = createOKPanel(true);
		_ok.setText(Captions.getCaption(Cap00.Confirm));
		_cancelButton.setFont(f);
		}
	else
		{ pn = createOKPanel(false); }
	_ok.setFont(f);
	if (_enablePrint)
		{
		JButton b = createButton(_strings.substring(45,55),Cap00.PRINT);
		b.setFont(f);
		pn.add(b);
		}
	// Every button in the panel, Print included, gets the same 180 by 40 size.
	for (Component c : pn.getComponents())
		c.setPreferredSize(new Dimension(BUTTONS_WIDTH,BUTTONS_HEIGHT));
	_okPanel = pn;
	getContentPane().add(pn,_strings.substring(40,45));
	pack();
	}
public void showLog(String filename, boolean enablePrint, boolean confirmMode)
			{
			setConfirmMode(confirmMode);
			setEnablePrint(enablePrint);
			// A read failure becomes the displayed text instead of an exception.
			try { setLogText(ShowLogDialog.fileToText(filename)); }
			catch (IOException e) { setLogText(e.getMessage()); }
			}
	}
