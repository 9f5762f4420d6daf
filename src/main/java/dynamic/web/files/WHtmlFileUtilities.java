/*
 * Builds an HTML table of the regular files in a directory or file list, with name, date and size
 * columns. Each listed file gets a new ID from getFileID, and the ID-to-name pair goes into the
 * shared static _filesMap, so getFileName can later turn a file ID from a request back into a
 * name. The ID counter and the map are static and are updated under the class lock. Column names,
 * captions and URL parts are fixed slices of _strings, which the static block builds by XOR with
 * 31.
 */
package dynamic.web.files;

import dynamic.sys.DasDate;
import dynamic.sys.captions.Cap00;
import dynamic.sys.dasSpecs.SpecDate;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.tools.TestLog;
import dynamic.utilities.Str;
import dynamic.web.HtmlLink;
import dynamic.web.HtmlTable;
import dynamic.webApps.DasHttp;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class WHtmlFileUtilities{
/////////////////////////////////////////////////////////////////////////////

private static String _strings;

static{
	char[] c = "//////[@YVSZV[@LZSYJKY2'svlk?yvszl%?///LvezYVSZLVEZYVSZ[^KZYVSZQ^RZjmsO~kw%?".toCharArray();
	for (int i = 0; i < c.length; i++)
		c[i] = (char) (c[i] ^ 31);
	_strings = String.copyValueOf(c);
	_filesMap = new HashMap<String, String>();

	// PARAM_FILEID names the request parameter that carries a file ID, and _fileID is the starting
	// value of the ID counter.
	PARAM_FILEID = _strings.substring(6, 14);
	_fileID = _strings.substring(0, 6);
	}


      public static HashMap<String, String> _filesMap;
      public static String PARAM_FILEID;
      private static String _fileID;

	//---------------------------------------------------------------------------
      public static synchronized String getFileName(String fileID){
		// Returns null for an ID that was never put in the map.
		return _filesMap.get(fileID);}

	//---------------------------------------------------------------------------
		public static HtmlTable listFiles(String interfaceURL, String directory) {
			// File.listFiles returns null when the path is not a readable directory, and the array
			// overload then returns a table with only its header.
			return listFiles(interfaceURL, new File(directory).listFiles());
			}

	//---------------------------------------------------------------------------
      public static HtmlTable listFiles(String interfaceURL, ArrayList<File> filesList){
        File[] files = filesList.toArray(new File[0]);
        return listFiles(interfaceURL, files);}

	//---------------------------------------------------------------------------
	public static synchronized String getFileID(){
		// Synchronized so that concurrent callers advance the shared counter one at a time, and
		// each gets the value it stored.
		_fileID = Str.numIncre(_fileID);
		return _fileID;}

	//---------------------------------------------------------------------------
      public static HtmlTable listFiles(String interfaceURL, File[] filesArr){
			final String
			logPrefix = _strings.substring(67, 76);
        HtmlTable htmlTable = new HtmlTable();

		TestLog.log(logPrefix + interfaceURL);
		final String
			nameCol = _strings.substring(59, 67),
			dateCol = _strings.substring(51, 59),
			sizeCol = _strings.substring(43, 51),
			sizeCaption = _strings.substring(36, 43);
  		// The column order set here (name, date, size) matches the indexes 0, 1 and 2 that
  		// putValue uses below.
  		SpecsArray header = new SpecsArray();
		header.add(new SpecString(nameCol, Cap00.File_Name, 40));
   	header.add(new SpecDate(dateCol, Cap00.Date));
		header.add(new SpecInteger(sizeCol, sizeCaption, 8));
   	htmlTable.initColumns(header);

        // A null array gives a table with columns but no rows.
        if(filesArr == null)
            return htmlTable;
        TestLog.log(_strings.substring(24, 36));
        for(File file : filesArr){
		// Entries that are not regular files are skipped, so they get no ID, no map entry and no
		// row.
		if(file.isFile()){
			TestLog.logFurther(file.getName());
			String fileID = getFileID();
			synchronized(WHtmlFileUtilities.class){
				// Nothing in this class removes entries, so the map grows by one entry for each
				// file listed.
				_filesMap.put(fileID, file.getName());}
			////////////////////////////////////////////////////////////////////////////////

			String encodedFileName = file.getName();
			String fileName1;
			try{
				// If the charset named by this slice is unsupported, the stack trace is printed
				// and the table is returned with only the rows saved so far.
				fileName1 = URLEncoder.encode(encodedFileName, _strings.substring(19, 24));
				if(interfaceURL == null)
					htmlTable.putValue(0,  fileName1);
					else{
					// The trimmed value is assigned back to interfaceURL, so each later file in
					// the loop starts from the trimmed value.
					interfaceURL = Str.trimChar(interfaceURL, '/');
					// The href carries the encoded name and the file ID, and getFileName can later
					// resolve that ID; the visible text is a fixed slice plus the raw file name.
					htmlTable.putValue(0,
    			 new HtmlLink(_strings.substring(7, 8) + file.getName(),
    			 interfaceURL +
    				DasHttp.paramEq(_strings.substring(6, 12), fileName1) +
    				DasHttp.paramEq(PARAM_FILEID, fileID),
					  _strings.substring(14, 19)));
					  }
    		}
			catch(UnsupportedEncodingException e){
    		    e.printStackTrace();
    		    return htmlTable;
		    	}
			//////////////////////////////////////////////////////////////////
  			htmlTable.putValue(1, DasDate.getFileDate(file));
    			htmlTable.putValue(2, file.length() + "");
    			// The row is committed only after all three columns are filled.
    			htmlTable.saveRowBody();
    			}//isFile
  		 }
        return htmlTable;
        }

/////////////////////////////////////////////////////////////////////////////

}
