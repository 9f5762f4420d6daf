/*
 * Shows a modal dialog that probes serial ports and writes test lines to customer displays,
 * logging results in a text area. The constructor lists ports that can be opened; the Test Display
 * button then tries each display type on each port in a background thread. When no port could be
 * opened, ports 1 and 3 are tried instead.
 */
package dynamic.comUtilities;

import dynamic.guiInternal.DasDialogMaster;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.pos.device.customerDisplay.CustomerDisplay;
import dynamic.pos.device.customerDisplay.PosDisplay;
import dynamic.sys.Constants;
import dynamic.sys.fill.FillItem;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class COMPortsTestDialog extends DasDialogMaster {
	private static final int TEST_INTERVAL_SECONDS = 2;
	private JTextArea _messageBox;
	/**
	 * Null until findComports runs and empty after a failed search; both cases make listComports
	 * fall back.
	 */
	private List<Integer> _list;

	public static void main(String[] args) {
		GUITestingTools.testInvokeDialog(COMPortsTestDialog.class);
	}

	public COMPortsTestDialog(JDialog dialogOwner) {
		super(dialogOwner, "_COMPort tester", true);
		getContentPane().setLayout(new BorderLayout());
		_messageBox = createMessageBox();
		JScrollPane scrollPane = new JScrollPane(_messageBox);
		scrollPane.setPreferredSize(new Dimension(500, 500));
		scrollPane.setAutoscrolls(true);
		JPanel testPanel = createOKPanel(false);
		testPanel.add(createTest_Display());
		getContentPane().add(testPanel, BorderLayout.SOUTH);
		getContentPane().add(new JLabel("Test result"), BorderLayout.NORTH);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		pack();
		// Probing runs last so log() can write into the message box that is already built.
		findComports();
	}

	/**
	 * Joins the port numbers with commas, e.g. ports 1, 3 and 5 give "1,3,5"; any Throwable leaves
	 * an empty list and logs its message.
	 */
	void findComports() {
		try {
			_list = COMUtilities.findOpenComports();
			String result = "";
			Iterator<Integer> iterator = _list.iterator();
			int port = 0;
			while (iterator.hasNext()) {
				port = iterator.next().intValue();
				if (!result.equals("")) {
					result += ",";
				}
				result += port;
			}
			log("COM ports available for use: " + result);
		} catch (Throwable error) {
			_list = new ArrayList<Integer>();
			log("finding comports: " + error.getMessage());
		}
	}

	private JTextArea createMessageBox() {
		JTextArea textArea = new JTextArea();
		textArea.setText("Test result:");
		return textArea;
	}

	/**
	 * The fallback is a new list each call, so _list itself stays empty or null.
	 */
	List<Integer> listComports() {
		List<Integer> listPorts = _list;
		if (listPorts == null || listPorts.size() == 0) {
			;
			listPorts = new ArrayList<Integer>();
			listPorts.add(1);
			listPorts.add(3);
		}
		return listPorts;
	}

	JButton createTest_Display() {
		JButton button = new JButton("Test Display");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Runs on its own thread so the opens and the 2 second pauses do not freeze the
				// dialog.
				Thread thread = new Thread() {
					public void run() {
						for (int port : listComports()) {
							for (FillItem item : CustomerDisplay.getTypeFill()) {
								boolean invokeTest;
								// With no command string set, only display type '4' is tried;
								// otherwise every type except '4' and '0'.
								if (Str.empty(CustomerDisplay.commandString1().getTrim())) {
									invokeTest = item.getChar() == '4';
								} else {
									invokeTest = item.getChar() != '4' && item.getChar() != '0';
								}

								if (!invokeTest) {
									continue;
								}
								String line1 = "PORT: " + port + "  Type: " + item.getCaption();
								String line2 = "LINE 2 << " + port + " " + item.getCaption();
								log("testing port: " + line1 + " .....");
								try {
									// Each test opens at 9600 baud, writes both lines and closes;
									// a failure is logged and the loop moves on to the next pair.
									PosDisplay display = new PosDisplay(item.getChar(), port, 9600);
									display.open();
									display.showLine1(line1);
									display.showLine2(line2);
									display.close();
								} catch (Throwable error) {
									log(error.getMessage());
								}

								try {
									Thread.sleep(TEST_INTERVAL_SECONDS * 1000);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								}
							}
						}
					}
				};
				thread.start();
			}
		});
		return button;
	}

	/**
	 * Appends by rewriting the whole text with a line feed before the new message.
	 */
	private void log(String message) {
		_messageBox.setText(_messageBox.getText() + Constants.LINEFEED + message);
	}

	JButton createTest_Printer() {
		JButton button = new JButton("Test Printer");
		return button;
	}
}
