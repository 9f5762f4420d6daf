/*
 * Draws status text along the bottom of the startup splash image and can close that splash.
 * getSplashScreen lazily makes one shared instance, which captures the splash, its bounds and one
 * graphics context at construction. When no splash was shown, every later call does nothing.
 * updateSplash draws into the captured context and pushes it to the screen, while close drops the
 * splash so later updates are ignored. The instance methods are synchronized so concurrent callers
 * don't draw at once.
 */
package dynamic.voSocket.server;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.SplashScreen;

/**
 * Singleton wrapper around the application splash screen.
 */
public class DasSplashScreen {

	/**
	 * Null when the program started without a splash image; the constructor, updateSplash and
	 * close each check it before use.
	 */
	private SplashScreen _splash = SplashScreen.getSplashScreen();
	private Rectangle _splashBounds;
	private Graphics2D _splashGraphics;

	private DasSplashScreen() {
		if (_splash == null) {
			return;
		}
		_splashBounds = _splash.getBounds();
		_splashGraphics = _splash.createGraphics();

		if (_splashGraphics != null) {
			_splashGraphics.setColor(Color.BLACK);
			_splashGraphics.setFont(_splashGraphics.getFont().deriveFont(50));
			_splashGraphics
					.drawRect(0, 0, _splashBounds.width - 1, _splashBounds.height - 1);
		}
	}

	/**
	 * this is the method to call to update our splashscreen with new text, we
	 * synchronize on our instance to prevent clashes with other threads
	 */
	public synchronized void updateSplash(String s) {
		if (_splash == null) {
			return;
		}
		if (_splashGraphics == null) {
			return;
		}

		drawSplash(s);
		_splash.update();

	}

	private synchronized void drawSplash(String s) {
		_splashGraphics.setFont(new Font("MS Sans Serif", Font.PLAIN, 16));
		FontMetrics fm = _splashGraphics.getFontMetrics();
		int textWidth = fm.stringWidth(s);
		int x;

		// Text wider than the splash starts at the left edge; otherwise it is centred, e.g. width
		// 400 and text width 100 give x = 150.
		if (textWidth > _splashBounds.getWidth()) {
			x = 0;
		} else {
			x = (int) (_splashBounds.getWidth() - textWidth) / 2;
		}

		// The text band sits 5 pixels above the bottom: height 300 and font height 20 give y =
		// 275, with the baseline drawn at 295.
		int y = _splashBounds.getSize().height - fm.getHeight() - 5;

		// The Clear composite erases the previous message inside the 1-pixel border before the new
		// text is drawn in red.
		_splashGraphics.setComposite(AlphaComposite.Clear);
		_splashGraphics.fillRect(1, y, _splashBounds.width - 2, fm.getHeight() + fm.getDescent());
		_splashGraphics.setPaintMode();
		_splashGraphics.setColor(Color.RED);
		_splashGraphics.drawString(s, x, y + fm.getHeight());

	}

	public synchronized void close() {
		if (_splash != null) {
			_splash.close();
			// Nulling the reference makes later updateSplash and close calls return at once.
			_splash = null;
		}
	}

	// singleton reference to our class only one allowed
	static private DasSplashScreen _SplashScreen;

	static public synchronized DasSplashScreen getSplashScreen() {
		if (_SplashScreen == null) {
			_SplashScreen = new DasSplashScreen();
		}
		return _SplashScreen;
	}

}
