/*
 * Swing table model that lists one local directory in four columns (type icon, name, modification
 * date, size), with an extra first row .. standing for the parent. setDirectory re-reads and sorts
 * the entries and fires a full data change, and refresh, upFolder and the one-argument constructor
 * all go through it. Row indexes into the sorted name array are shifted by one to make room for
 * the .. row.
 */
package test.ftp;

import dynamic.sys.DasDateTime;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;

public class FileBrowseTableModel extends AbstractTableModel
{
    /**
     * Column indexes; getColumnName maps them to the header texts that FTPTestFrame looks up.
     */
    static final int COL_TYPE = 0;
    static final int COL_NAME = 1;
    static final int COL_DATE = 2;
    static final int COL_SIZE = 3;

    protected	File        _directory;
    protected   String[]    _children;
    /**
     * Number of children plus one for the .. row, or zero when no directory is set.
     */
    protected   int         _rowCount;
    protected   Object      _dirIcon;
    protected   Object      _fileIcon;
    protected   Object      _upFolderIcon;

    // Row 0 is the ".." entry, so children start at row 1
    public File getFile(int row) { return(new File(_directory,_children[row - 1])); }

    public FileBrowseTableModel()
    {
        init();
    }

    public FileBrowseTableModel(File dir)
    {
        init();
        setDirectory(dir);
    }

    /**
     * The icons come from the current look and feel; UIManager returns null for a key it does not
     * define.
     */
    protected void init()
    {
        _dirIcon = UIManager.get("FileView.directoryIcon");
        _fileIcon = UIManager.get("FileView.fileIcon");
        _upFolderIcon = UIManager.get("FileChooser.upFolderIcon");
    }

    public void refresh() { setDirectory(_directory); }

    /**
     * A null directory clears the model, so both the row and column counts become zero. File.list
     * returns null when the path is missing or is not a directory, and that case becomes an empty
     * array, so only the .. row shows.
     */
    public void setDirectory(File dir)
    {
        if ( dir != null ) {
            _directory = dir;
            _children = dir.list();
            if ( _children == null ) _children = new String[0];
            // Directories first, then files, each by name
            Arrays.sort(_children,new Comparator<String>() {
                @Override
                public int compare(String sfile1, String sfile2) {
                    // Each comparison asks the file system through isDirectory. For example, with
                    // b.txt and a folder named sub, sub sorts first whatever the names, and two
                    // files compare by plain case-sensitive String order.
                    File    file1 = new File(_directory,sfile1);
                    File    file2 = new File(_directory,sfile2);
                    if ( file1.isDirectory() && file2.isDirectory() ) return(sfile1.compareTo(sfile2));
                    if ( !file1.isDirectory() && !file2.isDirectory() ) return(sfile1.compareTo(sfile2));
                    if ( file1.isDirectory() ) return(-1); else return(1);
                }
            });
            _rowCount = _children.length + 1;
        } else {
            _directory = null;
            _children = null;
            _rowCount = 0;
        }
        fireTableDataChanged();
    }

    /**
     * Four columns while a listing exists, otherwise none.
     */
    public int getRowCount() { return(_children != null ? _rowCount : 0); }
    public int getColumnCount() { return(_children != null ? 4 : 0); }

    /**
     * Row 0 returns the up-folder icon and .., with blanks in the other columns. Other rows
     * rebuild a File from the stored name on every call, so type, date and size reflect the disk
     * at paint time, not at listing time. Size is -- for directories.
     */
    public Object getValueAt(int row, int column)
    {
        if( _directory == null || _children == null ) return null;
        if ( row == 0 ) {
            switch ( column ) {
                case COL_TYPE: return(_upFolderIcon);
                case COL_NAME: return("..");
                default: return("");
            }
        }
        File fileSysEntity = new File(_directory,_children[row - 1]);
        switch ( column ) {
            case COL_TYPE: return(fileSysEntity.isDirectory() ? _dirIcon : _fileIcon);
            case COL_NAME: return(fileSysEntity.getName());
            case COL_DATE: return(DasDateTime.createDateTime(fileSysEntity.lastModified()));
            case COL_SIZE: return(fileSysEntity.isDirectory() ? "--" : new Long(fileSysEntity.length()));
            default: return("");
        }
    }

    public String getColumnName(int column)
    {
        switch (column) {
            case COL_TYPE: return("Type");
            case COL_NAME: return("Name");
            case COL_DATE: return("Date");
            case COL_SIZE: return("Size");
            default: return ("unknown");
        }
    }

    /**
     * The Type column's class is taken from row 0's up-folder icon, so the table can choose a
     * renderer for it. This needs a listed directory and a look and feel that supplies that icon;
     * otherwise getValueAt gives null and getClass throws NullPointerException.
     */
    public Class getColumnClass(int column)
    {
        if ( column == COL_TYPE ) return(getValueAt(0,column).getClass());
        return(super.getColumnClass(column));
    }

    /**
     * Does nothing when no directory is set or when getParentFile is null. getParentFile works on
     * the path text, so a root, or a relative path with a single name such as temp, has no parent
     * here.
     */
    public void upFolder()
    {
        if ( _directory == null ) return;
        if ( _directory.getParentFile() == null ) return;

        setDirectory(_directory.getParentFile());
    }

    /**
     * Requires a directory to have been set, since _directory is dereferenced directly.
     */
    public String getCurrentPath_()
    {
        return(_directory.getAbsolutePath());
    }
 }
