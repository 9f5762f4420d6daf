package dynamic.guiInternal;

import dynamic.sys.ConfirmRequests;
import dynamic.sys.DasError;

/**
 * Interface for error messages
 *
 */

public interface MessageHandlerInterface {
    
    /**
     * get over Throwable 
     * - do what you want to do with it (for now... display + log it now)  
     * - have other methods "displayMessage" &" displayError" and "handleException" for debugging phase
     * @param ex
     */
    @Deprecated
    public void handleException(Exception ex);

    /**
     * handling all errors WARNINGS, INFO...
     */    
    public void handleError(DasError de);
    
     
    /**
     * handling confirmDialog throws DasError
     * whe we try to get result we can catch thrown DasError
     * we can continue with finishing variable~(true/false) when clicking OK/Yes and finishing another
     */
    public void handleConfirmRequests(ConfirmRequests cr) throws DasError;
}
