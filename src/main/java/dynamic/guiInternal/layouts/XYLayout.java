/*
 * Sets each child's bounds from its XYConstraints, offset by the container's insets; a width or
 * height of 0 or less takes the preferred one. The preferred size of the parent is the furthest
 * right and bottom edge of any child, plus the insets.
 */
package dynamic.guiInternal.layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;

/** Absolute layout: each component at the place and size of its XYConstraints. */
public class XYLayout implements LayoutManager2 {

	/**
	 * Only XYConstraints are stored; a component added with another constraint type gets no entry.
	 */
	private HashMap<Component, XYConstraints> _constraints = new HashMap<Component, XYConstraints>();

	public void addLayoutComponent(Component comp, Object constraints) {
		if (constraints instanceof XYConstraints)
			_constraints.put(comp, (XYConstraints) constraints);
	}

	public void addLayoutComponent(String name, Component comp) {}

	public void removeLayoutComponent(Component comp) { _constraints.remove(comp); }

	private XYConstraints constraints(Component comp) {
		XYConstraints c = _constraints.get(comp);
		// A fresh zero constraint is returned but not stored, placing the component at the top
		// left with its preferred size.
		return c == null ? new XYConstraints(0, 0, 0, 0) : c;
	}

	private Dimension size(Component comp) {
		XYConstraints c = constraints(comp);
		Dimension pref = comp.getPreferredSize();
		// With constraints width 0, height 30 and a preferred size of 80x20, the result is 80x30.
		return new Dimension(c.width > 0 ? c.width : pref.width, c.height > 0 ? c.height : pref.height);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		for (Component comp : parent.getComponents()) {
			XYConstraints c = constraints(comp);
			Dimension d = size(comp);
			comp.setBounds(in.left + c.x, in.top + c.y, d.width, d.height);
		}
	}

	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		int w = 0, h = 0;
		for (Component comp : parent.getComponents()) {
			XYConstraints c = constraints(comp);
			Dimension d = size(comp);
			// A child at x 10 and 80 wide reaches 90, so w becomes at least 90 before the insets
			// are added.
			w = Math.max(w, c.x + d.width);
			h = Math.max(h, c.y + d.height);
		}
		return new Dimension(in.left + w + in.right, in.top + h + in.bottom);
	}

	/**
	 * The minimum size equals the preferred size, so a parent that honors minimum sizes leaves
	 * room for every child.
	 */
	public Dimension minimumLayoutSize(Container parent) { return preferredLayoutSize(parent); }

	public Dimension maximumLayoutSize(Container target) { return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE); }

	public float getLayoutAlignmentX(Container target) { return 0.5f; }

	public float getLayoutAlignmentY(Container target) { return 0.5f; }

	public void invalidateLayout(Container target) {}
}
