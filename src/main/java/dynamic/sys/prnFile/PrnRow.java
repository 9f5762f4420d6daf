package dynamic.sys.prnFile;

import java.util.ArrayList;

/**
 * One line of a PRN file: the region char, then each cell after CELL_DELIMITER.
 */
public class PrnRow extends ArrayList<PrnCell> {
	public static final char REGION_TITLE = '0';
	public static final char REGION_COLUMNS = '1';
	public static final char REGION_BODY = '2';
	public static final char REGION_FOOTER = '3';
	public static final char REGION_INFO = 'I';
	public static final String CELL_DELIMITER = "\t";

	// 'U' is a row whose region is not set yet
	public char _region = 'U';

	public void fromString(String line) {
		clear();
		_region = line.charAt(0);
		for (String cellString : line.substring(1).split(CELL_DELIMITER)) {
			if (cellString.length() == 0) continue;
			PrnCell cell = new PrnCell();
			cell.fromString(cellString);
			add(cell);
		}
	}

	@Override
	public String toString() {
		StringBuilder line = new StringBuilder().append(_region);
		for (PrnCell cell : this) line.append(CELL_DELIMITER).append(cell);
		return line.toString();
	}

	public boolean isTitle() { return _region == REGION_TITLE; }
	public boolean isColumnsHeadings() { return _region == REGION_COLUMNS; }
	public boolean isColumns() { return isColumnsHeadings(); }
	/** The column line of a block ('H'). */
	public boolean isHeader() { return _region == 'H'; }
	public boolean isBody() { return _region == REGION_BODY; }
	public boolean isFooter() { return _region == REGION_FOOTER; }

	public boolean isEmptyLine() {
		for (PrnCell cell : this) if (!cell.isEmpty()) return false;
		return true;
	}

	/** A line drawn with '-' or '=' only, in every cell. */
	public boolean isReplLine() {
		if (isEmpty()) return false;
		for (PrnCell cell : this) if (!cell.isReplGrid() && !cell.isReplNonGrid()) return false;
		return true;
	}

	/** The cell of the first column, or null. */
	public PrnCell getCell1st() {
		for (PrnCell cell : this) if (cell._colGrid == 1) return cell;
		return null;
	}

	public PrnRowInfo getPrnInfos() {
		return new PrnRowInfo(this);
	}

	/** Marks the row for HTML output with a cell of type TYPE_HTMLPROPERTIES. */
	public void addHtmlProperties() {
		PrnCell cell = new PrnCell();
		cell.setType(PrnCell.TYPE_HTMLPROPERTIES);
		add(cell);
	}
}
