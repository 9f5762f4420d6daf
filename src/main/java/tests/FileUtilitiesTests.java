/*
 * Runs the FileUtilities helpers as separate test methods on the DasTestCase base. The tests cover
 * encoding a sample resource, streaming it to a file, path splitting and padding, copying with
 * expected failures, writing bytes and reading them back, and timing a recursive folder walk. The
 * test methods share no fields. Several of them read or write fixed absolute paths, so they depend
 * on those folders existing on the machine that runs them.
 */
package tests;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.DasError;
import dynamic.sys.SystemParameters;
import dynamic.tools.DasTestCase;
import dynamic.tools.TraceLog;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.ResourcesSample;
import dynamic.utilities.Str;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileUtilitiesTests extends DasTestCase
{
    /**
     * Passes the sample logo's path to fileToBytes64 and discards the result, so the test passes
     * unless that call throws.
     */
    public void test_Temp() throws Exception
    {
        FileUtilities.fileToBytes64(ResourcesSample.sample_DasLogo().getFile());
    }
    
    public void test_inputStreamToFile() throws Exception
    {
        // Logs the path and whether the file exists before it is opened, so a missing resource can
        // be told apart from a failed write.
        GUITestingTools.ntestSay(ResourcesSample.sample_DasLogo().getFile());
        String readFileName = ResourcesSample.sample_DasLogo().getFile();
        GUITestingTools.ntestSay(new File(readFileName).exists());
        File file = new File(ResourcesSample.sample_DasLogo().getFile());
        InputStream inputStream = new FileInputStream(file);
        String output = "C:/dynamic/logs/output.jpg";
        FileUtilities.inputStreamToFile(inputStream, output);
    }
    
    /**
     * Unit test for {@link FileUtilities#padRight_IfNone(String)}.
     */
    public void test_padRight_IfNone() throws DasError
    {
        // Each row is the input followed by the expected result. A bare name gains a trailing "/",
        // while a name that already ends in "/" or "\" comes back unchanged, so either separator
        // counts as present.
        String[][] tests = {{"abc", "abc/"}, {"abc/", "abc/"}, {"abc\\", "abc\\"}};
        for(final String[] test : tests)
        {
            // The input doubles as the assertion message, so a failure names the case that broke.
            assertEquals(test[0], test[1], FileUtilities.padRight_IfNone(test[0]));
        }
    }
    /**
     * Returns the number of plain files anywhere under dir, summing the counts of nested folders
     * into the caller's total.
     */
    private static int scanDir(final File dir)
    {
        int count = 0;
        for(final File file: dir.listFiles())
        {
            if(file.isDirectory())
            {
                final int dirCount = scanDir(file);
                // Logged after the recursion returns, so each line shows the whole subtree's
                // count, padded to five characters, beside the folder's path.
                TraceLog.nlog(Str.padLeft("" + dirCount, 5) + " " + file.getAbsoluteFile());
                count += dirCount;
            }else
            {
                //Only the time of the check is measured
                new File(file.getAbsolutePath()).exists();
                count++;
            }
        }
        return count;
    }
    
    /**
     * Measures the time to scan the workspace folders and check each file exists.
     */
    public void test31_scanSpeed() throws DasError
    {
        // Taken before the scan, so the elapsed time covers both the listing of folders and the
        // per-file existence checks.
        final long startTime = System.currentTimeMillis();
        TraceLog.log("Total Count: " + scanDir(new File(SystemParameters.eclipseWorkspace_())));
        TraceLog.log("Time elapsed: " + (System.currentTimeMillis() - startTime) + " ms");
    }
    
    /**
     * Retrieve the file path.
     */
    public void test02_filePath()
    {
        // filePath keeps the text before the last separator of either kind, with no trailing
        // separator. fileName keeps the text after it, and filePathRoot keeps the first segment.
        String file = "c:/temp/Test1.zip";
        assertEquals("c:/temp", FileUtilities.filePath(file));
        
        file = "c:\\temp\\test1.zip";
        assertEquals("c:\\temp", FileUtilities.filePath(file));
        
        // A bare name has no folder part, so the expected path is the empty string.
        file = "test1.zip";
        assertEquals("", FileUtilities.filePath(file));
        
        file = "c:/temp/Test1.zip";
        assertEquals("Test1.zip", FileUtilities.fileName(file));
        
        file = "temp/subDir/Test1.zip";
        assertEquals("temp", FileUtilities.filePathRoot(file));
    }
    
    public void test01_copyFile() throws DasError
    {
        final String source = "C:/eclipse/workspace/A_Data/build.xml";
        final String target = "C:/dynamic/logs/build.xml";
        
        // The target is deleted first, so the existence check after the copy proves that the copy
        // created it.
        FileUtilities.delete(target);
        assertTrue("Not exists: " + target, FileUtilities.exists(target) == false);
        FileUtilities.copyFileThrow(source, target);
        assertTrue("Exists after copy", FileUtilities.exists(target));
        
        try
        {
            // Appending "X" names a source that does not exist. The fail line below runs only if
            // no DasError was thrown.
            FileUtilities.copyFileThrow(source + "X", target);
            fail("cannot catch source not exists");
        }catch(DasError e)
        {
            handleExpectedError(e);
        }
        
        //Invalid target
        try
        {
            // Replacing "C:" with "ABC" gives a target whose root folder does not exist.
            FileUtilities.copyFileThrow(source, target.replace("C:", "ABC"));
            fail("cannot catch target path not exists");
        }catch(DasError e)
        {
            handleExpectedError(e);
        }
    }
    
    public void test21_bytesToFile() throws Exception
    {
        final String sourceStr = "ABCdef";
        final byte[] source = sourceStr.getBytes();
        final String target = "c:/dynamic/logs/bytesTest.txt";
        
        FileUtilities.bytesToFile(source, target);
        final String targetStr = FileUtilities.fileToString(target);
        // Only the first six characters are compared, so extra content that fileToString returns
        // after them does not fail the test.
        assertEquals("bytesStr", sourceStr, targetStr.substring(0, sourceStr.length()));
    }

}
