/*
 * Contract for objects that supply two pieces of script text, fields and functions.
 */
package dynamic.web.scripts;

public interface HtmlScriptsInterface{
  String getFields();
  String getFunctions();
	}
