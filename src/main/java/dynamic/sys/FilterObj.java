/*
 * Keeps the state of a filter: its edit specs, two optional sets of initial specs and a set of
 * parameter specs. Each set is built by an overridable create method on first request and then
 * cached. The base create methods return an empty EditSpecs or null, so subclasses supply the real
 * specs. A filter is marked aborted by setting a message and marked failed by setting _exception.
 * Parameter values arrive as a map or a FieldsInterface and are copied into the parameter specs.
 * The title is set directly or looked up as a caption by ID.
 */
package dynamic.sys;

import dynamic.sql.DasSQLError;
import dynamic.sys.captions.Captions;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.utilities.MapUpper;
import dynamic.utilities.Str;
import dynamic.web.TextFields;

public abstract class FilterObj implements FilterInterface
{

  /**
   * Built lazily by paramSpecs() or rebuilt on each initParamSpecs call.
   */
  private EditSpecs _paramSpecs;
  protected String _title;
  private String _capID;

  private static String strings;
  static {
    char[] chars =
	""
  .toCharArray();
    // The string table is built once at class load by XORing each character with 0x32, and the
    // constants and messages below index into it.
    for(int i = 0; i < chars.length; i++) chars[i] ^= 0x32; strings = String.copyValueOf(chars); }

  /**
   * Holds one of the DATEMODE_ codes; filters start with DATEMODE_NONE.
   */
  public char _dateMode = DATEMODE_NONE;
  public String _abortedMessage;
  /**
   * These codes are static but not final, so assigning to them changes the value for every filter.
   */
  public static char DATEMODE_CLOSE = 'C';
  public static char DATEMODE_TRAN = 'T';
  public static char DATEMODE_NONE = 'N';
  public EditSpecs _editSpecs;
  public static String PRN_DATE = strings.substring(0, 8);
  public EditSpecs _initialSpecs1;
  public EditSpecs _initialSpecs2;
  DasDate _endDate;
  DasDate _startDate;
  public Exception _exception;

  public FilterObj()
  {
  }
  public FilterObj(EditSpecs editSpecs)
  {
    _editSpecs = editSpecs;
  }
  public void abort()
  {
    _abortedMessage = strings.substring(8, 16);
  }
  public void abort(String s)
  {
    _abortedMessage = s;
  }
  public boolean aborted()
  {
    // Any non-null message, including one passed through abort(String), counts as aborted.
    return _abortedMessage != null;
  }
  public void abortNotReady()
  {
    abort(strings.substring(16, 26));
  }
  public EditSpecs createFilterSpecs() throws DasError
  {
    return new EditSpecs();
  }
  /**
   * Lazy getter: a DasError from createFilterSpecs is passed to SystemErrorHandler instead of
   * being thrown, and _editSpecs then stays null, so the next call tries again.
   */
  public EditSpecs filterSpecs()
  {
    if (_editSpecs == null) {
      try {
        _editSpecs = createFilterSpecs();
      } catch (DasError e) {
        SystemErrorHandler.handleError(e.getMessage());

      }
    }
    return _editSpecs;
  }
  public EditSpecs initialFilterSpecs1() throws DasError
  {
    // Because the base create method returns null, nothing is cached and each call asks
    // createInitialFilterSpecs1 again until a subclass returns specs.
    if (_initialSpecs1 == null) {
      _initialSpecs1 = createInitialFilterSpecs1();
    }
    return _initialSpecs1;
  }
  public EditSpecs initialFilterSpecs2() throws DasError
  {
    if (_initialSpecs2 == null) {
      _initialSpecs2 = createInitialFilterSpecs2();
    }
    return _initialSpecs2;
  }
  public boolean onError()
  {
    return _exception != null;
  }

  @Deprecated
  public void setupInitialFilter1() throws DasError
  {
  }

  public EditSpecs createInitialFilterSpecs1() throws DasError
  {
    return null;
  }
  public EditSpecs createInitialFilterSpecs2() throws DasError
  {
    return null;
  }

  @Deprecated
  public void initFurther() throws DasError
  {
  }

  public void init() throws DasError
  {
  }

  protected void closeSelects() throws DasSQLError
  {
  }

  public void setCapID(String capID)
  {
    if (!Str.empty(capID)) {
      // Only a non-empty ID is looked up, and the caption overwrites any earlier title; an empty
      // ID is still stored but leaves the title as it was.
      String caption = Captions.getCaption(capID);
      setTitle(caption);
    }
    _capID = capID;
  }
  public String getCapID() {
    return _capID;
  }
  public void setTitle(String title)
  {
    _title = title;
  }
  public String getTitle()
  {
    if (_title == null) {
      // With no title set, the fully qualified class name is used so that a title is still shown.
      return getClass().getName();
    }
    return _title;
  }
  public void initFilterSpecs() throws DasError
  {
    if (_editSpecs != null) {
      return;
    }
    // Unlike filterSpecs(), this lets a DasError from createFilterSpecs propagate to the caller.
    _editSpecs = createFilterSpecs();
  }
  public void reInitFilters()
  {
    // Clears the cached specs so that the next filterSpecs() or initFilterSpecs() call rebuilds
    // them.
    _editSpecs = null;
  }
  public void initParamSpecs(MapUpper<String> map) throws DasError
  {
    initParamSpecs(new TextFields(map));
  }
  public void initParamSpecs(FieldsInterface fns)throws DasError
  {
    // Rebuilds the parameter specs on every call, discarding any earlier values, before applying
    // the given fields.
    _paramSpecs = createParamSpecs();
    setParamValues(fns);
  }
  public EditSpecs paramSpecs()
  {
    if (_paramSpecs == null) {
      try {
        _paramSpecs = createParamSpecs();
      } catch (DasError e) {
        // A DasError from createParamSpecs becomes an unchecked exception, so callers of this
        // getter do not declare DasError.
        DasError.throwRuntimeException(strings.substring(26, 57), null);
      }
    }
    return _paramSpecs;
  }
  public EditSpecs createParamSpecs() throws DasError
  {
    return null;
  }
  public void setParamValues(FieldsInterface fields) throws DasError
  {
    // With no parameter specs, as in the base class, the fields are ignored; paramSpecs() calls
    // createParamSpecs again each time it finds null.
    if (paramSpecs() == null) return;
    paramSpecs().updateFromTextFieldsEx(fields);
  }
}
