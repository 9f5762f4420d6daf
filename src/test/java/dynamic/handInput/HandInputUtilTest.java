/*
 * Checks HandInputUtil. A button for a hand-input type is enabled only when that type's program is
 * there, and the Win7 exit command is a taskkill of TabTip. The sample setup leaves no instance.
 * Clicking an enabled button starts the program configured for its type in the shared type map.
 */
package dynamic.handInput;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Test;

public class HandInputUtilTest
{
	@Test
	public void handInputProgramStartsOnlyWhenItIsThere() throws Exception
	{
		// No QQPY program is present here, so its button comes back disabled.
		assertFalse(HandInputUtil.getHandPutButton("Hand", new JTextField(), HandInputUtil.TYPE_QQPY).isEnabled());
		// taskkill ends TabTip.exe by force with /F, and /T ends its child processes as well.
		assertArrayEquals(new String[] { "cmd.exe", "/c", "taskkill", "/F", "/IM", "TabTip.exe", "/T" },
			HandInputUtil.getHandInputExitCmdByType(HandInputUtil.TYPE_WIN7));
		HandInputUtil.initHandInputSampleWin7();
		assertNull(HandInputUtil.getInstance());
		HandInputUtil.removeFocus();

		File dir = Files.createTempDirectory("handinput").toFile();
		File program = new File(dir, "handinput.sh");
		File started = new File(dir, "started");
		// The script only creates the file "started", so the test can see that the button ran it.
		Files.write(program.toPath(), ("#!/bin/sh\ntouch " + started + "\n").getBytes());
		program.setExecutable(true);
		// The type map is shared, so put hands back the previous path, and the finally block puts
		// it back.
		String old = HandInputUtil.getHandputTypes().put(HandInputUtil.TYPE_SOUGOU, program.getPath());
		try
		{
			JButton button = HandInputUtil.getHandPutButton("Hand", new JTextField(), HandInputUtil.TYPE_SOUGOU);
			assertTrue(button.isEnabled());
			button.doClick();
			// The program starts without the click waiting for it, so the test polls up to 50 ×
			// 100 ms = 5 s for the file.
			for (int i = 0; i < 50 && !started.exists(); i++)
				Thread.sleep(100);
			assertTrue(started.exists());
		}
		finally
		{
			HandInputUtil.getHandputTypes().put(HandInputUtil.TYPE_SOUGOU, old);
		}
	}
}
