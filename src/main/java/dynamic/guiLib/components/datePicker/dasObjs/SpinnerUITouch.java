/*
 * Replaces the spinner's two arrow buttons with BasicArrowButtons whose preferred size comes from
 * JCalendarDispalySetting. Each one is created, named and given the base class's listeners before
 * it is returned to BasicSpinnerUI.
 */
package dynamic.guiLib.components.datePicker.dasObjs;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicSpinnerUI;

/**
 * Spinner UI whose arrow buttons are as wide as JCalendarDispalySetting.getScrollWidth() and share the
 * height of getSpinnerSize().
 */
public class SpinnerUITouch extends BasicSpinnerUI {

	@Override
	protected Component createNextButton() {
		Component button = createTouchArrow(SwingConstants.NORTH, "Spinner.nextButton");
		// Without these listeners the button would be drawn but would not step the value.
		installNextButtonListeners(button);
		return button;
	}

	@Override
	protected Component createPreviousButton() {
		Component button = createTouchArrow(SwingConstants.SOUTH, "Spinner.previousButton");
		installPreviousButtonListeners(button);
		return button;
	}

	private static Component createTouchArrow(int direction, String name) {
		// The size is read on each layout, so changed display settings show at the next layout.
		BasicArrowButton button = new BasicArrowButton(direction) {
			@Override
			public Dimension getPreferredSize() {
				// Half the spinner height each, so the two stacked arrows fill it: a spinner 40
				// high gives two arrows 20 high.
				return new Dimension(JCalendarDispalySetting.getScrollWidth(), JCalendarDispalySetting.getSpinnerSize().height / 2);
			}
		};
		// BasicSpinnerUI gives its own arrow buttons the same names.
		button.setName(name);
		return button;
	}
}
