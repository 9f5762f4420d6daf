/*
 * Stress tests HashSetUpper.createSampleSet with 500000 and 2000000 entries. The larger run
 * catches any Throwable, including running out of memory, and logs it instead of failing.
 */
package tests;

import dynamic.tools.DasTestCase;
import dynamic.utilities.HashSetUpper;
import dynamic.utilities.SetUpper;

/**
 * Capacity test cases
 * 
 */
public class CapacityTests extends DasTestCase {

    public void test01_MapUpper_500000() throws Throwable {        
        HashSetUpper.createSampleSet(500000);
    }
    
    public void test01_MapUpper_MemoryFailure() throws Throwable { 
        
        final long startTime = System.currentTimeMillis();
         
        try {
            
             SetUpper set = HashSetUpper.createSampleSet(2000000);
             
             log(((System.currentTimeMillis()-startTime)+" ms per "+set.size()));
            
        } catch (Throwable error) {
            log(error);
        }
    }
}
