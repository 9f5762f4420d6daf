/*
 * Fixed touch sizing for calendar parts. Each getter builds a new object on every call, so callers
 * never share one instance. The day, month and year settings override only size and font. Their
 * colors stay null from DispaySettingAbstract.
 */
package dynamic.guiLib.components.datePicker.dasObjs;

import java.awt.Dimension;
import java.awt.Font;

public class JCalendarDispalySetting {

	public static int getScrollWidth(){
		// Shared by the combo arrow icon (30x15) and the combo popup scroll bar (35 wide).
		return 30;
	}
	public static Dimension getSpinnerSize(){
		return new Dimension(60, 50);
	}

	public static IDispaySetting getDaySetting() {
		return new DispaySettingAbstract(){
			@Override
			public Font getFont() {
				// Bold 15 on a 60x50 button, one per day of the month.
				return new Font("btnfont", Font.BOLD, 15);
			}
			@Override
			public Dimension getSize() {
                return new Dimension(60, 50);
			}
		};
	}
	public static IDispaySetting getMonthSetting() {
		return new DispaySettingAbstract(){
			@Override
			public Font getFont() {
				// Month: same bold 15 font as days, but 100 wide to fit month names.
				return new Font("btnfont", Font.BOLD, 15);
			}
			@Override
			public Dimension getSize() {
                return new Dimension(100, 50);
			}
		};
	}
	public static IDispaySetting getYearSetting() {
		return new DispaySettingAbstract(){
			@Override
			public Font getFont() {
				// Year: bold 30, twice the month and day size, in a 100x50 area.
				return new Font("btnfont", Font.BOLD, 30);
			}
			@Override
			public Dimension getSize() {
				return new Dimension(100, 50);
			}
		};
	}
}
