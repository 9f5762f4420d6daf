package dynamic.http;

import dynamic.sys.DasError;
import dynamic.xml.XML;

/**
 * <code> IHttpXMLRequest<T></code> is an xml request interface.
 * Classes implement this interface will perform xml request and
 * must implement two methods: createRequest(), parseInfo(...).
 * @param <T> The return type when use method parseInfo(XML)
 */
public interface IHttpXMLRequest<T> {
	public XML createRequest() throws DasError;
	/**
	 * Converts the given XML into a result of type T, or fails with DasError.
	 */
	public T parseInfo(XML xml) throws DasError;
}
