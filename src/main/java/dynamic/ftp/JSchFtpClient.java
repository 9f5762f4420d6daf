/*
 * Implements DasFtpClientInterface over a JSch SFTP channel. connect must succeed first: it opens
 * a password-authenticated SSH session, checks the host key strictly against known_hosts in the
 * user's home, opens an sftp channel and can change into a start directory. Every other method
 * works on that stored channel and rethrows SftpException as DasError. close shuts the channel and
 * then the session.
 */
package dynamic.ftp;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpATTRS;
import com.jcraft.jsch.SftpException;

import dynamic.sys.DasError;
import dynamic.sys.captions.Cap00;
import dynamic.utilities.Str;

import java.io.File;
import java.util.Properties;
import java.util.Vector;

public class JSchFtpClient implements DasFtpClientInterface {
    private ChannelSftp _client;
    private Session _session;

    public ChannelSftp getFTPClient() {
        return _client;
    }

    /**
     * A port of zero or less falls back to 22, so a port of 0 connects on 22. With
     * StrictHostKeyChecking set to yes, the server's key must already be in known_hosts or the
     * connect fails.
     */
    public void connect( FtpPath ftpPath ) throws DasError {
        JSch jsch = new JSch();
        try {
            jsch.setKnownHosts( System.getProperty( "user.home" ) + "/.ssh/known_hosts" );
            this._session = jsch.getSession( ftpPath.getUser(), ftpPath.getServer(), ftpPath.getPort() <= 0 ? 22 : ftpPath.getPort() );
            this._session.setPassword( ftpPath.getPassword() );
            Properties config = new Properties();
            config.put( "StrictHostKeyChecking", "yes" );
            this._session.setConfig( config );
            this._session.connect();

            Channel channel = this._session.openChannel( "sftp" );
            // A null channel is reported as a connection failure rather than being cast.
            if( channel == null ) {
                throw new DasError( Cap00.Cannot_connect_to_FTP_site );
            } else {
                channel.connect();
                this._client = (ChannelSftp) channel;
                // The change of directory runs only for a non-empty dir; if it fails, the catch
                // below disconnects the session before rethrowing.
                if( !Str.empty( ftpPath.getDir() ) )
                    this._client.cd( ftpPath.getDir() );
            }
        } catch( JSchException e ) {
            e.printStackTrace();
            if( this._session != null )
                this._session.disconnect();
            throw new DasError( e );
        } catch( SftpException e ) {
            e.printStackTrace();
            if( this._session != null )
                this._session.disconnect();
            throw new DasError( e );
        }
    }

    public String getWorkingDirectory() throws DasError {
        try {
            return this.getFTPClient().pwd();
        } catch( SftpException e ) {
            throw new DasError( e );
        }
    }

    public void changeToParentDirectory() throws DasError {
        try {
            this.getFTPClient().cd( ".." );
        } catch( SftpException e ) {
            throw new DasError( e );
        }
    }

    public void changeWorkingDirectory( String path ) throws DasError {
        try {
            this.getFTPClient().cd( path );
        } catch( SftpException e ) {
            throw new DasError( e );
        }
    }

    /**
     * Returns true only on success; any failure surfaces as a DasError, never as false.
     */
    public boolean makeDirectory( String pathname ) throws DasError {
        try {
            this.getFTPClient().mkdir( pathname );
        } catch( SftpException e ) {
            throw new DasError( e );
        }
        return true;
    }

    /**
     * An empty path returns false without touching the server; otherwise the work is done by
     * FTPUtils.mkdirs through this client.
     */
    public boolean mkdirs( String pathname ) throws DasError {
        if( Str.empty( pathname ) )
            return false;
        else
            return FTPUtils.mkdirs( this, pathname );
    }

    public DasFTPFile[] listFiles() throws DasError {
        return this.listFiles( "." );
    }

    /**
     * An empty path lists the current directory. The array has one slot per element that ls
     * returns, and any element that is not an LsEntry leaves its slot null, so callers must allow
     * for nulls.
     */
    public DasFTPFile[] listFiles( String pathName ) throws DasError {
        DasFTPFile[] files = null;
        try {
            if( Str.empty( pathName ) )
                pathName = ".";

            Vector v = this.getFTPClient().ls( pathName );
            files = new DasFTPFile[v.size()];
            for( int i = 0; i < v.size(); i++ ) {
                Object obj = v.elementAt( i );
                if( obj instanceof ChannelSftp.LsEntry ) {
                    ChannelSftp.LsEntry entry = (ChannelSftp.LsEntry) obj;
                    files[i] = DasFTPFile.getInstance( entry );
                }
            }
            return files;
        } catch( SftpException e ) {
            throw new DasError( e );
        }
    }

    public void getFile( String sourceFile, String destFile ) throws DasError {
        try {
            this.getFTPClient().get( sourceFile, destFile );
        } catch( SftpException e ) {
            throw new DasError( e );
        }
    }

    public boolean putFile( String sourceFile, String destFile ) throws DasError {
        try {
            this.getFTPClient().put( sourceFile, destFile );
        } catch( SftpException e ) {
            throw new DasError( e );
        }
        return true;
    }

    /**
     * Uploads into the current remote directory under the source's base name, so
     * "/tmp/out/report.txt" becomes "report.txt".
     */
    public boolean putFile( String sourceFile ) throws DasError {
        try {
            this.getFTPClient().put( sourceFile, new File( sourceFile ).getName() );
        } catch( SftpException e ) {
            throw new DasError( e );
        }
        return true;
    }

    /**
     * A missing file is a silent no-op, because stat is checked before rm.
     */
    public void deleteFile( String sourceFile ) throws DasError {
        try {
            if( this.fileExists( sourceFile ) )
                this.getFTPClient().rm( sourceFile );
        } catch( SftpException e ) {
            throw new DasError( e );
        }
    }

    /**
     * Only SSH_FX_NO_SUCH_FILE is mapped to false; any other stat failure, such as a permission
     * error, is thrown as DasError.
     */
    public boolean fileExists( String findFileName ) throws DasError {
        try {
            this.getFTPClient().stat( findFileName );
            return true;
        } catch( SftpException e ) {
            if( e.id == ChannelSftp.SSH_FX_NO_SUCH_FILE )
                return false;
            else
                throw new DasError( e );
        }
    }

    public boolean dirExists( String findDirName ) throws DasError {
        try {
            SftpATTRS stat = this.getFTPClient().stat( findDirName );
            // An existing path that is not a directory also returns false.
            return stat.isDir();
        } catch( SftpException e ) {
            // any stat failure is treated as a missing directory
            return false;
        }
    }

    /**
     * Needs a completed connect, since both fields are used without a null check; the channel is
     * closed before its session.
     */
    public void close() throws DasError {
        this.getFTPClient().disconnect();
        this._session.disconnect();
    }

    /**
     * Reports the channel's state, not the session's.
     */
    public boolean isConnected() {
        return this.getFTPClient().isConnected();
    }

    @Override
    public void enableTestLog() {}
    @Override
    public DasFTPFile getFtpFileInfo( String fileName ) throws DasError {
        return FTPUtils.getFtpFileInfo( this, fileName );
    }
}
