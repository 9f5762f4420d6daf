/*
 * Demo of JToggleButtonsGroup. Two toggle buttons, captioned from FillItems, are registered with
 * their trimmed codes, and each button has its own listener that prints which environment was
 * chosen. After the test window, the group's selected value and the selected button's text are
 * printed.
 */
package dynamic.guiLib.searchPanels;

import dynamic.gui.tsDialog.components.toggleButtons.JToggleButtonsGroup;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.captions.Cap00;
import dynamic.sys.fill.FillItem;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

public class JToggleButtonsGroupTest{
    public static void main(String[] args){
        final FillItem BY_STYLE = new FillItem(Cap00.Style, "S");
        final FillItem BY_PRODUCT = new FillItem(Cap00.Product, "P");
        JToggleButtonsGroup  group = new JToggleButtonsGroup();
        JToggleButton vipButton = new JToggleButton(BY_STYLE.getCaption());
        vipButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                GUITestingTools.testSay("change environment by: " + BY_STYLE.getCaption());
            }
        });
        // The FillItem's trimmed code is stored as this button's value in the group.
        group.add(vipButton, BY_STYLE.getTrim());

        JToggleButton productButton = new JToggleButton(BY_PRODUCT.getCaption());
        productButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                GUITestingTools.testSay("Change environment by: " + BY_PRODUCT.getCaption());
            }
        });
        group.add(productButton, BY_PRODUCT.getTrim());

        group.setPreferredSize(new Dimension(300, 100));

        // The caption says this class differs from FillControl: its controls are simpler to use,
        // each item handles its own events, and each button can have its own size.
        GUITestingTools.test1Component(group, "本類與 FillControl 不同為: 1. 控件使用較為簡單; 2. 每項獨立控制事件; 3. 每按鈕可安排不同大小");
        GUITestingTools.testSay(group.getSelectedValue() + "　" + group.getSelectedButton().getText());
    }
}
