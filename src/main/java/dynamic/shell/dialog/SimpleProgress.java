/*
 * Shows a small progress dialog with two text lines above a bar that stays indeterminate until
 * `initProgress` sets a range. Callers update the lines with `updateProgress` and the bar with
 * `setProgress`, then call `endProgress` to dispose it; closing the window also disposes it
 * through `eventClose`. `isCanceled` always reports false, so the dialog offers no cancellation.
 * `main` runs a timed demo with a determinate bar.
 */
package dynamic.shell.dialog;

import dynamic.sys.DasTime24;
import dynamic.sys.TimeTicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

public  class SimpleProgress extends JDialog
{
	JProgressBar _progressBar;
	JLabel _noteLabel1;
	JLabel _noteLabel2;
    public SimpleProgress(JDialog owner,String title,boolean modal)
    {
        super(owner,title,modal);
        initGUI();
        setLocationRelativeTo(owner);
        
    }
    /**
     * Ownerless variant: it is not positioned relative to any window.
     */
    public SimpleProgress(String title,boolean modal)
    {
        setModal(modal);
        setTitle(title);
        initGUI();
        
    }
    public SimpleProgress(JFrame owner, String title, boolean modal) {
    	super(owner,title,modal);
        initGUI();
        setLocationRelativeTo(owner);
	}
	/**
	 * Builds a single-column grid of the two labels and the bar, with labels enlarged to 20pt in
	 * their original font family and style. The close operation is set to do nothing, so closing
	 * depends on `processWindowEvent`.
	 */
	private void initGUI()
    {
    	GridLayout gl=new GridLayout(0,1);//row=0 means unlimited
    	gl.setHgap(5);
    	gl.setVgap(5);
    	JPanel jp=new JPanel(gl);
    	this.getContentPane().add(jp);
    	_noteLabel1=new JLabel("");
    	_noteLabel2=new JLabel("");
    	Font f = _noteLabel1.getFont();
    	Font newFont = new Font(f.getName(),f.getStyle(),20);
    	jp.setBorder(new EmptyBorder(new Insets(20, 20, 20, 20)));
    	_noteLabel1.setFont(newFont);
    	_noteLabel2.setFont(newFont);
        _progressBar=new JProgressBar(0,100);
        _progressBar.setValue(0);
        _progressBar.setIndeterminate(true);
        _progressBar.setPreferredSize(new Dimension(350,20));
        jp.add(_noteLabel1);
        jp.add(_noteLabel2);
        jp.add(_progressBar);
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }
    @Override
	protected void processWindowEvent(WindowEvent e) {
		// Window-closing events are handled here and not passed to `super`; the dialog is disposed
		// directly.
		if(e.getID()==WindowEvent.WINDOW_CLOSING){
			eventClose();
		}else{
			super.processWindowEvent(e);
		}
	}
	private void eventClose() {
		System.out.println("eventClose");
		dispose();
	}
	public void updateProgress(int line, String info) {
		if(line==0){
			_noteLabel1.setText(info);
		}else{
			_noteLabel2.setText(info);
		}
	}
	public void endProgress() {
		dispose();
	}
	public boolean isCanceled() {
    	return false;
	}
    
	/**
	 * Switches the bar to determinate mode over min..max and resets the value to 0. The bar's
	 * range model clamps that value, so for example `initProgress(5, 10)` shows 5.
	 */
	public void initProgress(int min, int max) {
		_progressBar.setMaximum(max);
		_progressBar.setMinimum(min);
		_progressBar.setValue(0);
		 _progressBar.setIndeterminate(false);
	}
	/**
	 * Values outside the current range are clamped by the bar's model rather than rejected.
	 */
	public void setProgress(int progress) {
		 _progressBar.setValue(progress);
	}
	public static void main(String[] args) {
		testRunDirectWithProgress();
	}
	/**
	 * The dialog is non-modal, so `setVisible` returns and this loop updates both lines once a
	 * second for about 5 seconds before disposing it.
	 */
	private static void testRunDirect(){
	   SimpleProgress dialog = new SimpleProgress("ProgressBarDemo",false);
       dialog.pack();
       dialog.setVisible(true);

       TimeTicker t = new TimeTicker();
       while(t.getElapseSeconds()<5){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			System.out.println(""+new DasTime24());
			dialog.updateProgress(0, "Testing -----------------------E");
			dialog.updateProgress(1, ""+new DasTime24());
       }
       dialog.dispose();
	}
	/**
	 * Example: with a range of 0..10, after 3.x elapsed seconds the `int` cast sets the bar to 3,
	 * and the loop stops once 10 seconds have passed.
	 */
	private static void testRunDirectWithProgress(){
	   SimpleProgress dialog = new SimpleProgress("ProgressBarDemo",false);
       dialog.pack();
       dialog.initProgress(0, 10);
       dialog.setVisible(true);

       TimeTicker t = new TimeTicker();
       while(t.getElapseSeconds()<10){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			System.out.println(""+new DasTime24());
			dialog.updateProgress(0, "Testing -----------------------E");
			dialog.updateProgress(1, ""+new DasTime24());
			int current =(int) t.getElapseSeconds();
			dialog.setProgress(current);
       }
       dialog.dispose();
	}

	/**
	 * Shows `TestFrame`, whose Start button runs the progress demo on a background thread; closing
	 * the frame exits the program.
	 */
	private static void testRunInFrame(){
		JFrame f = new TestFrame();
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.pack();
        f.setVisible(true);
	}

}
