/*
 * Demonstrates the progress dialog by registering two progress lines and driving them from nested
 * loops. The outer line steps through 20 items, and for each item the inner line steps through 20
 * runs. Both lines are added before startProgress is called.
 */
package test.gui;

import dynamic.guiLib.progressDialogs.ProgressDialog;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.utilities.SysUtilities;

import java.awt.Dimension;

import javax.swing.JFrame;

public class ProgressDialogTest
{
    public static void main(String[] args)
    {
        JFrame owner = new JFrame();
        ProgressDialog progress = new ProgressDialog(owner, "_Progress sample");
        progress.setMinimumSize(new Dimension(200, 200));

        DasSpec SPEC_PROCESS1 = new SpecString("X1", "_process 1", 10);
        DasSpec SPEC_PROCESS2 = new SpecString("X2", "_process 2", 10);

        progress.addProgressLine(SPEC_PROCESS1);
        progress.addProgressLine(SPEC_PROCESS2);
        progress.startProgress();
        for ( int run_i = 1; run_i <= 20 ; run_i++)
        {
            progress.updateProgress(SPEC_PROCESS1, "ITEM" + run_i);
            for ( int run_j = 1; run_j <= 20; run_j++ )
            {
                progress.updateProgress(SPEC_PROCESS2, "RUN_J" + run_j);
                // 400 sleeps of 100 ms pace the updates, about 40 seconds in all.
                SysUtilities.sleepNoThrow(100);
            }
        }

        owner.dispose();
    }
}
