/*
 * Stands in for a real scale with a small on-screen dialog. readScale builds and shows the dialog
 * on first use, then returns whatever weight is typed into it, tagged with the dialog's unit. open
 * does nothing, and close disposes the dialog so the next read builds a fresh one.
 */
package dynamic.pos.device.electronicScale;

import dynamic.sys.DasError;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JDialog;

public class ElectronicScaleDeviceEmulator implements ElectronicScaleDeviceInterface
{
	EmulatorDialog  _dialog;
	public static void main(String[] args)
	{
		ElectronicScaleDeviceEmulator emulator = new ElectronicScaleDeviceEmulator();
		try{
			emulator.open();
		}catch(DasError e)
		{
			e.printStackTrace();
		}
		
	}

	/* (non-Javadoc)
	 * @see dynamic.pos.device.electronicScale.ElectronicScaleDeviceInterface#readScale()
	 */
	@Override
	public ElectronicScaleResult readScale() 
	{
		if(_dialog == null)
		{
			initDialog();
		}
		return new ElectronicScaleResult(null,_dialog.getUnit(),_dialog.getWeight()); 
	}
	
	private void initDialog() 
	{
		_dialog = new EmulatorDialog();
		_dialog.setTitle("ElectronicScale");
		_dialog.initGUI();		
		_dialog.setModal(false);
		_dialog.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
		Dimension winSize =  Toolkit.getDefaultToolkit().getScreenSize();
		
		_dialog.pack();
		// Pins the dialog to the top-right corner: on a 1920-pixel-wide screen with a 200-pixel
		// dialog, x is 1720 and y is 0.
		_dialog.setLocation(new Point(winSize.width-_dialog.getSize().width,0));
		_dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		_dialog.setVisible(true);
	}
	
	/* (non-Javadoc)
	 * @see dynamic.pos.device.electronicScale.ElectronicScaleDeviceInterface#close()
	 */
	@Override
	public void close() throws DasError {
		if(_dialog != null)
		{
			_dialog.dispose();
			_dialog = null;
		}
	}

	/* (non-Javadoc)
	 * @see dynamic.pos.device.electronicScale.ElectronicScaleDeviceInterface#open()
	 */
	@Override
	public void open() throws DasError 
	{
		
	}
}
