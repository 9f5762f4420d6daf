/*
 * Hands the print system one page format and itself as Printable for every page; print draws only
 * the lines of the asked page index.
 */
package dynamic.utilities;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

/**
 * Prints a text line by line in a 10 point monospaced font, 12 points a line, as many lines a
 * page as the page format's printable height holds.
 */
public class PageableText implements Pageable, Printable {
	private static final int LINE_HEIGHT = 12;
	private final String[] _lines;
	private final PageFormat _pageFormat;
	private final int _linesPerPage;

	public PageableText(String text, PageFormat pageFormat) {
		_lines = text.split("\r?\n");
		_pageFormat = pageFormat;
		// Floor of printable height over 12, at least 1 so page math never divides by zero: 720
		// points give 60 lines.
		_linesPerPage = Math.max(1, (int) (pageFormat.getImageableHeight() / LINE_HEIGHT));
	}

	@Override
	public int getNumberOfPages() {
		// Ceiling division: 61 lines at 60 a page give 2 pages.
		return (_lines.length + _linesPerPage - 1) / _linesPerPage;
	}

	@Override
	public PageFormat getPageFormat(int pageIndex) {
		return _pageFormat;
	}

	@Override
	public Printable getPrintable(int pageIndex) {
		return this;
	}

	@Override
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		if (pageIndex >= getNumberOfPages()) return NO_SUCH_PAGE;
		g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 10));
		g.setColor(Color.BLACK);
		int y = (int) pf.getImageableY();
		for (int i = pageIndex * _linesPerPage; i < Math.min(_lines.length, (pageIndex + 1) * _linesPerPage); i++) {
			// Baseline moves first, so text starts one line below the printable top.
			y += LINE_HEIGHT;
			g.drawString(_lines[i], (int) pf.getImageableX(), y);
		}
		return PAGE_EXISTS;
	}
}
