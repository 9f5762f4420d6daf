package tests;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Consider the top part of the file is processed by normal fileHead process. And the other line of file is processed
 * by this class. Caring about the whole file size or reading the whole file is unnecessary.
 */
public class FileConvert
{
    /**
     * Charset names compared exactly in writeOutputFileHead but ignoring case in findCharLF.
     */
    public static final String UTF8 = "UTF-8";
    public static final String UTF16LE = "UTF-16LE";
    public static final String UTF16BE = "UTF-16BE";
    
    /**
     * Null until set or until convert finds a byte order mark in the input; null or empty decodes
     * with the platform default charset.
     */
    private String _inputFileEncode;
    private String _outputFileEncode;
    private File _inputFile;
    private File _outputFile;
    
    public FileConvert(String inputFileName, String outputFileName)
    {
        this(new File(inputFileName), new File(outputFileName));
    }
    public FileConvert(File inputFile, File outputFile)
    {
        _inputFile = inputFile;
        _outputFile = outputFile;
        
        //initialize default encode UTF-8
        _outputFileEncode = UTF8;
    }
    
    public String getOutputFileEncode()
    {
        return _outputFileEncode;
    }
    public void setOutputFileEncode(String encode)
    {
        this._outputFileEncode = encode;
    }
    public String getInputFileEncode()
    {
        return _inputFileEncode;
    }
    /**
     * A byte order mark found in the input during convert replaces this value.
     */
    public void setInputFileEncode(String encode)
    {
        this._inputFileEncode = encode;
    }
    /**
     * Copies the input file to the output file line by line, writing it in the output encode.
     * The encode of the input file is taken from its begin bytes when present, e.g. FFFE implies UTF-16 LE.
     */
    public void convert()
    {
        // Holds the bytes still to be written, always from index 0; offset counts the carried tail
        // of an unfinished line.
        byte[] data = new byte[1024];
        boolean fileHead = true;
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        int readLen = 0;//Actually read file data length
        int offset = 0;//offset of copying next data
        int maxLen = data.length;//Maximum length that can be read per reading operation
        try
        {
            inputStream = new FileInputStream(_inputFile);
            outputStream = new FileOutputStream(_outputFile);
            OutputStreamWriter outWriter = createOutputStreamWriter(outputStream, _outputFileEncode);
            // The output byte order mark is written before any content, so it is the first thing
            // in the file.
            writeOutputFileHead(outWriter);
            // New data is appended after the carried tail, and maxLen limits the read to the free
            // space left in data.
            while((readLen = inputStream.read(data, offset, maxLen)) != -1)
            {
                // Start of the next unwritten line; 0 because any carried tail was moved to the
                // start of data.
                int lastLFIndex = 0;//Index of '\n' or '\r'
                int indexOfLF = 0;
                // Only the first read holds the first bytes of the file, so the mark is checked
                // once.
                if(fileHead && fileHead)//File begin bytes which imply encode and map to byte data
                {
                    fileHead = false;
                    // An empty result means no mark was found, so the encode set by the caller is
                    // kept.
                    String encode = readInputFileEncode(data);
                    if(encode.length() > 0 && encode.equals(_inputFileEncode) == false)//If read input file encode is a effective value
                        _inputFileEncode = encode;//then replace the user defined encode
                    // Skips the mark so it is not copied as text, e.g. 3 for EF BB BF, making the
                    // first line start at index 3.
                    lastLFIndex = getInputFileHeadOffset(data);
                }
                // Valid bytes are data[0, offset + readLen). The returned index is just past the
                // line end, so each line is written with its end mark, e.g. "ab\ncd" gives 3 and
                // "ab\n".
                while((indexOfLF = findCharLF(data, offset + readLen, lastLFIndex, this._inputFileEncode)) != -1)
                {
                    String str;
                    if((_inputFileEncode == null || _inputFileEncode.length() <= 0))
                    {
                        str = new String(data, lastLFIndex, indexOfLF - lastLFIndex);
                    } else
                    {
                        try
                        {
                            str = new String(data, lastLFIndex, indexOfLF - lastLFIndex, _inputFileEncode);
                        } catch(UnsupportedEncodingException e)
                        {
                            // An unknown charset name falls back to the platform default instead
                            // of stopping the conversion.
                            str = new String(data, lastLFIndex, indexOfLF - lastLFIndex);
                        }
                    }
                    outWriter.write(str);
                    lastLFIndex = indexOfLF;
                }
                if(lastLFIndex < offset + readLen)//In this reading operation, the size of read data is not a complete record.
                                                  //All the rest data of this reading operation must copy to the beginning of data[].
                {
                    int copyIndex = 0;
                    // E.g. with 1024 valid bytes and lastLFIndex 1000, 24 bytes move to
                    // data[0..23], and the next read starts at 24 with up to 1000 bytes.
                    for(int index = lastLFIndex; index < offset + readLen; index++)
                    {
                        data[copyIndex] = data[index];
                        copyIndex++;
                    }
                    offset = copyIndex;
                    if(copyIndex == data.length)//No line end in the whole buffer, so it is enlarged
                        data = Arrays.copyOf(data, data.length * 2);
                    maxLen = data.length - copyIndex;
                }else
                {
                    // Every byte was written, so the next read may fill the whole buffer.
                    offset = 0;
                    maxLen = data.length;
                }
            }
            if(offset > 0)//The last line has no line feed, write the rest data
            {
                String str;
                if((_inputFileEncode == null || _inputFileEncode.length() <= 0))
                {
                    str = new String(data, 0, offset);
                } else
                {
                    try
                    {
                        str = new String(data, 0, offset, _inputFileEncode);
                    } catch(UnsupportedEncodingException e)
                    {
                        str = new String(data, 0, offset);
                    }
                }
                outWriter.write(str);
            }
            // Closing the writer flushes its buffered encoded text into outputStream.
            outWriter.close();
            outputStream.close();
            inputStream.close();
        } catch(IOException e)
        {
            // Errors are printed and not thrown, so the caller gets no sign that the conversion
            // failed.
            e.printStackTrace();
        } finally
        {
            if(outputStream != null)
            {
                try
                {
                    outputStream.close();
                } catch(IOException e)
                {
                    e.printStackTrace();
                }
            }
            if(inputStream != null)
            {
                try
                {
                    inputStream.close();
                } catch(IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Null, blank or unsupported names give a writer in the platform default charset; this method
     * never throws.
     */
    private OutputStreamWriter createOutputStreamWriter(OutputStream out, String encode)
    {
        OutputStreamWriter outWriter;
        if(encode == null || encode.trim().length() == 0)
            outWriter = new OutputStreamWriter(out);
        else
            try
            {
                outWriter = new OutputStreamWriter(out, encode);
            } catch(UnsupportedEncodingException e)
            {
                outWriter = new OutputStreamWriter(out);
            }
        return outWriter;
    }
    /**
     * Decoding the mark bytes in the target charset gives U+FEFF, which the writer encodes back to
     * the same bytes, e.g. EF BB BF for UTF-8. Other charsets get no mark. _outputFileEncode must
     * not be null here.
     */
    private void writeOutputFileHead(OutputStreamWriter outWriter) throws IOException
    {
        String encode = _outputFileEncode;
        if(encode.equals(UTF8))
        {
            byte[] fileHead = new byte[3];
            fileHead[0] = (byte)0xEF;
            fileHead[1] = (byte)0xBB;
            fileHead[2] = (byte)0xBF;
            outWriter.write(new String(fileHead, encode));
        }
        else if(encode.equals(UTF16LE))
        {
            byte[] fileHead = new byte[2];
            fileHead[0] = (byte)0xFF;
            fileHead[1] = (byte)0xFE;    
            outWriter.write(new String(fileHead, encode));
        }
        else if(encode.equals(UTF16BE))
        {
            byte[] fileHead = new byte[2];
            fileHead[0] = (byte)0xFE;
            fileHead[1] = (byte)0xFF;
            outWriter.write(new String(fileHead, encode));
        }
    }
    /**
     * Not all files have the information of file encode.
     * 
     * If the file has not defined the encode, an empty string will be returned.
     */
    private String readInputFileEncode(byte[] data)
    {
        String encode = "";
        if(data.length >= 3)
        {
            if(data[0] == (byte)0xFF && data[1] == (byte)0xFE)
                encode = UTF16LE;
            else if(data[0] == (byte)0xFE && data[1] == (byte)0xFF)
                encode = UTF16BE;
            else if(data[0] == (byte)0xEF && data[1] == (byte)0xBB && data[2] == (byte)0xBF)
                encode = UTF8;
        }
        return encode;
    }
    /**
     * Number of file begin bytes which imply the encode.
     */
    private int getInputFileHeadOffset(byte[] data)
    {
        int offset = 0;
        if(data.length >= 3)
        {
            if(data[0] == (byte)0xFF && data[1] == (byte)0xFE)
                offset = 2;
            else if(data[0] == (byte)0xFE && data[1] == (byte)0xFF)
                offset = 2;
            else if(data[0] == (byte)0xEF && data[1] == (byte)0xBB && data[2] == (byte)0xBF)
                offset = 3;
        }
        return offset;
    }
    /**
     * According to the charset, the stop of single line is indicated in different ways.
     * 
     * This method will choose the correct algorithm to find the stop identification of single line of charset.
     * 
     * @return Return -1 means not found new line char.
     */
    private int findCharLF(byte[] data, int len, int startIndex, String encode)
    {
        if(encode == null || encode.trim().length() == 0)
            return findCharLF(data, len, startIndex);
        if(encode.equalsIgnoreCase(UTF16LE))
            return findCharLFUTF16LE(data, len, startIndex);
        else if(encode.equalsIgnoreCase(UTF16BE))
            return findCharLFUTF16BE(data, len, startIndex);
        else
            return findCharLF(data, len, startIndex);
    }
    /**
     * In UTF16 LE, '\r' and '\n' take 2 bytes. When they are a new line mark the next byte must be 0.
     */
    private int findCharLFUTF16LE(byte[] data, int len, int startIndex)
    {
        if(startIndex < 0 || startIndex >= len)
            return -1;
        for(int index = startIndex; index < len; index++)
        {
            if(data[index] == '\n' || data[index] == '\r')
            {
                // The mark is the last valid byte, so -1 is returned and the tail is carried into
                // the next read.
                if(index + 1 >= len)//Cannot check next byte, because there are no next bytes at all.
                    break;
                else if(data[index + 1] == 0x00)
                    return index + 2;
            }
        }
        return -1;        
    }
    /**
     * In big endian the zero byte comes before the mark, e.g. 00 61 00 0A finds 0A at 3 and
     * returns 4.
     */
    private int findCharLFUTF16BE(byte[] data, int len, int startIndex)
    {
        if(startIndex < 0 || startIndex >= len)
            return -1;
        for(int index = startIndex; index < len; index++)
        {
            if(data[index] == '\n' || data[index] == '\r')
            {
                if(index > startIndex && data[index - 1] == 0x00)
                    return index -1 + 2;
            }
        }
        return -1;           
    }
    /**
     * "\r\n" is split into two pieces, the second being "\n" alone. Both pieces are written in
     * order, so the output bytes are unchanged.
     */
    private int findCharLF(byte[] data, int len, int startIndex)
    {
        if(startIndex < 0 || startIndex >= len)
            return -1;
        for(int index = startIndex; index < len; index++)
        {
            if(data[index] == '\n' || data[index] == '\r')
                return index + 1;
        }
        return -1;        
    }

    /**
     * Converts each listed file with the default UTF-8 output encode.
     */
    static public void main(String[] args)
    {
        ArrayList<String> test = new ArrayList<String>();
        String fileName = "C:\\temp\\CUSTOMERS.CSV";
        test.add(fileName);
        fileName = "C:\\temp\\CUSTOMERS-unicode.txt";
        test.add(fileName);
        fileName = "C:\\temp\\CUSTOMERS-ansi.txt";
        test.add(fileName);
        fileName = "C:\\temp\\CUSTOMERS-utf8.txt";
        test.add(fileName);
        fileName = "C:\\temp\\CUSTOMERS-unicodeBE.txt";
        test.add(fileName);
        
        for(String testFileName : test)
        {
            testFileConvert(testFileName);
        }
    }
    /**
     * Prints the output file name, the input file encode and the output file encode.
     */
    private static void testFileConvert(String fileName)
    {
        try
        {
            File inputFile = new File(fileName);
            // The output goes next to the input, named with the prefix "out_ ", which includes a
            // space.
            String outputFileName = inputFile.getParent() + File.separator + "out_ " + inputFile.getName();
            System.out.println(outputFileName);
            FileConvert fileConvert = new FileConvert(fileName, outputFileName);
            fileConvert.convert();
            // Printed after convert, so it shows the encode taken from a byte order mark, or null
            // if none was found and none was set.
            System.out.println("input encode=" + fileConvert.getInputFileEncode());
            System.out.println("output encode=" + fileConvert.getOutputFileEncode());
        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
