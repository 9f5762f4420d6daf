/*
 * Demo builders that place components with BorderLayout or centre them in vertical boxes made by
 * GUIUtilities3. main shows only the left/right box in the test harness. The package-private
 * builders are available to swap into main for other layouts.
 */
package dynamic.guiLib.searchPanels;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.GUIUtilities3;
import dynamic.guiLib.TSComponentFactory;
import dynamic.guiLib.components.numPad.TSNumPadPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * demo wrapper to box layout manager.<br>
 */
public class BoxLayoutTests{
    public static void main(String[] args){
        JComponent comp = GUIUtilities3.createBox_leftRight(new JLabel("left"), new JLabel("right"));
        GUITestingTools.test1Component(comp);
    }
    static JComponent box2(){
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JButton("Left"), BorderLayout.WEST);
        // The blank label takes the centre region, which keeps the two buttons pushed to the west
        // and east edges.
        panel.add(new JLabel(" "), BorderLayout.CENTER);
        panel.add(new JButton("Right"), BorderLayout.EAST);
        return panel;
    }

    static JComponent box3_Vertical(){
        JLabel label = new JLabel("top");
        // The 400x400 label inside a 500x500 box leaves 100 pixels each way for the vertical
        // wrapper to distribute.
        label.setPreferredSize(new Dimension(400, 400));
        label.setBorder(TSComponentFactory.createLightBorder());
        Box box = GUIUtilities3.wrapWithVerticalBox(label);
        box.setPreferredSize(new Dimension(500, 500));
        return box;
    }

    static JComponent box4_Numpad(){
        TSNumPadPanel numPad = new TSNumPadPanel();
        numPad.setPreferredSize(new Dimension(400, 400));
        numPad.setBorder(TSComponentFactory.createLightBorder());
        Box box = GUIUtilities3.wrapWithVerticalBox(numPad);
        box.setPreferredSize(new Dimension(500, 500));
        return box;
    }
}
