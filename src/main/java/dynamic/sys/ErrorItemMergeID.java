/*
 * An ErrorItemID whose caption ID is the result of Captions.mergeID on two given IDs.
 */
package dynamic.sys;

import dynamic.sys.captions.Captions;

public class ErrorItemMergeID extends ErrorItemID {

    public ErrorItemMergeID(int errorCode, String capID1, String capID2) {
        super(errorCode, Captions.mergeID(capID1, capID2));
    }
}
