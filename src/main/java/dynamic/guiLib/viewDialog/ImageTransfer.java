/*
 * Converts an image file into a PNG written in the same directory and returns a java.awt.Image for
 * the result, using Jimi to write the PNG. bmp2png reuses an earlier output only when a
 * synchronized map records it, the file is non-empty and the source is not newer. w140415_bmp2png
 * always deletes and rewrites its output. w_bmp2pngEx first sorts the input by extension: some
 * extensions are loaded directly, unknown ones are rejected, and the rest are converted unless a
 * non-empty output already exists. Each Jimi write runs createJimiWriter, setSource, setOptions
 * and then putImage.
 */
package dynamic.guiLib.viewDialog;

import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.JimiWriter;
import com.sun.jimi.core.options.PNGOptions;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.DasError;
import dynamic.sys.ProtectionVerifier;
import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.ArrayUtilities;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.ImageUtilities;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class
    ImageTransfer
{
    /**
     * Every log message, extension and file-name piece in this class is cut from this text by
     * fixed substring ranges, so the ranges depend on its exact length and layout.
     */
    private static String _strings;

    // Decode the class's string table
    static
    {
        char[] cs = "".toCharArray();
        for ( int i = 0; i < 724; i++ )
        {
            cs[i] ^= 0x1f;
        }
        _strings = String.copyValueOf( cs );
    }

    /**
     * Shared by all threads calling bmp2png; it is keyed by the upper-cased PNG path and records
     * the outputs this process has claimed for conversion.
     */
    private static Map<String,File> _convertedImages = Collections.synchronizedMap(new HashMap<String,File>());

    public static
        void main( String[] $args ) throws DasError
    {
        // Passes whether the file exists to ProtectionVerifier.verify with a message, then hands
        // the w_bmp2pngEx result to GUITestingTools.testImage.
        String filename = _strings.substring( 12, 45 );
        ProtectionVerifier.verify( new File( filename ).exists(), _strings.substring( 0, 12 ) );
        GUITestingTools.testImage( w_bmp2pngEx( filename ) );
    }

    private static
        boolean needsConversion(String pngFname, File bmpFile)
    {
        // Reuse is allowed only when three things hold: the path is recorded,
        // FileUtilities.getSize reports more than zero bytes, and the source is not newer than the
        // output.
        File pngFile = _convertedImages.get(pngFname);
        // Only a file already created can be reused
        if( pngFile != null && FileUtilities.getSize(pngFile.getAbsolutePath()) > 0 )
        {
            // Compare the modified dates of the bmp and the recorded png
            // If the bmp is newer, the png is rebuilt
            long bmpModified = bmpFile.lastModified();
            long pngModified = pngFile.lastModified();
            // Example: a source modified at 1000 and a PNG modified at 2000 means reuse. A source
            // modified at 3000 means a rebuild.
            if( bmpModified <= pngModified )
            {
                LogObjs.debugLog().log( _strings.substring( 236, 278 ) + pngFname );
                return false;
            }
        }
        // Any other case records the path before conversion begins, so a later call with the same
        // name sees it. If that conversion leaves an empty file, the size check still forces a
        // rebuild.
        _convertedImages.put( pngFname, new File( pngFname ) );
        return true;
    }

    /**
     * Change .BMP images to .PNG images
     * @param $filename String Filename of a .BMP image
     * @return the image read from the .PNG file written beside $filename, or null on failure
     */
    public
        static Image bmp2png( String $filename )
    {
        try
        {
            File bmpFile = new File( $filename );
            // String.split treats its argument as a regular expression. A name with no separator
            // has no nameParts[1], and the resulting exception is caught below, so null is
            // returned.
            String[] nameParts = bmpFile.getName().split( _strings.substring( 403, 406 ) );
            String ext = nameParts[1];
            if ( !ext.equalsIgnoreCase( _strings.substring( 173, 176 ) ) && !ext.equalsIgnoreCase( _strings.substring( 42, 45 ) ))
            {
                TraceLog.log( _strings.substring( 387, 403 ) + $filename );
                return null;
            }
            
            // The output keeps the source's directory and base name and only changes the suffix,
            // so a source and its PNG always sit side by side.
            String pngFilename = bmpFile.getParent() + _strings.substring( 14, 15 ) + nameParts[0] + _strings.substring( 232, 236 );
            // The whole path, directory included, is upper-cased before it is used as the map key
            // and the output name, so the same file reached with different letter case maps to one
            // entry.
            pngFilename = pngFilename.toUpperCase();
            boolean needsConvert = needsConversion( pngFilename, bmpFile );
            
            if( !needsConvert )
            {
                return Toolkit.getDefaultToolkit().getImage( pngFilename );
            }

            LogObjs.debugLog().log( _strings.substring( 358, 387 ) + $filename );
            
            LogObjs.debugLog().logFurther( _strings.substring( 322, 358 ) + pngFilename );
            // The old output is deleted first. If it still exists afterwards, the delete failed,
            // and the existing file is returned without being rewritten.
            new File( pngFilename ).delete();
            File pngfile = new File( pngFilename );
            if( pngfile.exists() )
            {
                LogObjs.debugLog().logFurther( _strings.substring( 300, 322 ) );
            }
            else
            {
                // Jimi reads the source through its own image producer, so this path does not
                // depend on ImageUtilities.
                JimiWriter jimiWriter = Jimi.createJimiWriter( pngFilename );
                jimiWriter.setSource( Jimi.getImageProducer( $filename ) );

                PNGOptions op = new PNGOptions();
                jimiWriter.setOptions( op );
                jimiWriter.putImage( pngFilename );
                LogObjs.debugLog().logFurther( _strings.substring( 278, 300 ) + bmpFile.getAbsolutePath() );
            }
            
            return Toolkit.getDefaultToolkit().getImage( pngFilename );
        }
        catch( Exception e )
        {
            // Every exception, including a failed write or a name without an extension, ends with
            // a printed stack trace and a null result.
            e.printStackTrace();
        }
        return null;
    }

    public
        static Image w140415_bmp2png( String $filename )
    {
        try
        {
            File bmpFile = new File( $filename );
            String[] nameParts = bmpFile.getName().split( _strings.substring( 403, 406 ) );
            String ext = nameParts[1];
            if ( !ext.equalsIgnoreCase( _strings.substring( 173, 176 ) ) && !ext.equalsIgnoreCase( _strings.substring( 42, 45 ) ))
            {
                TraceLog.log( _strings.substring( 387, 403 ) + $filename );
                return null;
            }
            String pngFilename = bmpFile.getParent() + _strings.substring( 14, 15 ) + nameParts[0] + _strings.substring( 232, 236 );
            TraceLog.log( _strings.substring( 435, 460 ) + $filename );
            // noNeeded is always 1, so this branch always runs and each call rewrites the PNG. The
            // map and the date check are not consulted, and the path keeps its original case.
            int noNeeded = 1;
            if( noNeeded != 0 )
            {
                TraceLog.log( _strings.substring( 406, 435 ) + pngFilename );
                new File( pngFilename ).delete();
            }
            File pngfile = new File( pngFilename );
            if( pngfile.exists() )
                TraceLog.logFurther( _strings.substring( 300, 322 ) );
            else
            {
                JimiWriter jimiWriter = Jimi.createJimiWriter( pngFilename );
                jimiWriter.setSource( Jimi.getImageProducer( $filename ) );

                PNGOptions op = new PNGOptions();
                jimiWriter.setOptions( op );
                jimiWriter.putImage( pngFilename );
                TraceLog.logFurther( _strings.substring( 256, 265 ) );
            }
            return Toolkit.getDefaultToolkit().getImage( pngFilename );
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
        return null;
    }


    public static
        Image w_bmp2pngEx( String $filename )
    {
        // The extension is upper-cased once here, which lets the exact-match
        // ArrayUtilities.contains checks below compare it against the table entries.
        String ext = FileUtilities.getExtension( $filename );
        ext = ext.toUpperCase();

        // An input whose extension matches this entry needs no conversion and is loaded directly.
        if ( ext.equalsIgnoreCase( _strings.substring( 295, 298 ) ))
        {
            LogObjs.debugLog().log( _strings.substring( 675, 724 ) + $filename );
            return ImageUtilities.createImageFromFile( $filename );
        }

        File bmpFile = new File( $filename );
        String name = bmpFile.getName();

        String[] nameParts = name.split( _strings.substring( 403, 406 ) );
        // A name that splits into one part has no extension to convert, so the call logs an error
        // and returns null instead of throwing.
        if ( nameParts.length == 1 )
        {
            LogObjs.errorsLog().log( _strings.substring( 634, 675 ) + $filename );
            return null;
        }

        // These two extensions are loaded directly through Toolkit.getImage without any
        // conversion.
        if ( ArrayUtilities.contains( new String[]{ _strings.substring( 278, 281 ), _strings.substring( 631, 634 ) }, ext ))
            return Toolkit.getDefaultToolkit().getImage( $filename );

         // Only the two remaining entries of this four-entry list reach the conversion code. Every
         // other extension is logged as an error and yields null.
         if ( ! ArrayUtilities.contains( new String[]{ _strings.substring( 278, 281 ), _strings.substring( 631, 634 ),
                 _strings.substring( 628, 631 ), _strings.substring( 624, 628 ) }, ext ))
         {
            LogObjs.errorsLog().log( _strings.substring( 591, 624 ) + $filename );
             return null;
         }
 
         String outFile = bmpFile.getParent() + _strings.substring( 14, 15 ) + nameParts[0] + _strings.substring( 587, 591 );

        LogObjs.debugLog().log( _strings.substring( 435, 460 ) + $filename );
        
        File p = new File( outFile );
        
        // An existing non-empty output is reused without any date check, so a newer source is not
        // re-converted while that file remains.
        if ( p.exists() && p.length() > 0 )
        {
            LogObjs.debugLog().logFurther( _strings.substring( 546, 587 ) );
            return ImageUtilities.createImageFromFile( outFile );
        }
        else
        {
            // The else branch runs only when the file is missing or empty, and File.length returns
            // 0 in both cases, so the delete is always attempted. On a missing file, delete
            // returns false.
            if  ( p.length() == 0 )
            {
                boolean del = p.delete();
                LogObjs.debugLog().log( _strings.substring( 502, 546 ) + del );
            }
            try
            {
                // The source is loaded through ImageUtilities as an Image rather than as an image
                // producer. Only JimiException is caught, so any other exception reaches the
                // caller.
                JimiWriter jimiWriter = Jimi.createJimiWriter( outFile );
                jimiWriter.setSource(ImageUtilities.createImageFromFile( $filename ) );
                PNGOptions op = new PNGOptions();
                jimiWriter.setOptions( op );
                jimiWriter.putImage( outFile );
                LogObjs.debugLog().logFurther( _strings.substring( 485, 502 ) + outFile );
            }
            catch ( JimiException je )
            {
                je.printStackTrace();
                LogObjs.debugLog().log( _strings.substring( 469, 485 ) + je.getMessage() );
                // The partly written output is removed so that the existence check on the next
                // call does not reuse it.
                boolean r = p.delete();
                LogObjs.debugLog().logFurther( _strings.substring( 460, 469 ) + r );
                return null;
            }
        }
        
        // The image is loaded from the written PNG, not from the source image held during the
        // write.
        return ImageUtilities.createImageFromFile( outFile );
    }
}
