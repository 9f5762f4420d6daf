/*
 * Static helpers that show modal prompts, messages and log views. Most of them create a temporary
 * DasFrame or dialog, show it, and dispose it once an answer is returned. Several paths return
 * false, or show nothing, when SystemParameters reports a web app, and raise their windows to
 * always-on-top when VOUtilities is activated. The log helpers build a ShowLogDialog, optionally
 * with a countdown timer that disposes it. Other helpers build touch-sized scroll bars, XY panels
 * and a label clock driven by a Swing Timer.
 */
package dynamic.guiLib;

import dynamic.captions.CapSY2A;
import dynamic.gui.tsDialog.dialog.TSDialogMaster;
import dynamic.guiInternal.DasDialogMaster;
import dynamic.guiInternal.DasFrame;
import dynamic.guiInternal.dasEdit.DasEdit;
import dynamic.guiInternal.getDialogs.SYFilter;
import dynamic.guiInternal.layouts.XYConstraints;
import dynamic.guiInternal.layouts.XYLayout;
import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.Constants;
import dynamic.sys.DasError;
import dynamic.sys.DasTime;
import dynamic.sys.SystemParameters;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fill.Fill;
import dynamic.sys.getResults.GetListResult;
import dynamic.sys.getResults.GetResult;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.Str;
import dynamic.voUtilities.VOUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

public class GUIUtilities2 {
    /**
     * The frame is made visible and brought to the front only so the list prompt appears over
     * other windows. It is disposed after winObj returns the result.
     */
    public static GetListResult getListValue(String title, Fill fill, Object def) {
        DasFrame frame = new DasFrame();
        frame.setAlwaysOnTop(true);
        frame.setVisible(true);
        frame.toFront();
        GetListResult res = frame.winObj().getListValue(title, fill, def);
        frame.dispose();
        return res;
    }

    /**
     * The initDialog override only calls super. The raw capID text, not its caption, is passed as
     * the list title.
     */
    public static GetListResult getListValue(JDialog owner, CharSequence capID, Fill fill, Object def) {
        DasDialogMaster dlg = new DasDialogMaster(owner, Captions.getCaption(capID), true) {
            @Override
            protected void initDialog() {
                super.initDialog();
            }
        };
        return dlg.winObj().getListValue("" + capID, fill, def);
    }

    public static boolean getSure(String title) {
        return getSure(title, null);
    }

    /**
     * In a web app this returns false without prompting, so callers take it as "not sure". Unlike
     * getListValue, the frame is never made visible before asking.
     */
    public static boolean getSure(String title, String msg) {
        if (SystemParameters.isWebApp()) {
            return false;
        }
        DasFrame frame = new DasFrame();
        frame.setAlwaysOnTop(true);
        frame.toFront();
        boolean res = frame.winObj().getSure(title, msg);
        frame.dispose();
        return res;
    }

    static void testGetDialog() {
    }

    // Asks for a single value in an always-on-top dialog; the input is verified against the spec
    public static GetResult getValue(JDialog owner, final DasSpec spec, Object def) {
        final JTextField edit = DasEdit.createEdit(spec);
        String tit = Captions.getCaption(CapSY2A.GetValueOf) + ": " + spec.getCaption();
        TSDialogMaster dlg = new TSDialogMaster(owner, "_" + tit, true) {
            public void verifyOK() throws DasError {
                spec.verify(edit.getText());
            }
        };
        JPanel pa = new JPanel(new FlowLayout(FlowLayout.CENTER));
        pa.add(new JLabel(spec.getCaption()));
        // A red asterisk after the caption marks the value as required when the spec does not
        // allow blanks.
        if (!spec._allowBlank) {
            JLabel lab = new JLabel("*");
            lab.setForeground(Color.red);
            pa.add(lab);
        }
        pa.add(new JLabel(":"));
        pa.add(edit);

        // The caption, the asterisk, the colon and the edit all get a 30-point plain system font.
        for (Component comp : pa.getComponents()) {
            comp.setFont(new Font(SystemParameters.getSystemFont(), Font.PLAIN, 30));
        }

        // Example: with extHeight 60, the preferred height is 50 + 60 * 2 = 170, and the border
        // takes 60 above and 60 below, which leaves about 50 pixels for the row.
        int extHeight = 60;
        pa.setBorder(new EmptyBorder(extHeight, 10, extHeight, 10));
        pa.setPreferredSize(new Dimension(700, 50 + extHeight * 2));

        dlg.setMainAndSouthPanes(pa, dlg.createOKPanel(true));

        dlg.setAlwaysOnTop(true);
        dlg.center();
        dlg.setVisible(true); // blocks until the user closes the dialog
        if (dlg.wasCancelled()) {
            return GetResult.newAbandoned();
        }

        // Leading and trailing spaces are trimmed from the returned text, while verifyOK checked
        // the untrimmed text.
        return new GetResult(def, edit.getText().trim());
    }

    /**
     * Uses a temporary always-on-top frame that is disposed once the value is returned. The
     * default is put into the spec, so the edit shows it, and is the result's initial value.
     */
    public static GetResult getValue(DasSpec spec, Object def) {
        DasFrame frame = new DasFrame();
        frame.setAlwaysOnTop(true);
        if (def != null)
            spec.putValue(def);
        GetResult res = frame.winObj().getValue(spec, false);
        frame.dispose();
        // A cancelled result is returned unchanged; otherwise a new result pairs def with the
        // entered object.
        return res.wasCancelled() ? res : new GetResult(def, res.getObject());
    }

    /**
     * The frame stays invisible and only owns the filter dialog. It is disposed in finally even if
     * invokeSYFilter throws, and res stays false in that case.
     */
    public static boolean getValues(EditSpecs specs) {
        JFrame frame = new JFrame();
        if (VOUtilities.isActivated())
            frame.setAlwaysOnTop(true);
        boolean res = false;
        try {
            res = SYFilter.invokeSYFilter(frame, specs);
        } finally {
            frame.dispose();
        }
        return res;
    }

    public static boolean getValues(CharSequence capID, EditSpecs specs) {
        return getValues((JDialog) null, capID, specs);
    }

    public static boolean getValues(JDialog owner, CharSequence capID, EditSpecs specs) {
        return getValues(owner, capID, specs, true);
    }

    /**
     * enableCancel is ANDed with the dialog's own withCancel request, so false removes the cancel
     * button whatever SYFilter asks for.
     */
    public static boolean getValues(JDialog owner, CharSequence capID, EditSpecs specs, final boolean enableCancel) {
        SYFilter dlg = new SYFilter(owner) {
            @Override
            protected JPanel createOKPanel(boolean okExists, boolean withCancel) {
                return super.createOKPanel(okExists, withCancel && enableCancel);
            }
        };
        // The dialog is placed relative to the owner only when one is given. pack runs after
        // initFromSpecs so the size fits the fields, never below 300 by 100.
        if (owner != null)
            dlg.setLocationRelativeTo(owner);
        dlg.setMinimumSize(new Dimension(300, 100));
        dlg.initFromSpecs(specs);
        dlg.setTitle(Captions.getCaption(capID));
        dlg.pack();
        if (VOUtilities.isActivated()) {
            dlg.setAlwaysOnTop(true);
            dlg.toFront();
        }
        dlg.setVisible(true);
        // True unless the dialog set _cancelled, so closing the dialog counts as OK unless
        // SYFilter sets that flag.
        return !dlg._cancelled;
    }

    /**
     * Works like the JDialog variant, but without a minimum size, positioning or control over the
     * cancel button.
     */
    public static boolean getValues(JFrame frame, CharSequence capID, EditSpecs specs) {
        SYFilter dlg = new SYFilter(frame);
        dlg.initFromSpecs(specs);
        dlg.setTitle(Captions.getCaption(capID));
        dlg.pack();
        if (VOUtilities.isActivated()) {
            dlg.setAlwaysOnTop(true);
            dlg.toFront();
        }
        dlg.setVisible(true);
        return !dlg._cancelled;
    }

    /**
     * With VO activated, JOptionPane returns the index of the chosen option. Yes is index 0, which
     * equals YES_OPTION, so only Yes gives true. No is the default, and closing the window returns
     * CLOSED_OPTION (-1), so both give false.
     */
    public static boolean getYesNo(Container wnd, String title, String msg) {
        if (VOUtilities.isActivated()) {
            Object[] options = {Captions.getCaption(Cap00.Yes), Captions.getCaption(Cap00.No)};
            return JOptionPane.showOptionDialog(wnd, Captions.capData(title, msg), Captions.getCaption(title), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]) == JOptionPane.YES_OPTION;
        }
        // Without VO, wnd is ignored: a web app gets false, and otherwise a temporary DasFrame
        // asks.
        if (SystemParameters.isWebApp()) {
            return false;
        }
        DasFrame frame = new DasFrame();
        boolean res = frame.winObj().getYesNo(title, msg);
        frame.dispose();
        return res;
    }

    public static boolean getYesNo(String title) {
        return getYesNo(title, null);
    }

    /**
     * Same frame path as getYesNo with a window, without the VO option dialog.
     */
    public static boolean getYesNo(String title, String msg) {
        if (SystemParameters.isWebApp()) {
            return false;
        }
        DasFrame frame = new DasFrame();
        boolean res = frame.winObj().getYesNo(title, msg);
        frame.dispose();
        return res;
    }

    /**
     * Manual check that opens a list prompt with sample data under a test owner dialog.
     */
    public static void main(String args[]) {
        JDialog parent = GUITestingTools.createDialogOwner();
        String C_TEST_0 = "_Test";
        GUIUtilities2.getListValue(parent, C_TEST_0, Fill.sampleString(60), "");
    }

    public static void sayCompleted() {
        sayMessage("000Completed");
    }

    /**
     * ex.getMessage() may be null, in which case string concatenation sends "_null".
     */
    public static void sayError(Container wnd, Exception ex) {
        sayError(wnd, "_" + ex.getMessage(), null);
    }

    public static void sayError(Container wnd, CharSequence msg) {
        sayError(wnd, msg, null);
    }

    /**
     * Returns without showing anything in a web app. Otherwise it builds an error pane with a
     * single captioned OK button that is also the initial value.
     */
    public static void sayError(Container wnd, CharSequence msg, Object data) {
        if (SystemParameters.isWebApp()) {
            return;
        }
        String[] options = new String[]{Captions.getCaption(Cap00.OK)};
        JOptionPane pane = new JOptionPane(Captions.capData(msg, data), JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION, null, options, options[0]);
        pane.setInitialValue(options[0]);
        // Orientation comes from wnd, or from JOptionPane's shared root frame when wnd is null, so
        // the pane matches the right-to-left or left-to-right layout of its owner.
        pane.setComponentOrientation((wnd == null ? JOptionPane.getRootFrame() : wnd).getComponentOrientation());
        JDialog dlg = pane.createDialog(wnd, Captions.getCaption(Cap00.Error));
        pane.selectInitialValue();
        TestLog.log("Say Error VO IsActived:" + VOUtilities.isActivated());
        if (VOUtilities.isActivated()) {
            dlg.setAlwaysOnTop(true);
        }
        // createDialog makes a modal dialog, so setVisible blocks until the user closes it, and
        // dispose then releases it.
        dlg.setVisible(true);
        dlg.dispose();
    }

    public static void sayError(Exception ex) {
        sayError("_" + ex.getMessage(), null);
    }

    public static void sayError(String title) {
        sayError(title, null);
    }

    public static void sayError(String title, Object detail) {
        sayError(null, title, detail);
    }

    public static void sayMessage(Container wnd, String title) {
        sayMessage(wnd, title, null);
    }

    /**
     * Mirrors sayError with an information icon and title, but has no web-app check.
     */
    public static void sayMessage(Container wnd, String msg, Object data) {
        String[] message = new String[]{Captions.getCaption(Cap00.OK)};
        JOptionPane pane = new JOptionPane(Captions.capData(msg, data), JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION, null, message, message[0]);
        pane.setInitialValue(message[0]);
        pane.setComponentOrientation((wnd == null ? JOptionPane.getRootFrame() : wnd).getComponentOrientation());
        JDialog dlg = pane.createDialog(wnd, Captions.getCaption(Cap00.Information));
        pane.selectInitialValue();
        if (VOUtilities.isActivated())
            dlg.setAlwaysOnTop(true);
        dlg.setVisible(true);
        dlg.dispose();
    }

    public static void sayMessage(String msg) {
        sayMessage(msg, null);
    }

    /**
     * Uses the frame's own message prompt instead of a JOptionPane, and disposes the frame
     * afterwards.
     */
    public static void sayMessage(String msg, Object detail) {
        DasFrame frame = new DasFrame();
        frame.winObj().sayMessage(msg, detail);
        frame.dispose();
    }

    // Shows a countdown on the dialog and disposes it when the time runs out
    public static void setTimerAutoDisposeSeconds(final ShowLogDialog dlg, final int secondsCountDown) {
        // The remaining seconds are padded to three characters so the label width stays steady as
        // the count shrinks.
        final JLabel labCount = new JLabel(Str.padLeft("" + secondsCountDown, 3));
        labCount.setPreferredSize(new Dimension(100, 20));
        labCount.setForeground(Color.blue);
        labCount.setFont(new Font("COURIER", Font.BOLD, 24));
        dlg.getOkPanel().add(labCount);
        dlg.pack();
        // Fires every 1000 ms on the Swing event thread, so the dialog and label can be changed
        // directly.
        final Timer timer = new Timer(1000, null);
        ActionListener pushTimer = new ActionListener() {
            // Set when the listener is created, which is before the timer starts and before the
            // caller shows the dialog.
            private long _currentTime = System.currentTimeMillis();

            @Override
            public void actionPerformed(ActionEvent ae) {
                // A dialog already closed by the user stops the timer, so no further ticks touch
                // it.
                if (!dlg.isVisible()) {
                    TraceLog.logProc("stop");
                    timer.stop();
                    return;
                }
                // Example: with secondsCountDown 10 and 3400 ms elapsed, secPassed is 3 and the
                // label shows "  7". Once 10000 ms have passed, 10 - 10 <= 0, so the dialog is
                // disposed and the timer stopped.
                int secPassed = (int) (System.currentTimeMillis() - _currentTime) / 1000;
                if (secondsCountDown - secPassed <= 0) {
                    dlg.dispose();
                    timer.stop();
                } else {
                    labCount.setText(Str.padLeft("" + (secondsCountDown - secPassed), 3));
                }
            }
        };
        timer.addActionListener(pushTimer);
        timer.setRepeats(true);
        timer.start();
    }

    /**
     * An autoDisposeSeconds of 0 means the dialog never closes itself.
     */
    public static boolean showLog(JDialog owner, CharSequence capID, String logText, boolean cancelable, boolean canPrint) {
        return showLog(owner, capID, logText, cancelable, canPrint, 0);
    }

    /**
     * A file that cannot be read does not throw; the dialog shows the open-file error caption for
     * that file instead.
     */
    public static boolean showLog(JDialog owner, CharSequence capID, File file, boolean cancelable, boolean canPrint, int autoDisposeSeconds) {
        String logText;
        try {
            List<String> lines = FileUtilities.textFileToStrArray(file.getAbsolutePath());
            logText = ArrayUtilities.arrayToString(lines, Constants.LINEFEED);
        } catch (IOException ex) {
            logText = Captions.getCaption(Cap00.Open_File_Error, file);
        }
        return showLog(owner, capID, logText, cancelable, canPrint, autoDisposeSeconds);
    }

    /**
     * A non-cancelable dialog always reports true. A cancelable one reports false when _cancelled
     * was set.
     */
    public static boolean showLog(JDialog owner, CharSequence capID, String logText, boolean cancelable, boolean canPrint, int autoDisposeSeconds) {
        ShowLogDialog dlg = createShowLogDialog(owner, capID, logText, cancelable, canPrint, autoDisposeSeconds);
        dlg.setVisible(true);
        if (cancelable)
            return !dlg._cancelled;
        return true;
    }

    /**
     * Returns the dialog without showing it. The countdown timer starts here, so any delay before
     * the caller shows the dialog is taken out of the countdown.
     */
    public static ShowLogDialog createShowLogDialog(JDialog owner, CharSequence capID, String logText, boolean cancelable, boolean canPrint, int autoDisposeSeconds) {
        ShowLogDialog ret = new ShowLogDialog(owner, capID);
        ret.setConfirmMode(cancelable);
        ret.setEnablePrint(canPrint);
        ret.setLogTextFont(new Font("細明體", Font.BOLD, 20));
        ret.setLogText(logText);
        ret.setAlwaysOnTop(true);
        ret.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        ret.pack();
        if (autoDisposeSeconds > 0) {
            setTimerAutoDisposeSeconds(ret, autoDisposeSeconds);
        }
        // Centering runs after pack and after the countdown label is added, so it uses the final
        // size.
        ret.setXYAlignment(DasDialogMaster.ALIGN_CENTER, DasDialogMaster.ALIGN_CENTER);
        if (VOUtilities.isActivated()) {
            ret.setAlwaysOnTop(true);
            ret.toFront();
        }
        return ret;
    }

    /**
     * Writes each message as one line of a temp file, deleting an earlier file first, so the
     * append-mode writer starts empty. The writer is closed before the viewer opens the file. On
     * an IOException only a log entry is written and no dialog appears.
     */
    public static void showLog(List<String> msglist, String title, boolean canPrint) {
        File fTempFileForFreeWay = new File(SystemParameters.getTempFileName("log", "log"));
        if (fTempFileForFreeWay.exists()) {
            fTempFileForFreeWay.delete();
        }
        try {
            FileWriter fwFreeWayLog = new FileWriter(fTempFileForFreeWay, true);
            try {
                for (String msg : msglist) {
                    fwFreeWayLog.write(msg + "\n");
                }
            } finally {
                fwFreeWayLog.close();
            }
            if (canPrint) {
                ShowLogDialog.showLog(fTempFileForFreeWay.getAbsolutePath(), title);
            } else {
                ShowLogDialog.showLogNoPrint(fTempFileForFreeWay.getAbsolutePath(), title);
            }
        } catch (IOException ex) {
            LogObjs.infoLog().log("Cannot write to log file: " + fTempFileForFreeWay);
        }
    }

    /**
     * Ticks every 900 ms, under a second, so each new second is displayed. The first tick comes
     * after 900 ms and the label keeps its old text until then. The returned timer must be stopped
     * by the caller, or it keeps running.
     */
    public static Timer attachClockToLabel(final JLabel labClock) { // 要在 UI 上加入時間時間管置
        ActionListener timerAct = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                labClock.setText(new DasTime().time24());
            }
        };
        final Timer timer = new Timer(900, timerAct);
        timer.start();
        return timer;
    }

    /**
     * capID is used directly as the label text, with no caption lookup.
     */
    public static JLabel wcreateBorderedLabel(String capID) {
        JLabel ret = new JLabel(capID);
        ret.setBorder(BorderFactory.createLineBorder(Color.black));
        return ret;
    }

    /**
     * On touch screens the bar gets a 40-pixel height; a width of 0 leaves the width to the
     * layout.
     */
    public static JScrollBar wcreateHorizontalScrollBar(boolean touchScreen) {
        JScrollBar ret = new JScrollBar(JScrollBar.HORIZONTAL);
        if (touchScreen)
            ret.setPreferredSize(new Dimension(0, 40));
        return ret;
    }

    /**
     * On touch screens each scroll bar is widened to 40 pixels across its thin side, the vertical
     * one in width and the horizontal one in height.
     */
    public static JScrollPane wcreateScrollPane(JComponent component, boolean touchScreen) {
        JScrollPane ret = new JScrollPane(component);
        if (touchScreen) {
            wsetPreferredWidth(ret.getVerticalScrollBar(), 40);
            wsetPreferredHeight(ret.getHorizontalScrollBar(), 40);
        }
        return ret;
    }

    public static JScrollBar wcreateVerticalScrollBar(boolean touchScreen) {
        JScrollBar ret = new JScrollBar(JScrollBar.VERTICAL);
        if (touchScreen)
            ret.setPreferredSize(new Dimension(40, 0));
        return ret;
    }

    /**
     * The component sits at the panel's origin with the given width and height under XYLayout.
     */
    public static JPanel wcreateXYPanel(JComponent component, int width, int height) {
        JPanel ret = new JPanel(new XYLayout());
        ret.add(component, new XYConstraints(0, 0, width, height));
        return ret;
    }

    /**
     * Logs the old size, then replaces only the height and keeps the current preferred width.
     */
    public static void wsetPreferredHeight(JComponent component, int height) {
        TestLog.nlog(component.getName() + " " + component.getPreferredSize().getWidth() + " " + component.getPreferredSize().getHeight() + " => " + height);
        component.setPreferredSize(new Dimension(component.getPreferredSize().width, height));
    }

    public static void wsetPreferredWidth(JComponent component, int width)
    {
        TestLog.nlog(component.getName() + " " + component.getPreferredSize().getWidth() + " " + component.getPreferredSize().getHeight() + " => " + width);
        // Keeps the current preferred height and replaces only the width.
        component.setPreferredSize(new Dimension(width, (int) component.getPreferredSize().getHeight()));
    }

    /**
     * Unlike the capID overloads, this always returns !_cancelled whatever cancelable is. It
     * chooses always-on-top by SystemParameters.isFromVO rather than VOUtilities.
     */
    public static boolean showLog(JDialog owner, String text, boolean cancelable, boolean canPrint) {
        ShowLogDialog dlg = new ShowLogDialog(owner, "_Show log");
        dlg.setConfirmMode(cancelable);
        dlg.setEnablePrint(canPrint);
        dlg.setLogTextFont(new Font("細明體", Font.BOLD, 20));
        dlg.setLogText(text);
        if (SystemParameters.isFromVO()) {
            dlg.setAlwaysOnTop(true);
        }
        dlg.pack();
        dlg.setXYAlignment(DasDialogMaster.ALIGN_CENTER, DasDialogMaster.ALIGN_CENTER);

        dlg.setVisible(true);
        return !dlg._cancelled;
    }

    /**
     * Delegates to WaitDialog with the caller's title and task captions.
     */
    public static TSDialogMaster createWaitProgress(JDialog dialog, CharSequence capID, CharSequence taskCapID) {
        return WaitDialog.createWaitProgress(dialog, capID, taskCapID);
    }

    /**
     * A wait dialog with the fixed user-operation captions.
     */
    public static TSDialogMaster createWaitProgress_UserOperation(JDialog owner) {
        return WaitDialog.createWaitProgress(owner, CapSY2A.WaitingForUserOperation, CapSY2A.PleaseOperateEquipment);
    }
}
