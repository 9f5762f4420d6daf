/*
 * Checks that SocketTaskBasic.doTask calls the method named by the request's setDoMethod, and that
 * a name with no matching method comes back as an invoke error in the result instead of a thrown
 * exception.
 */
package tests;

import dynamic.socket.SocketRequest;
import dynamic.socket.SocketResult;
import dynamic.socket.SocketTaskBasic;
import dynamic.tools.DasTestCase;

public class SocketTaskTest extends DasTestCase {
    public void test01() {
        // An empty anonymous subclass and a request with no doMethod set give nothing to call, so
        // the result flags an invoke error.
        SocketTaskBasic task = new SocketTaskBasic() {
        };
        SocketRequest request = new SocketRequest();
        SocketResult result = task.doTask(request);
        assertTrue(result.isInvokeError());
        System.out.println(result.getLastErrorMSg());
        assertTrue(result.getLastErrorMSg().startsWith("method not found:"));
        task = new SocketTaskBaseTest_doTest();
        request = new SocketRequest();
        request.setDoMethod("doTest1");
        result = task.doTask(request);
        assertTrue(result.isInvokeError());
        System.out.println(result.getLastErrorMSg());
        assertTrue(result.getLastErrorMSg().startsWith("method not found:"));
        // The message is "method not found: " followed by the task's fully qualified class name, a
        // dot and the requested name.
        assertEquals("Message", "method not found: " + SocketTaskBaseTest_doTest.class.getName() + ".doTest1",
                result.getLastErrorMSg());
        request = new SocketRequest();
        request.setDoMethod("doTest");
        result = task.doTask(request);
        System.out.println(result.getLastErrorMSg());
        assertFalse(result.isInvokeError());
        assertEquals("Hello", "Hello Mr Doe", result.getResult());
    }
}
