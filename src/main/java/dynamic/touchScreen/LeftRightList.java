/*
 * A Swing panel shows two lists side by side, the left built from an "all" Fill and the right from
 * a "selected" Fill, with arrow buttons between them. A double-click or a button press moves the
 * selected items across. Each move appends the chosen FillItems to the target Fill, removes them
 * from the source Fill by index, then rebuilds both list models from the Fills. The Fills are the
 * shared state, so a list index must always match a position in its Fill. The constructor builds
 * the left panel, the buttons and the right panel, then copies the left viewport's size to the
 * right one.
 */
package dynamic.touchScreen;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiInternal.tools.GUIUtilities0;
import dynamic.sys.captions.Captions;
import dynamic.sys.fill.Fill;
import dynamic.sys.fill.FillItem;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class LeftRightList extends JPanel {

	private Fill _allFill;
	private Fill _selectedFill;
	private JList _allList;
	private JList _selectedList;
	/**
	 * A null caption means no title label is added above that list.
	 */
	private CharSequence _allTitleCap;
	private CharSequence _selectedTitleCap;

	public LeftRightList(Fill allFill, Fill selectedFill) {
		this(null, null, allFill, selectedFill);
	}

	public LeftRightList( CharSequence allTitle, CharSequence selectedTitle, Fill allFill, Fill selectedFill) {
		_allTitleCap = allTitle;
		_selectedTitleCap = selectedTitle;
		_allFill = allFill;
		_selectedFill = selectedFill;
		init();
	}
	/**
	 * The value is only stored; labels are built in the constructor, so calling this afterwards
	 * does not change a label already shown.
	 */
	public void setAllTitleCap(CharSequence allTitleCap) {
		_allTitleCap = allTitleCap;
	}
	public void setSelectedTitleCap(CharSequence selectedTitleCap) {
		_selectedTitleCap = selectedTitleCap;
	}

	private void init() {
		setLayout(new FlowLayout());
		add(createLeftPanel());
		add(createOptPanel());
		add(createRightPanel());
		// Must run after both panels exist. The selected list's viewport takes the preferred size
		// the all list's viewport has from its initial contents; later moves don't resize it.
		adjustmentList(_allList, _selectedList);
	}

	private Component createRightPanel() {
		Box box = Box.createVerticalBox();
		if (_selectedTitleCap != null) {
			box.add(new JLabel(Captions.getCaption(_selectedTitleCap)));
		}
		_selectedList = createSelectedList();
		box.add(new JScrollPane(_selectedList));
		return box;
	}

	private Component createLeftPanel() {
		Box box = Box.createVerticalBox();
		if (_allTitleCap != null) {
			box.add(new JLabel(Captions.getCaption(_allTitleCap)));
		}
		_allList = createAllList();
		box.add(new JScrollPane(_allList));
		return box;
	}

	private JList createSelectedList() {
		// getSelectedFill supplies an empty Fill when null was passed in, so the list starts empty
		// instead of failing.
		JList list = new JList(getSelectedFill().toObjects());
		list.addMouseListener(new MouseListener() {
			public void mouseReleased(MouseEvent e) {}
			public void mousePressed(MouseEvent e) {}
			public void mouseExited(MouseEvent e) {}
			public void mouseEntered(MouseEvent e) {}
			public void mouseClicked(MouseEvent e) {
				// A double-click moves the whole current selection, which the first click of the
				// pair has already set to the clicked item.
				if (e.getClickCount() == 2) {
					moveOptionRight2Left();
				}
			}
		});
		return list;	
	}

	private JList createAllList() {
		JList list = new JList(getAllFill().toObjects());
		list.addMouseListener(new MouseListener() {
			public void mouseReleased(MouseEvent e) {}
			public void mousePressed(MouseEvent e) {}
			public void mouseExited(MouseEvent e) {}
			public void mouseEntered(MouseEvent e) {}
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					moveOptionLeft2Right();
				}
			}
		});
		return list;
	}

	protected void moveOptionLeft2Right() {
		moveOption(_allList, _selectedList, _allFill, _selectedFill);
	}
	protected void moveOptionRight2Left() {
		moveOption(_selectedList, _allList, _selectedFill, _allFill);
	}
	/**
	 * Moves every selected item from the source list to the target list. For example, with indices
	 * [1, 3] selected in a five-item Fill, items 1 and 3 are appended to the target in that order,
	 * then source positions 3 and 1 are removed. An empty selection changes no Fill, but both
	 * models are still rebuilt.
	 */
	private void moveOption(JList leftList, JList rightList, Fill leftFill, Fill rightFill) {
		int[] selectArr = leftList.getSelectedIndices();
		for (int selectIdx: selectArr) {
			Object obj = leftList.getModel().getElementAt(selectIdx);
			FillItem fillItem = (FillItem) obj;
			rightFill.add(fillItem);
		}
		// remove from the highest index down so earlier removals don't shift later ones
		for (int i = selectArr.length - 1; i >= 0; i--) {
			leftFill.remove(selectArr[i]);
		}
		// Both models are rebuilt from their Fills rather than edited in place, so list indices
		// line up with Fill positions again before the next move.
		leftList.setModel(GUIUtilities0.fillToCombo(leftFill));    
		rightList.setModel(GUIUtilities0.fillToCombo(rightFill));
		
		leftList.updateUI();
		rightList.updateUI();
	}

	private void adjustmentList(JList allList, JList selectedList) {
		Dimension listDimension = allList.getParent().getPreferredSize();
		selectedList.getParent().setPreferredSize(listDimension);
	}


	private JPanel createOptPanel() {
		JPanel panel = new JPanel();
		Box boxLayout = Box.createVerticalBox();
		JButton leftButton = new JButton("<--");
		JButton rightButton = new JButton("-->");
		leftButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveOptionRight2Left();
			}
		});
		rightButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveOptionLeft2Right();			}
		});

		boxLayout.add(leftButton);
		boxLayout.add(Box.createVerticalStrut(30));
		boxLayout.add(rightButton);
		panel.add(boxLayout);
		return panel;
	}

	/**
	 * Creates an empty Fill the first time when none was given; later moves then change this same
	 * instance.
	 */
	public Fill getAllFill() {
		if (_allFill == null) {
			_allFill = new Fill();
		}
		return _allFill;
	}

	public Fill getSelectedFill() {
		if (_selectedFill == null) {
			_selectedFill = new Fill();
		}
		return _selectedFill;
	}

	
	
	public static void main(String[] args) {
		Fill allFill = new Fill();
		Fill selectedFill = new Fill();
		allFill.addFillItem(
				"_first"  // captionID
				, "first"  // string
		);
		allFill.addFillItem("_second", "second");
		allFill.addFillItem("_third", "third");

		allFill.addFillItem("_aaaaa", "aaaaa");
		allFill.addFillItem("_bbbb", "bbbb");
		allFill.addFillItem("_ccccc", "cccc");
		allFill.addFillItem("_dddd", "dddddd");
		selectedFill.addFillItem("_4", "4");
		selectedFill.addFillItem("_5", "5");
		selectedFill.addFillItem("_6", "6");
		GUITestingTools.test1Component(
		new LeftRightList(
				"_leftTitle"
				, "_rightTitle"
				,  allFill, 
				selectedFill
		));
	}


}
