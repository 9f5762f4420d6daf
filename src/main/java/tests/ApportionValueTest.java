/*
 * Checks that ApportionValue splits a total into ratio-based portions that still add up to the
 * total after rounding to two decimals. Each test takes successive portions of 100 or -100 over a
 * ratio base of 3.
 */
package tests;

import dynamic.utilities.ApportionValue;
import dynamic.utilities.MathUtilities;

import junit.framework.TestCase;

/**
 * Apportion Value test
 */
public class ApportionValueTest extends TestCase {

    /**
     * Tolerance for comparing doubles; it is far below the 0.01 step that the two-decimal rounding
     * produces.
     */
    private double _delta = 0.0000001;

    
    
    public void test1() {
        
        ApportionValue apportion = createApportionValue(100, 3);
        
        TestCase.assertEquals(33.33, apportion.extractPortion(1), _delta);
        TestCase.assertEquals(33.33, apportion.extractPortion(1), _delta);
        // The third single portion is expected to be 33.34, taking up the 0.01 lost when the first
        // two were rounded to 33.33, so the three sum to exactly 100.
        TestCase.assertEquals(33.34, apportion.extractPortion(1), _delta);
    }

    public void test2() {
        
        ApportionValue apportion = createApportionValue(100, 3);
        
        TestCase.assertEquals(66.67, apportion.extractPortion(2), _delta);
        TestCase.assertEquals(33.33, apportion.extractPortion(1), _delta);
    }
    
    public void testNegative1() {
        
        ApportionValue apportion = createApportionValue(-100, 3);
        
        TestCase.assertEquals(-33.33, apportion.extractPortion(1), _delta);
        TestCase.assertEquals(-33.33, apportion.extractPortion(1), _delta);
        TestCase.assertEquals(-33.34, apportion.extractPortion(1), _delta);
    }

    public void testNegative2() {
        
        ApportionValue apportion = createApportionValue(-100, 3);
        
        TestCase.assertEquals(-66.67, apportion.extractPortion(2), _delta);
        TestCase.assertEquals(-33.33, apportion.extractPortion(1), _delta);
    }
    
    /**
     * The anonymous subclass supplies the rounding rule, here MathUtilities.round to two decimals,
     * and every expected value in these tests depends on it.
     */
    private ApportionValue createApportionValue(double apportionVal, double ratioBase) {
        return new ApportionValue(apportionVal, ratioBase) {

            @Override
            protected double round(double value) { return MathUtilities.round(value, 2); }            
        };
    }    
}
