package dynamic;

import java.util.Hashtable;

/**
 * Chinese (Big5) captions keyed by caption ID, in the form Captions.createCaptionsBig5_java
 * writes. It holds the caption IDs of the constant classes whose Chinese the caption constants in
 * the tree give for the same English text.
 */
public class CaptionsBig5 extends Hashtable<String, String> {

	public CaptionsBig5() {
		super();
		updateCaptions();
	}

	private void updateCaptions00() {
		put("000Balance", "最新結餘");
		put("000Error", "錯誤");
		put("000FIRST", "最初");
		put("000INVOICE", "發票");
		put("000LAST", "最後");
		put("000Payment Type", "付款類別");
		put("000Total", "總數");
		put("000WARNING", "警示");
		put("003Master not found", "無此基本資料");
		put("003No Item selected", "無項目在選中");
		put("003User has no right", "使用者無權限");
	}

	public void updateCaptions() {
		updateCaptions00();
	}
}
