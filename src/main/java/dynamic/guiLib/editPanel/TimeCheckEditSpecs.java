/*
 * An EditSpecs that runs the base verification, then rejects any TIME field whose hours are not
 * 15.
 */
package dynamic.guiLib.editPanel;

import dynamic.sys.DasError;
import dynamic.sys.DasTime;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.EditSpecs;

final
class TimeCheckEditSpecs extends EditSpecs {
	@Override
	public void verify(FieldsInterface fields) throws DasError {
		super.verify(fields);
		final String timeStr = fields.fieldgetTime5("TIME");
		final DasTime time = new DasTime(timeStr);
		// For example, "12:30" gives hours 12 and throws.
		if (time.hours() != 15) {
			throw new DasError("_Invalid hours", time.hours() +
			" ... only 15 qccepted");
		}
	}
}
