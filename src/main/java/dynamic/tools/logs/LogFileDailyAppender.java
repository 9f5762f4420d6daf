/*
 * Picks path/prefix + toYYMMDD() + "." + extension on every write, so each day's lines go to their
 * own file. The constructor's month-based name only serves parent-directory creation, because
 * getLogFile is overridden.
 */
package dynamic.tools.logs;

import dynamic.sys.DasDate;

import java.io.File;

public class LogFileDailyAppender extends DasLogStreamFile {

	private String _path;
	private String _prefix;
	private String _extendsion;

	@Override
	protected String getLogFile() {
		return new File(_path, _prefix + new DasDate().toYYMMDD() + "." + _extendsion).getAbsolutePath();
	}

	public LogFileDailyAppender(String path, String prefix, String extendsion) {
		super(new File(path, prefix + new DasDate().toYYMM() + "." + extendsion).getAbsolutePath(),
				false);
		_path = path;
		_prefix = prefix;
		_extendsion = extendsion;
	}

}
