/*
 * Logs the preferred sizes of a label, of a default panel holding that label, and of an empty
 * BorderLayout panel, to compare how Swing derives them.
 */
package tests.general;

import dynamic.tools.TraceLog;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PreferredSizeTest {
    public static void main(String[] args) {
        JLabel vLabel =  new JLabel("good");
        JPanel vPanel = new JPanel();
        vPanel.add(vLabel);
        TraceLog.log(vLabel.getPreferredSize() +" "+ vPanel.getPreferredSize());
        JPanel vBorderPanel = new JPanel(new BorderLayout());
        TraceLog.log(vBorderPanel.getPreferredSize());
    }

}
