/*
 * Builds a modal Swing test bench for sending requests to a card payment terminal by hand. The
 * constructor stacks one row per operation in a single-column grid on the left, with a wrapping
 * text log in the centre and Close and Clear log buttons below. Most click handlers first call
 * createDispatcher, which reads the machine-type checkbox and the selected card-type toggle at
 * that moment and builds a dispatcher. The sale, void, adjustment, transaction-info and
 * view-balance handlers then make one dispatcher call, and all but adjustment write its result
 * into the log.
 */
package dynamic.PaxECR.PaxECRTest;

import dynamic.PaxECR.data.PAXECRPayment;
import dynamic.PaxECR.dispatcher.ECRTypes;
import dynamic.PaxECR.dispatcher.IPaxEcrDispatcher;
import dynamic.PaxECR.dispatcher.PaxECRDispatchers;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities2;
import dynamic.sys.Constants;
import dynamic.sys.captions.Captions;
import dynamic.sys.fill.FillItem;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public class PaxECRTestsDialog extends JDialog {
	JDialog _dialogOwner;

	private JTextArea _logArea;
	private JCheckBox _hangSengTypeCheckBox;
	private Map<JToggleButton, Character> _cardTypes;
	/**
	 * Shows the dialog on a throwaway owner. Because the dialog is modal, setVisible blocks until
	 * it is closed, and only then does the finally block dispose the owner; it also disposes it if
	 * construction throws.
	 */
	public static void main(String[] args) {
		// Create dialog owner
		JDialog dialogOwner = GUITestingTools.createDialogOwner();
		try {
			PaxECRTestsDialog dialog = new PaxECRTestsDialog(dialogOwner, true);
			dialog.setVisible(true);
		} finally {
			// Always dispose dialog owner
			dialogOwner.dispose();
		}
	}

	protected boolean isHangSengMachine() {
		return true;
	}
	/**
	 * Creates and assigns _hangSengTypeCheckBox as a side effect, so it must run before anything
	 * reads that field; the checkbox and its label both get a 40-point font.
	 */
	private JPanel createDeviceTypeSelector() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		_hangSengTypeCheckBox = new JCheckBox();
		panel.add(_hangSengTypeCheckBox);
		panel.add(new JLabel("Hang Sang Machine"));
		for (Component comp : panel.getComponents())
			comp.setFont(new Font("Courier",Font.PLAIN,40));
		return panel;
	}
	/**
	 * Builds the rows in an order the code depends on. createDeviceTypeSelector must run before
	 * the checkbox is preset, because it is what assigns _hangSengTypeCheckBox.
	 * createAndInitCardTypeSelector fills _cardTypes, which createDispatcher reads on every click.
	 * isDefaultHangSang only sets the checkbox's starting state, and the user can change it before
	 * any request.
	 */
	PaxECRTestsDialog(JDialog owner, boolean isDefaultHangSang) {
		super(owner,"Test dialog",true);
		_dialogOwner = owner;
		JPanel testPanel = new JPanel(new GridLayout(0, 1));
		testPanel.add(createDeviceTypeSelector());
		_hangSengTypeCheckBox.setSelected(isDefaultHangSang);
		testPanel.add(createAndInitCardTypeSelector());
		testPanel.add(createTestDoSale());
		testPanel.add(createTestDoVoid());
		testPanel.add(createTestDoAdjustment());
		testPanel.add(createTestViewBalance());
		testPanel.add(createTestDayClose());
		testPanel.add(createTestLogFile());
		testPanel.add(createTestGetTranInfo());
		JPanel content = new JPanel(new BorderLayout());
		content.add(testPanel, BorderLayout.WEST);
		_logArea = new JTextArea();
		_logArea.setFont(new Font("COURIER NEW",Font.PLAIN,20));
		_logArea.setLineWrap(true);
		JScrollPane scrollPane = new JScrollPane(_logArea);
		// Only the 500-pixel preferred width matters here, because the pane sits in the
		// BorderLayout centre and is stretched to the full height; the vertical scroll bar is
		// widened to 60 pixels.
		scrollPane.setPreferredSize(new Dimension(500,0));
		scrollPane.setAutoscrolls(true);
		scrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(60,0));
		content.add(scrollPane, BorderLayout.CENTER);
		content.add(createOKPanel(), BorderLayout.SOUTH);
		getContentPane().add(content);
		pack();
	}
	/**
	 * Makes one toggle per item from ECRTypes.getTypesFill, in that order, and maps each toggle to
	 * the item's character; the ButtonGroup keeps at most one selected. The item whose character
	 * is '2' starts selected, since the second assignment replaces '3'. If no item has '2',
	 * nothing is selected until the user picks one.
	 */
	private Component createAndInitCardTypeSelector() {
		char defaultType = '3';
		defaultType = '2';
		_cardTypes = new LinkedHashMap<JToggleButton, Character>();
		ButtonGroup buttonGroup = new ButtonGroup();
		JPanel panel = new JPanel(new GridLayout(1,0));
		for (FillItem item : ECRTypes.getTypesFill()) {
			JToggleButton button = new JToggleButton(item.getCaption());
			if (item.getChar() == defaultType)
				button.setSelected(true);
			_cardTypes.put(button,item.getChar());
			buttonGroup.add(button);
			panel.add(button);
		}
		return panel;
	}
	/**
	 * Close disposes this dialog, which ends the blocking setVisible call in main; Clear log
	 * empties the log area.
	 */
	private JPanel createOKPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JButton okButton = createButton("_Close");
		okButton.addActionListener(new ActionListener() {
			// Close dialog
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		panel.add(okButton);
		JButton clearLogButton = createButton("_Clear log");
		clearLogButton.addActionListener(new ActionListener() {
			// Clear log
			@Override
			public void actionPerformed(ActionEvent e) {
				_logArea.setText("");
			}
		});
		panel.add(clearLogButton);
		return panel;
	}
	/**
	 * The shown text comes from Captions.getCaption applied to capID, and every button gets the
	 * same 200x60 preferred size.
	 */
	private JButton createButton(CharSequence capID) {
		JButton button = new JButton(Captions.getCaption(capID));
		button.setFont(new Font("Courier New",Font.PLAIN,20));
		button.setPreferredSize(new Dimension(200,60));
		return button;
	}
	private JPanel createPanel() {
		return new JPanel(new FlowLayout(FlowLayout.LEADING));
	}
	/**
	 * Puts the component and an empty label in a leading-aligned flow row, so single-button rows
	 * use the same panel setup as the rows that also hold input fields.
	 */
	private JPanel createPanel_SingleComponent(JComponent comp) {
		JPanel panel = createPanel();
		panel.add(comp);
		panel.add(new JLabel(""));
		return panel;
	}

	private Component createTestDayClose() {
		JButton button = createButton("_Day Close");
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				IPaxEcrDispatcher dispatcher = createDispatcher();
				if (dispatcher == null) {
					return;
				}
			}

		});
		return createPanel_SingleComponent(button);
	}

	/**
	 * Walks _cardTypes in insertion order and builds a dispatcher from the first selected toggle's
	 * character, the checkbox state and the fixed value 2. When no toggle is selected it shows an
	 * error and returns null, and every caller checks for null and stops there.
	 */
	private IPaxEcrDispatcher createDispatcher() {
		for (Map.Entry<JToggleButton, Character> entry : _cardTypes.entrySet())
			if (entry.getKey().isSelected())
				return PaxECRDispatchers.createDispatcher(_hangSengTypeCheckBox.isSelected(), entry.getValue(), 2);
		GUIUtilities2.sayError("_No type selected");
		return null;
	}

	private Component createTestDoSale() {
		JPanel panel = createPanel();
		JButton button = createButton("_Deduct");
		panel.add(button);
		JTextField amount = createText("10");
		panel.add(amount);
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				IPaxEcrDispatcher dispatcher = createDispatcher();
				if (dispatcher == null) {
					return;
				}
				PAXECRPayment payment = new PAXECRPayment(Str.parseDouble(amount.getText()));
				// doSales runs before payment.toString() is evaluated, so the logged payment text
				// shows the object as it is after the sale call; the invoice number is fixed at
				// "123456".
				log("sale:" + dispatcher.doSales(_dialogOwner, "123456", payment) + payment.toString());
				TraceLog.log("sale!"+payment.toString());
			}

		});
		return panel;
	}

	private Component createTestDoVoid() {
		JPanel panel = createPanel();
		JButton button = createButton("_VOID");
		panel.add(button);
		JTextField paxReferenceTextField = createText("123456");
		panel.add(paxReferenceTextField);
		JTextField amount = createText("10");
		panel.add(amount);
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				IPaxEcrDispatcher dispatcher = createDispatcher();
				if (dispatcher == null) {
					return;
				}
				PAXECRPayment payment = new PAXECRPayment(Str.parseDouble(amount.getText()));
				// The trimmed reference text is passed to doVoid as the payment's trace number,
				// together with the parsed amount.
				payment.setTraceNo(paxReferenceTextField.getText().trim());
				log("doVOID: " + dispatcher.doVoid(_dialogOwner, payment));
			}

		});
		return panel;
	}

	private Component createTestDoAdjustment() {
		JPanel panel = createPanel();
		JButton button = createButton("_Adjustment");
		panel.add(button);
		JTextField paxReferenceTextField = createText("123456");
		JTextField adjustmentAmount = createText("10");
		panel.add(paxReferenceTextField);
		panel.add(adjustmentAmount);
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				IPaxEcrDispatcher dispatcher = createDispatcher();
				if (dispatcher == null) {
					return;
				}
				// Passes the trimmed reference and the parsed, trimmed amount straight to the
				// dispatcher.
				dispatcher.doEDCAdjustment(_dialogOwner, paxReferenceTextField.getText().trim(), Str.parseDouble(adjustmentAmount.getText().trim()));
			}

		});
		return panel;
	}

	private Component createTestGetTranInfo() {
		JButton button = createButton("_TranInfo");
		JTextField textField = createText("123456");
		JPanel panel = createPanel();
		panel.add(button);
		panel.add(textField);
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				IPaxEcrDispatcher dispatcher = createDispatcher();
				if (dispatcher == null) {
					return;
				}
				PAXECRPayment payment = new PAXECRPayment(Str.parseDouble(""));
				// The query is keyed by this trace number, set from the trimmed field text before
				// the dispatcher is asked for the transaction.
				payment.setTraceNo(textField.getText().trim());
				// Failures are printed to standard error and leave the log unchanged.
				try {
					log("doQuery: " + dispatcher.doRetrievalResponse_FromMachine(_dialogOwner, payment));
				}
				catch (Exception e1) {
					e1.printStackTrace();
				}
			}

		});
		return panel;
	}

	private Component createTestLogFile() {
		JButton button = createButton("_LogFile");
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			}

		});
		return createPanel_SingleComponent(button);
	}

	private Component createTestViewBalance() {
		JButton button = createButton("_View Balance");
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				IPaxEcrDispatcher dispatcher = createDispatcher();
				if (dispatcher == null) {
					return;
				}
				try {
					// Despite the caption, this logs whatever doGetLastTraceNo returns, appended
					// to the label with no separator; exceptions go to standard error.
					log("View Balance" + dispatcher.doGetLastTraceNo(_dialogOwner));
				}
				catch (Exception e1) {
					e1.printStackTrace();
				}
			}

		});
		return createPanel_SingleComponent(button);
	}

	/**
	 * Every field gets the same 150x40 size and 30-point font, and the initial text serves as the
	 * default request value.
	 */
	private JTextField createText(String initialValue) {
		JTextField textField = new JTextField(initialValue);
		textField.setPreferredSize(new Dimension(150, 40));
		textField.setFont(new Font("Courier New",Font.PLAIN,30));
		return textField;
	}

	/**
	 * Trims the whole existing text and then appends Constants.LINEFEED and the message. A blank
	 * log therefore gains a leading separator, and trailing whitespace from earlier entries is
	 * dropped: "a " plus "b" becomes "a", LINEFEED, "b".
	 */
	private void log(String message) {
		_logArea.setText(_logArea.getText().trim() + Constants.LINEFEED + message);
	}

}
