/*
 * Loads an image file into a panel that paints it at its natural size from the top-left corner.
 * main takes a path from the string table and passes it straight to the panel, because a flag
 * skips the optional step. That step uses the Jimi library to write the source as a PNG and then
 * shows the PNG instead. The window caption reports the path and whether that file exists.
 */
package dynamic.chanSamples;

import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.JimiWriter;
import com.sun.jimi.core.options.PNGOptions;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.tools.TestLog;
import dynamic.utilities.ImageUtilities;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;

import javax.swing.JPanel;

public class Chan_ImagePanel1 extends JPanel {

    private Image _curImg;

    private static String stringPool;

    // Decodes the XOR-masked string table used by this class.
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < 179; i++) {
            chars[i] ^= 0x32;
        }
        stringPool = String.copyValueOf(chars);
    }


    public static Image createImageGeneral(String i_sFileName) {
        return ImageUtilities.createImageFromFile(i_sFileName);
    }


    public Chan_ImagePanel1(String i_sFileName) {
        _curImg = createImageGeneral(i_sFileName);
        // The image is logged even if loading failed, so a null here shows that
        // createImageFromFile found nothing usable.
        TestLog.log(stringPool.substring(0, 9) + _curImg);
    }


    @Override
    public void paintComponent(Graphics i_Graphics) {
        try {
            if (_curImg != null) {
                // The image is drawn unscaled at the origin; any part larger than the panel is
                // clipped.
                i_Graphics.drawImage(_curImg, 0, 0, null);
            }
        } catch (Throwable e) {
            throw e;
        }
    }


    public static void main(String i_sArgs[]) {
        // The two adjacent slices 68–88 and 88–98 join to give the same text as one slice from 68
        // to 98.
        String fTransferMe = stringPool.substring(68, 88) + stringPool.substring(88, 98);

        // PNG conversion is switched off; the source image is shown directly.
        boolean useSourceDirectly = true;
        // When conversion runs, the displayed path switches to the PNG target only after toPngFile
        // returns true; on failure main reports the source path and shows no window.
        if (!useSourceDirectly) {
            String fPngTarget = stringPool.substring(35, 68);
            boolean done = toPngFile(fTransferMe, fPngTarget);
            if (!done) {
                GUITestingTools.testSay(stringPool.substring(9, 35) + fTransferMe);
                return;
            }
            fTransferMe = fPngTarget;
        }

        Chan_ImagePanel1 panel2 = new Chan_ImagePanel1(fTransferMe);
        panel2.setPreferredSize(new Dimension(400, 300));
        // Caption: the path, a one-character separator from offset 8, then true or false for
        // whether the file exists.
        GUITestingTools.test1Component(panel2, fTransferMe + stringPool.substring(8, 9) + (new File(fTransferMe).exists()));
    }

    public static boolean toPngFile(String i_sFromRaw, String i_sToPNG) {
        (new File(i_sToPNG)).delete();
        File fileSource = new File(i_sFromRaw);
        try {

            if (!fileSource.exists()) {
                GUITestingTools.testSay(stringPool.substring(162, 179) + i_sFromRaw);
                return false;
            }
            // The writer is created for the target name and fed from an image producer for the
            // source before putImage writes the file.
            JimiWriter writer = Jimi.createJimiWriter(i_sToPNG);
            writer.setSource(Jimi.getImageProducer(i_sFromRaw));
            writer.setOptions(new PNGOptions());
            writer.putImage(i_sToPNG);
            return true;
        } catch (JimiException ex) {
            // Only JimiException is caught and reported here, leading to the false return; other
            // exceptions propagate to the caller.
            ex.printStackTrace();
        }
        return false;
    }


}
