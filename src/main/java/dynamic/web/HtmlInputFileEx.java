/*
 * Renders a group of file-upload rows for one field and the client script that goes with them.
 * createToString emits one div per initial slot, and each div holds a file input and, if enabled,
 * a description box. The first div can also get an add button whose script call carries the
 * prefix, the input size, the maximum count and any description settings. Two hidden inputs named
 * from the prefix carry the initial count and the list of slot names. getJScriptObj registers
 * script files and an accept-array function built from three optional sets, plus onload and
 * check-data calls. The sets must be filled through the setters or add methods before rendering.
 */
package dynamic.web;

import dynamic.sys.ErrorItem;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.dasSpecs.SpecFile;
import dynamic.sys.dasSpecs.SpecString;
import dynamic.utilities.HashSetUpper;
import dynamic.utilities.SetUpper;
import dynamic.utilities.StringBufferEx;

public class HtmlInputFileEx extends HtmlData {
	
	/**
	 * Default width of 40, used both as the file spec length and as a property on each input and
	 * description box.
	 */
	private int _size = 40;
	private String _prefix;
	/**
	 * Compared with _initalFiles to decide whether the add button appears, and also passed into
	 * the button's script call.
	 */
	private int _maxFiles;
	private boolean _enableDesc = false;
	private String _descripPrefix;
	private int _descWidth = 1;
	private int _initalFiles = 1;
	/**
	 * Null means the set was never configured, and getJScriptObj relies on that null test.
	 */
	private SetUpper _existingFiles;
	private SetUpper _acceptableFiles;
	private SetUpper _acceptableTypes;
	/**
	 * Shared table that every literal in the class is sliced from, so each substring range must
	 * match it.
	 */
	private static String _0;

	// decodes the packed string table
	static {
		char[] cs = "".toCharArray();
		for (int i = 0; i < 534; i++) {
			cs[i] ^= 0x23;
		}
		_0 = String.copyValueOf(cs);
	}
	
	/**
	 * Replaces any earlier set, including one built up by the add method, and null switches this
	 * check off again.
	 */
	public void setExistingFiles(SetUpper existingFiles) {
		_existingFiles = existingFiles;
	}

	public void setAcceptableFiles(SetUpper acceptableFiles) {
		_acceptableFiles = acceptableFiles;
	}

	/**
	 * Creates a HashSetUpper on the first add, so callers can add entries without calling the
	 * setter first. A later setAcceptableFiles call discards what was added.
	 */
	public void addAcceptableFiles(String acceptableFile) {
		if (_acceptableFiles == null) {
			_acceptableFiles = new HashSetUpper();
		}
		_acceptableFiles.add(acceptableFile);
	}

	public void setAcceptableTypes(SetUpper acceptableTypes) {
		_acceptableTypes = acceptableTypes;
	}

	/**
	 * Works the same way as addAcceptableFiles, but for _acceptableTypes.
	 */
	public void addAcceptableTypes(String acceptableType) {
		if (_acceptableTypes == null) {
			_acceptableTypes = new HashSetUpper();
		}
		_acceptableTypes.add(acceptableType);
	}

	protected String getPrefix() {
		return _prefix;
	}

	/**
	 * The prefix comes from the spec name. initialFiles is the number of rows rendered, and
	 * maxFiles is the cap handed to the script.
	 */
	public HtmlInputFileEx(DasSpec spec, int initialFiles, int maxFiles) {
		super(spec);
		_prefix = _spec.getName();
		_initalFiles = initialFiles;
		_maxFiles = maxFiles;
	}
	
	/**
	 * Wraps the bare prefix in a SpecFile whose second argument is a six-character slice of the
	 * table.
	 */
	public HtmlInputFileEx(String prefixName, int initialFiles, int maxFiles) {
		this(new SpecFile(prefixName, _0.substring(0, 6)), initialFiles, maxFiles);
	}
	
	public void enableDescription(String descripPrefix, int width) {
		_descripPrefix = descripPrefix;
		_descWidth = width;
		_enableDesc = true;
	}

	public void setFileUploadSize(int fileUploadSize) {
		_size = fileUploadSize;
	}
	
	/**
	 * Slot names are the prefix, a one-character separator and a 1-based number, e.g. prefix "doc"
	 * with fileNo 2 gives "doc", the separator, then "2".
	 */
	protected String getInputBoxNameFile(int fileNo) {
		return _prefix + _0.substring(0, 1) + fileNo;
	}

	/**
	 * Gives the same string as _descripPrefix + getInputBoxNameFile(fileNo), which is the name
	 * createToString gives each description box.
	 */
	protected String getDescripPrefix(int fileNo) {
		return _descripPrefix + _prefix + _0.substring(0, 1) + fileNo;
	}
	
	protected String createToString() {
		StringBufferEx buildAppend = new StringBufferEx();
		// Collects a separator-prefixed list of every rendered slot name for the second hidden
		// field.
		String returnAllFileAdds = _0.substring(0, 0);
		HtmlButton addFilesutton;
		// The button's argument order is prefix, size and maximum count, with the description
		// prefix and width appended only when descriptions are on.
		if (_enableDesc) { 
			addFilesutton = new HtmlButton(_0.substring(0, 0), Cap00.More, 
					_0.substring(58, 85) + getPrefix() + _0.substring(56, 58) + _size + _0.substring(54, 55) + _maxFiles + _0.substring(83, 85) + _descripPrefix + _0.substring(56, 58) + _descWidth + _0.substring(55, 56));
		} else {
			addFilesutton = new HtmlButton(_0.substring(0, 0), Cap00.More, 
					_0.substring(58, 85) + getPrefix() + _0.substring(56, 58) + _size + _0.substring(54, 55) + _maxFiles + _0.substring(55, 56));
			
		}
			// Slots run from 1 to _initalFiles inclusive. With zero or fewer, no rows are rendered
			// and the hidden name list stays empty.
			for (int fileNo = 1; fileNo <= _initalFiles; fileNo++) {
				returnAllFileAdds += _0.substring(54, 55) + getInputBoxNameFile(fileNo);
				SpecString spfile = new SpecString(getInputBoxNameFile(fileNo), _0.substring(43, 47), _size);
				HtmlInputFile fileINput = new HtmlInputFile(spfile);
				String aastr = _0.substring(48, 54) + fileINput.toString();
				fileINput.setProperty(_0.substring(39, 43), _size);
				if (_enableDesc) {
					aastr += new HtmlSpan(HtmlStr.space(1) + Captions.getCaption(Cap00.Description) + _0.substring(47, 48));
					HtmlInputBox boxDescr = new HtmlInputBox(new SpecString(_descripPrefix + getInputBoxNameFile(fileNo), _0.substring(43, 47), _descWidth));
					boxDescr.setProperty(_0.substring(39, 43), _descWidth);
					boxDescr.setProperty(_0.substring(30, 39), _descWidth);
					aastr += boxDescr;
					aastr += HtmlStr.space(1);
				}
				// Only row 1 gets the button, and only when more files are allowed than shown.
				// With 1 initial and 3 maximum it appears; with 3 and 3 it does not.
				if (_maxFiles > _initalFiles) {
					if (fileNo == 1) aastr = aastr + addFilesutton;
				}
				aastr = aastr + _0.substring(23, 30);
				
				// Each row becomes its own div followed by a line feed.
				buildAppend.appendLF(new HtmlDiv(aastr));
			}
			// Both hidden fields get their value twice, once through the constructor and once as a
			// property.
			HtmlHidden hiddenPrefix = new HtmlHidden(getPrefix() + _0.substring(19, 23), String.valueOf(_initalFiles));
			hiddenPrefix.setProperty(_0.substring(6, 13), String.valueOf(_initalFiles));
			HtmlHidden hiddenAllFileAdds = new HtmlHidden(getPrefix() + _0.substring(13, 19), returnAllFileAdds);
			hiddenAllFileAdds.setProperty(_0.substring(6, 13), returnAllFileAdds);

		// The hidden fields come first, and everything is wrapped in a single span.
		return new HtmlSpan(hiddenPrefix.toString() + hiddenAllFileAdds.toString() + buildAppend.toString()).toString(); 
	}

	@Override
	public JScriptObj getJScriptObj() {
		// Six script files are registered each time this method runs.
		_scriptObj.addJSFile(_0.substring(241, 258));
		_scriptObj.addJSFile(_0.substring(228, 241));
		_scriptObj.addJSFile(_0.substring(213, 228));
		_scriptObj.addJSFile(_0.substring(196, 213));
		_scriptObj.addJSFile(_0.substring(161, 196));
		_scriptObj.addJSFile(_0.substring(148, 161));
		_scriptObj.addFunctionLocal(_0.substring(130, 148), script_getAcceptArray());
		_scriptObj.getOnloadObj().add(_0.substring(114, 130) + getPrefix() + _0.substring(85, 88));
		String list = _0.substring(88, 114) + getPrefix() + _0.substring(85, 88);
		_scriptObj.getCheckDataObj().add(list);

		// The not-empty check is added only when the spec forbids blanks.
		if (!_spec._allowBlank) {
			_scriptObj.getCheckDataObj().add(script_verifyNotEmpty());
		}
		// The file check is added if any one of the three sets has been configured.
		if (_acceptableFiles != null || _acceptableTypes != null || _existingFiles != null) {
			_scriptObj.getCheckDataObj().add(script_verifyFiles());
		}
		return _scriptObj;
	}
	
	/**
	 * The generated script refers to the prefix, the first slot name and the spec caption. It
	 * raises its error through JStr.throwError with an ErrorItem of code 0.
	 */
	private String script_verifyNotEmpty() {
		StringBufferEx script_verifyNotEmpty_ = new StringBufferEx();
		script_verifyNotEmpty_.appendLF(_0.substring(384, 422) + JStr.quote1(getPrefix()) + _0.substring(86, 88));
		script_verifyNotEmpty_.appendLF(_0.substring(358, 384));
		script_verifyNotEmpty_.appendLF(_0.substring(321, 358) + JStr.quote1(getInputBoxNameFile(1)) + _0.substring(86, 88));
		script_verifyNotEmpty_.appendLF(_0.substring(305, 321) + JStr.quote1(_spec.getCaption()));
		script_verifyNotEmpty_.appendLF(_0.substring(283, 305));
		script_verifyNotEmpty_.appendLF(_0.substring(282, 283)
				+ JStr.throwError(new ErrorItem(0, _0.substring(270, 282), _0.substring(267, 270)), _0.substring(259, 267)));
		script_verifyNotEmpty_.appendLF(_0.substring(258, 259));
	return script_verifyNotEmpty_.toString();
	}
	
	private String script_verifyFiles() {
		StringBufferEx script_verifyNotEmpty_ = new StringBufferEx();
		script_verifyNotEmpty_.appendLF(_0.substring(422, 437) + getPrefix() + _0.substring(85, 88)); 
	return script_verifyNotEmpty_.toString();
	}
 	
 	/**
 	 * Emits three blocks in a fixed order (acceptable files, acceptable types, existing files).
 	 * Each block is an opening line, an array line from JStr.toJSArray and a closing line.
 	 */
 	private String script_getAcceptArray() {
		StringBufferEx script_getAcceptArray_ = new StringBufferEx();
		script_getAcceptArray_.appendLF(_0.substring(504, 534));
		script_getAcceptArray_.appendLF(_0.substring(437, 446) + JStr.toJSArray(_acceptableFiles) + _0.substring(87, 88)); 
		script_getAcceptArray_.appendLF(_0.substring(258, 259));
		script_getAcceptArray_.appendLF(_0.substring(474, 504));
		script_getAcceptArray_.appendLF(_0.substring(437, 446) + JStr.toJSArray(_acceptableTypes) + _0.substring(87, 88));
		script_getAcceptArray_.appendLF(_0.substring(258, 259));
		script_getAcceptArray_.appendLF(_0.substring(446, 474));
		script_getAcceptArray_.appendLF(_0.substring(437, 446) + JStr.toJSArray(_existingFiles) + _0.substring(87, 88));
		script_getAcceptArray_.appendLF(_0.substring(258, 259));
 return script_getAcceptArray_.toString();
 }
}
