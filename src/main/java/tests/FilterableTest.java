/*
 * Uses Filterable as a one-method predicate. It is applied by hand over a list of strings, and it
 * is passed to FileUtilities.listFiles to narrow a folder listing. The results are only logged,
 * not asserted.
 */
package tests;

import dynamic.tools.DasTestCase;
import dynamic.tools.TestLog;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.Filterable;

import java.io.File;
import java.util.ArrayList;

public class FilterableTest extends DasTestCase
{
    
    public void test01_simple()
    {
        final Filterable<String> filter = new Filterable<String>()
        {
            @Override
            public boolean match(final String item)
            {
                // "ABC" and "A01" match, while "XYZ" does not.
                return item.startsWith("A");
            }
        };
        
        final ArrayList<String> list = new ArrayList<String>();
        list.add("ABC");
        list.add("XYZ");
        list.add("A01");
        
        TestLog.log("Log match");
        for(final String item : list)
        {
            if(filter.match(item))
            {
                TestLog.logFurther(item);
            }
        }
        
    }
    
    public void test02_dir()
    {
        // This listing passes no filter, so the log shows it beside the filtered listing below.
        TestLog.logArray("list files", FileUtilities.listFiles("C:/dynamic/logs/", null));
        
        final Filterable<File> filter = new Filterable<File>()
        {
            @Override
            public boolean match(final File item)
            {
                // Directories are kept along with files whose names end in ".j01".
                return item.isDirectory() || item.getName().endsWith(".j01");
            }
        };
        
        TestLog.logArray("list files", FileUtilities.listFiles("C:/dynamic/logs/", filter));
    }

}
