/*
 * Shows four labelled tabs from the library's tabbed pane factory in a 1000 by 500 test window.
 */
package dynamic.guiLib.components.tabbedPane;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.guiLib.TSComponentFactory;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

public class JTabbedPaneTest extends JTabbedPane{

  public static void main(String[] args){
    
    JTabbedPane tabbedPane = TSComponentFactory.createTabbedPane();
    // Runs for i = 1 to 4, so the tabs are "tab 1" to "tab 4".
    for(int i = 1; i < 5; i++)
      tabbedPane.addTab("tab " + i, new JLabel("tab content " + i));
    
    tabbedPane.setPreferredSize(new Dimension(1000, 500));
    
    GUITestingTools.test1Component(tabbedPane);
    
  }
}
