/*
 * Round-trip tests for whole-file transfer over a loopback socket. Each test starts a
 * JSocketTestSendFileServer thread on port 8801 in sending or receiving mode and removes any old
 * destination file. It then connects a task-runner client that does the other side of the
 * transfer, and compares the source and destination files. Both tests use the same port, so each
 * depends on the earlier server thread having closed it.
 */
package test.socket;

import dynamic.socket.basic.DasJSocket;
import dynamic.socket.basic.JSocketTaskRunnerClient;
import dynamic.socket.basic.TransferSocket;
import dynamic.utilities.FileUtilities;

import java.io.File;
import java.net.Socket;

import junit.framework.TestCase;

public class JSocketTaskRunnerSendFileTest extends TestCase
{
    
    public void testSendFileToClient() throws Exception{
        
        String fileServer="c://cavo25//d_sql.exe";
        String fileClient="c://temp//votest.exe";
        Thread  serverThread = new JSocketTestSendFileServer(true,fileServer);
        serverThread.start();
        
        // Deleting first means the later comparison can pass only on data written by this
        // transfer.
        deleteFileIfExist(fileClient);
        
        Socket socket  = new  Socket("127.0.0.1",8801) ;
        try {
            JSocketTaskRunnerClient client= new JSocketTaskRunnerClient(new DasJSocket(new TransferSocket(socket)));
            client.reciveOrgFile(fileClient);
        } catch (Exception e) {
            // Interrupts the server thread before the exception is rethrown; the finally block
            // closes the client socket in every case.
            serverThread.interrupt();
            throw e;
        } finally {
            socket.close();
        }
        
        //testing
        FileUtilities.fileCompare(fileClient, fileServer);
        
        serverThread.interrupt();
        // The pause gives the server thread time to close port 8801 before another test binds it.
        Thread.sleep(1000);
    }
    
    private void deleteFileIfExist(String sFile) throws InterruptedException{
        File file = new File(sFile);
        if (file.exists()){
            
            file.delete();
        }
        // The result of delete is ignored, so this assertion is what fails the test when the file
        // could not be removed.
        assertFalse(file.exists());
    }

    public void testSendFileToServer() throws Exception{
        
        String fileClient="c://cavo25//testPO.dll";
        String fileServer="c://temp//testPO.dll";
        // false puts the server in receiving mode, so here the client sends and the server writes
        // the destination file.
        Thread  serverThread = new JSocketTestSendFileServer(false,fileServer);
        serverThread.start();        
        
        deleteFileIfExist(fileServer);
        
        Socket socket  = new  Socket("127.0.0.1",8801) ;
        try {
            JSocketTaskRunnerClient client= new JSocketTaskRunnerClient(new DasJSocket(new TransferSocket(socket)));
            client.sendOrgFile(fileClient);
        } catch (Exception e) {
            serverThread.interrupt();
            throw e;
        } finally {
            socket.close();
        }
        
        //testing
        FileUtilities.fileCompare(fileClient, fileServer);
        
        serverThread.interrupt();
        Thread.sleep(1000);
    }
    
    

    
}
