/*
 * Helpers for placing windows on a second screen, built on the local GraphicsEnvironment's list of
 * screen devices. The second monitor is taken to sit directly right of the primary one: its x
 * origin is the primary screen width and y is unchanged, so transformTo2ndMonitor only shifts x.
 * getSize2ndMonitor reads device index 1, so callers check isDualMonitor first, as dialogTest
 * does. main logs each device and then opens the test dialog.
 */
package dynamic.gui.dualMonitor;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.tools.TestLog;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public final class DualMonitorUtilities
{

	public static void main(String[] args)
	{
		DualMonitorUtilities.logScreenDevices();
		DualMonitorUtilities.dialogTest();
	}

	/**
	 * Needs at least two screen devices, which it checks first; it opens a modal, half-size dialog
	 * at (50, 50) on the second screen.
	 */
	public static void dialogTest()
	{
		if(!DualMonitorUtilities.isDualMonitor()){
			GUITestingTools.testSay("Not dual monitor");
			return;
		}
			
		final JFrame frame = new JFrame();
		// The dialog is modal and its owner frame is never shown, so setVisible below blocks until
		// the dialog closes; only then is the frame disposed.
		JDialog test = new JDialog(frame, true);
		test.setLocation(DualMonitorUtilities.transformTo2ndMonitor(new Point(50, 50)));
		test.add(new JLabel("Hello from 2nd Monitor with half size"));
		Dimension size = DualMonitorUtilities.getSize2ndMonitor();
		test.setSize(size.width/2, size.height/2);
		test.setVisible( true );
		frame.dispose();
	}

	public static boolean isDualMonitor()
	{
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] gs = ge.getScreenDevices();
		return (gs.length>1);
	}

	/**
	 * Only x moves; e.g. (50, 50) with a 1920-pixel-wide primary screen becomes (1970, 50).
	 */
	public static  Point transformTo2ndMonitor(Point p)
	{
		return new Point(p.x + DualMonitorUtilities.getXOrigin2ndMonitor(), p.y);
	}

	/**
	 * Reads device index 1, so it throws ArrayIndexOutOfBoundsException unless isDualMonitor is
	 * true; the size comes from that device's current display mode.
	 */
	public static Dimension getSize2ndMonitor()
	{
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] gs = ge.getScreenDevices();
		return new Dimension(gs[1].getDisplayMode().getWidth(), gs[1].getDisplayMode().getHeight());
	}

	/**
	 * Width of the default screen, which puts the second monitor's left edge right after it.
	 */
	public static int getXOrigin2ndMonitor()
	{
		return Toolkit.getDefaultToolkit().getScreenSize().width;
	}

	public static void logScreenDevices()
	{
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] gs = ge.getScreenDevices();
		for (int j = 0; j < gs.length; ++j)
		{
			GraphicsDevice current = gs[j];
			TestLog.log("**** Screen Devices: " + current.getIDstring());
			TestLog.logFurther("Device: " + current);
			TestLog.logFurther("Width: " + current.getDisplayMode().getWidth());
			TestLog.logFurther("Height: " + current.getDisplayMode().getHeight());
			TestLog.logFurther("Bit depth: " + current.getDisplayMode().getBitDepth());
		}
	}

	/**
	 * Sums the display widths of devices 1 through ithFrom0, leaving out device 0; e.g. 0 gives 0
	 * and 2 gives width(1) + width(2). ithFrom0 must be below the device count.
	 */
	public static int getXOriginFurtherMonitor(  int ithFrom0)
	{
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] gs = ge.getScreenDevices();
		int x = 0;
		for(int i=1;i<=ithFrom0;i++)
			x += gs[i].getDisplayMode().getWidth();
		return x;
	}

}
