package test.ftp;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The local folder pane of FTPTestFrame. */
public class FileBrowseTableModelTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** A folder that cannot be listed (here: gone) shows only the ".." row. */
    @Test
    public void folderThatCannotBeListed() {
        FileBrowseTableModel model = new FileBrowseTableModel(temp.getRoot());
        model.setDirectory(new File(temp.getRoot(), "gone"));
        assertEquals(1, model.getRowCount());
        assertEquals("..", model.getValueAt(0, FileBrowseTableModel.COL_NAME));
    }
}
