/*
 * Supplies the foreground colour for a num pad display.
 */
package dynamic.guiLib.components.numPad;

import java.awt.Color;

public interface NumPadDisplayInterface {

  Color foreground();

}
