/*
 * Chinese weekday, month and button labels that HtmlDateField passes to the date widget.
 */
package dynamic.jsComponents;

class HtmlDateFieldCn {

	public static String weekArr = "['日','一','二','三','四','五','六']";
	public static String monthArr = "['一月','二月','三月','四月','五月','六月','七月','八月','九月','十月','十一月','十二月']";
	public static String todayBtn = "今天";
	public static String cancelBtn = "關閉";
}
