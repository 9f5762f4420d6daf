/*
 * Holds the same FTP settings as general options rather than ini entries, naming each option by
 * the caller's prefix plus a fixed suffix, so the prefix "BANK" gives "BANK_FTPSERVER". getFtpPath
 * reads the values into an FtpPath and createOptEditTab builds the tab that edits them.
 */
package dynamic.ftp;

import dynamic.guiLib.optionsDialog.OptVarsEditTab;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecChar;
import dynamic.sys.dasSpecs.SpecInteger;
import dynamic.sys.dasSpecs.SpecPassword;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.sys.fill.Fill;
import dynamic.sys.optVars.OptVarInternal;
import dynamic.sys.options.OptionsInternal;

public class OptFTPPath {
    private String _prefix;

    public OptFTPPath( String prefix ) {
        this._prefix = prefix;
    }

    /**
     * Every option is fetched through this protected method, so a subclass that overrides it
     * changes where all six values come from.
     */
    protected OptVarInternal getOptVarGeneral( Object defaultValue, DasSpec spec ) {
        return OptionsInternal.getOptVarGeneral( defaultValue, spec );
    }


    public OptVarInternal optServer() {
        return this.getOptVarGeneral( "", new SpecString( _prefix + "_FTPSERVER", "_FTP Server", 40 ) );
    }

    public OptVarInternal optUser() {
        return this.getOptVarGeneral( "", new SpecString( _prefix + "_FTPUSER", "_FTP User", 20 ) );
    }

    public OptVarInternal optPassword() {
        return this.getOptVarGeneral( "", new SpecPassword( _prefix + "_FTPPASS", "_FTP Password" ) );
    }

    public OptVarInternal optDir() {
        return this.getOptVarGeneral( "", new SpecString( _prefix + "_FTPDIR", "_FTP Directory", 40 ) );
    }

    /**
     * The default is 0, which getFtpPath treats as no port given.
     */
    public OptVarInternal optPort() {
        return this.getOptVarGeneral( 0, new SpecInteger( _prefix + "_FTPPORT", "_FTP Port", 5 ) );
    }

    public OptVarsEditTab createOptEditTab( CharSequence capID ) {
        OptVarsEditTab tab = new OptVarsEditTab( capID );
        tab.appendEdit( this.optServer() );
        tab.appendEdit( this.optUser() );
        tab.appendEdit( this.optPassword() );
        tab.appendEdit( this.optDir() );
        tab.appendEdit( this.optPort() );
        // The combo stores a space for plain FTP and "S" for sFTP, matching the space default in
        // optFtpMode.
        tab.appendCombo( this.optFtpMode(), new Fill( new String[][] {{"_FTP", " "}, {"_sFTP", "S"}} ) );
        return tab;
    }

    public OptVarInternal optFtpMode() {
        return this.getOptVarGeneral( ' ', new SpecChar( _prefix + "_FTPMODE", "_FTP Mode" ) );
    }

    /**
     * The port is copied only when the stored value is above zero, so 0 or a negative value leaves
     * FtpPath's own port untouched; the option is read twice for this.
     */
    public FtpPath getFtpPath() {
        FtpPath ftpPath = new FtpPath();
        ftpPath.setServer( this.optServer().getTrim() );
        ftpPath.setUser( this.optUser().getTrim() );
        ftpPath.setPassword( this.optPassword().getTrim() );
        ftpPath.setDir( this.optDir().getTrim() );
        if( this.optPort().getInt() > 0 )
            ftpPath.setPort( this.optPort().getInt() );
        ftpPath.setFtpMode( this.optFtpMode().getChar() );
        return ftpPath;
    }
}
