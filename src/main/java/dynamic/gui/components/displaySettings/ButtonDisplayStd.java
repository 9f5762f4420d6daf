/*
 * Gives a button its default look: borderless, cyan background with black text, bold 16-point
 * system font, and white-on-light-gray when disabled. The preferred size is 40×40 unless set
 * through the two-argument constructor. Each getter builds a new object on every call. main shows
 * a sample button built from these settings.
 */
package dynamic.gui.components.displaySettings;

import dynamic.gui.systemObjs.Colors;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.SystemParameters;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ButtonUI;

/**
 * Standard display settings for a button
 */
public class ButtonDisplayStd implements IButtonDisplay {
	/**
	 * Defaults used by the no-arg constructor. preferredSize() builds a new Dimension from them on
	 * every call.
	 */
	int _preferredWidth = 40 ;
	int _preferredHeight = 40 ;

	public static void main(final String[] args) {
		ButtonDisplayStd display = new ButtonDisplayStd() ;

		JButton button = new JButton("測試 Test button") ;

		button.setFont( display.font() );
		button.setBorder( display.border() );
		button.setBackground( display.colors().background() );
		button.setForeground( display.colors().foreground() );
		// The demo sets 120×40 directly and does not use preferredSize().
		button.setPreferredSize( new Dimension( 120, 40 ));

		GUITestingTools.test1Component(button);
	}

	public ButtonDisplayStd(){}

	public ButtonDisplayStd(final int preferredWidth, final int preferredHeight){
		_preferredWidth = preferredWidth ;
		_preferredHeight = preferredHeight ;
	}

	@Override
	public Border border() {
		// Zero insets on every side, so the button gets no border and no padding.
		return new EmptyBorder( 0, 0, 0, 0);
	}

	@Override
	public Dimension preferredSize() {
		return new Dimension( _preferredWidth , _preferredHeight );
	}

	@Override
	public Colors disabled() {
		return new Colors( Color.white, Color.lightGray );
	}

	@Override
	public ButtonUI buttonUI() {
		// Returns null and supplies no UI delegate.
		return null;
	}

	@Override
	public Colors colors() {
		return new Colors( Color.cyan, Color.black );
	}

	/**
	 * Not declared by IButtonDisplay, so it is reachable only through this class type: blue
	 * background with white text.
	 */
	public Colors selected() {
		return new Colors( Color.blue, Color.white );
	}

	@Override
	public Font font() {
		return new Font( SystemParameters.getSystemFont(), Font.BOLD, 16);
	}	
}
