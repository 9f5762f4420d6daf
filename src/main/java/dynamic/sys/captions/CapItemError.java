package dynamic.sys.captions;

/**
 * Caption item built with the five-character prefix "ERR41", e.g. "ERR41Bad_input".
 */
public class CapItemError extends CapItem {
	public CapItemError(String capEng,String capChi) {
		super("ERR41",capEng, capChi);
	}
}
