/*
 * Minimum, maximum and default sizes for displaying an image.
 */
package dynamic.guiLib.components.imagePanel;

import java.awt.Dimension;

public interface ImageDisplaySettingsInterface
{
    Dimension minSize();
    Dimension maxSize();
    Dimension defaultSize();
}
