package dynamic.touchScreen.keyPad;

import java.awt.Color;
import java.awt.Font;

import javax.swing.border.Border;

/**
 * Colours, sizes, borders and fonts of a touch screen key pad.
 */
public interface KeyPadDisplayInterface
{
	Color boardBackground();

	Color centerPaneBackground();

	Color keyTextForeground();

	int keyButtonWidth();

	int functionButtonWidth();

	Border functionBoxBorder();

	Border boardPaneBorder();

	Font strButtonFont();

	Font numButtonFont();
}
