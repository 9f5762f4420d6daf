/*
 * Opens a serial port described by a ComProperty and exposes it. open looks up the named port,
 * claims it and applies the baud rate, data bits, stop bits and parity, and the stream getters and
 * close then act on that port, so open must succeed first.
 */
package dynamic.pos.device.electronicScale;

import dynamic.comm.ComProperty;
import dynamic.sys.DasError;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;

public class DasComport
{
		protected SerialPort _com;

		
		public DasComport()
		{ 
		}

		public void open(ComProperty prop) throws DasError
		{		
		        try 
		        {
		            CommPortIdentifier comm = CommPortIdentifier.getPortIdentifier(prop.getComport());				
					// Claims the port under the owner name "DasSerial", allowing 200 ms to get it.
					_com = (SerialPort)comm.open("DasSerial",200);
					
					try
					{
						_com.setSerialPortParams(prop.getBaudrate(), prop.getDataBits(),
								prop.getStopBits(), prop.getParity());
					}
					catch (Exception e)
					{
						// Releases the claimed port before rethrowing, so a rejected setting does
						// not leave the port held; the outer catch then wraps it with the port
						// name.
						_com.close();
						throw e;
					}

				} 
		        catch (Exception e) 
		        {
					throw new DasError(e.getMessage(),prop.getComport());
				}			
		}


		

		public InputStream getInputStream() throws IOException {
			return _com.getInputStream();
		}

		public OutputStream getOutputStream() throws IOException {
			return _com.getOutputStream();
		}
			
		public void close()
		{		
			_com.close();			
		}


		public void flushInput() 
		{
			
		}
		

}
