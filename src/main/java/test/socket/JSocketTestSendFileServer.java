/*
 * One-shot test server thread: it binds port 8801, accepts one connection and wraps it in the
 * task-runner server. It then sends or receives one file, depending on the flag given to the
 * constructor. Failures are only printed, and the finally block closes the listening socket so a
 * later test can bind the port.
 */
package test.socket;

import dynamic.socket.basic.DasJSocket;
import dynamic.socket.basic.JSocketTaskRunnerServer;
import dynamic.socket.basic.TransferSocket;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

class JSocketTestSendFileServer extends Thread{
    
    /**
     * true makes run send the file to the client; false makes it receive into the given path.
     */
    boolean _sendFile=true;
    private String _file;
    
    public JSocketTestSendFileServer(boolean sendFile,String file){
        _sendFile=sendFile;
        _file=file;
    }
    
    public void run(){
        
        Socket socket;
        ServerSocket server=null;
        try {
            server = new  ServerSocket(8801);
            // Blocks until the test's client connects; only this one connection is served.
            socket  = server.accept();
            
            JSocketTaskRunnerServer jSocket = new JSocketTaskRunnerServer(new DasJSocket(new TransferSocket(socket)));
            
            if ( _sendFile){
                jSocket.sendOrgFile(_file);
            } else {
                jSocket.reciveOrgFile(_file);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            // server stays null if binding failed, so the close is skipped.
            if(server!=null)
                try {
                    server.close();
                } catch (IOException e) { e.printStackTrace();}
        }

    }

}
