/*
 * Sample panel settings that contrast with PanelDisplayStd: a 500×500 cyan panel with blue text, a
 * 10-pixel green line border, and 30-point bold Courier for its components. PanelDisplayStd.main
 * shows it beside the standard panel.
 */
package dynamic.gui.components.displaySettings;

import dynamic.gui.systemObjs.Colors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;

import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public class PanelDisplaySettingsTest implements IPanelDisplaySettings
{

    public PanelDisplaySettingsTest(){
        
    }


    @Override
    public Dimension preferredSize()
    {
        return new Dimension( 500, 500);
    }

    @Override
    public Colors colors()
    {
        return new Colors( Color.CYAN, Color.BLUE );
    }

    @Override
    public Border border()
    {
        // LineBorder(color, thickness) draws a 10-pixel green frame inside the panel's bounds.
        return new LineBorder( Color.green, 10 );
    }


    @Override
    public IComponentDisplay standardComponent()
    {
        // A new anonymous instance is built on each call. Only its font, border and foreground
        // color are read by testDisplaySettings.
        return new IComponentDisplay(){

            @Override
            public Dimension preferredSize()
            {
                return null ;
            }

            @Override
            public Font font()
            {
                return new Font( "COURIER", Font.BOLD, 30 );
            }

            @Override
            public Colors colors()
            {
                // The null background is never read by testDisplaySettings, which uses only the
                // foreground of the component colors.
                return new Colors( null, Color.blue );
            }

            @Override
            public Border border()
            {
                return null ;
            }

        };
    }


    @Override
    public LayoutManager layout()
    {
        // A null layout is not read by testDisplaySettings, so the panel keeps JPanel's default
        // layout there.
        return null ;
    }
}
