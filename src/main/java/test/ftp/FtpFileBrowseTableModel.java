/*
 * Shows the current remote directory of an FTP client as a four-column Swing table. Row 0 is a
 * made-up ".." row and the listed entries follow it. Each navigation or change (upFolder,
 * downFloder, deleteFile, upload) first calls the client and then initDirectory. initDirectory
 * lists again, sorts directories ahead of files, resets the row count and fires a full table
 * refresh. Table row r above 0 maps to entry r-1 of the sorted array, so code that resolves a
 * selected row should go through getFile.
 */
package test.ftp;

import dynamic.ftp.DasFTPFile;
import dynamic.ftp.DasFtpClientInterface;
import dynamic.sys.DasDateTime;
import dynamic.sys.DasError;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;

public class FtpFileBrowseTableModel extends AbstractTableModel
{
    /**
     * Column indices used by getValueAt, getColumnName and getColumnClass; changing one changes
     * what all three report for that column.
     */
    static final int COL_TYPE = 0;
    static final int COL_NAME = 1;
    static final int COL_DATE = 2;
    static final int COL_SIZE = 3;

    protected DasFTPFile[] _children;
    /**
     * Once initDirectory has run, this is the length of _children plus one for the ".." row.
     */
    protected int _rowCount;
    protected Object _dirIcon;
    protected Object _fileIcon;
    protected Object _upFolderIcon;
    
    protected DasFtpClientInterface _ftpClient;

    public FtpFileBrowseTableModel(DasFtpClientInterface ftpClient)
    {
    	this._ftpClient= ftpClient;
        _dirIcon = UIManager.get("FileView.directoryIcon");
        _fileIcon = UIManager.get("FileView.fileIcon");
        _upFolderIcon = UIManager.get("FileChooser.upFolderIcon");
        initDirectory();
    }
    
    public void initDirectory()
    {
        try {
			// A null listing or any exception leaves an empty array, so the table still shows the
			// ".." row and getFile has a valid array to index.
			_children = _ftpClient.listFiles();
			if (_children == null) {
				_children = new DasFTPFile[0];
			} else {
				// directories first, then files, each by name ignoring case
				Arrays.sort(_children, new Comparator<DasFTPFile>() {
					// Mixed pairs return -1 or 1, so every directory sorts ahead of every file;
					// for example, directory "b" comes before file "A".
					public int compare(DasFTPFile file1, DasFTPFile file2) {
						if (file1.isDirectory() && file2.isDirectory()) {                    
							return file1.getName().compareToIgnoreCase(file2.getName());
						} else if (!file1.isDirectory() && !file2.isDirectory()) {
							return file1.getName().compareToIgnoreCase(file2.getName());
						} else if (file1.isDirectory()) {
							return -1;
						} else {
							return 1;
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			_children = new DasFTPFile[0];
		}

        /** add one row for the parent folder */
        _rowCount = _children.length + 1;
        fireTableDataChanged();
    }
    
    
    public int getRowCount()
    {
        // After initDirectory the array is never null, so in practice this returns _rowCount.
        return _children != null ? _rowCount : 0;
    }
    public int getColumnCount()
    {
        return _children != null ? 4 : 0;
    }
    public DasFTPFile getFile(int row)
    {
        // Row 0 is the ".." row, so row 1 maps to index 0 and callers must pass row 1 or above.
        return _children[row - 1];
    }
    public Object getValueAt(int row, int column)
    {
    	// The ".." row fills only the type and name cells; its date and size cells are empty
    	// strings.
    	if(row==0){
    		 switch (column)
    	        {
    	            case COL_TYPE:
    	                return _upFolderIcon;
    	            case COL_NAME:
    	                return "..";
    	        }
    	        return "";
    	}else{
	        final DasFTPFile file = getFile(row);
	        
	        switch (column)
	        {
	            case COL_TYPE:
	                return file.isDirectory() ? _dirIcon : _fileIcon;
	            case COL_NAME:
	                return file.getName();
	            case COL_DATE:
	                return DasDateTime.createDateTime(file.lastModified());
	            case COL_SIZE:
	                // Directories show "--", so this column holds both strings and Long values and
	                // getColumnClass leaves it as Object.
	                return file.isDirectory() ? "--" : new Long(file.getSize());
	        }
	        return "";
    	}
    }
    public String getColumnName(int column)
    {
        switch (column)
        {
            case COL_TYPE:
                return "Type";
            case COL_NAME:
                return "Name";
            case COL_DATE:
                return "Date";
            case COL_SIZE:
                return "Size";
        }
        return "unknown";
    }
    public Class getColumnClass(int column)
    {
        if (column == COL_TYPE)
        {
            // Takes the class of the up-folder icon in row 0, so the table chooses one renderer
            // for the whole type column.
            return getValueAt(0, column).getClass();
        }
        return super.getColumnClass(column);
    }
    
    
    public void upFolder() throws DasError{
    	_ftpClient.changeToParentDirectory();
    	initDirectory();

    }
    public void downFloder(DasFTPFile file) throws IOException, DasError{
    	
    	// Only the entry's bare name is passed, so the directory change is relative to the current
    	// working directory.
    	String path = file.getName();
    	System.out.println("downfloder:"+path);
    	
    	_ftpClient.changeWorkingDirectory(path);
    	initDirectory();

    }
	public DasFtpClientInterface getFtpClient() {
		return _ftpClient;
	}
	
	public void deleteFile(String name) throws Exception{
		getFtpClient().deleteFile(name);
		initDirectory();
	}
	public void download(String name,String path_) throws DasError, IOException{
		// The target is the local directory normalised by Str.asPath_ plus the remote name; there
		// is no re-listing because the remote side does not change.
		TestLog.log(name+"->"+Str.asPath_(path_)+name);
		getFtpClient().getFile(name,Str.asPath_(path_) + name);
	}
	public void upload(File file) throws Exception{
		// Stores the file under its bare local name in the current remote directory, then lists
		// again so the new entry appears.
		getFtpClient().putFile(file.getAbsolutePath(),file.getName());
		initDirectory();
		
	}
    
    
}
