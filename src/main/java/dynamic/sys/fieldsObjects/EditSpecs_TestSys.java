/*
 * Declares a test case class that extends DasTestCase and adds no members.
 */
package dynamic.sys.fieldsObjects;

import dynamic.tools.DasTestCase;

public class EditSpecs_TestSys extends DasTestCase {
}
