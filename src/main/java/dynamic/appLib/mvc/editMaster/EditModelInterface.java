/*
 * Declares what an edit-master model offers a controller. That covers reading records by key or
 * record number and stepping to the next or previous one; creating, importing, renaming, copying,
 * voiding, deleting and writing them; and key, prefix and spec metadata for building screens.
 * EditController uses only a few of these, in fixed pairs: dataUpdateIO before dataWrite,
 * dataReadByKey before getDataIO, and dataDeleteByRecno on its own. Failures are reported through
 * the checked DasError that many of these methods declare.
 */
package dynamic.appLib.mvc.editMaster;

import dynamic.appLib.data.DetailTable;
import dynamic.appLib.data.MasterServerInterface;
import dynamic.sys.ConfirmRequests;
import dynamic.sys.DasError;
import dynamic.sys.NumInterface;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fields.ServerInterface;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.SpecsArray;
import dynamic.xml.XML;

import java.util.ArrayList;

public abstract interface EditModelInterface
{
  /**
   * Rename-mode codes held as single chars, the same type that getRenameEnabledMode returns.
   */
  public static final char RENAMEMODE_DISABLE_WHENINUSE = 'P';
  public static final char RENAMEMODE_ENABLE = 'Y';
  public static final char RENAMEMODE_DISABLE_ALL = 'N';
  
  public abstract ConfirmRequests getConfirmRequests();
  
  public abstract void dataRename(String newKey)
    throws DasError;
  
  public abstract void dataWritePrepare()
    throws DasError;
  
  public abstract void dataWriteEnd()
    throws DasError;
  
  public abstract void dataDeleteVerify(String key)
    throws DasError;
  
  public abstract ArrayList<DetailTable> detailTables();
  
  public abstract void dataSpecsFillRead()
    throws DasError;
  
  public abstract void dataInputStartSpecs()
    throws DasError;
  
  public abstract CharSequence getCapID();
  
  public abstract String getCaption();
  
  public abstract FieldsInterface getDataViewIO()
    throws DasError;
  
  public abstract MasterServerInterface createDataIO();
  
  public abstract NumInterface createNumObj();
  
  public abstract void dataDeleteByKey(String key)
    throws DasError;
  
  public abstract void dataDeleteByRecno(int recno)
    throws DasError;
  
  public abstract void dataEditVerifyMayEdit()
    throws DasError;
  
  /**
   * The two overloads let numeric changes pass a primitive double, while other values go through
   * the Object form.
   */
  public abstract void dataFieldChanged(String field, Object value)
    throws DasError;
  
  public abstract void dataFieldChanged(String field, double value)
    throws DasError;
  
  public abstract int dataImport(FieldsInterface fields)
    throws DasError;
  
  public abstract void dataInputStart(int recno)
    throws DasError;
  
  public abstract void dataNew()
    throws DasError;
  
  public abstract void dataNew(String key)
    throws DasError;
  
  public abstract void dataNewVerifyKey(String key)
    throws DasError;
  
  /**
   * EditController ignores the returned int and fetches the loaded record through getDataIO
   * afterwards.
   */
  public abstract int dataReadByKey(String key)
    throws DasError;
  
  public abstract void dataReadByRecno(int recno)
    throws DasError;
  
  /**
   * The stepping reads come in key and record-number forms for each direction, and each takes a
   * naturalOrder flag.
   */
  public abstract int dataReadNextByKey(String key, boolean naturalOrder)
    throws DasError;
  
  public abstract int dataReadNextByRecno(int recno, boolean naturalOrder)
    throws DasError;
  
  public abstract int dataReadPreviousByKey(String key, boolean naturalOrder)
    throws DasError;
  
  public abstract int dataReadPreviousByRecno(int recno, boolean naturalOrder)
    throws DasError;
  
  public abstract EditSpecs dataSpecs();
  
  public abstract MasterServerInterface getDataIO();
  
  /**
   * EditController calls this just before the no-argument dataWrite, whose int result it forwards
   * to the view as the saved record number.
   */
  public abstract void dataUpdateIO(FieldsInterface fields, int recno)
    throws DasError;
  
  public abstract void dataVoidByKey(String key)
    throws DasError;
  
  public abstract void dataVoidByRecno(int recno)
    throws DasError;
  
  public abstract int dataWrite()
    throws DasError;
  
  public abstract int dataWrite(FieldsInterface fields, int recno)
    throws DasError;
  
  public abstract FieldsInterface getDataIOObj();
  
  public abstract FieldsInterface getDataValues(String key)
    throws DasError;
  
  public abstract FieldsInterface getDataValues(String prefix, String key)
    throws DasError;
  
  public abstract String getKeyCaption(int index);
  
  public abstract ServerInterface getLookupSelect(String prefix, String key)
    throws DasError;
  
  public abstract String keyField();
  
  public abstract DasSpec keySpec();
  
  public abstract String keyValue();
  
  public abstract SpecsArray reportSpecs();
  
  public abstract SpecsArray lookupSpecs();
  
  public abstract SpecsArray moreSpecs();
  
  public abstract String prefixField();
  
  public abstract String prefixWhere();
  
  public abstract DasSpec prefixSpec();
  
  public abstract String prefixValue();
  
  public abstract void setPrefixValue(String value)
    throws DasError;
  
  /**
   * Unlike setPrefixValue, this variant declares no DasError.
   */
  public abstract void setPrefixValueNoCheck(String value);
  
  public abstract String tableName();
  
  public abstract boolean usePrefixSpec();
  
  public abstract boolean useKeySpec();
  
  public abstract char getRenameEnabledMode();
  
  public abstract void setLoginID(String loginID);
  
  public abstract String getLoginID();
  
  public abstract boolean enableCopyTo();
  
  public abstract String dataCopyTo(String dataID, boolean overwrite)
    throws DasError;
  
  public abstract void dataCopyFromModel(EditModelInterface model)
    throws DasError;
  
  public abstract void log()
    throws DasError;
  
  public abstract Object importXML(XML xml)
    throws DasError;
  
  public abstract void nlog();
  
  public abstract boolean isEnabledDeleteDefault();
}
