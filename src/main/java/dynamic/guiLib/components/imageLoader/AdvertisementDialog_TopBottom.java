/*
 * Undecorated dialog that shows an image above two lines of large bold text. The constructor
 * builds the layout once: a GIFLoader panel in the center and a two-row grid of labels along the
 * bottom, sized so together they are 800x600. updateData then replaces both label texts; the
 * caller packs, places and shows the dialog.
 */
package dynamic.guiLib.components.imageLoader;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class AdvertisementDialog_TopBottom extends JDialog {
    private JLabel _line1;
    private JLabel _line2;

    static public void main(String[] args) throws IOException {
        AdvertisementDialogTests.main(args);
    }
    public AdvertisementDialog_TopBottom(String imageFile) {
        // setUndecorated is only allowed while the dialog is not yet displayable, so it runs here
        // before any pack or show.
        setUndecorated(true);
        initComponents(imageFile);
    }

    private void initComponents(String imageFile) {
        _line1 = new JLabel();
        _line1.setFont(new Font("COURIER NEW", Font.BOLD, 30));
        _line2 = new JLabel();
        _line2.setFont(new Font("COURIER NEW", Font.BOLD, 30));
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        JPanel imagePanel = new JPanel();
        imagePanel.add(new GIFLoader(imageFile));

        JPanel dataPanel = new JPanel(new GridLayout(2, 1));
        dataPanel.add(_line1);
        dataPanel.add(_line2);
        // The image panel gets 600 minus this, so 500 px tall, and the data panel the remaining
        // 100.
        int heightData = 100;
        imagePanel.setPreferredSize(new Dimension(800, 600 - heightData));
        dataPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        dataPanel.setPreferredSize(new Dimension(800, heightData));

        contentPane.add(imagePanel, BorderLayout.CENTER);
        contentPane.add(dataPanel, BorderLayout.SOUTH);

    }
    public void updateData(String line1, String line2) {
        _line1.setText(line1);
        _line2.setText(line2);
    }

}
