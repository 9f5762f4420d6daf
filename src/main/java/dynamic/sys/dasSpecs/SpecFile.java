/*
 * Holds a file name as a string whose data length comes from TableInternal.DIGIT_FILENAME and
 * whose display is limited to 40 characters.
 */
package dynamic.sys.dasSpecs;

import dynamic.sys.captions.Cap00;
import dynamic.sys.fields.TableInternal;

public class SpecFile extends SpecString {

    public SpecFile(String name, CharSequence capID) {
        super(name, capID, TableInternal.DIGIT_FILENAME);
        this.setDisplayLength(40);
    }

    public SpecFile() {
        this("FILENAME", Cap00.File_Name);
    }

}
