package dynamic.excel;

/**
 * Implementations write the grids of a data file to an Excel workbook.
 */
public interface FileGridToExcelInterface {
	/**
	 * Creates MS Excel document based on the grids of a given data file.
	 */
    void fileGridsToExcel(String[] fileTypes, String dateFileName, String originDirectory, String destFilenameXlsx, boolean createOneFile) throws Exception;
	
}
