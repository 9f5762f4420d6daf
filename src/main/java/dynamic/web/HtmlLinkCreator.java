/*
 * Interface for producing an HtmlLink from a set of fields.
 */
package dynamic.web;

import dynamic.sys.fields.FieldsInterface;

public interface HtmlLinkCreator {

	HtmlLink createLink(FieldsInterface fields);
}
