/*
 * Operations a print target offers: placing cells by row offset and column index or id, filling
 * column ranges with a repeated character, advancing the current row, reading rows with optional
 * headings, and building an HTML table.
 */
package dynamic.sys;

import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.sys.prnFile.PrnCell;
import dynamic.sys.prnFile.PrnRow;
import dynamic.web.HtmlTable;

import java.util.List;

public interface PrnDeviceInterface {

	PrnCell put(int rowLow, int colHigh, Object dynamicType);
	PrnCell put(int rowLow, String colId, Object dynamicType);
	PrnCell putRAlign(int row1, int colHigh, String text);
	
	
	PrnCell putRJustify(int rowLow, String colId, String dynamicValue);
	
	void putRepl1(int row1, String toColId1, String toColId2);
	void putRepl2(int row1, String toColId1, String toColId2);
	void putReplx(String repl, int row1, int toColId0, int toColId1);
		
	PrnRow getRow(int howLow);
	void moveRow();
	
	SpecsArray getColumns();
	List<PrnRow> getRows(boolean withHeading);
	
	
	
	HtmlTable getHtmlTable();

}
