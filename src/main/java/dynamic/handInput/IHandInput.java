package dynamic.handInput;

import dynamic.sys.DasError;

import javax.swing.JTextField;

/**
 * One hand-input program; HandInputUtil holds the active one. open and close are empty in
 * HandInputQQ, HandInputSouGou and HandInputWin7.
 */
public interface IHandInput {

	public void open() throws DasError;

	public void close() throws DasError;

	/**
	 * generally this methed show up a process
	 *
	 * @param textField
	 */
	public void focus(JTextField textField);

	/**
	 * generally this methed destroy that process, which controled by Java application
	 */
	public void removeFocus();

}
