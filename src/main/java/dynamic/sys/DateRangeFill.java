/*
 * Builds Fill selection lists of consecutive date ranges from an ordered list of dates. parseDate
 * turns a "start-end" value back into a DasRange. main logs each parsed range and asserts it
 * against neighbouring list entries.
 */
package dynamic.sys;

import dynamic.sys.fill.Fill;
import dynamic.tools.TestLog;
import dynamic.utilities.DasRange;

import java.util.ArrayList;
import java.util.List;

public final class DateRangeFill{


	public static void main(String[] args) {

		List<DasDate> list = new ArrayList<DasDate>();
		list.add(new DasDate(2011,1,1));
		list.add(new DasDate(2011,2,1));
		list.add(new DasDate(2011,3,1));
		list.add(new DasDate(2011,4,1));

		Fill dateFill = createDateRangeFill(list);

		for(int fill_i = 0; fill_i < list.size() - 1; fill_i++){
			String selectedValueStr = dateFill.get(fill_i).getTrim();
			DasRange<DasDate> parsedRanged = parseDate(selectedValueStr);
			TestLog.log(fill_i + " " + selectedValueStr + " ..... " + parsedRanged.getFromValue() + " " + parsedRanged.getToValue());

			TestLog.assertEquals(" >> "+fill_i, list.get(fill_i), parsedRanged.getFromValue());
			TestLog.assertEquals(" >> "+fill_i, list.get(fill_i + 1).createAddDays(-1), parsedRanged.getToValue());
		}
	}


	public static Fill createDateRangeFill(List<DasDate> listCloseDate){
		Fill fill = new Fill();
		// Each date from index 1 on is paired with the one before it, so n dates give n-1 items. A
		// range starts the day after the previous date and ends on the current one. Given
		// 2011-01-01 and 2011-02-01, the value is "20110102-20110201".
		for(int item_i = 1; item_i < listCloseDate.size(); item_i++){
			DasDate thisItem = listCloseDate.get(item_i);
			DasDate beforeItem = listCloseDate.get(item_i -1);
			fill.addFillItem("_"+beforeItem.createAddDays(1)+"-"+thisItem,
								beforeItem.createAddDays(1).toYYYYMMDD() +"-"+thisItem.toYYYYMMDD());
		}
		return fill;
	}


	public static Fill zcreateDateRangeFill(List<DasDate> list){
		Fill fill = new Fill();
		// Uses the one-argument addFillItem. Each range runs from a date to the day before the
		// next date.
		for(int item_i = 0; item_i < list.size() - 1; item_i++){
			DasDate thisItem = list.get(item_i);
			DasDate nextItem = list.get(item_i +1);
			fill.addFillItem("_"+thisItem.toYYYY_MM_DD()+"-"+nextItem.createAddDays(-1).toYYYY_MM_DD());
		}
		return fill;
	}


	public static DasRange<DasDate> parseDate(String rangeValue){
		// Splits on '-' and uses the first two pieces, which fits the yyyyMMdd halves produced by
		// createDateRangeFill.
		String[] splits = rangeValue.substring(0).split("-");

		DasDate startDate = new DasDate(splits[0]);
		DasDate endDate = new DasDate(splits[1]);
		
		return new DasRange<DasDate>(startDate, endDate);
	}

}
