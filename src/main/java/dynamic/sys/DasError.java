/*
 * DasError is the unchecked exception used across the system. Every constructor ends in the
 * item-and-data constructor, which stores an ErrorItemInterface (a code plus a caption) and
 * optional data, and passes the caption up as the base message. getMessage adds the Cap00.Error
 * caption with the code in front of that message and appends the data. Other throwables are
 * wrapped by the Throwable and Exception constructors or by toDasError, and the wrapped one is
 * kept as _nativeException and returned by getCause. Static helpers build or throw common errors,
 * and an instance also carries a reported flag, a lazy log list and a property map.
 */
package dynamic.sys;

import dynamic.sys.captions.Cap00;
import dynamic.sys.captions.CapNew;
import dynamic.sys.captions.Captions;
import dynamic.sys.fill.Fill;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.Str;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Exception carrying an error item (code and caption), optional data appended to the
 * message, and optionally the throwable it wraps.
 */
public class DasError extends RuntimeException {
    private String _name;
    /**
     * Extra detail shown after the caption in getMessage as ": data"; null adds nothing.
     */
    private Object _data;

    public static final int ERROR_NO_CONNECTION_DETAILS = 1;
    public static final int ERROR_CANNOT_CONNECT = 2;
    public static final int ERROR_INVALID_SQLPASSWORD = 3;
  public static final int ERROR_DATABASE_NOTFOUND = 4;


  protected ErrorItemInterface _errorItem;
    protected String _caption;

    protected boolean _reported=false;

    protected ArrayList<String> _logData;

    /**
     * Properties stored with putClientProperty and read back with getClientProperty.
     */
    protected HashMapUpper<Object> _furtherInfo = new HashMapUpper<Object>();


    /**
     * Wrapped throwable, set by the Throwable and Exception constructors and by
     * toDasError(parser); it stays null for errors raised directly.
     */
    private Throwable _nativeException;



  /**
   * Tests the wrapped throwable, not this exception, so it is false whenever nothing is wrapped.
   */
  public boolean isErrorInstanceOf(Class exceptionClass) {
    if( this.getNativeException() == null)
      return false;
    return exceptionClass.isInstance(_nativeException);
  }


  public Throwable getNativeException() {
    return _nativeException;
  }


  /**
   * cannotFind already returns a DasError, which is an Exception, so this call wraps it through
   * the Exception constructor. The message becomes "_" plus the inner message, and the inner error
   * becomes the native exception.
   */
  public static DasError masterNotFound( CharSequence capIDMaster, Object keyValue) {
    return new  DasError(  cannotFind( capIDMaster, keyValue)  );
  }



    public static DasError sampleError() {
        return new DasError("_Sample error", "Error subject...");
    }

    public static void ntestThrow() throws  DasError {}
  	/**
  	 * Throws a programmer error only in developer mode and otherwise returns quietly.
  	 */
  	public static void testThrow() throws  DasError {
	    if(SystemParameters.isDeveloperMode()) {
	        throw new DasError(new ErrorItemProgrammer("_Testing for programmer"));
	    }
	}

  public static void sampleThrow() throws DasError {
    if (SystemParameters.isDeveloperMode()) {
      sampleThrow_called1();
    }
  }
  
    public static void nsampleThrow() throws DasError {}

  public static void sampleThrow_NullPointerException() {
    if (SystemParameters.isDeveloperMode()) {
      Fill.toSet(null);
    }
  }

  static void sampleThrow_called1() throws DasError {
    throw new DasError("_Sample throw Error", "Sample.....");
  }

    /**
     * Always throws, so the declared DasError result is never returned.
     */
    public static DasError throwErrorProgrammer(String capID) throws DasError {
      throw new DasError( new ErrorItemProgrammer( capID) );
    }



    public ErrorItemInterface getErrorItem() {
        return _errorItem;
    }

    public DasError(ErrorItemInterface errorItem) {
        this(errorItem, null);
    }

    public DasError(ErrorItemInterface errorItem, Object data) {
        super(errorItem.getCaption());
        _errorItem = errorItem;
        _data = data;
    }

    @Override
    public String getMessage() {
        // Error codes whose message is shown without the "Error #code" prefix
        HashSet<Integer> freeErrorCodes = new HashSet<>();
        freeErrorCodes.add(0);
        freeErrorCodes.add(101);
        String s = "";
        // Codes 0 and 101 skip the prefix. For example, code 5 with caption "X" and data 7 gives
        // "<Error caption> #5 X: 7", while code 0 gives "X: 7".
        if (!freeErrorCodes.contains(getErrorCode())) {
            s = Captions.getCaption(Cap00.Error) + " #" + getErrorCode() + " ";
        }
        // The base message is the item's caption as it was when the error was built.
        if (super.getMessage() != null) {
            s += super.getMessage();
        }
        if (_data != null) {
            s += ": " + _data;
        }
        return s;
    }

    public void log(Object s) {
    }

    public void putClientProperty(String property, Object value) {
        _furtherInfo.put(property, value);
    }

    public Object getClientProperty(String property) {
        return _furtherInfo.get(property);
    }

    public void setComponentName(String v) {
        _name = v;
    }

    public String getComponentName() {
        return _name;
    }

    public boolean beenReported() {
        return _reported;
    }

    public void setBeenReported() {
        _reported=true;
    }

    public DasError( boolean b, int errorCode, String messView) {

      this( new ErrorItemID( errorCode, messView));
    }



    public DasError( int errorCode, CharSequence capID, Object data) {

      this( new ErrorItemID(errorCode,capID), data);

    }

    /**
     * Creates the list on the first entry, so _logData stays null until something is logged.
     */
    public void log(String s) {
        if (_logData == null) {
            _logData = new ArrayList<>();
        }
        _logData.add(s);
    }

    public void logFurther(String s) {
        log((" >> " + s));
    }



    public DasError(CharSequence messView, Object data) {
        this(new ErrorItemID( 0, messView), data);
    }

    public DasError(CharSequence messView) {
      this( new ErrorItemID( 0, messView));
    }

    /**
     * A null message from t becomes "_null" through string concatenation.
     */
    public DasError(Throwable t) {
        this( new ErrorItemID(0, "_" + t.getMessage()));
        _nativeException = t;
    }

    /**
     * Returns the wrapped throwable, because no cause is passed to the superclass constructor.
     */
    public Throwable getCause() {
      return _nativeException;
    }

    public DasError(Exception ex) {
        this( new ErrorItemID( 0, "_" + ex.getMessage()));
        _nativeException = ex;
    }

    public String toString() {
        return getMessage();
    }


    /**
     * Prefers the error item's caption and falls back to _caption only when there is no item.
     */
    public String getCaption() {
        if (_errorItem != null) {
            return _errorItem.getCaption();
        }
        return _caption;
    }

    public int getErrorCode() {
        if (getErrorItem() != null) {
            return getErrorItem().getErrorCode();
        }
        return 0;
    }
    public void zsetErrorCode( int errCode) {
    }




    public static void tempThrow( CharSequence msgt) throws DasError {
      throw new DasError(new ErrorItemProgrammer("_Temp handling: " + Captions.getCaption( msgt)) );
    }

    /**
     * Returns an existing DasError unchanged, so converting again never nests wrappers.
     */
    public static DasError toDasError(Throwable t) {
        if (t instanceof DasError) {
            return (DasError) t;
        } else {
            return new DasError(t);
        }
    }

  /**
   * Builds the error from the parser's item and data, then sets the native exception directly,
   * because no constructor takes both an item and a throwable.
   */
  public static DasError toDasError( DasErrorParserInterface parser) {
    DasError error = new DasError( parser.getErrorItem(), parser.getData());
    error._nativeException = parser.getOrginalException();
    return error;
  }

  /**
   * Throws a plain RuntimeException, not a DasError, with the unexpected-error caption followed by
   * the msgOfCaption caption filled with data.
   */
  public static void throwRuntimeException(CharSequence msgOfCaption, Object data) {
        throw new RuntimeException(Captions.getCaption(CapNew.UnexpectedError) + ": " + Captions.getCaption( msgOfCaption.toString(), data));
    }

    /**
     * A usable message (not empty and not "0") is rethrown on its own. Otherwise the error is
     * wrapped when it has no cause, or the cause's message is used.
     */
    public static void throwRuntimeException(Exception error) {
        if (!Str.empty(error.getMessage()) && !error.getMessage().equals("0")) {
            throw new RuntimeException(error.getMessage());
        }
        throw error.getCause() == null ? new RuntimeException(error) : new RuntimeException(error.getCause().getMessage());
    }

    public Object getData() {
        return _data;
    }
    
    public static DasError throwNotReady( String s) throws DasError {
        throw new DasError(new ErrorItemID(0, "_Not Ready"), s);
    }

    public static DasError throwNoRecord() throws DasError {
        throw new DasError( new ErrorItemID( 0, Cap00.No_Record) );
    }

    public static void protectionThrow(CharSequence key) throws DasError {
        throw new DasError(new ErrorItemID(0, key) );
    }
    public static void protectionThrow(CharSequence key, Object data) throws DasError {
        throw new DasError(new ErrorItemID(0, key), data);
    }

    public static DasError createErrorUserAbandoned(String msg) {
        return new DasError(ErrorsStd.UserAbandoned, msg);
    }



    /**
     * Rethrows a DasError as it is and wraps any other throwable, so callers see a single
     * unchecked type.
     */
    public static void throwThrowable(Throwable th) throws DasError {
        if (th instanceof DasError) {
            throw (DasError) th;
        } else {
            throw new DasError(th);
        }
    }

    public static void zthrowUserAbandoned() throws DasError {
        throw new DasError(ErrorsStd.UserAbandoned);
    }


    /**
     * Matches on the error code alone, so any error carrying the UserAbandoned code counts,
     * DasErrorUserAbandon included.
     */
    public boolean isUserAbandoned() {
        return getErrorCode() == ErrorsStd.UserAbandoned.getErrorCode();
    }

    public static DasError userAbandoned() {
        return new DasError(ErrorsStd.UserAbandoned);
    }


    /**
     * The caption is "_", the CannotFind caption, a space and the caption of capIDFrom. The search
     * value becomes the data shown after the colon.
     */
    public static DasError cannotFind(CharSequence capIDFrom, Object searchValue) {

      return new  DasError( "_" + Captions.getCaption(CapNew.CannotFind) + " " + Captions.getCaption(capIDFrom), searchValue);
    }

  public static DasError masterBlankValueNotAccepted( CharSequence capIDMaster) {
    return new DasError( Cap00.Blank_value_not_accepted, Captions.getCaption( capIDMaster));
  }

  /**
   * The field's caption is the data, so the message ends with ": <field caption>".
   */
  public static DasError blankValue(CharSequence capIDField) {
    return new DasError(ErrorsStd.BlankValueNotAccepted, Captions.getCaption(capIDField));
  }



}
