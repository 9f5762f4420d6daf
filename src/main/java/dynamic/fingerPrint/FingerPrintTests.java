/*
 * Manual test window with one button per entry. The empty entry only captures pre-registration
 * bytes, and the others capture and then register them for that employee ID. Each click opens a
 * progress dialog. Once it is shown, a background thread drives a fresh device, because the modal
 * dialog blocks the calling thread.
 */
package dynamic.fingerPrint;

import dynamic.apps.attendance.HRTraitInfo;
import dynamic.fingerPrint.dpf.DCFFingerPrint;
import dynamic.gui.utilities.WindowOpenedAdaptor;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.DasError;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class FingerPrintTests {
	public static void main(String[] args) throws DasError {
		testRegister();
	}
	
	static IFingerPrint createDevice() {
		return new DCFFingerPrint();
	}

	public static void testRegister() {
		final JDialog owner = GUITestingTools.createDialogOwner();
		final JDialog dialog = new JDialog(owner, "_Dialog list", true);
		dialog.getContentPane().add(new JLabel("List of employees"), BorderLayout.NORTH);
		JPanel panel = new JPanel(new GridLayout(0,1));
		// The empty string is the capture-only case; the others are employee IDs.
		String[] list = {"", "001", "002", "003"};
		for (final String employee : list) {
			String caption;
			if(Str.empty(employee)) {
				caption = "Get Preregistration bytes";
			} else {
				caption = "Register " + employee;
			}
			JButton btn = new JButton(caption);
			btn.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent arg0) {
					invokeRegisterSample(dialog, employee);
				}
			});
			panel.add(btn);
		}
		dialog.getContentPane().add(panel, BorderLayout.CENTER);
		dialog.setPreferredSize(new Dimension(400,400));
		dialog.pack();
		dialog.setVisible(true);
		owner.dispose();
	}

	private static void invokeRegisterSample(final JDialog owner, final String employee) {
		final FingerPrintRegistrationProgress dialog = new FingerPrintRegistrationProgress(
				owner, "_Finger Print register", true);
		dialog.pack();
		// Work starts in windowOpened because setVisible on the modal dialog blocks until it
		// closes.
		dialog.addWindowListener(new WindowOpenedAdaptor() {
			@Override
			public void windowOpened(WindowEvent arg0) {
				// Capture runs off the event thread so the dialog can keep showing progress and
				// accept cancel.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						IFingerPrint device = new DCFFingerPrint();
						try {
							byte[] d = device.getPreRegistrationFingerPrint(dialog);
							// A null sample or an empty employee skips registration.
							if(d != null && !Str.empty(employee)) {
								HRTraitInfo info = new HRTraitInfo(employee);
								info.addTrait(d);
								device.registerFingerPrint(info);
							}
						} catch (DasError e) {
							e.printStackTrace();
						} finally {
							// The device is closed in finally, so it is released even when capture
							// or registration throws.
							device.close();
						}
					}
				}).start();
			}
		});
		dialog.setLocation(400, 200);
		dialog.setVisible(true);
	}
}
