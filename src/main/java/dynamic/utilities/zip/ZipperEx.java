/*
 * Static facade over ZipObj and UnZipObj: methods turn File arguments into absolute path strings
 * and hand the work to a freshly created object. Unzip helpers create an UnZipObj, run one list or
 * extract call, and close it in a finally block, so the archive is released even when that call
 * throws DasError. Zip helpers build a new ZipObj on every call and keep no object between calls,
 * so they need no particular call order.
 */
package dynamic.utilities.zip;

import dynamic.sys.DasError;
import dynamic.utilities.FileUtilities;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * zip一个文件或者一个文件夹
 *
 */



public class ZipperEx {


	/**
	 * Round-trip check on a fixed local folder: zips one file, extracts the archive into an unzip
	 * subfolder, then passes the original and extracted paths to FileUtilities.fileCompare.
	 */
	public static void main(String[]args) throws Exception{
		File path=new File("c:/tempdata/test");
		File sourceFile=new File(path,"winform.dbf");

		File zipFile=new File(path,"winform.zip");
		zipFile(sourceFile, zipFile);

		File unzipPath=new File(path,"unzip");
		unzipPath.mkdirs();
		unZipAll(zipFile.getAbsolutePath(), unzipPath.getAbsolutePath());
		FileUtilities.fileCompare(sourceFile.getAbsolutePath(), new File(unzipPath,"winform.dbf").getAbsolutePath());
	}




	//创建一个解压缩对象，调用指定的方法
	public static UnZipObj createUnZipper(String zipFile) throws DasError {
		// The caller owns the returned object and must call close on it, as every helper below
		// does in its finally block.
		return new UnZipObj(zipFile);
	}

	//列出指定目录下的文件
	public static String[] List(String zipFile, String dirNameInZip) throws DasError {
		UnZipObj unzip = createUnZipper(zipFile);
		try {
			return unzip.list(dirNameInZip);
		} finally {
			unzip.close();
		}
	}

	//列出所有文件
	public static String[] ListAll(String zipFile) throws DasError {
		UnZipObj unzip = createUnZipper(zipFile);
		try {
			return unzip.listAll();
		} finally {
			unzip.close();
		}

	}

	//解压zip到指定路径
	public static void unZipAll(File zipFile, File expath) throws DasError{
		// File overloads resolve relative paths against the working directory, then delegate to
		// the String version.
		unZipAll(zipFile.getAbsolutePath(), expath.getAbsolutePath());
	}

	//解压zip到指定路径
	public static void unZipAll(String zipFile, String expath) throws DasError{
		UnZipObj unzip = createUnZipper(zipFile);
		try {
			unzip.unZip(expath);
		} finally {
			unzip.close();
		}
	}


	//解压一个文件
	public static void unZipOne(File zipFile, String zipEntry, File expath) throws DasError {
		unZipOne(zipFile.getAbsolutePath(), zipEntry, expath.getAbsolutePath());
	}

	//解压一个文件
	public static void unZipOne(String zipFile, String zipEntryName, String expath) throws DasError {
		UnZipObj unzip = createUnZipper(zipFile);
		try {
			// Extracts only the entry named zipEntryName, passing the name to UnZipObj unchanged.
			unzip.unZip(zipEntryName, expath);
		} finally {
			unzip.close();
		}
	}

	/** zip file   基础方法*/

	//创建zipper对象
	public static ZipObj createZipper(){
		return new ZipObj();
	}

	//zip压缩文件夹
	public static void zipPath(File path, File zipFile) throws DasError {
		zipPath(path.getAbsolutePath(),zipFile.getAbsolutePath());
	}

	//zip压缩文件夹
	public static void zipPath(String path_, String zipFile) throws DasError {
		// A new ZipObj per call means settings from earlier calls cannot carry over through this
		// facade.
		createZipper().zipPath(path_,zipFile);
	}

	//zip path压缩文件
	public static void zipDir(String directory, String zipFile) throws DasError{
		createZipper().zipDir(directory, zipFile);
	}

	/**
	 * File overload of zipDir; a relative directory resolves against the working directory before
	 * delegating.
	 */
	public static void zipDir(File directory, File zipFile) throws DasError {
		zipDir(directory.getAbsolutePath(), zipFile.getAbsolutePath());
	}

	//zip文件夹，模糊查询版本
	public static void zipPath(File path_, File zipFile, boolean incSubDir, FileFilter filter) throws DasError {
		zipPath(path_.getAbsolutePath(),zipFile.getAbsolutePath(),incSubDir,filter);
	}

	//zip文件夹，模糊查询版本
	public static void zipPath(String path_, String zipFile, boolean incSubDir, FileFilter filter) throws DasError {
		createZipper().zipPath(path_,zipFile,incSubDir,filter);
	}

	//zip file压缩文件
	public static void zipFile(String  fileToZip, String zipFile) throws DasError  {
		createZipper().zipFile(fileToZip, zipFile);
	 }

	//zip file压缩文件,包装
	public static void zipFile(File filetoZip, File zipFile) throws DasError{
		zipFile(filetoZip.getAbsolutePath(),zipFile.getAbsolutePath());
	}

	//zip 文件列表files压缩,string列表版本
	public static void zipFiles(List<String> pathFileNames, String outputFile) throws DasError {
		createZipper().zip_sFiles(pathFileNames, outputFile);
	}

	//zip 文件列表files压缩,java.io.File抽象版本
	public static void zipFiles(File[] files, String outputFile) throws DasError {
		createZipper().zip_sFiles(files, outputFile);
	}

	//zip 文件列表files压缩,java.io.File封装的抽象版本
	public static void zipFiles(File[] files, File outputFileName) throws DasError {
		ZipperEx.zipFiles(files,outputFileName.getAbsolutePath());
	}

	//zip 文件列表files压缩,java.io.File封装的抽象版本
	public static void zipFiles(List<File> files, File outputFileName) throws DasError {
		// Copies the list into an array of exactly its size so the File[] overload can take it; an
		// empty list gives an empty array.
		ZipperEx.zipFiles(files.toArray(new File[files.size()]),outputFileName);
	}

	//zip 文件列表files压缩,string版本
	public static void zipFiles(String[] pathFileNames, String outputFileName) throws DasError {
		createZipper().zip_sFiles(pathFileNames, outputFileName);
	}
	//zip 文件列表files压缩
	public static void zipFilesInPath(String path_,String[] fileNames, String outputFileName) throws DasError {
		createZipper().zipFilesInPath(path_,fileNames,outputFileName);
	}
	//zip 指定路径下文件全部压缩
	public static void zipFilesInPath(String path_,String outputFileName) throws DasError {

		// Every name listed for path_ is zipped, so whatever listFileNames returns for subfolders
		// decides what the archive contains.
		ArrayList<String> fileNames=FileUtilities.listFileNames(path_);
	    String[] names = new String[fileNames.size()];
		// toArray fills the presized names array when it fits and returns that same array.
		names = fileNames.toArray(names);

		createZipper().zipFilesInPath(path_,names,outputFileName);
	}


}
