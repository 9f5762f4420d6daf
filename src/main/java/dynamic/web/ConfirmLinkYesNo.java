/*
 * Declares an HtmlLink subclass that adds no fields or behaviour.
 */
package dynamic.web;

public class ConfirmLinkYesNo extends HtmlLink {

}
