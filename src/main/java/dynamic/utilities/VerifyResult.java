/*
 * Collects two lists of caption texts, confirmations to ask for and errors. Each entry is looked
 * up through Captions from an ID when it is added, and both getters return the live lists.
 */
package dynamic.utilities;

import dynamic.sys.captions.Captions;

import java.util.ArrayList;

public class VerifyResult {
    private ArrayList<String> _getSures = new ArrayList<String>();
    private ArrayList<String> _errors = new ArrayList<String>();
    
    public void getSure(CharSequence capID) {
        _getSures.add(Captions.getCaption(capID));
    }
    
    public void addError(CharSequence capID) {
        _errors.add(Captions.getCaption(capID));
    }       
    
    public ArrayList<String> getSuresList() {
        return _getSures;
    }
    
    public ArrayList<String> errorsList() {
        return _errors;
    }        
}
