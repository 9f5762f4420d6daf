package samples;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Read the file which save by notepad with UTF8 BOM encoding. 
 */
public class ReadNotePadUTF8Sample {
    /**
     * Java's UTF-8 decoder does not strip the byte order mark, so it arrives as this single char.
     */
    public final static int UTF8_BOM = 0xFEFF ; 
    public static void main(String[] args) throws Exception { 
        File fileDir =new File("c:/tempdata/temp/prnFileSavedByteNotepad.j01"); // Char[0] = FEFF 
        BufferedReader in = new BufferedReader(
                new InputStreamReader(new FileInputStream(fileDir),	"UTF8")); 
        // The read-ahead limit is 4 chars, and only one char is read before reset, so the mark
        // stays valid.
        in.mark(4);
        // skip the BOM if present, otherwise rewind
        if (UTF8_BOM != in.read()) { 
            in.reset();
        }
        String str; 
        while ((str = in.readLine()) != null) { 
            System.out.println(str); 
        }
        in.close();
    }
}
