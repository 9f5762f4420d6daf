/*
 * Fixed settings: minimum 100x100, maximum 1000x730, and a null default size; min and max build a
 * new Dimension on each call.
 */
package dynamic.guiLib.components.imagePanel;

import java.awt.Dimension;

public class ImageDisplaySettingsSample implements ImageDisplaySettingsInterface
{
    @Override
    public Dimension defaultSize() {
        return null;
    }

    @Override
    public Dimension maxSize() {
        return new Dimension(1000, 730);
    }

    @Override
    public Dimension minSize() {
        return new Dimension(100, 100);
    }
}
