package dynamic.guiInternal.layouts;

/** Place and size of a component in an XYLayout; a width or height of 0 or less means the preferred one. */
public class XYConstraints {

	public int x, y, width, height;

	public XYConstraints(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
