/*
 * Recomputes the target path/prefix + toYYMM() + "." + extension on every println, so writes
 * switch files whenever DasDate's year-month changes. The constructor's name only serves
 * parent-directory creation.
 */
package dynamic.tools.logs;

import dynamic.sys.DasDate;

import java.io.File;

public class DasLogStreamFileMonthly extends DasLogStreamFile {

	private String _path;
	private String _prefix;
	private String _extendsion;

	@Override
	protected String getLogFile() {
		return new File(_path, _prefix + new DasDate().toYYMM() + "." + _extendsion).getAbsolutePath();
	}

	public DasLogStreamFileMonthly(String path, String prefix, String extendsion) {
		super(new File(path, prefix + new DasDate().toYYMM() + "." + extendsion).getAbsolutePath(), false);
		_path = path;
		_prefix = prefix;
		_extendsion = extendsion;
	}
}
