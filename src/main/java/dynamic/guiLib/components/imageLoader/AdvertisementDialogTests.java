/*
 * Manual demo that opens an AdvertisementDialog_TopBottom at the screen's top-left corner, then
 * sets its two text lines once a second for nine rounds (items 1 to 9) before disposing it.
 */
package dynamic.guiLib.components.imageLoader;

import java.awt.Point;
import java.io.IOException;

public class AdvertisementDialogTests
{
    private static AdvertisementDialog_TopBottom _dialog;

    static public void main(String[] args) throws IOException {
        String imageFile = "C:/cavo25/_testbmps/DasIntranet.gif";
        // Overwrites the first path, so only this file is loaded.
        imageFile = "C:/dynamic/logs/back/rayson2.gif";
        _dialog = new AdvertisementDialog_TopBottom(imageFile);
        _dialog.pack();
        _dialog.setLocation(new Point(0,0));
        _dialog.setVisible(true);
        for (int time_i = 1; time_i < 10; time_i++) {
            _dialog.updateData("line 1 item " + time_i, "line 2 item " + time_i);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        _dialog.dispose();
    }
}
