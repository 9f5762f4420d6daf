/*
 * Declares an empty class in this package, with no members.
 */
package dynamic.gui.tsDialog;

public class FillControlTitled {}
