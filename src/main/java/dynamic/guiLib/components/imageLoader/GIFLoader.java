/*
 * Panel that shows an image file as an ImageIcon inside a label; main hands one to
 * GUITestingTools.test1Component using the second path, since the first is overwritten.
 */
package dynamic.guiLib.components.imageLoader;

import dynamic.guiInternal.tools.GUITestingTools;

import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GIFLoader extends JPanel
{
    static public void main(String[] args) throws IOException {
        String imageFile = "C:/cavo25/_testbmps/DasIntranet.gif";
        imageFile = "C:/dynamic/logs/back/rayson2.gif";
        GUITestingTools.test1Component(new GIFLoader(imageFile));
    }
    public GIFLoader(String imageFile) {
        ImageIcon icon = new ImageIcon(imageFile);
        JLabel label = new JLabel();
        label.setIcon(icon);
        add(label);
    }
}
