/*
 * Reads and edits FTP connection settings kept as entries in one section of an ini file, the
 * station file unless another is given. Each opt method calls createOptVar anew, binding the file,
 * the section, a fixed entry name and an edit spec. getFtpPath reads all six values into an
 * FtpPath, and createOptEditTab puts the same variables on an options tab so they can be edited.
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
import dynamic.sys.optVars.OptVarProfile;
import dynamic.utilities.IniManager;

public class FtpPathIni {
    private String _iniFile;
    private String _section;

    public FtpPathIni( String iniFile, String section ) {
        this._iniFile = iniFile;
        this._section = section;
    }
    /**
     * Uses the station file from IniManager as the ini file.
     */
    public FtpPathIni( String section ) {
        this( IniManager.getStationFile(), section );
    }

    public OptVarProfile optServer() {
        return this.createOptVar( "FTP Server", "", new SpecString( "Server", "_FTP Server", 60 ) );
    }

    public OptVarProfile optUser() {
        return this.createOptVar( "FTP User", "", new SpecString( "User", "_User", 20 ) );
    }

    public OptVarProfile optPassword() {
        return this.createOptVar( "FTP Password", "", new SpecPassword( "Password", "_Password", 20 ) );
    }

    public OptVarProfile optDir() {
        return this.createOptVar( "FTP Dir", "", new SpecString( "Directory", "_Directory", 60 ) );
    }

    /**
     * Every option goes through here, so all six share the same file and section; entry is the key
     * inside that section and spec supplies the edit field's caption and width.
     */
    private OptVarProfile createOptVar( String entry, Object defValue, DasSpec spec ) {
        return OptVarProfile.createOptVarFile( this._iniFile, this._section, entry, defValue, spec );
    }


    /**
     * Server, user, password and directory are trimmed before they go into the constructor; the
     * port and mode are set afterwards, and the port is passed on even when it is zero or unset.
     */
    public FtpPath getFtpPath() {
        FtpPath result = new FtpPath( optServer().getTrim(), optUser().getTrim(), optPassword().getTrim(), optDir().getTrim() );
        result.setPort( optPort().getInt() );
        result.setFtpMode(   optFtpMode().getChar() );
        return result;
    }
    
    /**
     * Declared as OptVarInternal although createOptVar yields an OptVarProfile; the default stored
     * here is a single space, not a number.
     */
    public OptVarInternal optPort() {
        return this.createOptVar( "FTP Port", " ", new SpecInteger( "FTPPORT", "_FTP Port", 5 ) );
    }

    public OptVarInternal optFtpMode() {
        return this.createOptVar( "FTP Mode", " ", new SpecChar( "FTPMODE", "_FTP Mode" ) );
    }

    public OptVarsEditTab createOptEditTab( String capID ) {
        OptVarsEditTab tab = new OptVarsEditTab( capID );
        tab.appendEdit( this.optServer() );
        tab.appendEdit( this.optUser() );
        tab.appendEdit( this.optPassword() );
        tab.appendEdit( this.optDir() );
        tab.appendEdit(    this.optPort() );
        // The combo stores a space for plain FTP and "S" for sFTP, so the single-space default of
        // optFtpMode shows as FTP.
        tab.appendCombo(   this.optFtpMode(), new Fill( new String[][] {{"_FTP", " "}, {"_sFTP", "S"}} ) );
        return tab;
    }
}
