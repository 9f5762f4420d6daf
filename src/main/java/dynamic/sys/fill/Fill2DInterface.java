/*
 * Two-level choice list: a Fill of group items, each group name mapping to its own Fill of
 * sub-items and a default value.
 */
package dynamic.sys.fill;

import dynamic.utilities.Logable;

public interface Fill2DInterface extends Logable {
	  public Fill getGroupsFill();

	  public Fill getFill(String leftValue);

	  public Object getDefaultValue(String leftValue);

	  public Fill getAllFillItems();

	  public void addAnotherFill2D(Fill2DInterface another);

	  public void addFill(CharSequence capID, String name, Fill fill);

	  public int getMaxGroupSize();
}
