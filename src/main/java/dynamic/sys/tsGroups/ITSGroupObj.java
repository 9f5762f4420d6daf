/*
 * Describes a group item with a value, a language-aware caption, display colors and an image file
 * name.
 */
package dynamic.sys.tsGroups;

import dynamic.gui.systemObjs.Colors;

public interface ITSGroupObj {
	public void setColors(Colors colors);

	public Colors getColors();

	public String getCaption(); //language aware

	public String getValue();

	public String getImageFile();

	public void setImageFile(String fileName);
}
