/*
 * Modal dialog that shows one or more print files, each in a ViewTab, sized to the desktop.
 * Construction drops paths that do not exist, then places a single tab directly in the content
 * pane, or puts several tabs in a numbered JTabbedPane. The first paint flushes every tab once.
 * Closing first notifies the tabs, and eventClose then disposes the window and closes each tab's
 * view. The static invokeViewDialog helpers build, size and show the dialog, then dispose the
 * parent.
 */
package dynamic.guiLib.viewDialog;

import dynamic.guiInternal.DasDialogMaster;
import dynamic.guiInternal.WinDimensions;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.FileUtilities;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/**
 * Dialog showing one or more print files, each in its own tab.
 */
public class ViewDialog extends DasDialogMaster {
  /**
   * Captured during field initialisation, before the constructor body calls initDialog.
   */
  private Container _contentPane = getContentPane(); // NOSONAR
  /**
   * Set again in initDialog so that the first paint after packing triggers exactly one flush of
   * all tabs.
   */
  private boolean _flush = true; // NOSONAR
  /**
   * One slot per file, in the order given; a slot stays null if building stopped early, so every
   * loop here checks for null.
   */
  public ViewTab[] _tabs; // NOSONAR
  private boolean _enablePrint = true;
  private static String _strings;

  static {
    char[] chars = "".toCharArray();
    for (int i = 0; i < 35; i++) {
      chars[i] ^= 0x2b;
    }
    _strings = String.copyValueOf(chars);
  }

  public ViewDialog(JDialog parent, ArrayList<String> strings, boolean showEnterpriseGraphic) {
    super(parent, _strings.substring(0, 12), true);
    initDialog(strings, showEnterpriseGraphic);
  }

  public ViewDialog(JFrame parent, ArrayList<String> strings, boolean showEnterpriseGraphic) {
    this(parent, strings, showEnterpriseGraphic, true);
  }

  public ViewDialog(JFrame parent, ArrayList<String> strings, boolean showEnterpriseGraphic, boolean enablePrint) {
    super(parent, _strings.substring(0, 12), true);
    // Must be set before initDialog, because the tabs read it while they are built.
    _enablePrint = enablePrint;
    initDialog(strings, showEnterpriseGraphic);
  }

  void initDialog(ArrayList<String> strings, boolean showEnterpriseGraphic) {
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    WinDimensions curr = new WinDimensions(false);
    // Covers the desktop width and net height from the top-left corner; pack later resizes the
    // dialog to its preferred size.
    this.setBounds(0, 0, curr._widthDesktop, curr.heightDesktopNet());
    if (FileGridToScreenApp.FIX_FONTSIZE) {
      setPreferredSize(new Dimension(curr._widthDesktop, curr.heightDesktopNet()));
      setSize(new Dimension(curr._widthDesktop, curr.heightDesktopNet()));
      TestLog.nlogHighlighted(_strings.substring(12, 19) + curr._widthDesktop);
    }
    // Missing files are dropped first; an empty list goes to the multi-tab path and shows an empty
    // tabbed pane.
    initScroll(getValidFiles(strings));
    _flush = true;

    this.pack();
  }

  @Override
  public void actionPerformed(ActionEvent ae) {

    super.actionPerformed(ae);

  }

  public void eventClose() { // NOSONAR
    this.dispose();
    for (ViewTab tab : _tabs) {
      if (null == tab) {
        continue;
      }
      tab._scrollPane._view1.close();
    }
  }

  public void flush() {
    // Once closing has begun, flushing is skipped so tabs being shut down are not refreshed.
    if (_windowClosing) {
      return;
    }
    for (ViewTab tab : _tabs) {
      if (null != tab) {
        tab.flush();
      }
    }
  }

  ArrayList<String> getValidFiles(ArrayList<String> listFiles) {
    ArrayList<String> listNew = new ArrayList<String>();
    for (String cs : listFiles) {
      if (FileUtilities.fileExists(cs)) {
        listNew.add(cs);
      }
    }
    return listNew;
  }

  protected void initFurther() {}

  public void initScroll(ArrayList<String> listFiles) {
    // Exactly one file gets a plain tab with no tab headers, while zero, two or more files get a
    // JTabbedPane.
    if (listFiles.size() == 1) {
      initScrollSingle(listFiles.get(0));
    } else {
      initScrollMulti(listFiles);
    }
  }

  public void initScrollMulti(ArrayList<String> listFiles) {
    try {
      _contentPane.setLayout(new BorderLayout());
      JTabbedPane tabbedPane = new JTabbedPane();
      tabbedPane.setFont(winObj().getFontStd());

      _tabs = new ViewTab[listFiles.size()];

      int i = 0;
      for (String fileName : listFiles) {
        ViewTab pane = new ViewTab(fileName);
        if (FileGridToScreenApp.FIX_FONTSIZE) {
          pane.enablePrint(_enablePrint);
        }
        pane.setToolTipText(fileName);
        _tabs[i] = pane;
        // Tabs are labelled with their 1-based position, and the full file name is shown as the
        // tooltip.
        tabbedPane.addTab((i + 1) + "", pane);
        ++i;
      }

      _contentPane.add(tabbedPane, _strings.substring(19, 25));
    } catch (Exception me) {
      me.printStackTrace();
    }
  }

  /**
   * Applies to every built tab whatever FIX_FONTSIZE is, unlike the constructors, which pass the
   * print setting only when it is set.
   */
  public void enablePrint(boolean enablePrint) {
    for (ViewTab t : _tabs) {
      if (null != t) {
        t.enablePrint(enablePrint);
      }
    }
  }

  public void enableSave(boolean enableSave) {
    for (ViewTab t : _tabs) {
      if (null != t) {
        t.enableSave(enableSave);
      }
    }
  }

  public void initScrollSingle(String fileName) {
    try {
      _contentPane.setLayout(new BorderLayout());
      _tabs = new ViewTab[1];
      _tabs[0] = new ViewTab(fileName);
      if (FileGridToScreenApp.FIX_FONTSIZE) {
        _tabs[0].enablePrint(_enablePrint);
      }
      _contentPane.add(_tabs[0], _strings.substring(19, 25));
    } catch (Exception me) {
      me.printStackTrace();
    }
  }

  public void setVisible(boolean show) {
    if (show) {
      // Brought to the front before showing, because for a modal dialog setVisible(true) blocks
      // until the dialog closes.
      toFront();
    }
    super.setVisible(show);
  }

  protected void w_notifyClosing() {
    // The flag is set before the tabs are notified, so any paint during closing skips the flush.
    _windowClosing = true;
    for (int i = 0; i < _tabs.length; i++) {
      if (null != _tabs[i]) {
        _tabs[i].notifyClosing();
      }
    }
  }

  public void paint(Graphics g) {
    super.paint(g);
    // The flush runs only on the first paint after initialisation; later repaints only draw.
    if (_flush) {
      flush();
      _flush = false;
    }
  }

  // Statics
  public static void invokeViewDialog(JFrame parent, ArrayList<String> strings, boolean showEnterpriseGraphic) {
    ViewDialog dialog = new ViewDialog(parent, strings, showEnterpriseGraphic, true);
    dialog.setPreferredSize(xpreferredSize());
    dialog.pack();
    dialog.toFront();
    dialog.setVisible(true);
    // Runs only after the modal dialog has closed, since setVisible(true) blocks until then.
    parent.dispose();
  }

  public static void invokeViewDialog(ArrayList<String> strings, boolean showEnterpriseGraphic) {
    JFrame dialogParent = new JFrame();
    if (FileGridToScreenApp.FIX_FONTSIZE) {
      dialogParent.setSize((new WinDimensions(false)).getPreferredSize());
      dialogParent.setPreferredSize((new WinDimensions(false)).getPreferredSize());
    }
    invokeViewDialog(dialogParent, strings, showEnterpriseGraphic);
    dialogParent.dispose();
  }

  protected static Dimension xpreferredSize() {
    // A new WinDimensions is built on every call, and its preferred size is logged before it is
    // returned.
    Dimension pref = (new WinDimensions(false)).getPreferredSize();
    TraceLog.log(_strings.substring(25, 35) + pref);
    return pref;
  }

  public static void invokeViewDialog(JDialog parent, ArrayList<String> strings, boolean showEnterpriseGraphic) {
    ViewDialog dialog = new ViewDialog(parent, strings, showEnterpriseGraphic);
    dialog.setPreferredSize(xpreferredSize());
    dialog.pack();
    dialog.toFront();
    dialog.setVisible(true);
    parent.dispose();
  }

  public void setDefaultPrinter(String printer) {
    FileGridToPrintUtilities.setDefaultPrinter(printer);
  }

}
