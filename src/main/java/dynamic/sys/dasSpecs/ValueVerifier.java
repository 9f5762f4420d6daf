package dynamic.sys.dasSpecs;

import dynamic.sys.DasError;

/**
 * Plugin the behavior of verifying field value.
 */
public interface ValueVerifier
{
	/**
	 * Verify the value of the field.
	 *
	 * @param value
	 *           value entered by the user. Value could be null.
	 * @throws DasError
	 *            if the value is invalid.
	 */
	public void verify(Object value) throws DasError;
}
