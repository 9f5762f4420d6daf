/*
 * Provides a page navigator: up and down buttons in a one-row grid, plus an optional serial panel
 * that shows the page number and total. setPageNo forwards to the serial panel, and
 * startNavigation sets the buttons for the first page; main shows it at page 1 of 5.
 */
package dynamic.gui.tsDialog;

import dynamic.guiInternal.tools.GUITestingTools;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class NavigationPanel extends JPanel implements INavigationPanel {
	private static String _encoded;

	// decodes the masked text
	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 14; i++) {
			chars[i] ^= 0x2e;
		}
		_encoded = String.copyValueOf(chars);
	}

	public static void main(String[] args) {
		NavigationPanel panel = new NavigationPanel(true);
		panel.setPageNo(1, 5);
		panel.startNavigation();
		GUITestingTools.test1Component(panel);
	}
	
	private JButton _buttonDown, _buttonUp;
	private ISerialPanel _serialPanel;
	
	public NavigationPanel(boolean showSerial) {
		_buttonUp = createButtonUp();
		_buttonDown = createButtonDown();
		// The serial panel is created even when it is not shown, so setPageNo can always forward
		// to it.
		_serialPanel = new SerialPanel(); 
		
		setBorder(new EmptyBorder(3, 3, 3, 3));
		
		setLayout(new BorderLayout());
		if (showSerial) {
			add(_serialPanel.getViewComponent(), _encoded.substring(6, 10));
		}
		JPanel butPanel = new JPanel(new GridLayout(1, 2));
		butPanel.add(_buttonUp);
		butPanel.add(_buttonDown);
		add(butPanel, _encoded.substring(0, 6));
	}
	
	private JButton createButtonUp() {
		return new JButton(_encoded.substring(10, 12));
	}
	private JButton createButtonDown() {
		return new JButton(_encoded.substring(12, 14));
	}

	@Override
	public JPanel getPanel() {
		return this;
	}

	@Override
	public JButton getButtonUp() {
		return _buttonUp;
	}

	@Override
	public JButton getButtonDown() {
		return _buttonDown;
	}

	@Override
	public void setPageNo(int pageNo, int totalPages) {
		_serialPanel.setNumbers(pageNo, totalPages);
	}

	@Override
	public void startNavigation() {
		// On the first page there is no earlier page, so up is disabled and down is enabled.
		getButtonUp().setEnabled(false);
		getButtonDown().setEnabled(true);
	}

}
