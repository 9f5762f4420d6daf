/*
 * Wraps a NavigationPanel as a pager that tracks a 1-based current page against a total page
 * count. The up and down button listeners move one page at a time, beep at either end, and call
 * the abstract pageLocated hook that subclasses implement. setPageNo is the single place that
 * stores the page, passes it with the total to the wrapped panel, and enables or disables the
 * arrows. setTotalPages resets to page 1 and hides both arrows when there is at most one page.
 * main builds a demo whose label shows toString after each move.
 */
package dynamic.gui.tsDialog;

import dynamic.gui.systemObjs.INavigationPanelV4;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class NavigationPanelEx implements INavigationPanelV4 {
	private int _currentPage;
	/**
	 * Created in the field initializer so it already exists when the constructor body attaches
	 * listeners to its buttons.
	 */
	private INavigationPanel _navigator = new NavigationPanel(true);
	private static String text;
	private int _totalPages;

	// texts are stored XOR-encoded
	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 39; i++) {
			chars[i] ^= 0x25;
		}
		text = String.copyValueOf(chars);
	}

	public static void main(String[] args) {
		final JLabel label = new JLabel(text.substring(25, 32));
		// Demo subclass: each arrow click rewrites the label with a caption fragment followed by
		// this pager's toString.
		final NavigationPanelEx navigator = new NavigationPanelEx() {
			private static String captionText;

			// texts are stored XOR-encoded
			static {
				char[] chars = "".toCharArray();
				for (int i = 0; i < 12; i++) {
					chars[i] ^= 4;
				}
				captionText = String.copyValueOf(chars);
			}

			protected void pageLocated(int pageNoFrom1) {
				label.setText(new StringBuilder(captionText.substring(0,12)).append(toString()).toString());
			}
		};
		// With 5 pages the pager starts on page 1, with up disabled and down enabled.
		navigator.setTotalPages(5);
		navigator.getViewComponent().setPreferredSize(new Dimension(200, 50));
		JButton button = new JButton(text.substring(17,25));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Switching to 13 pages returns to page 1 without calling pageLocated, so the
				// label keeps its last text.
				navigator.setTotalPages(13);
			}
		});
		JButton button2 = new JButton(text.substring(11,17));
		button2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// With one page both arrows are hidden, since setTotalPages shows them only when
				// the total exceeds 1.
				navigator.setTotalPages(1);
			}
		});
		JPanel p = new JPanel(new BorderLayout());
		p.add(label, text.substring(6,11));
		p.add(navigator.getViewComponent(), text.substring(0,6));
		JPanel p2 = new JPanel(new GridLayout(1, 0));
		p2.add(button);
		p2.add(button2);
		GUITestingTools.test2Components(p, p2);
	}

	/**
	 * The page is reset before the arrows are shown or hidden, so enabled state and visibility
	 * both reflect the new total; pageLocated is not called here.
	 */
	public void setTotalPages(int totalPages) {
		_totalPages = totalPages;
		setPageNo(1);
		_navigator.getButtonDown().setVisible(totalPages > 1);
		_navigator.getButtonUp().setVisible(totalPages > 1);
	}

	public JPanel getViewComponent() {
		return _navigator.getPanel();
	}

	public int getCurrentPageFrom1() {
		return _currentPage;
	}

	/**
	 * Joins text fragments with the current page and the total, so page 2 of 5 puts 2 before the
	 * separator fragment and 5 after it.
	 */
	public String toString() {
		return new StringBuilder(text.substring(33,39)).append(getCurrentPageFrom1()).append(text.substring(32,33))
				.append(_totalPages).toString();
	}

	/**
	 * Runs with _totalPages still 0, so down stays disabled (1 < 0 is false) until setTotalPages
	 * is called.
	 */
	public NavigationPanelEx() {
		_navigator.getButtonUp().addActionListener(getEventUp());
		_navigator.getButtonDown().addActionListener(getEventDown());
		setPageNo(1);
	}

	private ActionListener getEventUp() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Up moves toward page 1; at page 1 it only beeps and leaves the page and hook
				// untouched.
				if (_currentPage == 1) {
					GUIUtilities0.beep();
					return;
				}
				setPageNo(_currentPage - 1);
				// The hook receives the page just stored by setPageNo, for example 3 after going
				// up from page 4.
				pageLocated(getCurrentPageFrom1());
			}
		};
	}

	protected abstract void pageLocated(int pageNoFrom1);

	private ActionListener getEventDown() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Down moves toward the last page; at the total it beeps instead of moving, so
				// from page 4 of 5 one click goes to 5 and the next only beeps.
				if (_currentPage == _totalPages) {
					GUIUtilities0.beep();
					return;
				}
				setPageNo(_currentPage + 1);
				pageLocated(getCurrentPageFrom1());
			}
		};
	}

	/**
	 * Does no range check and does not call pageLocated; callers pass a page from 1 to the total.
	 */
	public void setPageNo(int pageNoFrom1) {
		_currentPage = pageNoFrom1;
		_navigator.setPageNo(pageNoFrom1, _totalPages);
		_navigator.getButtonUp().setEnabled(pageNoFrom1 > 1);
		_navigator.getButtonDown().setEnabled(pageNoFrom1 < _totalPages);
	}

}
