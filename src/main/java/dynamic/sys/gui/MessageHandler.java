/*
 * Declares an empty public class with no members.
 */
package dynamic.sys.gui;

public class MessageHandler {
}
