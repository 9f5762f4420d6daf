/*
 * Groups SCPackageTest and JSocketTaskRunnerSendFileTest into one suite named "SocketTest", run in
 * the order they are added.
 */
package test.socket;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class JSocketTestAll extends TestCase{

    public static Test suite() { 
        TestSuite suite = new TestSuite("SocketTest"); 
        suite.addTestSuite(SCPackageTest.class);
        suite.addTestSuite(JSocketTaskRunnerSendFileTest.class);
        return suite; 
    }
    

    
}
