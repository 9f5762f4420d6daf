/*
 * Shows a browser panel for a given address inside a dialog owned by either a frame or another
 * dialog. Both constructors pass the owner, identifier and modality to the superclass and then run
 * initGUI. initGUI builds the NativeBrowserPanel from the address string, then sizes the dialog
 * and centers it on the screen. The static invokeNativeBrowserDialog helpers build a modal
 * instance, make it visible and return it. main shows one for a fixed address, or for the address
 * read from the station settings.
 */
package dynamic.guiLib_Wen;

import dynamic.gui.tsDialog.dialog.TSDialogMaster;
import dynamic.utilities.IniManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.MalformedURLException;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class NativeBrowserDialog extends TSDialogMaster
{
	private NativeBrowserPanel _nativeBrowserPanel;

	public NativeBrowserDialog(JDialog op_OwnerDialog, CharSequence strID, String op_StatusString_a, Dimension iP_ScreenDimesion, boolean bP_Modal)
	{
		super(op_OwnerDialog, strID, bP_Modal);

		initGUI(op_StatusString_a, iP_ScreenDimesion);
	}

	public NativeBrowserDialog(JFrame op_OwnerDialog, CharSequence strID, String op_StatusString_a, Dimension iP_ScreenDimesion, boolean bP_Modal)
	{
		super(op_OwnerDialog, strID, bP_Modal);

		initGUI(op_StatusString_a, iP_ScreenDimesion);
	}

	/**
	 * If the address is rejected with MalformedURLException, the stack trace is printed, no panel
	 * is added and _nativeBrowserPanel stays null, but the dialog is still positioned.
	 */
	private void initGUI(String op_StatusString_a, Dimension iP_ScreenDimesion)
	{
		setLayout(new BorderLayout());

		try
		{
			_nativeBrowserPanel = new NativeBrowserPanel(op_StatusString_a);

			add(_nativeBrowserPanel);

		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}

		initPosition(iP_ScreenDimesion);

	}

	/**
	 * Centers a window of the requested size on the screen, and a null size takes the whole screen
	 * at origin 0,0. Example: a 1920x1080 screen and 800x600 give x = (1920-800)/2 = 560 and y =
	 * 240. A size larger than the screen gives a negative origin.
	 */
	private void initPosition(Dimension iP_ScreenDimesion)
	{
		Dimension iv_DesiredDimension;

		iv_DesiredDimension = iP_ScreenDimesion;

		Dimension iv_ScreenSizeDimension;

		iv_ScreenSizeDimension = Toolkit.getDefaultToolkit().getScreenSize();

		if (iP_ScreenDimesion == null)
		{
			iv_DesiredDimension = iv_ScreenSizeDimension;
		}
		int eV_PosX = (iv_ScreenSizeDimension.width - iv_DesiredDimension.width) / 2;
		int eV_PosY = (iv_ScreenSizeDimension.height - iv_DesiredDimension.height) / 2;

		Rectangle eV_Rect = new Rectangle(new Point(eV_PosX, eV_PosY), iv_DesiredDimension);

		setBounds(eV_Rect);
	}

	public static NativeBrowserDialog invokeNativeBrowserDialog(JDialog op_OwnerDialog, CharSequence strID, String op_StatusString_a, Dimension iP_ScreenDimesion)
	{
		NativeBrowserDialog eV_NativeBrowserDialog = new NativeBrowserDialog(op_OwnerDialog, strID, op_StatusString_a, iP_ScreenDimesion, true);

		eV_NativeBrowserDialog.setVisible(true);
		return eV_NativeBrowserDialog;
	}

	public static NativeBrowserDialog invokeNativeBrowserDialog(JFrame op_OwnerDialog, CharSequence strID, String op_StatusString_a, Dimension iP_ScreenDimesion)
	{
		NativeBrowserDialog eV_NativeBrowserDialog = new NativeBrowserDialog(op_OwnerDialog, strID, op_StatusString_a, iP_ScreenDimesion, true);

		eV_NativeBrowserDialog.setVisible(true);
		return eV_NativeBrowserDialog;
	}

	public static void main(String[] args)
	{

		JFrame f = new JFrame();

		String eV_Url = "http://localhost:8080/C__Core/main";

		// The station INI may name another page; the URL above is the default.
		eV_Url = IniManager.getStringStation("BROWSER", "URL", eV_Url);

		NativeBrowserDialog.invokeNativeBrowserDialog(f, "_browser", eV_Url, new Dimension(800, 600));

		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		f.dispose();
	}

}
