/*
 * Holds caption constants for price adjustment and purge functions as public static strings that
 * share a common prefix, plus getCaptions, which returns an empty map for overrides.
 */
package dynamic.captions;

import java.util.HashMap;
import java.util.Map;

public final class CapWX_Temp
{

	public static Map<String, String> getCaptions()
	{
		// Each call builds a new map, so callers never share it; with nothing added, it comes back
		// empty.
		Map<String, String> map = new HashMap<String, String>();
		//// If you want to alter a caption - do it below.
		return map;
	}

	/**
	 * These fields are not final, so any code can reassign a caption at runtime.
	 */
	public static String Enter_Price_Category_Transacti = "WX200Enter Price Category Transaction";
	public static String Enter_Price_Transaction = "WX200Enter Price Transaction";
	public static String Price_Adjustment_Journal = "WX200Price Adjustment Journal";
	public static String Price_Adjustment_List = "WX200Price Adjustment List";
	public static String Price_Adjustment_Vouchers = "WX200Price Adjustment Vouchers";
	public static String Purge_Not_Approve = "WX200Purge Not Approve";
	public static String Purge_Price__Adjustments = "WX200Purge Price  Adjustments";
	public static String Update_To_Products = "WX200Update To Products";

}
