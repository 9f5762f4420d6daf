package dynamic.sys.fieldsObjects;

public class EditSpecs extends SpecsArray {
}
