/*
 * Shows a yes/no dialog whose cancel button counts down from five seconds and then marks the
 * dialog cancelled. A Swing timer fires each second and measures elapsed time on the clock instead
 * of counting ticks. It stops itself once the dialog is hidden or the time runs out. main shows a
 * sample dialog and reports whether it was cancelled.
 */
package dynamic.shell;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.dialogs.yesNoDialog.TSYesNoDialog;
import dynamic.tools.TraceLog;
import dynamic.util.TSGUIUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Yes/No dialog that cancels itself after a countdown shown on the cancel button.
 */
public class TSYesNoDialogTimer extends TSYesNoDialog {

    public static void main(String[] args) {

        TSYesNoDialogTimer d = new TSYesNoDialogTimer(null, "_Confirm", "Switch To Offline");
        d.setVisible(true);
        GUITestingTools.testSay(d.wasCancelled());
    }

	public TSYesNoDialogTimer(JDialog owner, CharSequence capID, Object message) {
        super(owner, capID, message);
        setTimerAutoDisposeSeconds(5);
    }

    /**
     * Counts down once per second on the cancel button and cancels the dialog when the time is up.
     *
     * @param seconds
     */
    private void setTimerAutoDisposeSeconds(final int seconds) {
        final Timer timer = new Timer(1000, null);
        final String cancelCaption = getCancelButton().getText();
        // Padding the caption with spaces reserves room for the countdown digits before the
        // buttons are laid out again.
        getCancelButton().setText(cancelCaption+"          ");
        TSGUIUtilities.reconfigButtonsInPanel( (JPanel)getCancelButton().getParent(), 2);
        timer.addActionListener(new ActionListener() {
            // The start time is taken when the listener is created, just before the timer starts.
            private long _currentTime = System.currentTimeMillis();
            public void actionPerformed(ActionEvent e) {
                if(!TSYesNoDialogTimer.this.isVisible()){
                    TraceLog.logProc("stop");
                    timer.stop();
                    return;
                }
                // Elapsed whole seconds come from the clock, so a late tick still shows the right
                // count; with 2300 ms elapsed out of 5 seconds, the button shows 3.
                int secondsElapsed = (int) (System.currentTimeMillis()-_currentTime)/1000;
                if (seconds-secondsElapsed<=0){
                    // At zero or below, the dialog is marked cancelled and the timer stops, so
                    // this branch runs only once.
                    TSYesNoDialogTimer.this.setCancelled();
                    timer.stop();
                }else{
                    TSYesNoDialogTimer.this.getCancelButton().setText(cancelCaption+"  "+(seconds-secondsElapsed));
                }
            }
        });
        timer.setRepeats(true);
        timer.start();
    }

}
