package dynamic.webApps;

/**
 * Contract for reading the D_ISAR flag from an HTTP request, either as a string or as a boolean.
 */
public interface ARAPHttpInterface{
	public String PARAM_ISAR = "D_ISAR";
	String paramFromRequestIsAR();
	boolean getParameterIsAR();

	}
