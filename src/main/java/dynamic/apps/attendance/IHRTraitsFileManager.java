/*
 * Contract for per-person slot files: single-slot read and write by index, counting, removal, file
 * lookup, and bulk load or save through HRTraitInfo.
 */
package dynamic.apps.attendance;

import dynamic.sys.DasError;
import dynamic.utilities.MapUpper;

import java.io.File;

public interface IHRTraitsFileManager
{
	MapUpper<HRTraitInfo> readAllFromDisk() throws DasError;
	byte[] read( String person, int ith ) throws DasError;
	void write( String person, int ith, byte[] bytes ) throws DasError;
	int getTraitsCountFromDisk( String person );
	File getTraitFile( String person, int ith );
	void removeAllTraitFiles( String user ) throws DasError;
	void write( HRTraitInfo hrTraitInfo ) throws DasError;
}
