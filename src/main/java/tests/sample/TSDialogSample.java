/*
 * Opens a touch-screen dialog with no owner, passing "Test" as its caption ID, and logs its window
 * lifecycle events. On close it also logs the number of live threads and each thread's stack
 * trace, which shows which threads outlive the dialog. The listener is registered before the OK
 * panel is added.
 */
package tests.sample;

import dynamic.tools.TraceLog;
import dynamic.touchScreen.dialogs.W131030_TSDialogMasterEx;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Map;

import javax.swing.JDialog;

public class TSDialogSample extends W131030_TSDialogMasterEx{
    public static void main(String[] args){
        // The dialog is modal, so setVisible blocks until it is closed, and pack beforehand sizes
        // it to its contents.
        TSDialogSample vDialog = new TSDialogSample(null,"Test",true);
        vDialog.pack();
        vDialog.setVisible(true);
    }


    public TSDialogSample(JDialog inOwner, CharSequence inCapID, boolean inModal)  {
        super(inOwner,inCapID,inModal);
        // This must follow the super call, because the listener is attached to the window that the
        // superclass constructor sets up.
        initComponent();
        add(createOKPanel());
    }

    private void initComponent() {
        addWindowListener(new WindowAdapter(){
            // AWT fires windowOpened only the first time the window is shown.
            public void windowOpened (WindowEvent e){
                TraceLog.log("ZZ**** Window Opened");
            }
            public void windowClosing (WindowEvent e){
                TraceLog.log("ZZ**** Window Closing");
            }

            public void windowClosed (WindowEvent e){
                // Each Thread.getAllStackTraces() call takes a fresh snapshot, so the count and
                // the listed traces may disagree.
                TraceLog.log("ZZ*** Window Closed",Thread.getAllStackTraces().size());
                for (Map.Entry<Thread,StackTraceElement[]> vE:Thread.getAllStackTraces().entrySet()){
                    TraceLog.logArray("Thread",(Object[]) vE.getValue());
                }
            }
        } );
    }
}
