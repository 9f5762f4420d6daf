/*
 * Reads a text file line by line through a BufferedReader and keeps a running count of the
 * characters consumed, so callers can report positions such as where each form-feed page break
 * falls. The constructor chooses UTF-8 or the default charset from the file name. It also marks
 * the start of the stream, so reset and gotop can rewind to the top and zero the count. readLineEx
 * splits lines itself and keeps form feeds in the text. readLine leaves the splitting to
 * BufferedReader and estimates how many characters each line consumed.
 */
package dynamic.utilities;

import dynamic.sys.SystemParameters;
import dynamic.tools.LogObjs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class TextReader {

    public String _pathFileName;
    public int _blockSize = 3 * 1024;
    /**
     * This reader is opened in every case, even when _buff reads through its own UTF-8 stream, and
     * close shuts both.
     */
    FileReader         _file;
    BufferedReader   _buff;
    /**
     * Characters consumed since opening or the last successful reset; every read and skip method
     * adds to it.
     */
    protected long _readSize;    
    
    /**
     * UTF-8 is chosen only when the system parameter allows it, and then only for upper-cased
     * names containing ".J", such as "PRNTOPDFPROBLEM.J01", or names starting with RPC and
     * containing ".TMP".
     */
    protected boolean useUnicode(String filename) {
        boolean useUniCode = false;
        if (SystemParameters.useUniCodeForFileGrid()) {
            String fileNameOnly = new File(filename).getName().toUpperCase();
            useUniCode = fileNameOnly.contains(".J");
            if (fileNameOnly.startsWith("RPC") &&  fileNameOnly.contains(".TMP"))  {                                
                useUniCode = true;
            }
        }
        return useUniCode;
    }    
    
    public TextReader(String filename) throws IOException {
        try {
            File simpleFile = new File(filename);
            // The file length in bytes plus one becomes the mark's read-ahead limit; a file never
            // holds more characters than bytes, so a rewind from anywhere in the file stays within
            // the limit.
            long length = simpleFile.length() + 1;
            _file = new FileReader(filename);
            boolean useUniCode = useUnicode(filename);
            if (useUniCode) {
                String encoding = "UTF-8";                
                _buff = new BufferedReader(new InputStreamReader(new FileInputStream(filename), encoding));
            } else {
                _buff = new BufferedReader(_file);
            }
            // The mark is set before any read, so reset goes back to the first character.
            mark((int)length);
        } catch (IOException ex) {
            ex.printStackTrace();
            System.out.print("Cannot open file: " + filename);            
            throw ex;
        }
    }

    public static String toUnicodeFile(String fileName) {
        return null;
    }
    
    public static void main(String[] args) {
        try { 
            String path_ = "C:/dynamic/logs/back/";
            String fileName = "prn00085.a01";
            fileName = "prnToPDFProblem.j01";
        
            String pathFileName = path_ + fileName;
            TextReader reader = new TextReader(pathFileName);
            int pages = 0;
            try {
                while (true) {
                    String line = reader.readLineEx();
                    TestLog.log(line);
                    if (line ==null) {
                        TestLog.log("closing....");
                        reader.close();   
                        TestLog.log(".... closed");
                        break;
                    }
                    if (line.indexOf(12) >= 0) {
                        pages++;
                        TestLog.log("page: " + pages + ": " + reader.readSize());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
           e.printStackTrace();
        }
    }

    /**
     * A CR ends the line when an LF follows it, and neither is kept. A form feed is kept, and a CR
     * or LF right after it ends the line without being kept. A lone LF stays inside the line. The
     * method returns null only when it read no character at all.
     */
    public String readLineEx() throws IOException {  
        final int CHAR_FF = 12;
        final int CHAR_LF = '\n';
        final int CHAR_CR = 13;
        int chr;
        StringBuffer sb = new StringBuffer();
        int readSize = 0;
        int chr2 = 0;
        while (true) {
            chr = _buff.read();
            // read returns -1 at end of stream; a NUL character (0) also stops the line here
            // without being counted.
            if (chr <= 0) {
                TestLog.nlog("No more chars: " + readSize + "/" + _readSize);
                break;
            }
                        
            
            readSize++;
            if (chr == CHAR_CR) {
                chr2 = _buff.read();
                if (chr2 <= 0) {
                    LogObjs.errorsLog().log("Unexpected null after LF: " + readSize());
                    break;
                }   
                readSize++;
                
                // When a CR is followed by some other character, the CR is dropped, that character
                // is appended, and reading goes on in the same line.
                if (chr2 != CHAR_LF) {
                    LogObjs.errorsLog().log("Unexpected char after LF: " + chr2);
                    sb.append((char)chr2);
                    continue;
                }
                break;
            } else if (chr == CHAR_FF) {
                sb.append((char)chr);                
                chr2 = _buff.read();
                TraceLog.log("FF " + chr + " " + chr2);
                TestLog.nlogFurther(sb.toString().indexOf(CHAR_FF));
                if (chr2 <= 0) {
                    LogObjs.errorsLog().log("Unpected no char after FF: " + readSize());
                    break;
                } 
                readSize++;
                if ((chr2 == CHAR_CR) || (chr2 == (char) CHAR_LF)) {
                    break;
                } else {
                    TestLog.log("********* unexpected char after FF: " + chr2);
                    sb.append((char)chr2);
                }
            } else if (chr == '\n') {
                if (SystemParameters.isDeveloperMode()) {
                    TestLog.log("********** CR not preceeded by a LF: Position" + _readSize);
                    if (sb.length() > 0) {
                        TestLog.logFurther(sb.substring(Math.max(0, sb.length() - 10)));
                    }
                }
                //append any way is OK
                sb.append((char)chr);
            } else {
                sb.append((char)chr);
            }
        }
        // The count grows even for an empty line, e.g. a bare CR LF adds 2 and returns "" rather
        // than null.
        _readSize += readSize;        
        if (readSize == 0) {
            return null;
        } else {
            return sb.toString();
        }
    }

    public String readLine() throws IOException {
        try {  
            String str = _buff.readLine();
            if (str == null) {
                return null;
            }
            
            // BufferedReader strips the line end, so the count assumes one terminator character
            // after a line holding a form feed and two (CR LF) otherwise; "abc" adds 5.
            int index = str.indexOf(12);
            if (index >= 0) {
                _readSize += (str.length() + 1);
            } else  {
                _readSize += (str.length() + 2);
            }
            return str;
        } catch (Exception ex) {
            ex.printStackTrace();
            if (ex instanceof IOException) {
                throw (IOException) ex;
            }
        }
        // Reached only when the exception caught above was not an IOException.
        return null;
    }

    public void mark(int max) throws IOException {
        try {  
            this._buff.mark(max);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean close() {
        try {  
            if (_file != null) {
                _file.close();
            }
            if (_buff != null) {
                _buff.close();
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
    
    public void gotop() {
        reset();
    }
    
    /**
     * Rewinds to the mark set by the constructor; if the mark can no longer be used, the failure
     * is ignored and the count keeps its value.
     */
    public void reset() {
        try {            
            _buff.reset();
            _readSize = 0;
        } catch (Exception ex) {
        }
    }    
    
    public long readSize() {
        return _readSize;
    }
    
    /**
     * Adds the number of characters actually skipped, which can be fewer than offset near the end
     * of the file.
     */
    public void skip(long offset) {
        try {            
            _readSize += _buff.skip(offset);
        } catch (Exception ex) {
        }
    }   
    
    /**
     * The count goes up even when read returns -1 at end of stream.
     */
    public int readByte() throws IOException {
        _readSize++;
        return _buff.read();
    }
}
