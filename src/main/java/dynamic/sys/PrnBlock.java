/*
 * Collects printable rows of cells laid out by a list of column specs, then renders them either as
 * fixed-width text lines or as an HTML table. Callers write cells at row offsets from a
 * current-row cursor, and `moveRow`/`moveRows` advance that cursor. `getRow` creates missing rows
 * on demand, so writes can land below the cursor without moving it. Numeric cells are formatted
 * through their column spec and right-aligned. `sample` builds a demonstration block that `main`
 * logs.
 */
package dynamic.sys;

import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecNumeric;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.sys.prnFile.PrnCell;
import dynamic.sys.prnFile.PrnRow;
import dynamic.tools.TestLog;
import dynamic.utilities.LineBuffer;
import dynamic.utilities.Str;
import dynamic.web.HtmlRow;
import dynamic.web.HtmlTable;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PrnBlock implements PrnDeviceInterface {
	/**
	 * Rows in output order; a row's index is the cursor plus the relative offset passed to the put
	 * methods, and `getRow` appends rows as needed.
	 */
	private List<PrnRow> _rows;
	private SpecsArray _columns;
	private boolean _isToHttp;
	/**
	 * Cursor that every `rowLow`/`howLow` argument is relative to; changed through `moveRows`.
	 */
	private int _currentRow = 0;

	private static String _table;
   static {
	   char[] table = "".toCharArray();
	   for (int i=0; i<115; i++) {table[i]^=44;}
	   _table = String.copyValueOf(table);
   }
	public static void main (String[] args) {
		sample().log();
		
		TestLog.logArray(_table.substring(0,7), sample().toLines(true));

	}

	public void log() {
		TestLog.logArray(_table.substring(0,7), getRows(false));

	}
	/**
	 * Builds five columns and ten detail rows, summing quantity and amount as it goes. Then it
	 * adds a separator row, a totals row with a label, a second separator beneath it and a wrapped
	 * text cell. With `i` running 0..9, `qtySum` ends at 45 and `amtSum` at 11*45 = 495.
	 */
	public static PrnBlock sample() {
		SpecsArray ca = new EditSpecs();
		String s84_5 = _table.substring(84,89);
		String s77_7 = _table.substring(77,84);
		String s57_20 = _table.substring(57,77);
		String s32_8 = _table.substring(32,40);
		String s26_6 = _table.substring(26,32);
		String s7_6 = _table.substring(7,13);
		String s13_6 = _table.substring(13,19);
		String s19_7 = _table.substring(19,26);
		String s40_6 = _table.substring(40,46);
		
		ca.add(new SpecString(_table.substring(89,96), Cap00.Product, 14));
		ca.add(new SpecString(_table.substring(19,26), Cap00.Description, 25));
		ca.add(new SpecString(_table.substring(50,57), Cap00.Unit, 5));
		ca.add(new SpecNumeric(_table.substring(32,40), Cap00.Qty, 8,0));
		ca.add(new SpecNumeric(_table.substring(26,32), Cap00.Amount, 12,2));
		
		PrnBlock b = new PrnBlock(ca, false);
		 
		double qtySum =0;
		double amtSum = 0;
		for (int i=0; i<10; i++) {
			b.put(0, _table.substring(89,96), s84_5+i);
			// `i` of 0, 3, 6 or 9 takes the first branch; 2, 4 or 8 the second; 1, 5 or 7 the
			// third.
			if (i%3==0)
				b.put(0, _table.substring(19,26), s77_7+i);
			else if (i%2==0)
				b.put(0, _table.substring(19,26), s77_7+i);
			else
				b.put(0, _table.substring(19,26), s57_20+i);
			// Row 2 gets an empty unit cell, so the blank-value path in `toLines` is exercised.
			if (i==2) 
				b.put(0, _table.substring(50,57), _table.substring(0,0));
			else
				b.put(0, _table.substring(50,57), _table.substring(46,50)+i);			
			
			b.put(0, _table.substring(32,40), i);
			b.put(0, _table.substring(26,32), i*10+i);
			qtySum+=i;
			amtSum+=(i*10+i);
			b.moveRow();
		}
		
		// Fills the quantity column through the last column and advances, so the totals below go
		// on the row after the separator.
		b.putLineAndMove(0, s32_8);
		// `putRJustify` targets the column just left of the named one, so the label sits before
		// the quantity total.
		b.putRJustify(0, s32_8, s40_6);
		b.put(0, s32_8, qtySum);
		b.put(0, s26_6, amtSum);
		// Offset 1 writes the second separator under the totals without moving the cursor.
		b.putRepl2(1, s32_8, s26_6);

		// Steps past both the totals row and the separator row so the wrapped text starts beneath
		// them.
		b.moveRows(2);
		
		b.putWrap(0, s19_7,
				Str.replicate(s13_6, 20)+s7_6);
		return b;
	}
	public void moveRows(int numRowsMove) {
		_currentRow +=numRowsMove;
	}
	public PrnBlock(SpecsArray columns, boolean toHttp) {
		_columns = columns;
		_rows = new ArrayList<PrnRow>();
		_isToHttp = toHttp;
	}
	public boolean isToHttp() {return _isToHttp;}
	
	@Override
	public HtmlTable getHtmlTable() {
		HtmlTable t = new HtmlTable();
		t.setAutoColor(false);
		t.initColumns(_columns);
		for (Object o : _rows) {
			PrnRow r = (PrnRow)o;
			if (r.isReplLine())
				continue;
			for (Iterator i = r.iterator(); i.hasNext();) {
				PrnCell c = (PrnCell)i.next();
				t.putValue(c._colGrid-1, c._value);
			}
			HtmlRow hr = t.saveRowBody();
			hr.setBgColor(Color.CYAN);
			hr.setTextColor(Color.BLACK);
		}
		t.setStyle(_table.substring(97,102), _table.substring(96,97));
		t.setBgColor(Color.GRAY);
		t.setTextColor(Color.WHITE);

		return t;
	}

	
	/**
	 * Appends blank 'B' rows until cursor+offset exists. For example, with cursor 10, offset 2 and
	 * 10 rows, three rows are added and index 12 is returned.
	 */
	public PrnRow getRow(int howLow) {
		// add rows until the requested one exists
		while (howLow+_currentRow>=_rows.size()) {
			PrnRow p = new PrnRow();
			p._region = 'B';
			_rows.add(p);
		}
		return _rows.get(howLow+_currentRow);
	}
	public void moveRow() {
		moveRows(1);
	}
	/**
	 * For HTTP output the whole text goes into one cell and 1 is returned. Otherwise the text is
	 * split to the column width, one piece per successive row, and the number of rows used is
	 * returned; the cursor is not moved.
	 */
	public int putWrap(int rowLow, String colId, String text) {
		if (isToHttp()) {
			put(rowLow, colId, text);
			return 1;
		}
		int width = getColumns().getColWidth(colId);
		String[] pieces = Str.wrapChinese(text, width);
		for (int i = 0; i < pieces.length; i++) {
			String s=pieces[i];
			put(rowLow+i, colId, s);
		}
		
		return pieces.length;
	}
	/**
	 * A negative column index writes nothing and returns null. Integer and Double values are
	 * replaced by the column spec's trimmed formatted text and get alignment '2'. The cell is
	 * appended to the row, so two puts to one column give two cells.
	 */
	public PrnCell put(int rowLow, int colHigh, Object dynamicType) {
		if (colHigh<0)
			return null;
		PrnCell cell = new PrnCell();
		cell.setValue(dynamicType);
		cell._colGrid = colHigh+1;
		if (dynamicType instanceof Double || dynamicType instanceof Integer) {
			cell.setAlignment('2');
			cell.setValue(_columns.get(colHigh).formatValue(dynamicType).trim());
		}
		getRow(rowLow).add(cell);
		return cell;
	}
	public PrnCell put(int rowLow, String colId, Object dynamicType) {
		return put(rowLow, _columns.getSpecIndex(colId), dynamicType);
	}
	/**
	 * The range runs from `colId` through the last column.
	 */
	public void putLineAndMove(int rowLow, String colId) {
		putRepl1(rowLow, colId, getColumns().get(getColumns().size()-1).getName());
		moveRow();
	}
	public PrnCell putRAlign(int rowLow, int colHigh, String dynamicValue) {
		PrnCell cell = put(rowLow, colHigh, dynamicValue);
		if (cell != null)
			cell.setAlignment('2');
		return cell;
	}
	/**
	 * `putRepl1` and `putRepl2` differ only in the fill character passed on.
	 */
	public void putRepl1(int row1, String toColId1, String toColId2) {
		putReplx(_table.substring(102,103), row1, getColumns().getSpecIndex(toColId1), getColumns().getSpecIndex(toColId2));				
	}
	public void putRepl2(int row1, String toColId1, String toColId2) {
		putReplx(_table.substring(103,104), row1, getColumns().getSpecIndex(toColId1), getColumns().getSpecIndex(toColId2));				
	}
	/**
	 * If `to` is before `from`, only `from` is filled; a negative `from` fills nothing. Each cell
	 * is the fill character repeated to the column width, right-aligned for numeric columns.
	 */
	public void putReplx(String repl, int row1, int toColId0, int toColId1) {
		int from = toColId0;
		int to   = toColId1;
		if (to < from) 
			to=from;
		if (from>=0) {
			for (int i=from; i<=to; i++) {
				TestLog.nlog(_table.substring(104,113)+i+_table.substring(45,46)+getColumns().getSpec(i).getName()+
						_table.substring(45,46)+getColumns().getColWidth(i));
				if (getColumns().getSpec(i).isNumeric())
					putRAlign(row1, i, Str.replicate(repl, getColumns().getColWidth(i)));
				else
					put(row1, i, Str.replicate(repl, getColumns().getColWidth(i)));
			}
		}
	}
	/**
	 * Writes into the column immediately left of `colName`.
	 */
	public PrnCell putRJustify(int rowLow, String colName, String dynamicDType) {
		return putRAlign(rowLow, _columns.getSpecIndex(colName)-1, dynamicDType);
	}
	
	public SpecsArray getColumns() {
		return _columns;
	}
	/**
	 * Without headings this returns the block's own live list; with headings it returns a new list
	 * with the two heading rows first.
	 */
	public List<PrnRow> getRows(boolean withHeading) {
		if (!withHeading)
			return _rows;
		List<PrnRow> rr = new ArrayList<PrnRow>();
		rr.addAll(createColumnHeadings());
		rr.addAll(_rows);
		return rr;
	}
	
	/**
	 * Cells are created through a scratch block so they do not enter this block's rows. Line one
	 * holds the captions; line two underlines, at full column width, each column that has a
	 * caption.
	 */
	public List<PrnRow> createColumnHeadings() {
		List<PrnRow> res = new ArrayList<PrnRow>();
		PrnRow line1 = new PrnRow();
		line1._region = 'B';
		PrnBlock b = new PrnBlock(_columns, isToHttp());
		
		for (Iterator itc = getColumns().iterator(); itc.hasNext();) {
			DasSpec s = (DasSpec)itc.next();
			if (s.isNumeric()) {
				line1.add(b.putRAlign(0, getColumns().getSpecIndex(s.getName()), s.getCaption()));
			} else {
				line1.add(b.put(0, s.getName(), s.getCaption()));
			}
		}
		res.add(line1);
		
		PrnRow line2 = new PrnRow();
		line2._region = 'B';
		for (Iterator itc = getColumns().iterator(); itc.hasNext();) {
			DasSpec s = (DasSpec)itc.next();
			if (Str.empty(s.getCaption()))
				continue;
			if (s.isNumeric()) {
				line2.add(b.putRAlign(0, getColumns().getSpecIndex(s.getName()),
						Str.replicate(_table.substring(102,103), getColumns().getColWidth(s.getName()))));
			}
			else
				line2.add(b.put(0, s.getName(),
						Str.replicate(_table.substring(102,103), getColumns().getColWidth(s.getName()))));
		}
		res.add(line2);
		return res;
	}
	/**
	 * Numeric values are placed so they end at the column's right edge: with `colPos` 52, width 12
	 * and "495.00", the value is stuffed at 58. Empty text values are replaced by a one-character
	 * string before stuffing. Column positions are logged afterwards.
	 */
	public List<String> toLines(boolean withHeading) {
		List<String> r = new ArrayList<String>();
		for (Iterator itr = getRows(withHeading).iterator(); itr.hasNext();) {
			PrnRow rr = (PrnRow)itr.next();
			LineBuffer lb = new LineBuffer();
			for (Iterator itc =rr.iterator(); itc.hasNext();) {
				PrnCell c = (PrnCell)itc.next();
				DasSpec s = getColumns().getSpec(c.getColIndex());
				int colPos = getColumns().getColPos(c.getColIndex());
				String value = c._value.trim();
				if (s.isNumeric()) {
					colPos = colPos+getColumns().getColWidth(c.getColIndex())-Str.printLength(value);
					lb.stuff(colPos, value);
				}
				else {
					if (Str.empty(value))
						value=_table.substring(7,8);
					lb.stuff(colPos, value);
				}
			}
			r.add(lb.toString());
		}
		for (int i=0; i<getColumns().size(); i++) {
			TestLog.nlog(i+_table.substring(113,115)+getColumns().getColPos(i));
		}
		return r;
	}
}
