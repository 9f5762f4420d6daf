/*
 * Assembles an HTML form as one string. Callers register body components, raw strings, hidden
 * fields and trailing content, and createToString then emits the opening tag, an optional title,
 * the submit button(s), the body in insertion order, the hidden inputs and the closing text. Every
 * literal markup piece and name is a fixed slice of one text built in the static initializer, so
 * all offsets depend on that block. Unless a focus is already set, the first input-like component
 * added becomes the initial focus, which getJScriptObj turns into an onload script.
 */
package dynamic.web;

import dynamic.sys.CurrentSession;
import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.CapItem;
import dynamic.sys.captions.Captions;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;
import dynamic.utilities.Str;
import dynamic.utilities.StringBufferEx;
import dynamic.web.htmlTable.HtmlTableEdit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HtmlFormObj extends HtmlComponent
{
	public static String	DEFAULT_FORMNAME;
	public static String	PARAM_SUBMITID;

	public static final boolean	FIX_SUBMIT_ENTER	= true;

	/**
	 * String set after decryption
	 */
	private static String	_strings;
	/**
	 * Each of the first 261 characters is XORed with 0xf to build _strings; every substring offset
	 * below indexes into this result, so changing the literal or the loop bound shifts all of
	 * them.
	 */
	static
	{
		char[] chars = "X\\ZMBF[FKjkf{I`}br//}j{z}a/inc|j4(&&tfi/'.l`aif}b'(0i`}b!anbj22(\u63df\u4eab_`|{13i`}b/bzc{f\u007fn}{ i`}b\"kn{njal{v\u007fj{n}hj{&4}j{z}a/LgjldKn{n'`a\\zmbf{nl{f`a_@\\[bj{g`k????====>>>>nkkI`}bM`kv5/3 I@]B1/21/,gfkkja|A\\ZMBF[PFA_]@H]J\\\\\\ZMBF[[JK*i`a{\"|fuj|zmbf{'&4(&4#(|zmbf{I`}b@me'"
				.toCharArray();
		for (int i = 0; i < 261; i++)
			chars[i] ^= 0xf;
		_strings = String.copyValueOf(chars);
		DEFAULT_FORMNAME = _strings.substring(9, 17);
		PARAM_SUBMITID = _strings.substring(0, 9);
	}

	/**
	 * Created once in the constructor through getNewDivID; createToString sends it under
	 * PARAM_SUBMITID when submit-once is on.
	 */
	private String						_submitID;

	protected String					_target;
	protected String					_url;

	private boolean						_enableEnterKey	= true;

	protected String					_initialFocus;
	private String						_onSubmit;

	/**
	 * Holds Strings and HtmlComponents in render order; createToString appends each one's string
	 * form with no separator between them.
	 */
	private List<Object>				_formBodyObjs	= new ArrayList<Object>();
	/**
	 * Text from addFormAfterPost, one line per item, emitted after the bottom button and before
	 * the closing text.
	 */
	private StringBufferEx				_formAfterPost	= new StringBufferEx();
	private String						_postID;

	private boolean						_useFileTransfer	= false;

	/**
	 * Insertion-ordered, so hidden inputs render in the order first added; putting an existing
	 * name again replaces its value but keeps its place.
	 */
	private Map<String, Object>			_hiddens			= new LinkedHashMap();

	public static final char			POST_DISABLE						= '1';
	public static final char			POST_TOP							= '2';
	public static final char			POST_BOTTOM							= '3';
	/**
	 * Unlike the other positions this is the char 0, not a digit. createToString renders the
	 * button at the bottom for it, appended without a line feed.
	 */
	private static final char			POST_BOTTOM_NOBREAK					= 0;
	private static final char			POST_SPECIAL_POSITION				= '4';
	/**
	 * At the bottom, only POST_BOTTOM and POST_BOTTOM_NOBREAK add a button; POST_TOP adds one
	 * above the body instead.
	 */
	private char						_postPosition						= POST_BOTTOM;
	private boolean						_submitOnceOnly						= true;

	private HtmlComponent				_formTitleObj;

	private static boolean				_isEnabledTopBottomPost_Default		= false;
	/**
	 * Null means the default, the position and the session decide; once set, it overrides them for
	 * this form.
	 */
	private Boolean						_isEnabledTopBottomPost				= null;

	/**
	 * Rendered into both submit buttons' style as this number followed by a one-character slice,
	 * e.g. 150 plus that suffix.
	 */
	private int							_buttonSizePercent					= 150;
	/**
	 * Adds a three-line script around the caption text to the check-data script; each call adds
	 * another block, and getJScriptObj later wraps the whole check-data script in a condition on
	 * the form name.
	 */
	public void setConfirmRequired(
			CharSequence confirm,
			Object confirm_jstring)
	{
		StringBufferEx SB = new StringBufferEx();
		String msg = Captions.getCaption(confirm, confirm_jstring)+_strings.substring(51, 52);
		SB.appendLF(_strings.substring(37, 51)+msg+_strings.substring(33, 37));
		SB.appendLF(_strings.substring(18, 33));
		SB.appendLF(_strings.substring(17, 18));
		getJScriptObj().getCheckDataObj().add(SB.toString());
	}
	public void setConfirmRequired()
	{
		setConfirmRequired(Cap00.Confirm, null);
	}
	/**
	 * Runs its steps on every call: with an initial focus set, a focus script for that name is
	 * added to onload, and any non-empty check-data script is replaced by JStr.ifElse of a
	 * form-name condition, the old script and null.
	 */
	@Override
	public JScriptObj getJScriptObj()
	{
		JScriptObj js = super.getJScriptObj();
		try 
		{
			if(_initialFocus!=null)
				js.getOnloadObj().add(script_focusOn(_initialFocus));
		}
		finally
		{
		}
		if(FIX_SUBMIT_ENTER)
		{
			String s = js.getCheckDataObj().getScript();
			if(!Str.empty(s))
			{
				js.getCheckDataObj().set(JStr.ifElse(_strings.substring(52, 64)+getName()+_strings.substring(33, 34), s, null));
			}//end if(!Str.empty(s))
		}//end if(FIX_SUBMIT_ENTER)
		return js;
	}

	public void setPostPositionBottom()
	{
		setPostPosition(POST_BOTTOM);
	}
	public void setPostPositionTop()
	{
		setPostPosition(POST_TOP);
	}
	public void setPostPositionNone()
	{
		setPostPosition(POST_DISABLE);
	}
	public void setPostPositionBottomNoBreak()
	{
		setPostPosition(POST_BOTTOM_NOBREAK);
	}
	public void setPostPosition(char p)
	{
		_postPosition = p;
	}

	/**
	 * The name starts as DEFAULT_FORMNAME, and the submit ID is generated from a fixed prefix by
	 * getNewDivID.
	 */
	public HtmlFormObj(String url, String target)
	{
		_target = target;
		_hiddens = new LinkedHashMap<String, Object>();

		setName(DEFAULT_FORMNAME);
		setURL(url);

		_submitID = getNewDivID(_strings.substring(1, 9));
	}
	/**
	 * Without a set post ID, returns the text of a CapItem built from two fixed slices; both
	 * submit buttons use this as their label.
	 */
	public String getPostID()
	{
		try 
		{
			if(_postID==null)
			{
				return new CapItem(_strings.substring(66, 70), _strings.substring(64, 66)).toString();
			}
			else
			{
				return _postID;
			}
		}
		finally
		{
		}
	}
	public void setPostID(
			CharSequence postID)
	{
		_postID = postID.toString();
	}
	public void setUseFileTransfer(boolean b)
	{
		_useFileTransfer = b;
	}
	public void setURL(String s)
	{
		_url = s;
	}
	public String getURL()
	{
		return _url;
	}
	/**
	 * Empty string when no URL is set, otherwise the root HtmlStr.parseURLRoot extracts from the
	 * URL.
	 */
	public String getURLBase()
	{
		try 
		{
			if(_url==null)
			{
				return _strings.substring(0, 0);
			}
			else
			{
				return HtmlStr.parseURLRoot(getURL());
			}
		}
		finally
		{
		}//endtry 
	}
	/**
	 * Builds the opening tag of the form.
	 */
	public String getStrStart()
	{
		// The values are stored as properties of the component itself, so each call overwrites
		// them with current state; an empty onSubmit falls back to a script built around the form
		// name, and file transfer adds one extra property.
		String s = _strings.substring(146, 152);
		try 
		{
			setProperty(s, _strings.substring(142, 146));
			setProperty(_strings.substring(136, 142), _url);
			if(!Str.empty(_onSubmit))
				setProperty(_strings.substring(128, 136), _onSubmit);
			else
				setProperty(_strings.substring(128, 136), _strings.substring(111, 128)+getName()+_strings.substring(109, 111));
			if(!Str.empty(_target))
				setProperty(_strings.substring(103, 109), _target);
			if(_useFileTransfer)
				setProperty(_strings.substring(96, 103), _strings.substring(77, 96));
			return _strings.substring(71, 77)+toStringProperties()+_strings.substring(70, 71);
		}
		finally
		{
		}
	}
	public void setSubmitOnceOnly(boolean p_submitOnceOnly)
	{
		_submitOnceOnly = p_submitOnceOnly;
	}
	public void addFormBodyStr(String s)
	{
		_formBodyObjs.add(s);
	}
	/**
	 * The object's string form is stored at once, so later changes to it are not rendered, and
	 * null is stored as the text null; HtmlComponents also register their web files.
	 */
	public void addFormAfterPost(
			Object component)
	{
		_formAfterPost.appendLF(component+"");
		try 
		{
			if(component instanceof HtmlComponent)
			{
				addWebFiles((HtmlComponent) component);
			}
		}
		finally
		{
		}
	}
	public void addFormBodyHidden(
			String name,
			Object value)
	{
		_hiddens.put(name, value);
	}
	public void addFormBodyHiddens(Map<String, String> map)
	{
		for (Map.Entry<String, String> entry : map.entrySet())
		{
			_hiddens.put(entry.getKey(), entry.getValue());
		}
	}
	/**
	 * Rewinds the server cursor and, for every row and every spec, adds a hidden field named by
	 * HtmlTableEdit.getColName from the spec name, an empty second argument and the row, valued
	 * with that row's field.
	 */
	@Deprecated
	public void addFormBodyHiddensFromServer(
			ArrayServerInterface asi,
			EditSpecs specs)
	{
		asi.beforeFirst();
		while(asi.next())
		{
			Iterator<?> iter = specs.iterator();
			while(iter.hasNext())
			{
				DasSpec spec = (DasSpec) iter.next();
				addFormBodyHidden(HtmlTableEdit.getColName(spec.getName(), _strings.substring(0, 0), asi.getRow()), asi.fieldget(spec));
			}//end while(iter.hasNext())
		}
	}
	/**
	 * True only for the four listed input types; addFormBody uses it to choose the initial focus.
	 */
	public static boolean isInputClass(Object comp)
	{
		try 
		{
			if(comp instanceof HtmlInputBox || comp instanceof HtmlCombo || comp instanceof HtmlCheckBox || comp instanceof HtmlRadio)
				return true;
			else
				return false;
		}
		finally
		{
		}
	}

	/**
	 * Adds two spans, then inserts a third at index 0, so the third prints first.
	 */
	public static void main(String[] args)
	{
		HtmlFormObj f = new HtmlFormObj(_strings.substring(0, 0), _strings.substring(0, 0));
		f.addFormBody(new HtmlSpan(_strings.substring(160, 164)));
		f.addFormBody(new HtmlSpan(_strings.substring(156, 160)));
		f.addFormBody(0, new HtmlSpan(_strings.substring(152, 156)));
		System.out.println(f);
	}
	public void addFormBody(HtmlComponent comp)
	{
		addFormBody(_formBodyObjs.size(), comp);
	}
	/**
	 * idx follows List.add rules: 0 up to the current size, otherwise an IndexOutOfBoundsException
	 * after the log line.
	 */
	private void addFormBody(int idx, HtmlComponent comp)
	{
		TestLog.nlog(_strings.substring(164, 177)+comp.getName()+_strings.substring(18, 19)+isInputClass(comp));
		
		{
			// A table added while the form already has a focus target has its own initial focus
			// cleared, leaving the form's choice in effect.
			if(!Str.empty(_initialFocus) && comp instanceof HtmlTable)
				((HtmlTable)comp).setInitialFocus((String)null);

			if(isInputClass(comp))
			{
				try 
				{
					// Only the first input component fills an empty focus; a later setInitialFocus
					// call still overwrites it.
					if(_initialFocus==null)
						_initialFocus = comp.getName();
				}
				finally
				{
				}
			}//end if(isInputClass(comp))
			
			_formBodyObjs.add(idx, comp);
			addWebFiles(comp);
		}
	}
	public void insertFormBody(
			int idx,
			HtmlComponent comp)
	{
		addFormBody(idx, comp);
	}
	public void setInitialFocus(String s)
	{
		_initialFocus = s;
	}
	public static void setEnableTopBottumPost_default(boolean is)
	{
		_isEnabledTopBottomPost_Default = is;
	}
	public void setEnableTopBottumPost(boolean is)
	{
		_isEnabledTopBottomPost = is;
	}
	/**
	 * Example: with no override, bottom position, one body item and a mobile session, the static
	 * default decides; a non-mobile session or an empty body gives false.
	 */
	protected boolean isEnableTopBottomPost()
	{
		try 
		{
			if(_isEnabledTopBottomPost==null)
			{
				if(_postPosition==POST_BOTTOM && _formBodyObjs.size()>0
						&& CurrentSession.getCurrentSession().isFromMobile())
				{
					return _isEnabledTopBottomPost_Default;
				}
				else
				{
					return false;
				}//end if(...isFrom...)
			}
			else
			{
				return _isEnabledTopBottomPost;
			}//end if(_isEnabledTopBottomPost==null)
		}
		finally
		{
		}
	}
	public String createToString()
	{
		String strRet = null;
		if(_submitOnceOnly)
		{
			// Re-put on every call; because _hiddens is keyed by name, repeated calls overwrite
			// these three entries rather than duplicate them.
			addFormBodyHidden(_strings.substring(214, 223), _strings.substring(196, 197));
			addFormBodyHidden(_strings.substring(197, 214), _strings.substring(196, 197));
			addFormBodyHidden(PARAM_SUBMITID, _submitID);
		}//end if(_submitOnceOnly)
		StringBufferEx sb = new StringBufferEx();
		sb.appendLF(getStrStart());

		if(_formTitleObj!=null)
		{
			sb.appendLF(_formTitleObj+"");
		}
		// A top button comes either from POST_TOP or, at any other position, from
		// isEnableTopBottomPost returning true; with POST_BOTTOM that gives buttons at both ends.
		if(POST_TOP==_postPosition)
		{
			sb.appendLF(getSubmitButton());
		}
		else if(isEnableTopBottomPost())
		{
			sb.appendLF(getSubmitButtonTop());
		}
		
		for (Object fact : _formBodyObjs)
		{
			// No line feed is added between body items; callers insert their own through
			// addFormBodyLF.
			sb.append(fact);
		}
		
		// Logs the whole hidden map once, then each rendered hidden with its key.
		TraceLog.log(new Object[]{_strings.substring(188, 196), _hiddens});
		Iterator<Map.Entry<String, Object>> iter = _hiddens.entrySet().iterator();
		for (;iter.hasNext();)
		{
			Map.Entry<String, Object> entry = iter.next();
			HtmlHidden hidden = new HtmlHidden(entry.getKey(), entry.getValue());
			sb.appendLF(hidden);
			TraceLog.logFurther(new Object[]{(entry.getKey())+_strings.substring(184, 188)+hidden});
		}

		// Only the bottom positions add a button here. With the special position the button is
		// already in the body.
		if(POST_BOTTOM==_postPosition)
		{
			sb.appendLF(getSubmitButton());
		}
		else if(POST_BOTTOM_NOBREAK==_postPosition)
		{
			sb.append(getSubmitButton());
		}

		// Trailing content always follows the bottom button, and the closing slice ends the form.
		sb.appendLF(_formAfterPost.toString());
		sb.appendLF(_strings.substring(177, 184));
		
		strRet = sb.toString();
		return strRet;
	}
	/**
	 * An HtmlButton rather than an HtmlSubmit, labelled with the post ID and sized like the bottom
	 * button.
	 */
	private HtmlComponent getSubmitButtonTop()
	{
		HtmlComponent btn = new HtmlButton(getPostID(), _strings.substring(233, 242));
		btn.setStyle(_strings.substring(224, 233), _buttonSizePercent+_strings.substring(223, 224));
		return btn;
	}
	public HtmlComponent setFormTitle(
			CharSequence capID,
			Object capData)
	{
		_formTitleObj = HtmlSpan.formatCapData(capID, capData);
		return _formTitleObj;
	}
	/**
	 * Puts the submit button at the current end of the body and switches to the special position
	 * so createToString adds no bottom button; a later setPostPosition call brings one back.
	 */
	public void addFormBodyPost()
	{
		addFormBody(getSubmitButton());
		setPostPosition(POST_SPECIAL_POSITION);
	}
	public void addFormBodyLF()
	{
		addFormBodyStr(HtmlStr.LINEFEED);
	}
	/**
	 * default is enable
	 */
	public void disableEnterKey()
	{
		_enableEnterKey = false;
	}
	public void setTarget(String tar)
	{
		_target = tar;
	}
	public static String script_focusOn(String name)
	{
		return JStr.setFocusByName(name);
	}
	protected HtmlComponent getSubmitButton()
	{
		HtmlComponent submit = new HtmlSubmit(_strings.substring(233, 239), getPostID());
		submit.setStyle(_strings.substring(224, 233), _buttonSizePercent+_strings.substring(223, 224));
		return submit;
	}
	public void removeFormBodyHidden(String name)
	{
		_hiddens.remove(name);
	}
	/**
	 * Turns file transfer on when any spec has edit type 63; it never turns it off.
	 */
	public void peekParameters(
			EditSpecs specs)
	{
		Iterator<?> iter = specs.iterator();
		while (iter.hasNext())
		{
			Object o = iter.next();
			if(((DasSpec) o)._editType==63)
			{
				setUseFileTransfer(true);
			}
		}
	}
	
	public void setOnSubmit(String script)
	{
		_onSubmit = script;
		
	}
	/**
	 * The link's script places the form's reference from JStr.componentObj and the given script
	 * between fixed slices.
	 */
	public HtmlLink getLinkJS(CharSequence capID, String script)
	{
		return new HtmlLinkJS(capID, _strings.substring(247, 261)+JStr.componentObj(getName())+_strings.substring(245, 247)+script+_strings.substring(242, 245));
	}
	public String getSubmitID()
	{
		return _submitID;
	}
}
