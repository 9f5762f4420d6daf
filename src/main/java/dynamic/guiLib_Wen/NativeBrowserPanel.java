package dynamic.guiLib_Wen;

import java.awt.BorderLayout;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Stand-in for the native browser engine: a panel that shows the page at a URL; a page that cannot
 * be read shows the error instead.
 */
public class NativeBrowserPanel extends JPanel
{
	public NativeBrowserPanel(String url) throws MalformedURLException
	{
		super(new BorderLayout());
		URL pageURL = new URL(url);
		JEditorPane page = new JEditorPane();
		page.setEditable(false);
		try
		{
			page.setPage(pageURL);
		}
		catch (IOException e)
		{
			page.setText(e.toString());
		}
		add(new JScrollPane(page), BorderLayout.CENTER);
	}
}
