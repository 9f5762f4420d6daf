/*
 * Contract for a single typed value slot: values go in through the putValue overloads and come out
 * converted by the typed getters.
 */
package dynamic.sys.field;

import dynamic.sys.DasDate;

public interface FieldInterface {
	public boolean isEmpty();

	public void putValue(Object value);

	public void putValue(int value);

	public void putValue(double value);

	public void putValue(char value);

	public boolean getBoolean();

	public int getInt();

	public double getDouble();

	public char getChar();

	public String getString();

	public String getTrim();

	public DasDate getDate();

	public Object getObject();
}
