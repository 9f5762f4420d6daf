/*
 * Builds a two-pane Swing window for trying out an FTP client by hand: the left pane lists the
 * remote working directory through FtpFileBrowseTableModel, and the right pane lists a local
 * directory through FileBrowseTableModel. main first calls initFtpPath, which loads the static
 * connection settings from the station INI section and lets the user edit them in a dialog. main
 * then picks one of two client implementations, connects, changes to the test directory, and only
 * after that builds the frame around the connected client. Popup menus and double-clicks on each
 * table move files between the panes, and closing the window closes the shared client.
 */
package test.ftp;

import dynamic.ftp.CommonFTPClient;
import dynamic.ftp.DasFTPFile;
import dynamic.ftp.DasFtpClientInterface;
import dynamic.ftp.EDTFTPClient;
import dynamic.ftp.FtpPath;
import dynamic.guiInternal.getDialogs.SYFilter;
import dynamic.guiLib.GUIUtilities2;
import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.SpecBoolean;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.getResults.GetResult;
import dynamic.tools.TestLog;
import dynamic.utilities.IniManager;
import dynamic.utilities.Str;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class FTPTestFrame extends JFrame
{
    /**
     * Default connection settings, used when the INI section has no server entry; initFtpPath can
     * replace all four statics, and main and initGUI read them afterwards.
     */
    static	FtpPath TEST_FTPPATH = new FtpPath("203.0.113.10","ftpuser","FTP_PASSWORD","");
	static	String 	TEST_FTPDIR  = "/Test/JavaftpClientsTest/";
	static	String	TEST_LOCALDIR = "c:/temp/testftp/";
    /**
     * In main, true selects EDTFTPClient and false selects CommonFTPClient; the INI stores it as Y
     * or N.
     */
    static  boolean	  _useEDTFtpClient = true;

    /**
     * Must run before the frame is built, because initGUI reads TEST_LOCALDIR. INI values replace
     * the defaults only when the server entry is non-empty, so a section with no server keeps
     * every default even if its other keys are filled.
     */
    public static void initFtpPath()
    {
        EditSpecs	es = new EditSpecs();
        if ( !Str.empty(IniManager.getStringStation("TEST FTP", "FTP SERVER","")) ) {
            TEST_FTPPATH = new FtpPath(
                  IniManager.getStringStation("TEST FTP", "FTP SERVER",""),
                  IniManager.getStringStation("TEST FTP", "FTP USER",""),
                  IniManager.getStringStation("TEST FTP", "FTP PASS",""), "");
            TEST_FTPDIR = IniManager.getStringStation("TEST FTP", "FTP DIR","");
            TEST_LOCALDIR = IniManager.getStringStation("TEST FTP", "LOCAL DIR","");
            // A missing client entry defaults to Y and so to the EDT client; any other stored
            // text, even a lowercase y, selects CommonFTPClient.
            _useEDTFtpClient = IniManager.getStringStation("TEST FTP", "FTP CLIENT","Y").equals("Y");
        }

        es.appendEdit(new SpecString("FtpServer","_FTP Server:",40));
        es.appendEdit(new SpecString("Ftpuser","_FTP User:",30));
        es.appendEdit(new SpecString("FtpPassword","_FTP Pass:",16));
        es.appendEdit(new SpecString("FTPDir","_FTP Dir",40));
        es.appendEdit(new SpecString("LocalDir","_Local Dir",40));
        es.appendCheckBox(new SpecBoolean("FtpClient","_EDT Ftp Client"));
        es.fieldput("FtpServer",TEST_FTPPATH.getServer());
        es.fieldput("FtpUser",TEST_FTPPATH.getUser());
        es.fieldput("FtpPassword",TEST_FTPPATH.getPassword());
        es.fieldput("FtpDir",TEST_FTPDIR);
        es.fieldput("LocalDir",TEST_LOCALDIR);
        es.fieldput("FtpClient",_useEDTFtpClient);
        // A throwaway frame parents the settings dialog and is disposed once the dialog returns,
        // whether it was accepted or cancelled.
        JFrame	f = new JFrame();
        f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // Only on accept are the edited values trimmed, the two directories normalized by
        // Str.asPath_, and all six settings written back to the INI so the next run starts from
        // them; on cancel the current statics stay as they are.
        if ( SYFilter.invokeSYFilter(f,es) ) {
            TEST_FTPPATH = new FtpPath(es.fieldgetTrim("FtpServer"),es.fieldgetTrim("Ftpuser"),es.fieldgetTrim("FtpPassword"),"");
            TEST_FTPDIR = Str.asPath_(es.fieldgetTrim("FtpDir"));
            TEST_LOCALDIR = Str.asPath_(es.fieldgetTrim("LocalDir"));
            _useEDTFtpClient = es.fieldgetBoolean("FtpClient");
            IniManager.putStringStation("TEST FTP", "FTP SERVER",TEST_FTPPATH.getServer());
            IniManager.putStringStation("TEST FTP", "FTP USER",TEST_FTPPATH.getUser());
            IniManager.putStringStation("TEST FTP", "FTP PASS",TEST_FTPPATH.getPassword());
            IniManager.putStringStation("TEST FTP", "FTP DIR",TEST_FTPDIR);
            IniManager.putStringStation("TEST FTP", "LOCAL DIR",TEST_LOCALDIR);
            IniManager.putStringStation("TEST FTP", "FTP CLIENT",_useEDTFtpClient? "Y":"N");
        }
        f.dispose();
    }

    /**
     * Standalone round trip with a fixed EDT client and a fixed server: it creates a directory,
     * uploads a local file into it and downloads that file back to another local path. The finally
     * block closes the connection even when a step throws, and the exception still reaches the
     * caller.
     */
    static void chanTest() throws Exception
    {
        DasFtpClientInterface ftpClient = new EDTFTPClient();
        FtpPath testFtpPath = new FtpPath("203.0.113.10","ftpuser","FTP_PASSWORD","");

        ftpClient.connect(testFtpPath);
        try {
            String pathname = "chanpath";
            ftpClient.makeDirectory(pathname);
            ftpClient.putFile("c:/dynamic/dynamic.j01",pathname + "/dynamic.j01");
            ftpClient.getFile(pathname + "/dynamic.j01","C:/temp/ftp_dynamic.j01");
        } finally {
            ftpClient.close();
        }
    }

    /**
     * Any exception during setup is caught and printed, so a failed connect ends main without
     * showing a window.
     */
    public static void main(String[] args) throws Exception
    {
        try {
            initFtpPath();
            DasFtpClientInterface ftpClient;
            if ( _useEDTFtpClient ) {
                TestLog.log("EDT FTP Client");
                ftpClient = new EDTFTPClient();
            } else {
                TestLog.log("Common FTP Cleint");
                ftpClient = new CommonFTPClient();
            }
            ftpClient.enableTestLog();
            ftpClient.connect(TEST_FTPPATH);
            JFrame frame;
            // If changing directory or building the frame fails, the client is closed here before
            // rethrowing, because the window listener that would otherwise close it has not been
            // added yet.
            try {
                ftpClient.changeWorkingDirectory(TEST_FTPDIR);
                frame = new FTPTestFrame(ftpClient);
            } catch ( Exception ex ) {
                try { ftpClient.close(); } catch (DasError de) { de.printStackTrace(); }
                throw ex;
            }
            // Effectively final copy, so the anonymous listener can capture the client.
            final DasFtpClientInterface f = ftpClient;
            // Closing the window closes the FTP connection. JFrame notifies window listeners
            // before it applies the default close operation, so this close runs before
            // EXIT_ON_CLOSE ends the JVM.
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    super.windowClosing(e);
                    try { f.close(); } catch (DasError de) { de.printStackTrace(); }
                }
            });
            frame.pack();
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setVisible(true);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Remote listing model; the Make Dir button re-reads it, and the remote popup and double-click
     * actions work through it.
     */
    protected FtpFileBrowseTableModel	_ftpModel;
    /**
     * Local listing model; Download writes into its current directory and then refreshes it.
     */
    protected FileBrowseTableModel    	_fileModel;
    /**
     * The connected client shared with _ftpModel; this class uses it but never connects or closes
     * it itself.
     */
    protected DasFtpClientInterface	   	_ftpClient;

    /**
     * Expects a client that is already connected and whose working directory is already set, as
     * main arranges.
     */
    public FTPTestFrame(DasFtpClientInterface ftpClient)
    {
        _ftpClient = ftpClient;
        initGUI();
    }

    /**
     * Creates TEST_LOCALDIR first when it is missing. If the directory still cannot be listed, the
     * local model shows only the .. row.
     */
    private void initGUI()
    {
        File file = new File(TEST_LOCALDIR);
        if ( !file.exists() ) file.mkdirs();
        _fileModel = new FileBrowseTableModel(file);
        _ftpModel = new FtpFileBrowseTableModel(_ftpClient);

        JPanel filePanel = new JPanel(new BorderLayout());
        filePanel.add(new JScrollPane(createFileTable(_fileModel)));

        JPanel ftpPanel = new JPanel(new BorderLayout());
        ftpPanel.add(new JScrollPane(createFtpTable(_ftpModel)),BorderLayout.CENTER);

        JToolBar ftpToolbar = new JToolBar();
        ftpPanel.add(ftpToolbar,BorderLayout.SOUTH);
        ftpToolbar.add(createBtnFtpMakeDir());

        // Remote pane on the left, local pane on the right.
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                                              ftpPanel,
                                              filePanel);
        this.add(splitPane);
    }

    /**
     * Asks for a directory name, and a cancelled or blank answer does nothing. After the directory
     * is created, the remote model is re-read and the table is told its data changed. Failures are
     * only printed to the console.
     */
    private JButton createBtnFtpMakeDir()
    {
        JButton makeDirBtn = new JButton("Make Dir");
        makeDirBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GetResult	gr = GUIUtilities2.getValue(new SpecString("DirName","_Name",40),"");
                if ( gr.wasCancelled() || Str.empty(gr.getString()) ) return;
                try {
                    _ftpClient.makeDirectory(gr.getTrim());
                    _ftpModel.initDirectory();
                    _ftpModel.fireTableDataChanged();
                } catch ( Exception e1 ) {
                    e1.printStackTrace();
                }
            }
        });
        return(makeDirBtn);
    }

    /**
     * The column lookups by header text rely on FileBrowseTableModel.getColumnName returning Type,
     * Name, Date and Size; JTable.getColumn throws IllegalArgumentException for a header that is
     * not present.
     */
    private JTable createFileTable(FileBrowseTableModel directoryModel)
    {
        JTable table = new JTable(directoryModel);
        table.setShowHorizontalLines(false);
        table.getColumn("Type").setCellRenderer(new DirectoryRenderer());
        table.getColumn("Type").setMaxWidth(32);
        table.getColumn("Type").setMinWidth(32);
        table.getColumn("Name").setWidth(60);
        table.getColumn("Date").setWidth(30);
        table.getColumn("Size").setWidth(30);
        table.setPreferredScrollableViewportSize(new Dimension(300,400));
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setFont(new Font("MS Sans Serif",Font.PLAIN,16));
        table.setRowHeight(22);

        final JPopupMenu			popup  = new JPopupMenu();
        table.setComponentPopupMenu(popup);
        // Before the popup shows, Upload is enabled only when the selected row is a regular file.
        // With no selection, the items keep whatever enabled state they had the last time the
        // popup was shown.
        popup.addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                if ( table.getSelectedRow() < 0 ) return;
                File file = _fileModel.getFile(table.getSelectedRow());
                for ( Component comp : popup.getComponents() ) {
                    if ( comp instanceof JMenuItem ) {
                        JMenuItem item = (JMenuItem) comp;
                        // getActionCommand falls back to the item's text, which for an item built
                        // from an action is the action's name, so this check finds the Upload item
                        // added below.
                        if ( item.getActionCommand() == null ) continue;
                        if ( item.getActionCommand().equals("Upload") ) {
                            ((JMenuItem) comp).setEnabled(file.isFile());
                        }
                    }
                }
            }
            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {

            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent e) {

            }
        });
        // Uploads the selected local entry after a confirmation; errors are shown in a dialog
        // instead of being printed.
        popup.add(new AbstractAction("Upload") {
            @Override
            public void actionPerformed(ActionEvent e) {
                int	selectedRow = table.getSelectedRow();
                if ( selectedRow < 0 ) return;

                File	file = _fileModel.getFile(selectedRow);
                if ( !GUIUtilities2.getSure("_Upload:" + file.getName()) ) return;

                try {
                    _ftpModel.upload(file);
                } catch ( Exception e1 ) {
                    GUIUtilities2.sayError("_" + e1);
                }
            }
        });
        // A left-button double-click navigates: row 0 moves to the parent, and a directory row
        // opens that directory. A double-click on a file row, .TXT or not, changes nothing.
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                if (table.getSelectedRowCount() <= 0)
                    return;

                if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
                    // The model is read back from the table instead of the field; here both refer
                    // to the same object.
                    FileBrowseTableModel tableModel = (FileBrowseTableModel) table.getModel();
                    int selectedRow = table.getSelectedRow();
                    // Row 0 is the ".." entry
                    if (selectedRow == 0) {
                        tableModel.upFolder();
                    } else {
                        File file = tableModel.getFile(table.getSelectedRow());
                        if (file.isDirectory()) {
                            tableModel.setDirectory(file);
                        } else {
                            if (file.getName().toUpperCase().endsWith(".TXT")) {
                            }
                        }
                    }
                }
            }
        });
        return (table);
    }

    /**
     * Same layout as the local table, built on the remote model, with Download and Delete actions
     * in place of Upload.
     */
    private JTable createFtpTable(FtpFileBrowseTableModel directoryModel)
    {
        JTable table = new JTable(directoryModel);
        table.setShowHorizontalLines(false);
        table.getColumn("Type").setCellRenderer(new DirectoryRenderer());
        table.getColumn("Type").setMaxWidth(32);
        table.getColumn("Type").setMinWidth(32);
        table.getColumn("Name").setWidth(60);
        table.getColumn("Date").setWidth(30);
        table.getColumn("Size").setWidth(30);
        table.setPreferredScrollableViewportSize(new Dimension(300,400));
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setFont(new Font("MS Sans Serif",Font.PLAIN,16));
        table.setRowHeight(22);

        final JPopupMenu			popup  = new JPopupMenu();
        table.setComponentPopupMenu(popup);
        // Download is enabled only when the selected remote entry is a file; Delete is never
        // toggled, so it stays enabled for directory rows too.
        popup.addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                if ( table.getSelectedRow() < 0 ) return;
                DasFTPFile file = _ftpModel.getFile(table.getSelectedRow());
                for ( Component comp : popup.getComponents() ) {
                    if ( comp instanceof JMenuItem ) {
                        JMenuItem item = (JMenuItem) comp;
                        if ( item.getActionCommand() == null ) continue;
                        if ( item.getActionCommand().equals("Download") ) {
                            ((JMenuItem) comp).setEnabled(file.isFile());
                        }
                    }
                }
            }
            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {

            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent e) {

            }
        });
        // Downloads the selected remote file by name into whatever directory the local pane shows
        // at click time, then re-lists that directory so the new file appears.
        popup.add(new AbstractAction("Download") {
            @Override
            public void actionPerformed(ActionEvent e) {
                FtpFileBrowseTableModel tableModel = (FtpFileBrowseTableModel) table.getModel();
                int	selectedRow = table.getSelectedRow();
                if ( selectedRow < 0 ) return;

                DasFTPFile ftpFile = tableModel.getFile(selectedRow);
                if ( !GUIUtilities2.getSure("_Download:" + ftpFile.getName()) ) return;

                try {
                    tableModel.download(ftpFile.getName(),_fileModel.getCurrentPath_());
                    _fileModel.refresh();
                } catch ( Exception e1 ) {
                    e1.printStackTrace();
                    GUIUtilities2.sayError("_" + e1);
                }
            }
        });
        // Deletes by name after a confirmation; this action does not itself refresh either table.
        popup.add(new AbstractAction("Delete") {
            @Override
            public void actionPerformed(ActionEvent e) {
                int	selectedRow = table.getSelectedRow();
                if ( selectedRow < 0 ) return;

                DasFTPFile ftpFile = _ftpModel.getFile(selectedRow);
                if ( !GUIUtilities2.getSure("_Delete:" + ftpFile.getName()) ) return;

                try {
                    _ftpModel.deleteFile(ftpFile.getName());
                } catch ( Exception e1 ) {
                    GUIUtilities2.sayError("_" + e1);
                }
            }
        });

        // Double-click navigation on the remote side: row 0 goes up, and a directory row enters
        // that directory. A file row opens a save dialog preset to the file's name and then
        // downloads through the model's client to the chosen absolute path. Any failure is only
        // printed.
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                if (table.getSelectedRowCount() <= 0)
                    return;

                if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
                    FtpFileBrowseTableModel tableModel = (FtpFileBrowseTableModel) table.getModel();
                    int selectedRow = table.getSelectedRow();
                    try {
                        if (selectedRow == 0) {
                            tableModel.upFolder();
                        } else {
                            DasFTPFile file = tableModel.getFile(table.getSelectedRow());
                            if (file.isDirectory()) {
                                tableModel.downFloder(file);
                            } else {
                                JFileChooser fc = new JFileChooser();
                                fc.setSelectedFile(new File(file.getName()));
                                // Only APPROVE_OPTION downloads; cancel or an error result leaves
                                // everything unchanged.
                                int returnVal = fc.showSaveDialog(table);
                                if (returnVal == JFileChooser.APPROVE_OPTION) {
                                    File fileLoc = fc.getSelectedFile();
                                    tableModel.getFtpClient().getFile(file.getName(), fileLoc.getAbsolutePath());
                                }
                            }
                        }
                    } catch ( Exception er ) {
                        er.printStackTrace();
                    }
                }
            }
        });

        return (table);
    }
}
