/*
 * SocketTaskBasic subclass whose public doTest returns a fixed greeting, the method SocketTaskTest
 * dispatches to by name.
 */
package tests;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.socket.SocketTaskBasic;

public class SocketTaskBaseTest_doTest extends SocketTaskBasic {
    public SocketResult doTest(SocketRequest req) {
        SocketResult tResult = new SocketResult();
        tResult.putResult("Hello Mr Doe");
        return tResult;
    }
}
