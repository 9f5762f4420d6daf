/*
 * Fixed display settings that always return black.
 */
package dynamic.guiLib.components.numPad;

import java.awt.Color;

public class NumPadDisplaySample implements NumPadDisplayInterface {

  @Override
  public Color foreground() {
    return Color.black;
  }

}
