/*
 * Stores and loads per-person byte arrays as files under a root directory, one file per slot,
 * named person + "___" + slot number. Bytes pass through the IBytesEncryptor's encrypt on write
 * and its descript on read. Slot-level read and write each touch one file, while the count and
 * removal methods probe only slots 1 to _maxTraits. readAllFromDisk scans the whole directory and
 * groups files into HRTraitInfo entries by the name part before the delimiter.
 */
package dynamic.apps.attendance;

import dynamic.sys.DasError;
import dynamic.tools.TraceLog;
import dynamic.utilities.ByteUtilities;
import dynamic.utilities.FileUtilities;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.IBytesEncryptor;
import dynamic.utilities.MapUpper;

import java.io.File;
import java.io.IOException;

public class HRTraitsFileManager implements IHRTraitsFileManager
{
	private String				_docRoot;
	/**
	 * The delimiter also serves as the regex in readAllFromDisk's split; it has no regex
	 * metacharacters, so it matches literally.
	 */
	private String				_delimiter	= "___";
	private IBytesEncryptor		_bytesEncryptor;
	/**
	 * Upper bound for slot probing in getTraitsCountFromDisk and removeAllTraitFiles; files above
	 * it are still picked up by readAllFromDisk.
	 */
	private int					_maxTraits	= 2;

	/**
	 * Self-check with a pass-through encryptor: one user's round trip must return identical bytes
	 * and leave zero files after removal. Then each existing slot of a second user is rewritten
	 * and reread, and the whole directory is dumped.
	 */
	public static void main( String[] args ) throws DasError
	{
		String ORG = "asdfksfdaslfdj salkdfjlkdsaf alksdjf lkafjd lsakdf" + " alksdjf asdf";
		byte[] bytesOrg = ORG.getBytes();
		IBytesEncryptor encryptor = new IBytesEncryptor()
		{
			public byte[] encrypt( byte[] bytes )
			{
				return bytes;
			}
			public byte[] descript( byte[] encryptedBytes )
			{
				return encryptedBytes;
			}
		};

		HRTraitsFileManager fileManager = new HRTraitsFileManager( "C:/dynamic/demoeshp/fingerprint", encryptor );
		String USER1 = "ZFDFDF";
		fileManager.write( USER1, 1, bytesOrg );
		byte[] bytesRead = fileManager.read( USER1, 1 );
		TraceLog.assertTrue( "written then read", ByteUtilities.bytesCompare( bytesOrg, bytesRead ) );
		fileManager.removeAllTraitFiles( USER1 );
		TraceLog.assertEquals( "count after remove", 0, fileManager.getTraitsCountFromDisk( USER1 ) );
		String USER = "SAMPLEUSER";
		TraceLog.log( "Count: " + fileManager.getTraitsCountFromDisk( USER ) );
		for ( int index = 1; index <= fileManager.getTraitsCountFromDisk( USER ); index++ )
			try
			{
				byte[] bytes = fileManager.read( USER, index );
				fileManager.write( USER, index, bytes );
				byte[] bytes2 = fileManager.read( USER, index );
				TraceLog.assertTrue( "written then read", ByteUtilities.bytesCompare( bytes, bytes2 ) );
			}
			catch ( DasError e )
			{
				e.printStackTrace();
			}
		MapUpper<HRTraitInfo> map = fileManager.readAllFromDisk();
		TraceLog.logArray( "map", map );

	}
	public HRTraitsFileManager( String docRoot, IBytesEncryptor bytesEncryptor )
	{
		_docRoot = docRoot;
		_bytesEncryptor = bytesEncryptor;
	}
	public File getTraitFile( String person, int ith )
	{
		// Slot numbers start at 1; e.g. person "A", slot 2 maps to docRoot/A___2.
		return new File( _docRoot + "/" + person + _delimiter + ith );
	}
						
	public byte[] read( String user, int ithTrait ) throws DasError
	{
		File file = getTraitFile( user, ithTrait );
		// A missing slot yields null rather than an error, so callers must check the result.
		if ( !file.exists() )
			return null;
		return getBytesEncryptor().descript( FileUtilities.fileToBytes( file.getAbsolutePath() ) );
	}
	private IBytesEncryptor getBytesEncryptor()
	{
		return _bytesEncryptor;
	}
	public void write( String user, int ithTrait, byte[] bytes ) throws DasError
	{
		try
		{
			FileUtilities.bytesToFile( getBytesEncryptor().encrypt( bytes ), getTraitFile( user, ithTrait ).getAbsolutePath() );
		}
		catch ( IOException e )
		{
			throw new DasError( e );
		}
	}
					
	/**
	 * Counts existing files, not the highest slot: if only slot 2 exists, the result is 1.
	 */
	public int getTraitsCountFromDisk( String user )
	{
		int count = 0;
		for ( int ith = 1; ith <= _maxTraits; ith++ )
			if ( getTraitFile( user, ith ).exists() )
				count++;
		return count;

	}
	public void removeAllTraitFiles( String user ) throws DasError
	{
		for ( int ith = 1; ith <= _maxTraits; ith++ )
		{
			File traitFile = getTraitFile( user, ith );
			if ( traitFile.exists() )
				traitFile.delete();
		}

	}
	public MapUpper<HRTraitInfo> readAllFromDisk() throws DasError
	{
		File docRoot = new File( _docRoot );
		// Creating the directory first keeps listFiles from returning null when the root does not
		// exist yet.
		docRoot.mkdirs();
		MapUpper<HRTraitInfo> map = new HashMapUpper<HRTraitInfo>();
		for ( File file : docRoot.listFiles() )
		{
			String person = file.getName();
			String[] splits = person.split( _delimiter );
			// Names without the delimiter are skipped; when a name has more than one delimiter,
			// only the first part is used as the person.
			if ( splits.length > 1 )
			{
				person = splits[ 0 ];
				try
				{
					byte[] bytes = getBytesEncryptor().descript( FileUtilities.fileToBytes( file.getAbsolutePath() ) );
					HRTraitInfo info = map.get( person );
					if ( info == null )
					{
						info = new HRTraitInfo( person );
						map.put( person, info );
					}
					// Entries are appended in listFiles order, which the File API does not
					// guarantee, so list positions need not match slot numbers.
					info.addTrait( bytes );
				}
				catch ( DasError e )
				{
					// A file that fails to load is reported and skipped, so the rest of the
					// directory still loads.
					e.printStackTrace();
				}
			}
		}
		return map;

	}
	public void write( HRTraitInfo traitInfo ) throws DasError
	{
		// List position k is written to slot k+1; higher slots already on disk are left in place.
		for ( int ith = 1; ith <= traitInfo.getTraits().size(); ith++ )
			write( traitInfo.getPerson(), ith, traitInfo.getTraits().get( ith - 1 ) );

	}
}
