package dynamic.sys.encode;

import com.ibm.icu.text.Transliterator;

/**
 * Traditional (Big5) to Simplified (GB) Chinese, handing on to icu4j's "Traditional-Simplified"
 * transliterator. Characters that are not Traditional Chinese pass through unchanged.
 */
public final class Big2Gb {
	private static final Transliterator _toGb = Transliterator.getInstance("Traditional-Simplified");

	public static String translateBig5ToGb(String big5) {
		return _toGb.transliterate(big5);
	}
}
