/*
 * A modal Swing dialog for driving an IMCPaxDispatcher by hand. Each row holds a button, sometimes
 * with input fields, whose listener calls one dispatcher operation with this dialog as parent and
 * appends the outcome to a shared log area. The constructor stacks the rows in a one-column grid
 * on the west, puts the log in the center and Close and Clear buttons at the south, then packs.
 * main runs the dialog against an emulator dispatcher; once the modal dialog returns, it logs off
 * and disposes the owner in a finally block.
 */
package dynamic.macauPass;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.macauPass.dispatcher.IMCPaxDispatcher;
import dynamic.macauPass.dispatcher.MCPaxDispatcher_Emulator;
import dynamic.macauPass.dispatcher.MCPaxDispatcher_Release;
import dynamic.macauPass.dispatcher.MCPaxResult;
import dynamic.sys.Constants;
import dynamic.sys.DasDate;
import dynamic.sys.captions.Captions;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class MCPaxDispatcherTestsDialog extends JDialog 
{
	public static void main(String[] args) {
		
		JDialog dialogOwner = GUITestingTools.createDialogOwner();
		IMCPaxDispatcher dispatcher = MCPaxDispatcher_Release.createInstance();
		dispatcher = new MCPaxDispatcher_Emulator();

		try{
			// setVisible on a modal dialog blocks until the dialog is disposed, so the finally
			// block runs after Close, or at once if construction throws.
			MCPaxDispatcherTestsDialog dialog = new MCPaxDispatcherTestsDialog(dialogOwner, dispatcher){};
			dialog.setVisible(true);
		}
		finally{
			dispatcher.logoff(dialogOwner);
			dialogOwner.dispose();
		}
	}
	
	/**
	 * The dispatcher shared by every test button's listener; it is set once in the constructor.
	 */
	private IMCPaxDispatcher _dispatcher;
	/**
	 * The single output sink for all tests, written only through log and emptied by the Clear log
	 * button.
	 */
	private JTextArea _logArea;
	
	MCPaxDispatcherTestsDialog(JDialog owner, IMCPaxDispatcher dispatcher){
	
		super(owner, "Test dialog", true);
		_dispatcher = dispatcher;
		Container cp;
		
		// Zero rows with one column lets the grid grow to any number of rows, one per test, in the
		// order they are added, each given equal height.
		JPanel testPanel = new JPanel(new GridLayout(0, 1));
		testPanel.add(createTestLogon());
		testPanel.add(createTestDoSale());
		testPanel.add(createTestAddValue());
		testPanel.add(createTestViewBalance());
		testPanel.add(createTestDayClose());
		testPanel.add(createTestLogoff());
		testPanel.add(createTestLogFile());
		testPanel.add(createTestGetTranInfo());
		
		JPanel content = new JPanel(new BorderLayout());
		content.add(testPanel, BorderLayout.WEST);
		
		_logArea = new JTextArea();
		_logArea.setFont(new Font("COURIER NEW", Font.PLAIN, 20));
		_logArea.setLineWrap(true);
		
		JScrollPane scrollPane = new JScrollPane(_logArea);
		// A height of 0 leaves the vertical size to BorderLayout, which stretches the center to
		// match the height of the west test column.
		scrollPane.setPreferredSize(new Dimension(500, 0));
		scrollPane.setAutoscrolls(true);
		// Widens the vertical scroll bar to 60 pixels; only the width of that dimension matters
		// for a vertical bar.
		scrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(60, 0));
		content.add(scrollPane, BorderLayout.CENTER);
		
		content.add(createOKPanel(), BorderLayout.SOUTH);
		
		cp = getContentPane();
	    cp.add(content);
	    
	    // pack sizes the dialog from the preferred sizes set on the buttons, fields and scroll
	    // pane.
	    pack();
  	}  
	
	private JPanel createOKPanel()
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		
		JButton okButton = createButton("_Close");
	    okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Disposing ends the modal loop, so setVisible in main returns and the logoff in
				// main follows.
				dispose();
			}});
		
		panel.add(okButton);
		
		JButton clearLogButton = createButton("_Clear log");
	    clearLogButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					_logArea.setText("");
				}});
			
		panel.add(clearLogButton);
			
		return panel;
	}
	
	/**
	 * The caption id is resolved through Captions; the fixed 200x60 size keeps buttons in
	 * different rows the same width.
	 */
	private JButton createButton(CharSequence capID) {
		
		JButton button = new JButton(Captions.getCaption(capID));
		button.setFont(new Font("Courier New", Font.PLAIN, 20));
		button.setPreferredSize(new Dimension(200, 60));
		return button;
	}

	private JPanel createPanel() {
		
		return new JPanel(new FlowLayout(FlowLayout.LEADING));
	}
	
	private JPanel createPanel_SingleComponent(JComponent comp)
	{
		JPanel panel = createPanel();
		panel.add(comp);
		panel.add(new JLabel("")); //spacing
		return panel;
	}
	
	private Component createTestAddValue() 
	{
		// Fields are final so the listener below reads their current text at click time, not at
		// build time.
		final JTextField amount = createText("200");
		final JTextField currency = createText("MOP");
		currency.setPreferredSize(new Dimension(60, 40));
		
		JPanel panel = createPanel();
		
		JButton button = createButton("_Add");
		panel.add(button);
		panel.add(amount);
		panel.add(currency);
	    
		button.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e){

				// Passes a fixed "12345" as the second argument, the trimmed currency field, the
				// literal "MOP" and the amount parsed from the field, which is not trimmed first.
				MCPaxResult result = _dispatcher.doAddValue(MCPaxDispatcherTestsDialog.this, "12345", currency.getText().trim(), "MOP", Str.parseDouble(amount.getText()));
				log("Add value result: " + result);
				logLastDispatchedResponse();
			}});
		
		return panel;
	}

	private Component createTestDayClose() 
	{
		JButton button = createButton("_Day Close");
	    button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e){
					// The return value of dayClose is not used, and the log line is written only
					// after the call finishes.
					_dispatcher.dayClose(MCPaxDispatcherTestsDialog.this);
					log("Day Close");
					logLastDispatchedResponse();
				}});

	    return createPanel_SingleComponent(button);
	}

	private Component createTestDoSale() 
	{
		JPanel panel = createPanel();
		
		JButton button = createButton("_Deduct");
		panel.add(button);
		
		final JTextField amount = createText("10");
		panel.add(amount);
	    
		button.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e){

				// Uses the same fixed "12345" as Add value, with the amount field parsed at click
				// time.
				MCPaxResult result = _dispatcher.doAlipaySales(MCPaxDispatcherTestsDialog.this, "12345", Str.parseDouble(amount.getText()));
				log("Sell: " + result);
				logLastDispatchedResponse();
			}});
		return panel;
	}

	private Component createTestGetTranInfo()
	{
		JButton button = createButton("_TranInfo"); 
		final JTextField textField = createText("123456");
		
		JPanel panel = createPanel();
		panel.add(button);
		panel.add(textField);
		
	    button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e){
					
					// The untrimmed field text goes to doAliPayReturn with a fixed amount of 10.0;
					// the log line reuses that text as the lookup key.
					MCPaxResult result = _dispatcher.doAliPayReturn(MCPaxDispatcherTestsDialog.this, textField.getText(), 10.0);
					log("getTranInfo for: " + textField.getText() + ". Result: " + result);
					logLastDispatchedResponse();
				}});

		return panel;
	}

	private Component createTestLogFile() 
	{
		JButton button = createButton("_LogFile");
		
	    button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e){
					
					// Asks the dispatcher for the log file that matches a newly built DasDate; the
					// file is only printed, not opened.
					File file = _dispatcher.getLogFile(new DasDate());
					log("GetLogPathFile: " + file);
				}});

	    return createPanel_SingleComponent(button);
	}

	private Component createTestLogoff() 
	{
		JButton button = createButton("_Logoff");
	    button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e){
					
					// The boolean result of logoff becomes "OK" or "Failed" in the log.
					log("Logoff: " + (_dispatcher.logoff(MCPaxDispatcherTestsDialog.this) ? "OK" : "Failed"));
					logLastDispatchedResponse();
				}});

	    return createPanel_SingleComponent(button);
	}

	private Component createTestLogon() 
	{
		JButton button = createButton("_Logon");
	    button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e){
					
					log("Logon: " + (_dispatcher.login(MCPaxDispatcherTestsDialog.this) ? "OK" : "Failed"));
					logLastDispatchedResponse();
				}});

	    return createPanel_SingleComponent(button);
	}
	
	private Component createTestViewBalance() 
	{
		JButton button = createButton("_View Balance");
	    button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e){

					// Logged before the call, unlike Day Close, so the line shows up even if
					// viewBalance throws.
					log("View Balance");
					_dispatcher.viewBalance(MCPaxDispatcherTestsDialog.this);
					logLastDispatchedResponse();
				}});
	    
	    return createPanel_SingleComponent(button);
	}
	
	private JTextField createText(String initialValue){
		
		JTextField amount = new JTextField(initialValue);
		// Font size 30 and a 150x40 size make the fields larger than the buttons' text.
		amount.setPreferredSize(new Dimension(150, 40));
		amount.setFont(new Font("Courier New", Font.PLAIN, 30));
		return amount;
	}
	
	private void log(String message)
	{
		// Rebuilds the whole text on every call and appends a linefeed, so each message sits on
		// its own line.
		_logArea.setText(_logArea.getText() + message + Constants.LINEFEED);
	}
	
	private void logLastDispatchedResponse(){
	}
	
}
