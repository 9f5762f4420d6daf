/*
 * Static helpers that show a text or object in a MessageDialog. The JInternalFrame and Dialog
 * overloads ignore their window and fall back to the ownerless versions. testSay(Object) only acts
 * in developer mode, creating a temporary JFrame as owner. showLog variants take their text from
 * LogObj.getLogString. testSayProc variants prefix the message with a procedure name from
 * SysUtilities.getProcName at a chosen stack level. The ntest methods do nothing.
 */
package dynamic.guiInternal.tools;

import dynamic.guiInternal.getDialogs.MessageDialog;
import dynamic.sys.SystemParameters;
import dynamic.tools.LogObj;
import dynamic.utilities.SysUtilities;

import java.awt.Dialog;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

public class TestSay {

    /**
     * The frame argument is not used.
     */
    public static void showLog(JInternalFrame frame) {
        showLog();
    }

    public static void showLog(JFrame frame) {
        showLog(frame, _strings.substring(0, 7));
    }

    /**
     * The temporary frame only owns the dialog and is disposed once showLog(frame) returns.
     */
    public static void showLog() {
        JFrame frame;
        frame = new JFrame();
        showLog(frame);
        frame.dispose();
    }

    public static void showLog(Dialog dialog) {
        showLog();
    }

    public static void ntestSayProc() {
    }

    public static void testSayProc() {
        // substring(0, 0) is empty, so testSayProc shows only the procedure name, looked up at
        // level 1.
        testSayProc(1, _strings.substring(0, 0));
    }

    public static void testSayBuildProc() {
        // Builds the message from fixed leading text followed by the procedure name at level 1.
        testSay(new StringBuilder(_strings.substring(7, 38)).append(SysUtilities.getProcName(1))
                .toString());
    }

    public static void testSayProc(Object obj) {
        // Uses level 2 so the name reported is one call further out; obj must not be null.
        testSayProc(2, obj.toString());
    }

    public static void showLog(JFrame frame, String str) {
        testSay(frame, dynamic.tools.LogObj.getLogString(str));
    }

    public static void showLog(JDialog frame, String str) {
        testSay(frame, dynamic.tools.LogObj.getLogString(str));
    }

    public static void testSay(JInternalFrame frame, Object obj) {
        testSay(obj);
    }

    public static void testSay(JFrame frame, Object obj) {
        testSay(frame, _strings.substring(38, 54), obj);
    }

    /**
     * A null frame goes to testSay(Object), which shows nothing outside developer mode. Otherwise
     * the dialog title is a fixed prefix plus heading, and the dialog is packed before being
     * shown.
     */
    public static void testSay(JFrame frame, String heading, Object obj) {
        if (frame == null) {
            testSay(obj);
        } else {
            MessageDialog messageDialog = new MessageDialog(frame, new StringBuilder(_strings.substring(54, 55)).append(heading).toString());
            messageDialog.putData(obj.toString());
            messageDialog.pack();
            messageDialog.setVisible(true);
        }
    }

    public static void testSay(JDialog dialog, Object obj) {
        if (dialog == null) {
            testSay(obj);
        } else {
            // Unlike the JFrame version, this dialog has a fixed title and is shown without
            // pack().
            MessageDialog messageDialog = new MessageDialog(dialog, _strings.substring(55, 67));
            messageDialog.putData(obj.toString());
            messageDialog.setVisible(true);
        }
    }

    public static void ntestSay(Object obj) {
    }

    /**
     * Outside developer mode the message is dropped.
     */
    public static void testSay(Object obj) {
        if (SystemParameters.isDeveloperMode()) {
            JFrame frame = new JFrame();
            testSay(frame, obj);
            frame.dispose();
        }
    }

    /**
     * 0 means SysUtilities proc, 1 means testSay proc, 2 means calling proc
     *
     * @param off_level int
     * @param append String
     */
    public static void testSayProc(int off_level, String append) {
        // An empty append shows only the procedure name. Any other value is joined to the name
        // with fixed separator text. A null append throws.
        if (append.toString().equals(_strings.substring(0, 0))) {
            testSay(SysUtilities.getProcName(off_level));
        } else {
            testSay(new StringBuilder(String.valueOf(SysUtilities.getProcName(off_level))).append(_strings.substring(36, 38)).append(append).toString());
        }
    }


    private static String _strings;

    // decode the XOR-masked string table
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < 67; i++) {
            chars[i] ^= 0x2d;
        }
        _strings = String.copyValueOf(chars);
    }

}
