/*
 * Draws check boxes and radio buttons with images scaled to a chosen size instead of the
 * look-and-feel's check mark. The static factories make a new UI per component, because each UI
 * keeps a reference to its own button. getDefaultIcon rebuilds the icon on each call from the
 * button's current state. It picks the normal or rollover image, overlays the mark when selected,
 * and scales the result to fit inside the border.
 */
package dynamic.guiLib.ui.checkBox;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIResources;
import dynamic.guiLib.GUIUtilities3;
import dynamic.util.TSGUISettings;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalRadioButtonUI;

public class BigCheckBoxUI extends MetalRadioButtonUI {
	private BufferedImage _commonImage;
	private BufferedImage _rollOverImage;
	private BufferedImage _checkMardImage;
	/**
	 * Set in installUI and read by getDefaultIcon, so one UI instance serves one button only.
	 */
	private JToggleButton _button;
	private int _imageWidth;

	private static BigCheckBoxUI createBigCheckBoxUI(int imageWidth) {
		return new BigCheckBoxUI(imageWidth, GUIResources.IMAGE_BIGCHECKBOX, GUIResources.IMAGE_BIGCHECKBOX_OVER,
				GUIResources.IMAGE_BIGCHECKBOX_MARK);
	}

	private static BigCheckBoxUI createBigRadioBoxUI(int imageWidth) {
		return new BigCheckBoxUI(imageWidth, GUIResources.IMAGE_RADIO, GUIResources.IMAGE_RADIO_OVER,
				GUIResources.IMAGE_RADIO_MARK);
	}

	/**
	 * Uses the width from application settings.
	 */
	public static JCheckBox createBigCheckBox(String caption) {
		return createBigCheckBox(caption, TSGUISettings.widthBigCheckbox());
	}

	public static JCheckBox createBigCheckBox(String caption, int imageWidth) {
		JCheckBox checkbox = new JCheckBox(caption);
		checkbox.setUI(createBigCheckBoxUI(imageWidth));
		return checkbox;

	}

	/**
	 * The radio gets no caption and a square preferred size equal to the image width.
	 */
	public static JRadioButton getMyRadioBox(int imageWidth) {
		JRadioButton radioBox = new JRadioButton();
		radioBox.setUI(createBigRadioBoxUI(imageWidth));
		radioBox.setPreferredSize(new Dimension(imageWidth, imageWidth));
		return radioBox;

	}

	public static void main(String[] args) {
		JPanel panel = new JPanel();
		JCheckBox checkBox = createBigCheckBox("Use big checkbox UI", 70);
		panel.add(checkBox);

		JRadioButton radio = getMyRadioBox(50);
		panel.add(radio);
		GUITestingTools.test2Components(checkBox, radio);

	}

	public BigCheckBoxUI(int imageWidth, String commonImagePath, String rollOverImagePath, String checkMardImagePath) {
		_commonImage = GUIUtilities3.getImage(commonImagePath);
		_rollOverImage = GUIUtilities3.getImage(rollOverImagePath);
		_checkMardImage = GUIUtilities3.getImage(checkMardImagePath);
		_imageWidth = imageWidth;
	}

	@Override
	public Icon getDefaultIcon() {
		ButtonModel model = _button.getModel();
		// Rollover only shows while the button is enabled.
		boolean isOver = model.isEnabled() && model.isRollover();
		BufferedImage defaultImage = isOver ? _rollOverImage : _commonImage;
		if (model.isSelected()) {
			defaultImage = GUIUtilities3.getTowPicMix(defaultImage, _checkMardImage);

		}
		Insets borderInsets = _button.getBorder().getBorderInsets(_button);
		// The icon is kept square and sized to fit inside the vertical border insets, e.g. width
		// 70 with insets 2 and 2 gives 66 x 66. The 15-pixel floor applies when the insets take
		// too much: width 20 with insets 4 and 4 gives 12, which becomes 15.
		int imageWidth = _imageWidth - borderInsets.top - borderInsets.bottom;
		int imageHight = imageWidth;
		imageWidth = Math.max(15, imageWidth);
		imageHight = Math.max(15, imageHight);

		defaultImage = GUIUtilities3.getScaledImage(defaultImage, imageWidth, imageHight);
		Icon defalutIcon = new ImageIcon(defaultImage);
		// Disabled buttons show the look-and-feel's disabled form of the same scaled icon.
		return model.isEnabled() ? defalutIcon : UIManager.getLookAndFeel().getDisabledIcon(_button, defalutIcon);
	}

	@Override
	public void installUI(JComponent jcomponent) {
		// getDefaultIcon reads _button, so it is stored before the inherited install runs.
		_button = (JToggleButton) jcomponent;
		super.installUI(jcomponent);
	}
}
