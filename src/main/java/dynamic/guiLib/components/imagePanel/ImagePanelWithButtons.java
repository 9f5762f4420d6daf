/*
 * Panel that wraps an ImagePanel built from a path, with an optional horizontal row of Enlarge and
 * Contract buttons above it. Each button's action passes its name to GUITestingTools.testSay.
 */
package dynamic.guiLib.components.imagePanel;

import dynamic.guiInternal.tools.GUITestingTools;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ImagePanelWithButtons extends JPanel
{
    private dynamic.guiLib.components.imagePanel.ImagePanel _imagePanel;
    /**
     * Shows the panel with both buttons; the second path replaces the first.
     */
    static public void main(String[] args) {
        String imagePath = "C:\\Documents and Settings\\Administrator\\My Documents\\My Pictures\\WhatTheCustomerWanted.gif";
        imagePath = "C:/cavo25/_testBmps/daslogo.png";
        JPanel imagePanel = new ImagePanelWithButtons(imagePath, true, true);
        GUITestingTools.test1Component(imagePanel);
    }
    public ImagePanelWithButtons(String imagePath, boolean enableEnlarge, boolean enableContract) {
        _imagePanel = new dynamic.guiLib.components.imagePanel.ImagePanel(imagePath);
        // BorderLayout is set only when at least one button is wanted; with neither flag the panel
        // keeps JPanel's default FlowLayout and holds just the image.
        if (enableEnlarge || enableContract) {
            setLayout(new BorderLayout());
            Box buttons = Box.createHorizontalBox();
            if (enableEnlarge) {
                JButton enlarge = new JButton("Enlarge");
                enlarge.addActionListener(new AbstractAction(){
                    public void actionPerformed(ActionEvent e) {
                        GUITestingTools.testSay("enlarge");
                    }
                });
                buttons.add(enlarge);
            }
            if (enableContract) {
                JButton contract = new JButton("Contract");
                contract.addActionListener(new AbstractAction(){
                    public void actionPerformed(ActionEvent e) {
                        GUITestingTools.testSay("contract");
                    }
                });
                buttons.add(contract);
            }
            add(buttons, BorderLayout.NORTH);
        }
        // With no constraint BorderLayout places it in CENTER, so the image fills the space below
        // the buttons.
        add(_imagePanel);
    }
}
