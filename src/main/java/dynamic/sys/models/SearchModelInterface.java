/*
 * Declares a paged search contract. Callers set a row limit and optional extra where text, start a
 * search from a string, then step up or down by batch or by one. Each step returns an
 * ArrayServerInterface or throws DasError, and the flags and first key describe the last search.
 */
package dynamic.sys.models;

import dynamic.sys.DasError;
import dynamic.sys.fields.ArrayServerInterface;

public interface SearchModelInterface {

	public void setMaxRowsPerPage(int rowsLimit);

	public ArrayServerInterface search(String whereValStart) throws DasError;

	public ArrayServerInterface moveUpBatch(String keyValue) throws DasError;

	public ArrayServerInterface moveDownBatch(String searchValue) throws DasError;

	public ArrayServerInterface moveUp1(String userString) throws DasError;

	public ArrayServerInterface moveDown1(String userString) throws DasError;

	public void setFurtherWhereStr(String furtherWhereStr);

	public void addFurtherWhereStr(String furtherWhereStr);

	public boolean lastSearchDownNoDown();

	public boolean lastSearchUpNoUp();

	public String lastSearchFirstKeyValue();

	public void log();

	public void nlog();

}
