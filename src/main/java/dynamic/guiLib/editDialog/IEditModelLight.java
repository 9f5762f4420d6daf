package dynamic.guiLib.editDialog;

import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.EditSpecs;

public interface IEditModelLight {
	
	/**
	 * Create new IO  (data io)
	 */
	void dataNew() throws DasError;

	/**
	 * Specs shown by the dialog; the first one is the key spec.
	 */
	EditSpecs dataSpecs();
	
	void dataUpdateIO(FieldsInterface io, int recno) throws DasError;
	
	
	/**
	 * called by save
	 * @return
	 * @throws DasError
	 */
	int dataWrite() throws DasError;
	
	


	/**
	 * Cap id. maintained in spec
	 * @return
	 */
	CharSequence getCapID();


	/**
	 * What kind of record is edited ?
	 * @return
	 */
	boolean isNew();


	/**
	 * Key spec is the first by default
	 * @return
	 */
	DasSpec keySpec();


	/**
	 * Read a record by key. Recno will be dataIO.F_RECNO
	 * @param keyValue
	 * @return recno (seek pos of record)
	 */
	int dataReadByKey(String keyValue) throws DasError;


	/**
	 * The dialog reads F_RECNO from this once; a value above zero makes it load these values into
	 * the specs.
	 */
	FieldsInterface getDataIO();





	
}
