/*
 * Mouse listener base whose subclasses implement only a no-argument mouseClicked, which
 * mousePressed calls. All other events are ignored, including the AWT mouseClicked(MouseEvent).
 */
package dynamic.gui.systemObjs;

import dynamic.guiInternal.tools.GUITestingTools;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;

public abstract class MouseClickListener implements MouseListener
{

	public static void main(String[] args)
	{
		JLabel label = new JLabel("Please try click .....");
		label.addMouseListener(new MouseClickListener()
		{
			@Override
			protected void mouseClicked()
			{
				GUITestingTools.testSay("Clicked");
			}
		});
		label.setPreferredSize(new Dimension(200, 200));

		GUITestingTools.test1Component(label);
	}

	@Override
	public void mouseEntered(MouseEvent e)
	{
	}

	@Override
	public void mouseExited(MouseEvent e)
	{
	}

	/**
	 * Firing on press means the callback runs even if the pointer leaves before release, and the
	 * MouseEvent itself is not passed on.
	 */
	@Override
	public void mousePressed(MouseEvent e)
	{
		mouseClicked();
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
	}

	protected abstract void mouseClicked();

	@Override
	public void mouseReleased(MouseEvent e)
	{
	}

}
