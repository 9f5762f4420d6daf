/*
 * String spec for an image, storing its width in characters and its height in rows.
 */
package dynamic.sys.dasSpecs;

public class SpecImage extends SpecString {

    private double _imageRows;

    public SpecImage(String name, CharSequence capID, int widthInChars, double rows) {
        super(name, capID, widthInChars);
        _imageRows = rows;
    }

    public double getImageRows() {
        return _imageRows;
    }
}
