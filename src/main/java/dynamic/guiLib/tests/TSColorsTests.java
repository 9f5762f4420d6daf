/*
 * Shows every standard color as a clickable cell so the palette can be checked by eye. One group
 * object is built per color and captioned with its background as "r,g,b". The groups go into a
 * FillControl whose button UI paints each cell from the group it holds. The UI draws a gradient of
 * the group's background, then the caption in the group's foreground, and the control is opened in
 * a test window.
 */
package dynamic.guiLib.tests;

import dynamic.gui.systemObjs.Colors;
import dynamic.gui.tsDialog.FillControl;
import dynamic.gui.tsDialog.dialog.DrawTools;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.components.fillPage.FillControlButtonUI4;
import dynamic.guiLib.components.fillPage.FillControlDisplayStd;
import dynamic.sys.tsGroups.ITSGroupObj;
import dynamic.sys.tsGroups.TSGroupObj;
import dynamic.util.TSGUIUtilities;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.plaf.ButtonUI;

public class TSColorsTests
{

    public static void main( String[] args )
    {
        Colors[] colors = TSGUIUtilities.standardColors();
        List<ITSGroupObj> groups = new ArrayList<ITSGroupObj>();
        int color_i = 0;
        for ( Colors color : colors )
        {
            String backStr = color.background().getRed( ) + "," + color.background().getGreen( ) + "," + color.background().getBlue( ); 
            ITSGroupObj groupObj = new TSGroupObj( backStr, backStr, backStr );
            // color_i runs 0..length-1 here, so the modulo equals the loop position and each group
            // gets the color its caption was built from.
            groupObj.setColors( colors[color_i % colors.length] );
            groups.add( groupObj );
            
            color_i ++;
        }
        
        // Selection is a no-op because only the painting is under test.
        FillControl<ITSGroupObj> control = new FillControl<ITSGroupObj>( new FillControlDisplayStd( 3, 8 ), true ) {

            @Override
            protected void itemSelectedInternal( int index, ITSGroupObj item )
            {
                
            }
            @Override
            protected ButtonUI createButtonUI( AbstractButton button )
            {
                return new FillControlButtonUI4() {
                    
                    @Override
                    protected void paintText( Graphics g, AbstractButton b, Rectangle textRect, String text )
                    {
                        // The cell value is the group passed to setCells, so the cast holds for
                        // every button this control creates.
                        ITSGroupObj groupObj = (ITSGroupObj)this.getCellValue( b );
                        
                        DrawTools.fillComponentGradiant( g, b, groupObj.getColors().background() );
                        // The foreground is set before calling super so that the inherited text
                        // painting uses the group's text color; the caption replaces the passed-in
                        // text.
                        b.setForeground( groupObj.getColors().foreground() );
                        super.paintText( g, b, textRect, groupObj.getCaption() );
                    }
                };
            }
        };
        
        control.setCells( groups );
        
        control.setPreferredSize( new Dimension( 800, 400 ) );
        

        GUITestingTools.test1Component( control );
    }

}
