/*
 * Checks that CharUtilities.isDoubleByteChar reports the ASCII underscore as not double-byte.
 */
package tests;

import dynamic.utilities.CharUtilities;

import junit.framework.TestCase;

public class CharUtilitiesTest extends TestCase {

	public void testIsDoubleByteChar() {
		assertEquals(false, CharUtilities.isDoubleByteChar('_'));
	}
	

}
