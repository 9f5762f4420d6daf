/*
 * Search bar settings on top of PanelDisplayStd: the abc and search buttons both come from
 * generalButton with the stored width and height, so they always share one size, while colors,
 * standardComponent and layout return null.
 */
package dynamic.guiLib.displaySettings;

import dynamic.gui.components.displaySettings.ButtonDisplayStd;
import dynamic.gui.components.displaySettings.IButtonDisplay;
import dynamic.gui.components.displaySettings.IComponentDisplay;
import dynamic.gui.components.displaySettings.IPanelDisplaySettings;
import dynamic.gui.components.displaySettings.PanelDisplayStd;
import dynamic.gui.systemObjs.Colors;

import java.awt.Color;
import java.awt.LayoutManager;

import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public class TSSearchBarDisplaySettings extends PanelDisplayStd implements IPanelDisplaySettings {

    private int _preferredWidth = 100;
    private int _preferedHeight = 50;

    /**
     * Each call makes a new ButtonDisplayStd of the given width and stored height, with a 1-pixel
     * light-gray border; settings built with (120, 40) yield 120 by 40 buttons.
     */
    public IButtonDisplay generalButton(int width) {
        return new ButtonDisplayStd(width, _preferedHeight) {
            @Override
            public Border border() {
                return new LineBorder(Color.LIGHT_GRAY, 1);
            }
        };
    }

    public TSSearchBarDisplaySettings() {
        this(100, 50);
    }

    /**
     * These values replace the field initialisers; the no-argument constructor passes the same 100
     * and 50.
     */
    public TSSearchBarDisplaySettings(int preferredWidth, int preferredHeight) {
         _preferredWidth = preferredWidth;
        _preferedHeight = preferredHeight;
    }

    public IButtonDisplay abcButton() {
        return generalButton(_preferredWidth);
    }

    public IButtonDisplay searchButton() {
        return generalButton(_preferredWidth);
    }


    public IComponentDisplay standardComponent() {
        return null;
    }

    @Override
    public Colors colors() {
        return null;
    }

    public LayoutManager layout() {
        return null;
    }
}
