/*
 * Holds no tests of its own and only extends DasTestCase.
 */
package tests;

import dynamic.tools.DasTestCase;

public class HtmlTests extends DasTestCase
{
}
