/*
 * Declares shared caption constants as interface fields. Each CapItem constructor registers its ID
 * and Chinese text in Captions.caps(). The fields are not compile-time constants, so these
 * registrations run in declaration order when the interface is initialized, which the JVM does on
 * the first access to one of its fields. Whether a field is declared as CharSequence or CapItem,
 * reading it as text yields the ID, not the caption.
 */
package dynamic.sys.captions;

import dynamic.sys.ErrorItem;
import dynamic.sys.ErrorItemInterface;

//----------------------------------------------------------------//
public interface CapNew extends CaptionsInterface {
	/**
	 * With no prefix, IDs get "410", e.g. "410External_Form_font".
	 */
	public final static CharSequence FormFont = new CapItem("External Form font","對外文件字型");
	public final static CharSequence PrinterFont = new CapItem("Print output font","報表字型");
	public final static CharSequence Warning = new CapItem("Warning","警示");
	public final static CharSequence Not_Applicable = new CapItem("Not applicable","不適用");
	public final static CharSequence Unknown = new CapItem("Unknown","未確定");
	public final static CharSequence Submit = new CapItem("Submit", "提交");
	/**
	 * A null placeholder; unlike its neighbours it registers nothing.
	 */
	public final static CapItem NoCapID = null;
	public final static CapItem January = new CapItem("January","一月");
	public final static CapItem February = new CapItem("February","二月");
	public final static CapItem March = new CapItem("March","三月");
	public final static CapItem April = new CapItem("April","四月");
	public final static CapItem May = new CapItem("May","五月");
	public final static CapItem June = new CapItem("June","六月");
	public final static CapItem July = new CapItem("July","七月");
	public final static CapItem August = new CapItem("August","八月");
	public final static CapItem September = new CapItem("September","九月");
	public final static CapItem October = new CapItem("October","十月");
	public final static CapItem November = new CapItem("November","十一月");
	public final static CapItem December = new CapItem("December","十二月");
	public final static CapItem PleaseEnter = new CapItem("Please enter", "請輸入"); 
	public final static CapItem Total = new CapItem("Total", "總數");
	public final static CapItem Action = new CapItem("Action", "動作");
	public final static CapItem UnexpectedError = new CapItem("Unexpected error", "無預期錯誤");
	/**
	 * Only spaces are replaced, so the ID becomes "4104_down_5_up". CapID still strips the numeric
	 * "410" and reads back "4 down 5 up".
	 */
	public final static CharSequence Round4Down5Up = new CapItem("4 down 5 up", "四捨五入");
	public final static CharSequence RoundDown = new CapItem("Round down", "去零");
	public final static CharSequence RoundUp = new CapItem("Round up", "向上調");
	/**
	 * Punctuation stays in the key: "Amt * (1 - Disc.%)" gives "410Amt_*_(1_-_Disc.%)".
	 */
	public final static CharSequence DiscountMinusRound = new CapItem("Amt - (Amt x Disc.%)"	, "金額 - (金額 x 折扣%)");
	public final static CharSequence DiscountMinusTrim  = new CapItem("Amt - trim(Amt x Disc.%)","金額 - 去小數位(金額 x 折扣%)");
	public final static CharSequence DiscountSimple     = new CapItem("Amt * (1 - Disc.%)"     ,"金額 x (1 - 折扣%)");
	public final static CharSequence DiscountNetPrice   = new CapItem("Qty * (Net Price)"      ,"數量  x 淨價格");
	public final static CharSequence Email = new CapItem("Email", "電郵地址");
	/**
	 * These three are ErrorItem objects typed as ErrorItemInterface, so they are built by
	 * ErrorItem's constructor instead of CapItem's.
	 */
	public final static ErrorItemInterface MustStartsOn1st = new ErrorItem(0,"Must start on the 1st","需 1 號開始");
	public final static ErrorItemInterface MustEndsOnMonthEnd = new ErrorItem(0,"Must end on month end","需完結於月底");
	public final static ErrorItemInterface MustBeInTheSameMonth = new ErrorItem(0,"Must be in the same month","需為同一月");
	public final static CharSequence ConnectionSize = new CapItem("Connection size", "連結池大小");
	public final static CharSequence SlipFont = new CapItem("Slip font", "小票格式");
	public final static CharSequence ValueSmallerThanMin  = new CapItem( "Input smaller than minimum", "數值小於所接受最小值");
	public final static CharSequence ValueLargerThanMax  = new CapItem( "Input larger than maximum", "數值大於所接受最大值");
	public final static CharSequence SuspendedByOffice  = new CapItem( "Suspended by office", "被服務器暫停");

	/**
	 * The "049" prefix goes through Str.padRight, so these keys differ from the default "410"
	 * ones. Keys come only from the prefix and English text, so two items that share both would
	 * produce the same key in caps().
	 */
	public final static CharSequence VeryFirst = new CapItem("049","First","最初");
	public final static CharSequence VeryLast = new CapItem("049","Last","最後");
	public final static CharSequence MasterNotAcceptable = new CapItem("Master found but not acceptable","記錄存在但不合符條件");
	public final static CharSequence CreateMasterIfNotFound = new CapItem("Create Master if not found","基本資料不存在時自動產生");

	public final static CharSequence NotASingleCharacter  = new CapItem( "Not a single character", "並非單一字元");
	public final static CharSequence StringLongerThanAcceptable  = new CapItem( "String longer than acceptable", "字串長於可接受");
	public final static CharSequence InvalidDateFormat  = new CapItem( "Invalid date format", "不合規則日期格式");
	public final static CharSequence InvalidYear        = new CapItem( "Invalid year", "不正確年份");
	public final static CharSequence InvalidMonth       = new CapItem( "Invalid month", "不正確月份");
	public final static CharSequence InvalidDay         = new CapItem( "Invalid day", "不正確日");
	public final static CharSequence CannotFind         = new CapItem( "Cannot find", "找不到");
	
}
