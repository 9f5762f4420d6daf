/*
 * Supplies fixed default answers for five of the LeftRightDataModelInterface methods, so a
 * concrete model needs to implement only searchData, createRightData, leftSpecs and rightSpecs.
 * The main method just builds an anonymous subclass that supplies those four.
 */
package dynamic.guiLib.components.leftRightPanel;

import dynamic.sys.DasError;
import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.ArrayServerInterface;
import dynamic.sys.fields.FieldsInterface;
import dynamic.sys.fieldsObjects.EditSpecs;
import dynamic.sys.fieldsObjects.SpecsArray;

/**
 * @see {@link LeftRightDataModelInterface}
 * 
 */
public abstract class LeftRightDataModelAbstract implements LeftRightDataModelInterface {
	/* (non-Javadoc)
	 * @see dynamic.guiLib.components.leftRightPanel.LeftRightDataModelInterface#getFilterSpecs()
	 */
	@Override
	public EditSpecs getFilterSpecs() {
		// Returns null unless overridden, so no filter specs are offered.
		return null;
	}



	/* (non-Javadoc)
	 * @see dynamic.guiLib.components.leftRightPanel.LeftRightDataModelInterface#leftKeySpec()
	 */
	@Override
	public DasSpec leftKeySpec() {
		// The interface allows null here, meaning the left specs have no key spec.
		return null;
	}



	/* (non-Javadoc)
	 * @see dynamic.guiLib.components.leftRightPanel.LeftRightDataModelInterface#leftSpecsAtRightView(dynamic.sys.fields.FieldsInterface)
	 */
	@Override
	public SpecsArray leftSpecsAtRightView(FieldsInterface leftIO) {
		return null;
	}



	/* (non-Javadoc)
	 * @see dynamic.guiLib.components.leftRightPanel.LeftRightDataModelInterface#useRightInfoView()
	 */
	@Override
	public char useRightInfoView() {
		// 'N' matches neither USERIGHTINFOVIEW_VARIABLESIZE nor USERIGHTINFOVIEW_FIXEDSIZE, so by
		// the interface's rules rightSpecs applies and rightMoreSpecs does not.
		return 'N';
	}

	/* (non-Javadoc)
	 * @see dynamic.guiLib.components.leftRightPanel.LeftRightDataModelInterface#rightMoreSpecs()
	 */
	@Override
	public SpecsArray rightMoreSpecs() {
		return null;
	}

	
	
	/**
	 * Only instantiates an anonymous subclass.
	 */
	public static void main(String[] args) {
		// This compiles only because all four abstract methods are given here, and each of them
		// returns null.
		new LeftRightDataModelAbstract() {
			
			@Override
			public ArrayServerInterface searchData(EditSpecs filterSpecs) {
				return null;
			}
			
			@Override
			public SpecsArray rightSpecs() {
				return null;
			}
			
			@Override
			public SpecsArray leftSpecs() {
				return null;
			}
			
			@Override
			public ArrayServerInterface createRightData(FieldsInterface leftIO) throws DasError {
				return null;
			}
		};
	}
}
