/*
 * Round-trip checks for the byte-packing helpers: integers encoded to two bytes must decode to the
 * same value, and joined byte arrays must keep their order.
 */
package test.socket;

import dynamic.socket.basic.SCPackUtilities;

import junit.framework.TestCase;

public class SCPackUtilitiesTest extends TestCase
{

    /**
     * The name does not start with "test", so JUnit 3 does not run this large four-byte round
     * trip.
     */
    public void xtestbyte4(){
        for(long i=0;i<99999999;i++){
            assertEquals(i,SCPackUtilities.byte4ToLong(SCPackUtilities.longToByte4(i)));
        }
    }
    
    
    public void testbyte2(){
        int shortMax=8192;

        
        System.out.println("Package len:"+shortMax);
        System.out.println("Max Integer:"+Integer.MAX_VALUE);
        int i=0;
        // Checks every value from 0 through 8291, which is 100 past 8192, encoding each to two
        // bytes and decoding it back.
        int mi=shortMax+100;
        while(i!=mi){
            assertEquals(i,SCPackUtilities.byte2ToInt(SCPackUtilities.intToByte2(i)));
            i++;
        }
    }
    
    public void testConnectBytes(){
        byte[] b1={1,2,3,4,5};
        byte[] b2={6,7,8};
        byte[][] bs={b1,b2};      
        
        byte[] combin = SCPackUtilities.combinBytes(bs);
        for(int arr_i=0;arr_i<combin.length;arr_i++){
            // Joining b1 then b2 gives 1 to 8, so each position holds its index plus one.
            assertEquals(arr_i+1,combin[arr_i]);
        }
    }

}
