package dynamic.sys.captions;

/**
 * Two captions shown as one, as Captions.mergeID joins them. The merged ID is worked out again on
 * each toString, so it follows the language in force at the time.
 */
public class MergedCapItem implements java.lang.CharSequence {
	private final CharSequence _capID1;
	private final CharSequence _capID2;

	public MergedCapItem(CharSequence capID1, CharSequence capID2) {
		_capID1 = capID1;
		_capID2 = capID2;
	}

	public String toString() {
		return Captions.mergeID(_capID1, _capID2);
	}

	@Override
	public char charAt(int index) {
		return this.toString().charAt(index);
	}

	@Override
	public int length() {
		return this.toString().length();
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		return this.toString().subSequence(start, end);
	}
}
