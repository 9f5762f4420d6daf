/*
 * Tests TSGUISettings. initDynamicGUI installs touch UIs for JButton and JToggleButton through the
 * UIManager and paints selection frames, and the size getters follow the desktop grid. Tests that
 * change the global UIManager entries or the desktop size restore them in a finally block. The
 * checks read pixels from images the components paint into.
 */
package dynamic.util;

import static org.junit.Assert.*;

import dynamic.gui.systemObjs.WinScaler;
import dynamic.gui.tsDialog.listView.DasCellRenderer;
import dynamic.guiLib.settings.SystemButtonUI;
import dynamic.guiLib.settings.SystemToggleButtonUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

import dynamic.sys.dasSpecs.SpecString;

import org.junit.Test;

public class TSGUISettingsTest {

	@Test
	public void initDynamicGUIGivesEveryNewButtonTheTouchUI() {
		Object button = UIManager.get("ButtonUI"), toggle = UIManager.get("ToggleButtonUI");
		try {
			TSGUISettings.initDynamicGUI();
			JButton b = new JButton("x");
			assertTrue(b.getUI() instanceof SystemButtonUI);
			b.setBackground(new Color(55, 155, 255));
			b.setSize(100, 40);
			BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
			b.paint(img.createGraphics()); // the touch gradient from the background colour
			// The pixel just inside the top inset keeps the background colour while one near the
			// bottom differs, which is how a vertical gradient is detected.
			assertEquals(new Color(55, 155, 255).getRGB(), img.getRGB(b.getInsets().left + 1, b.getInsets().top));
			assertNotEquals(img.getRGB(b.getInsets().left + 1, b.getInsets().top), img.getRGB(b.getInsets().left + 1, 39 - b.getInsets().bottom));
			assertTrue(new JToggleButton("x").getUI() instanceof SystemToggleButtonUI);
		} finally {
			UIManager.put("ButtonUI", button);
			UIManager.put("ToggleButtonUI", toggle);
		}
	}

	@Test
	public void initDynamicGUIPaintsTheSelectionOfAToggle() {
		Object toggle = UIManager.get("ToggleButtonUI");
		try {
			TSGUISettings.initDynamicGUI();
			BufferedImage[] img = new BufferedImage[2];
			for (int i = 0; i < 2; i++) {
				JToggleButton t = new JToggleButton("Take away", i == 1);
				t.setSize(120, 40);
				img[i] = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
				t.paint(img[i].createGraphics());
			}
			// Only the selected toggle is blue at (8, 20), inside the border but in the margin
			// around the text.
			assertNotEquals(Color.blue.getRGB(), img[0].getRGB(8, 20)); // inside the border, in the margin
			assertEquals(Color.blue.getRGB(), img[1].getRGB(8, 20));
		} finally {
			UIManager.put("ToggleButtonUI", toggle);
		}
	}

	@Test
	public void selectedListCellsGetTheScaledFrameThickness() {
		Object button = UIManager.get("ButtonUI"), toggle = UIManager.get("ToggleButtonUI");
		try {
			// The desktop size must be set before initDynamicGUI runs, since that call picks up
			// the scaled sizes.
			WinScaler.instance().setDesktopSize(new Dimension(1920, 1024));
			TSGUISettings.initDynamicGUI(); // thickness 3 scaled to 4
			Component cell = new DasCellRenderer(0, new SpecString("A", "_A", 5), true, true)
					.getTableCellRendererComponent(null, "x", true, false, 0, 0);
			cell.setSize(100, 40);
			BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			cell.paint(g);
			// Rows 0 to 3 are blue and row 4 is not, so the selection frame is four pixels thick.
			assertEquals(Color.blue.getRGB(), img.getRGB(50, 3));
			assertNotEquals(Color.blue.getRGB(), img.getRGB(50, 4));
		} finally {
			// Puts back the 1024 by 768 desktop and runs initDynamicGUI again, so later tests get
			// unscaled settings.
			WinScaler.instance().setDesktopSize(new Dimension(1024, 768));
			TSGUISettings.initDynamicGUI();
			UIManager.put("ButtonUI", button);
			UIManager.put("ToggleButtonUI", toggle);
		}
	}

	@Test
	public void sizesFollowTheGridOfTheDesktop() {
		// 1024x768 with the task bar hidden: grid 768/15 = 51
		assertEquals(51, TSGUISettings.getHeightGrid());
		assertEquals(45, TSGUISettings.getHeightButton());
		// Passing true makes the num pad taller, 305 against 244 pixels, with the same width.
		assertEquals(new Dimension(244, 305), TSGUISettings.getSizeNumPad(true));
		assertEquals(new Dimension(244, 244), TSGUISettings.getSizeNumPad(false));
		assertEquals(129, TSGUISettings.getWidth(10, TSGUISettings.SCALE_MEDIUM));
		TSGUISettings.setHideTaskBar(false);
		try {
			// With the task bar shown, the desktop height is the screen's 768 less the task bar's
			// height.
			assertEquals(768 - TSGUISettings.getHeightTaskbar(), TSGUISettings.getHeightDesktop());
		} finally {
			TSGUISettings.setHideTaskBar(true);
		}
	}
}
