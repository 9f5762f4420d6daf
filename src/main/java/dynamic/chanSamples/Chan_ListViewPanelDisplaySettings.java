/*
 * Fixed display settings for a list view: a 70-pixel header, 170-pixel cells, and colour pairs for
 * the header, even rows, odd rows and highlighted rows. It also gives white backgrounds for the
 * panel and the scroll area, and a button style that asks for 50 pixels of height.
 */
package dynamic.chanSamples;

import dynamic.gui.components.displaySettings.ButtonDisplayStd;
import dynamic.gui.components.displaySettings.IButtonDisplay;
import dynamic.gui.components.displaySettings.IListViewDisplaySettings;
import dynamic.gui.systemObjs.Colors;

import java.awt.Color;
import java.awt.Dimension;

public class Chan_ListViewPanelDisplaySettings implements IListViewDisplaySettings{
    public int heightHeader() {
          return 70;
    }

    public int heightCell(){
        return 170;
    }
    public Colors evenCell(){
            // Even and odd rows differ only in their first colour (light grey 240,240,240 versus
            // white), which gives alternating row shading.
            return new Colors(new Color(240, 240, 240), Color.black);
    }
    @Override
    public Colors header() {
          return new Colors(new Color(192, 0, 0), Color.white); }
    public Colors highlighted() {
          return new Colors(Color.blue, Color.white);
    }
    public Colors oddCell(){
        return new Colors(Color.white, Color.black);
    }
    /**
     * A new button display is created on each call; its preferred size gives a width of 0 and a
     * height of 50.
     */
    public IButtonDisplay vButton() {
         return new ButtonDisplayStd(){
             @Override
             public Dimension preferredSize(){
                 return new Dimension(0, 50);
             }
         };
    }
    public Color vpanelBackground() {
          return Color.white;
    }
    public Color vscrollBackground(){
        return Color.white;
    }
 }
