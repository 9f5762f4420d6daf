package dynamic.webApps;

import dynamic.sys.DasError;

/**
 * DasHttp page whose doMain only writes the under-construction page and whose doGet does nothing.
 */
public class BlankSys extends DasHttp{
	public void doMain() throws DasError{
		writeUnderConstruction();}

   	@Override
    public void doGet() throws DasError{}

/////////////////////////////////////////////////////////////////////////////

}
