/*
 * Lays out Swing components in a GridBagLayout grid of _maxCols columns, filling each row left to
 * right and wrapping to a new row automatically. _nextGridX and _nextGridY are a shared cursor:
 * add() checks whether the component fits, places it through addComponent(), then advances the
 * cursor. Column settings such as _rightAligned are read per column when each component is placed,
 * so setMaxCols should be called before adding. panel1() and panel2() build sample grids that
 * main() passes to GUITestingTools.test2Components.
 */
package dynamic.guiInternal.panels;

import dynamic.guiInternal.DasGUI;
import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

// very useful uniform layout class
public class GridBagPanel extends JPanel {
    /**
     * Cursor for the next add(): column and row where the next component will be placed.
     */
    protected int _nextGridY = 0;
    protected int _nextGridX = 0;
    /**
     * Read by the _rightAligned initializer below, so the default array has three entries.
     */
    protected int _maxCols = 3;
    private boolean _leftAsCaption;
    /**
     * Applied to every component, caption or not, as GridBagConstraints.weightx.
     */
    private double _weightx = 0; // 1.0, for a wider component
    /**
     * Indexed by grid column in addComponent, so it needs an entry for every column that can be
     * used.
     */
    protected boolean[] _rightAligned = new boolean[_maxCols];


    public void setWeightX(double pWeightx) {
        _weightx = pWeightx;
    }

    public GridBagPanel() {
        super(new GridBagLayout());
    }


    public void addFullRow(JComponent comp1, JComponent comp2) {
        addFullRow(new JComponent[]{comp1, comp2});
    }

    public void addFullRow(JComponent comp1, JComponent comp2, JComponent comp3) {
        addFullRow(new JComponent[]{comp1, comp2, comp3});
    }

    /**
     * Each component takes one column. If the last one fills the row, add() has already wrapped,
     * so the nextRow() here skips one more row index. With 3 columns and three components at row
     * 0, the cursor ends at row 2.
     */
    public void addFullRow(JComponent[] comps) {
        for (JComponent comp : comps) {
            add(comp);
        }
        nextRow();
    }

    public void nextRow() {
        _nextGridX = 0;
        _nextGridY++;
    }


    /**
     * Replaces the alignment array with a fresh all-left-aligned one sized to the new column
     * count.
     */
    public void setMaxCols(int pMaxCols) {
        _maxCols = pMaxCols;
        _rightAligned = new boolean[pMaxCols];

        for (int i = 0; i < pMaxCols; i++) {
            _rightAligned[i] = false;
        }
    }

    /**
     * Keeps a reference to the caller's array, so later changes to it affect placement; its length
     * must cover pMaxCols columns.
     */
    public void setMaxCols(int pMaxCols, boolean[] rightAligned) {
        setMaxCols(pMaxCols);
        _rightAligned = rightAligned;
    }

    public JComponent add(JComponent comp) {
        return add(comp, 1);
    }

    /**
     * The component spans pGridWidth columns; if its last column would fall past the grid, it
     * starts a new row. Example with 3 columns: cursor at column 2, width 2 gives 2+2-1 = 3 >= 3,
     * so it goes to column 0 of the next row.
     */
    public JComponent add(JComponent comp, int pGridWidth) {
        if (_nextGridX + pGridWidth - 1 >= _maxCols) // see if new row
            nextRow();

        addComponent(comp, _nextGridX, _nextGridY, pGridWidth, 1);
        _nextGridX += pGridWidth;

        // A component that ends exactly on the last column moves the cursor to the next row, so
        // the following add() starts at column 0.
        if (_nextGridX >= _maxCols) // auto new row?
            nextRow();
        return comp;
    }

    /**
     * Places a component at an explicit cell without moving the add() cursor.
     */
    public JComponent addComponent(JComponent comp, int pGridX, int pGridY,
                                   int pGridWidth, int pGridHeight) {
        GridBagConstraints cnstr = new GridBagConstraints();
        cnstr.insets = new java.awt.Insets(2, 2, 2, 2);

        cnstr.gridx = pGridX;
        cnstr.gridy = pGridY;
        cnstr.gridwidth = pGridWidth;
        cnstr.gridheight = pGridHeight;

        cnstr.weighty = 100.0;
        // True only for the first column of a row, and only when _leftAsCaption is set; such
        // components get the caption font.
        boolean leftLabel = pGridX % _maxCols == 0 && _leftAsCaption;
        if (leftLabel) {
            cnstr.weightx = _weightx;
            comp.setFont(DasGUI.getWinDimensions()._fontCap);
        } else {
            cnstr.weightx = _weightx;
            comp.setFont(DasGUI.getWinDimensions()._fontStd);

        }
        // With fill NONE each component keeps its preferred size, and the anchor below decides
        // which corner of the cell it sits in.
        cnstr.fill = GridBagConstraints.NONE;

        // pGridX indexes the array directly, so a column at or beyond its length throws.
        if (_rightAligned[pGridX])
            cnstr.anchor = GridBagConstraints.NORTHEAST;
        else
            cnstr.anchor = GridBagConstraints.NORTHWEST;
        comp.setAlignmentX(JLabel.RIGHT_ALIGNMENT);

        add(comp, cnstr);
        return comp;
    }

    /**
     * Text table shared by the sample builders, read through fixed substring ranges.
     */
    private static String _strings;

    // decode the XOR-masked string table
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < 13; i++) {
            chars[i] ^= 0x22;
        }
        _strings = String.copyValueOf(chars);
    }

    /**
     * With 3 columns, the first three labels fill row 0 and trigger a wrap; the last two land in
     * row 1, and the cursor then moves to row 2.
     */
    static GridBagPanel panel1() {
        GridBagPanel p1 = new GridBagPanel();
        p1.setMaxCols(3);
        p1.add(new JLabel(_strings.substring(10, 12)));
        p1.add(new JLabel(_strings.substring(8, 10)));
        p1.add(new JLabel(_strings.substring(6, 8)));
        p1.addFullRow(new JLabel(_strings.substring(2, 6)), new JLabel(_strings.substring(0, 2)));
        return p1;
    }

    /**
     * Each pass fills one three-column row with a number label, a numeric editor and a string
     * editor, so the grid wraps itself after every pass.
     */
    static GridBagPanel panel2() {
        GridBagPanel p2 = new GridBagPanel();
        p2.setMaxCols(3);
        for (int i = 1; i <= 3; i++) {
            p2.add(new JLabel(i + ""));
            p2.add(DasEdit.createEdit(new SpecNumeric(_strings.substring(0, 0), _strings.substring(12, 13), 6, 2)));
            p2.add(DasEdit.createEdit(new SpecString(_strings.substring(0, 0), _strings.substring(12, 13), 26)));
        }
        return p2;
    }


    public static void main(String[] args) {

        GUITestingTools.test2Components(//
                panel1(), panel2());

    }

}
