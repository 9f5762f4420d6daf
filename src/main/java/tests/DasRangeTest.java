/*
 * Tests DasRange.between for characters, strings and DasDate values. Both bounds are inclusive,
 * and an empty string or null bound leaves that side open.
 */
package tests;

import dynamic.sys.DasDate;
import dynamic.utilities.DasRange;

import junit.framework.TestCase;

public class DasRangeTest extends TestCase {

	@SuppressWarnings("unchecked")
    public void testCharacter() {
		// With equal bounds only that character matches. The neighbours '0' and '2' and the space
		// fall outside.
		DasRange range = new DasRange('1','1');
		assertTrue (range.between('1'));
		assertTrue (!range.between('2'));
		assertTrue (!range.between('3'));
		assertTrue (!range.between('0'));
		assertTrue (!range.between(' '));
		range = new DasRange('1', '2');
        assertTrue (range.between('1'));
		assertTrue (range.between('2'));
		assertTrue (!range.between('0'));
		assertTrue (!range.between('3'));
	}
	
	public void test() {
        // Strings compare by character order: "aa" lies between "a000" and "c000" because 'a' is
        // greater than '0'. "a" sorts below "a000" as its prefix, and "c001" above "c000".
        assertTrue ("within Range", new DasRange("", "").between("zzz")     );
        assertTrue ("within Range", new DasRange("a000", "").between("zzz") );
        assertTrue ("within Range", new DasRange("a000", "").between("a000") );
        assertTrue ("out of Range",!new DasRange("a000", "").between("a")   );
        assertTrue ("within Range", new DasRange("", "c000").between("a")   );
        assertTrue ("within Range", new DasRange("", "c000").between("c000")   );
        assertTrue ("out of Range",!new DasRange("", "c000").between("c001")   );
        assertTrue ("within Range", new DasRange("a000", "c000").between("aa")   );
        assertTrue ("within Range", new DasRange("a000", "c000").between("a000")   );
        assertTrue ("within Range", new DasRange("a000", "c000").between("c000")   );
        assertTrue ("out of Range",!new DasRange("a000", "c000").between("c001")   );
        assertTrue ("out of Range",!new DasRange("a000", "c000").between("a")      );
		
		@SuppressWarnings("unchecked")
        DasRange range = new DasRange ( null, null );
		assertTrue ("within Range", range.between( new DasDate() ) );
		// addDays is expected to return the date, so a shifted date can be passed straight into
		// the constructor.
		range = new DasRange ( null, new DasDate().addDays( 1 ) ); 
		assertTrue ("within Range", range.between( new DasDate() ) );
		range = new DasRange ( null, new DasDate() ); 
		assertTrue ("within Range", range.between( new DasDate() ) );
		range = new DasRange ( null, new DasDate() ); 
		assertTrue ("Out of Range",!range.between( new DasDate().addDays( 1 )) );
		range = new DasRange ( new DasDate(), null ); 
		assertTrue ("within Range", range.between( new DasDate() ) );
		range = new DasRange ( new DasDate(), null ); 
		assertTrue ("within Range", range.between( new DasDate().addDays( 1 ) ) );
		range = new DasRange ( new DasDate().addDays( 1 ), null ); 
		assertTrue ("Out of Range",!range.between( new DasDate() ) );
		// The range spans yesterday to tomorrow. Both ends match, while two days either side fall
		// outside.
		range = new DasRange (new DasDate().addDays( -1 ), new DasDate().addDays( 1 ) ); 
		assertTrue ("within Range", range.between( new DasDate() ) );
		assertTrue ("within Range", range.between( new DasDate().addDays( -1) ) );
		assertTrue ("within Range", range.between( new DasDate().addDays( 1 ) ) );
		assertTrue ("Out of Range",!range.between( new DasDate().addDays( -2 ) ) );
		assertTrue ("Out of Range",!range.between( new DasDate().addDays( 2 ) ) );
	}
	
	
}
