/*
 * Shows a modal progress dialog with two text lines and a bar while a caller-supplied process runs
 * on its own thread. runProcessAndGetResult and runProcess build the dialog and start the worker
 * from windowOpened, so the process begins only after the dialog is on screen. The worker reports
 * through updateProgress, initProgressBar, setProgress and disableProgressBar, each of which hands
 * its change to the event thread and waits. When the process ends, the worker stores its result or
 * error in the dialog's fields, re-enables closing and disposes the dialog. Disposing releases the
 * modal setVisible call, so the caller can then read those fields.
 */
package dynamic.guiTemp;

import dynamic.guiLib.GUIUtilities2;
import dynamic.sys.DasError;
import dynamic.sys.DasProcessEx;
import dynamic.sys.DasTime24;
import dynamic.sys.TimeTicker;
import dynamic.sys.captions.Captions;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**

 Simple progress dialog used for long running processes. It starts the long running process after
 it is visible and prevent user from interacting with the remaining GUI.

 */
public class SimpleProgress<T> extends JDialog
{
  /**
   * Built once in initGUI: the labels show the two lines set by updateProgress, and the bar starts
   * indeterminate.
   */
  JProgressBar  _progressBar;
  JLabel        _noteLabel1;
  JLabel        _noteLabel2;

  /**
   * Written by the worker thread in the runner methods and read by the caller only after the modal
   * setVisible returns. At most one of _result, _lastError and _lastThrowable is set per run,
   * since the catches are exclusive.
   */
  T             _result;
  DasError      _lastError;
  Throwable     _lastThrowable;

  /**
   * Null until a process has returned; a process that throws leaves it null.
   */
  public T getResult()
  {
    return _result;
  }
  
  public SimpleProgress(JDialog parent, String caption, boolean modal)
  {
    super(parent, caption, modal);
    initGUI();
    setLocationRelativeTo(parent);
  }
  
  /**
   * Ownerless, and unlike the other constructors it sets no location, so the caller must position
   * it.
   */
  public SimpleProgress(String caption, boolean modal)
  {
    super();
    setModal(modal);
    setTitle(caption);
    initGUI();
  }


  /**
   * Both runner methods use this form for a null owner; setLocationRelativeTo(null) centres the
   * dialog on the screen.
   */
  public SimpleProgress(JFrame parent, String caption, boolean modal)
  {
    super(parent, caption, modal);
    initGUI();
    setLocationRelativeTo(parent);
  }

  /**
   * Lays out one column of equal-height rows: first label, second label, then bar. GridLayout(0,
   * 1) lets the row count grow with each add.
   */
  private void initGUI()
  {
    GridLayout layout = new GridLayout(0, 1);
    layout.setHgap(5);
    layout.setVgap(5);
    JPanel panel = new JPanel(layout);
    getContentPane().add(panel);

    _noteLabel1 = new JLabel("");
    _noteLabel2 = new JLabel("");
    Font font   = _noteLabel1.getFont();
    // Keeps the label's default font name and style but raises the size to 20 points.
    Font newFont = new Font(font.getName(), font.getStyle(), 20);

    panel.setBorder(new EmptyBorder(new Insets(20, 20, 20, 20)));
    _noteLabel1.setFont(newFont);
    _noteLabel2.setFont(newFont);

    _progressBar = new JProgressBar(0, 100);
    _progressBar.setValue(0);
    // Stays indeterminate until initProgressBar switches it to determinate and replaces the 0..100
    // range.
    _progressBar.setIndeterminate(true);
    _progressBar.setPreferredSize(new Dimension(350, 20));

    panel.add(_noteLabel1);
    panel.add(_noteLabel2);
    panel.add(_progressBar);

    // Blocks the window's close button from the start; the runners set DISPOSE_ON_CLOSE only once
    // the process has finished.
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
  }

  @Override
  protected void processWindowEvent(WindowEvent e)
  {
    // WINDOW_CLOSING never reaches super. A user close disposes the dialog here unless the default
    // close operation is DO_NOTHING_ON_CLOSE, as it is while a process is still running.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      if (getDefaultCloseOperation() != DO_NOTHING_ON_CLOSE)
        eventClose();
    }
    else
      super.processWindowEvent(e);
  }


  /**
   * Reached only from processWindowEvent, after the close operation has been switched away from
   * DO_NOTHING_ON_CLOSE.
   */
  private void eventClose()
  {
    System.out.println("eventClose");
    dispose();
  }

  /**
   * Runs a change on the event thread and waits for it, so a caller off that thread keeps its order.
   */
  private static void invokeAndWait(Runnable change)
  {
    try
    {
      SwingUtilities.invokeAndWait(change);
    }
    catch (InterruptedException e)
    {
      // The wait is abandoned, but the change was already posted and may still run on the event
      // thread. Re-setting the flag lets the calling thread see the interruption.
      Thread.currentThread().interrupt();
    }
    catch (InvocationTargetException e)
    {
      // Runnable.run cannot throw checked exceptions, so the cause is a RuntimeException or an
      // Error and is rethrown unwrapped to the caller.
      if (e.getCause() instanceof RuntimeException)
        throw (RuntimeException) e.getCause();
      throw (Error) e.getCause();
    }
  }

  /**
   * 0 selects the first label and any other value the second. Called off the event thread, this
   * and the methods below hand their change to it.
   */
  public void updateProgress(int line, String info)
  {
    if (!SwingUtilities.isEventDispatchThread())
    {
      // The lambda calls this method again on the event thread, where the check passes and the
      // direct branch runs.
      invokeAndWait(() -> updateProgress(line, info));
      return;
    }
    if (line == 0)
      _noteLabel1.setText(info);
    else
      _noteLabel2.setText(info);
  }

  public void endProgress()
  {
    if (!SwingUtilities.isEventDispatchThread())
    {
      invokeAndWait(() -> endProgress());
      return;
    }
    // Disposing ends the modal loop, so the runner's setVisible(true) returns once this change has
    // run.
    dispose();
  }

  /**
   * Cancellation is not supported.
   * @return always false
   */
  public boolean isCanceled()
  {
    return false;
  }

  /**
   * Set progress bar range, reset its value to 0 and switch it to determinate mode
   * @param min lower bound of the range
   * @param max upper bound of the range
   */
  public void initProgressBar(int min, int max)
  {
    if (!SwingUtilities.isEventDispatchThread())
    {
      invokeAndWait(() -> initProgressBar(min, max));
      return;
    }
    _progressBar.setMaximum(max);
    _progressBar.setMinimum(min);
    // The bar's model clamps the value into the range, so with a minimum above 0 the bar starts at
    // the minimum, e.g. initProgressBar(3, 10) starts at 3.
    _progressBar.setValue(0);
    _progressBar.setIndeterminate(false);
  }

  /**
   * Switch the progress bar back to indeterminate mode
   */
  public void disableProgressBar()
  {
    if (!SwingUtilities.isEventDispatchThread())
    {
      invokeAndWait(() -> disableProgressBar());
      return;
    }
    // Range and value are left as they are; initProgressBar must be called again to reset them and
    // return to determinate mode.
    _progressBar.setIndeterminate(true);
  }

  /**
   * Set the value shown by progress bar
   * @param progress value to show
   */
  public void setProgress(int progress)
  {
    if (!SwingUtilities.isEventDispatchThread())
    {
      invokeAndWait(() -> setProgress(progress));
      return;
    }
    // Out-of-range values are clamped by the bar's model: after initProgressBar(0, 5),
    // setProgress(7) shows 5 and setProgress(-1) shows 0.
    _progressBar.setValue(progress);
  }

  public static void main(String[] args)
  {
    // Modes '0' and '1' share a try that catches DasError: '0' logs "Hi" and '1' throws from
    // runProcessAndGetResult. Mode '2' fails with a NumberFormatException wrapped in a
    // RuntimeException, so it needs its own catch of Throwable.
    try
    {
      testProcessAndGetResult('0');
      testProcessAndGetResult('1');
    }
    catch (DasError e)
    {
      e.printStackTrace();
    }

    try
    {
      testProcessAndGetResult('2');
    }
    catch (Throwable thro)
    {
      thro.printStackTrace();
    }
  }

  private static void testProcessAndGetResult(final char testMode) throws DasError
  {
    // A null owner takes the JFrame branch of runProcessAndGetResult, giving an ownerless dialog
    // centred on screen.
    final Window owner = null;

    String result = runProcessAndGetResult(
            owner,
            "_Testing Process",
            new DasProcessEx<SimpleProgress, String>(){
      public String execute(SimpleProgress progress) throws DasError
      {
        // Runs five seconds with a determinate 0..5 bar advanced by elapsed whole seconds, then
        // three seconds indeterminate. After that, the outcome depends on testMode.
        progress.initProgressBar(0, 5);
        TimeTicker ticker = new TimeTicker();
        while (ticker.getElapseSeconds() < 5)
        {
          try
          {
            Thread.sleep(1000);
          }
          catch (InterruptedException e)
          {
            e.printStackTrace();
          }
          System.out.println("" + new DasTime24());
          progress.updateProgress(0, "Testing -----------------------E");
          progress.updateProgress(1, "" + new DasTime24());
          progress.setProgress((int) ticker.getElapseSeconds());
        }

        ticker = new TimeTicker();
        progress.disableProgressBar();
        while (ticker.getElapseSeconds() < 3)
        {
          try
          {
            Thread.sleep(1000);
          }
          catch (InterruptedException e)
          {
            e.printStackTrace();
          }
          System.out.println("" + new DasTime24());
          progress.updateProgress(0, "Testing -----------------------E");
          progress.updateProgress(1, "" + new DasTime24());
        }

        if (testMode == '1')
          throw new DasError("_Test Throw DasError");
        // Parsing "1.2" as an int throws NumberFormatException, which the runner rethrows wrapped
        // in a RuntimeException.
        if (testMode == '2')
          Integer.parseInt("1.2");

        return "Hi";
      }
    });

    TraceLog.logProc("result:" + result);
  }

  private static void testProcess(final char testMode)
  {
    final Window owner = null;

    runProcess(owner,
               "_Testing Process",
               new DasProcessEx<SimpleProgress, String>()
    {
      public String execute(SimpleProgress progress) throws DasError
      {
        progress.initProgressBar(0, 5);
        TimeTicker ticker = new TimeTicker();
        while (ticker.getElapseSeconds() < 5)
        {
          try
          {
            Thread.sleep(1000);
          }
          catch (InterruptedException e)
          {
            e.printStackTrace();
          }
          System.out.println("" + new DasTime24());
          progress.updateProgress(0, "Testing -----------------------E");
          progress.updateProgress(1, "" + new DasTime24());
          progress.setProgress((int) ticker.getElapseSeconds());
        }

        ticker = new TimeTicker();
        progress.disableProgressBar();
        while (ticker.getElapseSeconds() < 3)
        {
          try
          {
            Thread.sleep(1000);
          }
          catch (InterruptedException e)
          {
            e.printStackTrace();
          }
          System.out.println("" + new DasTime24());
          progress.updateProgress(0, "Testing -----------------------E");
          progress.updateProgress(1, "" + new DasTime24());
        }

        if (testMode == '1')
          throw new DasError("_Test Throw DasError");
        if (testMode == '2')
          Integer.parseInt("1.2");

        return "Hi";
      }
    });

  }

  private static void testRunDirect()
  {
    SimpleProgress dialog = new SimpleProgress((JFrame)null, "ProgressBarDemo", false);

    dialog.initProgressBar(0, 5);


    dialog.pack();
    dialog.setVisible(true);
    TimeTicker ticker = new TimeTicker();
    while (ticker.getElapseSeconds() < 5)
    {
      try
      {
        Thread.sleep(1000);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
      System.out.println("" + new DasTime24());
      dialog.updateProgress(0, "Testing -----------------------E");
      dialog.updateProgress(1, "" + new DasTime24());
      dialog.setProgress((int) ticker.getElapseSeconds());
    }
    dialog.dispose();
  }

  /**
   * Run a DasProcess in a background thread while a modal progress dialog is shown.
   * Returns the process result once the process has finished and the dialog is closed.
   */
  public static <T> T runProcessAndGetResult(final Window owner, CharSequence capID, final DasProcessEx<SimpleProgress, T> progressProcess) throws DasError
  {
    final SimpleProgress<T> progress;

    // Null and JFrame owners use the JFrame constructor and all others the JDialog one, so a
    // non-null owner must be a JFrame or a JDialog.
    if (owner == null || owner instanceof JFrame)
      progress = new SimpleProgress<>((JFrame)owner, Captions.getCaption(capID), true);
    else
      progress = new SimpleProgress<>((JDialog)owner, Captions.getCaption(capID), true);

    // Placed against the owner only while the owner is on screen.
    if (owner != null && owner.isVisible())
      progress.setLocationRelativeTo(owner);

    // pack sizes the dialog to its labels and bar before it is shown.
    progress.pack();
    progress.setLocationByPlatform(true);
    progress.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    progress.addWindowListener(new WindowAdapter()
    {
      @Override
      public void windowOpened(WindowEvent e)
      {
        // windowOpened fires on the first show, so the process cannot update the dialog before it
        // is visible. The worker runs off the event thread, leaving that thread free to repaint
        // the modal dialog.
        new Thread()
        {
          @Override
          public void run()
          {
            try
            {
              // execute receives the dialog itself, so the process drives it through the progress
              // methods, which marshal onto the event thread.
              progress._result = progressProcess.execute(progress);
            }
            catch (DasError error)
            {
              progress._lastError = error;
            }
            catch (Throwable thro)
            {
              progress._lastThrowable = thro;
            }
            finally
            {
              // The finally runs whether execute returned or threw, so the dialog is closed and
              // the blocked caller released in both cases. Switching the close operation first
              // means a user close also disposes from then on.
              progress.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
              progress.endProgress();
            }
          }
        }.start();
      }
    });

    // This blocks until the worker disposes the dialog.
    progress.setVisible(true);

    // Checked first: non-DasError failures, such as a NumberFormatException, reach the caller
    // wrapped in a RuntimeException with the original as cause.
    if (progress._lastThrowable != null)
    {
      throw new RuntimeException(progress._lastThrowable);
    }

    // A DasError from the process is rethrown unchanged.
    if (progress._lastError != null)
      throw progress._lastError;

    // If the process returned null, this is null.
    return progress.getResult();
  }

  /**
   * Run a DasProcess in a background thread while a modal progress dialog is shown.
   * Errors raised by the process are reported to the user.
   */
  public static void runProcess(final Window owner, CharSequence capID, final DasProcessEx<SimpleProgress, ? extends Object> progressProcess)
  {
    final SimpleProgress progress;

    if (owner == null || owner instanceof JFrame)
      progress = new SimpleProgress((JFrame)owner, Captions.getCaption(capID), true);
    else
      progress = new SimpleProgress((JDialog)owner, Captions.getCaption(capID), true);

    if (owner != null && owner.isVisible())
      progress.setLocationRelativeTo(owner);

    // Unlike runProcessAndGetResult, no setLocationByPlatform call follows, so a visible owner
    // keeps the relative placement.
    progress.pack();
    progress.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    progress.addWindowListener(new WindowAdapter()
    {
      @Override
      public void windowOpened(WindowEvent e)
      {
        new Thread()
        {
          @Override
          public void run()
          {
            try
            {
              progress._result = progressProcess.execute(progress);
            }
            catch (DasError error)
            {
              // The error message is parented to the progress dialog, which stays open until the
              // finally block disposes it.
              GUIUtilities2.sayError(progress, error);
              progress._lastError = error;
            }
            catch (Throwable thro)
            {
              // Failures other than DasError are also written to the errors log; a DasError is
              // only shown.
              LogObjs.errorsLog().logException(thro);

              GUIUtilities2.sayError(progress, "_" + thro.getMessage());
              progress._lastThrowable = thro;
            }
            finally
            {
              progress.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
              progress.endProgress();
            }
          }
        }.start();
      }
    });

    // Returns once the worker's finally block has disposed the dialog. Errors are reported to the
    // user, not rethrown, and the stored result is discarded.
    progress.setVisible(true);
  }


}
