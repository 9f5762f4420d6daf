/*
 * Lays out tabs as the cells of one borderless table row, each cell holding a tab's content.
 * Content goes in through putValue. When the object was built from caption IDs, toString puts a
 * bold caption above each cell's value, styles the cells, renders the inner table and then puts
 * each original value back.
 */
package dynamic.web;

import dynamic.sys.captions.Captions;

public class HtmlTabs extends HtmlComponent
{
	private HtmlTable _table;

	private boolean _useSeparator = true;
	private int _gaps = 20;
	private CharSequence[] _capIDs;

	private static String decoded = "";
	// XOR-encoded string table
	static {char[] buf = decoded.toCharArray(); for (int i=0;i<100;i++){buf[i] ^= 0x10;} decoded = String.copyValueOf(buf);}

	public HtmlTable getTable()
	{
		return _table;
	}
	public void setCellGaps(int gaps) {
		_gaps = gaps;
	}

	public void setUseSeparator(boolean val) {
		_useSeparator = val;
	}

	public String toString() {

		// Cell values are saved first so the caption prefix added below can be undone after
		// rendering.
		Object[] values = new Object[getRow().getCells().size()];
		for (int i=0; i<getRow().getCells().size(); i++ ) {

			HtmlCell cell = getCell(i);
			values[i] = cell.getValue();
			// Cell i reads _capIDs[i], so the caption array needs an entry for every cell in the
			// row.
			if (_capIDs != null) {
			    String cap = Captions.getCaption(_capIDs[i]);
			    HtmlSpan span = new HtmlSpan(cap);
			    span.addHtmlClass(decoded.substring(89, 100));
			    span.setStyle(decoded.substring(80, 89), decoded.substring(76, 80));
			    span.setFontBold(true);
			    span.setStyle(decoded.substring(61, 76), decoded.substring(52, 61));
				cell.putValue(span.toString() + HtmlStr.LINEFEED + cell.getValue());
			}
			// Every cell but the last gets the separator style, so in a row of three cells only
			// cells 0 and 1 get it.
			if ( _useSeparator &&  i < getRow().getCells().size() -1) {
				cell.setStyle(decoded.substring(40, 52), decoded.substring(25, 40));
			}

			
			// With the default gap of 20, each cell gets the first style set to "20" and every
			// cell after the first also gets a second one; zero or a negative gap skips both.
			if (_gaps > 0) {
				cell.setStyle(decoded.substring(12, 25), "" + _gaps);
				if ( i > 0) {
					cell.setStyle(decoded.substring(0, 12), "" + _gaps);
				}
			}

		}
		
		_table.setProperties(this.getProperties());
		addWebFiles(_table);
		String ret = _table.toString();
		if (_capIDs != null)
			for (int i=0; i<values.length; i++ )
				getCell(i).putValue(values[i]);	// the captions go into this output only
		return ret;
	}

	public HtmlTabs(CharSequence[] capIDs) {
		this(capIDs.length);
		_capIDs = capIDs;
	}

	public HtmlTabs(int tabsQ) {
		super();
		_table = new HtmlTable(tabsQ);
		_table.disableBorders();
		_table.saveRowBody();
	}

	public HtmlCell getCell(int index) {
		return getRow().getCell(index);
	}

	/**
	 * Tabs always live in the table's last row.
	 */
	protected HtmlRow getRow() {
		return getTable().getRows().get(getTable().getRowsCount() - 1);
	}

	/**
	 * Component values also have their web files added to this object, which toString then does
	 * for the table as well.
	 */
	public HtmlCell putValue(int tabIndex, Object value)
	{
		HtmlRow row = getRow();
		HtmlCell cc = row.getCell(tabIndex);
		if (value instanceof HtmlComponent) {
			addWebFiles((HtmlComponent)value);
		}
		cc.putValue(value);
		return cc;
	}

}
