/*
 * Keeps a process-wide synchronized lookup from one caption string to its replacement. setCaptions
 * loads pairs into it, and toMainlandCaptionInBig5 reads one back, returning null for any string
 * that was not loaded.
 */
package dynamic.sys.encode;

import dynamic.sys.captions.CapItem;
import dynamic.sys.captions.Captions;
import dynamic.tools.TraceLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class HKToMainlandCaptions {
	private static Map<String, String> _hkToMainland = Collections.synchronizedMap(new HashMap<String, String>());

	/**
	 * In each row the first element is the key and the second is the value. A repeated key keeps
	 * its last value, and a row shorter than two elements throws.
	 */
	public static void setCaptions(String[][] pairs) {
		for (int i = 0; i < pairs.length; i++) {
			String[] pair = pairs[i];
			_hkToMainland.put(pair[0], pair[1]);
		}
	}

	private static String[][] sampleConversionTable() {
		return new String[][] { { "列印", "打印" }, { "儲存", "保存" }, { "外送", "外賣" }, { "外賣", "打包" } };
	}

	public static void main(String[] args) {
		setCaptions(sampleConversionTable());
		CharSequence capItem = new CapItem("Print", "打印");
		TraceLog.assertEquals("toMainland", "打印", Captions.getCaption(capItem, false));
	}

	/**
	 * Performs a single lookup, so a value that is itself a key is not followed further.
	 */
	public static String toMainlandCaptionInBig5(String hkCaptionInBig5) {
		return _hkToMainland.get(hkCaptionInBig5);
	}
}
