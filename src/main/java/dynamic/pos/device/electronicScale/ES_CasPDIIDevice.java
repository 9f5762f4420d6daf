/*
 * Drives a scale over a serial link set to 7 data bits, even parity and one stop bit. readScale
 * sends the bytes 'W' and carriage return and waits up to a second for any reply. It then discards
 * bytes up to a line feed, collects bytes up to ETX, and parses that text into a weight and a
 * unit. open must run before readScale or close, because both use the port it creates.
 */
package dynamic.pos.device.electronicScale;

import dynamic.comm.ComProperty;
import dynamic.comm.ComSerialPort;
import dynamic.sys.DasError;
import dynamic.sys.ErrorItemID;
import dynamic.sys.TimeTicker;
import dynamic.tools.TestLog;
import dynamic.tools.TraceLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import gnu.io.SerialPort;

public class ES_CasPDIIDevice implements ElectronicScaleDeviceInterface
{
	static final char STX = 0x02;
	static final char ETX = 0x03;
	static final char LF = 0x0A;
	static final char CR = 0x0D;
	
	
	private ComSerialPort _com;
	private String _comport;
	
	public ES_CasPDIIDevice(String comport)
	{
		_comport = comport;
	}
	
	/**
	 * Gives main raw access to the port for the direct test.
	 */
	protected ComSerialPort getCom()
	{
		return _com;
	}
	
	public static void main(String[] args)
	{
		try
		{
			int comport = 6;
			ES_CasPDIIDevice dev = new ES_CasPDIIDevice("COM"+comport);
			
			// With false, main opens, reads one parsed result, logs it and closes; with true it
			// writes the raw command and dumps whatever is buffered after one second.
			boolean directTest = false;
			
			if(directTest)
			{
				dev.open();
				dev.getCom().write(new byte[]{0x57,CR});//W\r
				Thread.currentThread();
				Thread.sleep(1000);
				byte readed[] = dev.getCom().readBufferData();
				TestLog.log("Readed:" + new String(readed));
				dev.close();				
				
			}else
			{	
				dev.open();
				ElectronicScaleResult  result = dev.readScale();
				TestLog.log("Scale:"+result+":");
				dev.close();
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void close() throws DasError 
	{
		try{	
		_com.close();
		}catch(IOException e)
		{
			throw new DasError(e);
		}
	}



	/**
	 * Polls every 50 ms and hands off to readResponse as soon as any byte is available. If 1000 ms
	 * pass with nothing available it throws a DasError with id "_TimeOut", and any exception, that
	 * one included, leaves wrapped in a new DasError.
	 */
	private List<Character> sendAndGetResponse(byte command[]) throws DasError
	{
		try
		{
			_com.flush();
			_com.write(command);
			
			TimeTicker timeTicker = new TimeTicker();
			while(true)
			{
				if(timeTicker.getElapseTime()>= 1000)
				{
					throw new DasError(new ErrorItemID(0,"_TimeOut"));
				}

				Thread.currentThread();
				Thread.sleep(50);
				if(_com.getAvailable()>0)
				{
					return readResponse();
				}
			}
		}catch(Exception e)
		{
			throw new DasError(e);
		}
	}
	
	/**
	 * Returns the bytes after the line feed as characters, stopping at ETX, which is not kept. If
	 * 1000 ms pass first it returns what it has without an error.
	 */
	private List<Character> readResponse() throws Exception
	{
		//等待测试数据开始
		readResponseSTX();
		ArrayList<Character> result = new ArrayList<Character>();
		
		TimeTicker  timeTicker = new TimeTicker();
		while(timeTicker.getElapseTime()<1000)
		{
			byte readed = _com.read();
			TestLog.log("Readed:"+readed);
			if(readed == ETX)
			{
				break;
			}
			result.add((char)readed);
		}
		
		return result;
	}

	/**
	 * Discards bytes until a line feed arrives and throws a "_TimeOut" DasError if none comes
	 * within 1000 ms.
	 */
	private void readResponseSTX() throws Exception
	{
		//等待测试数据开始
		TimeTicker  timeTicker = new TimeTicker();
		while(timeTicker.getElapseTime()<1000)
		{
			byte readed = _com.read();
			if(readed == LF)
			{
				return ;
			}
		}

		throw new DasError(new ErrorItemID(0,"_TimeOut"));
	}

	/* (non-Javadoc)
	 * @see dynamic.pos.device.electronicScale.ElectronicScaleDeviceInterface#open()
	 */
	@Override
	public void open() throws DasError
	{
	    // Only data bits, parity and stop bits are set here, so the baud rate is whatever
	    // ComProperty gives by default.
	    ComProperty prop = new ComProperty(_comport);
	    prop.setDataBits(7);
	    prop.setParity(SerialPort.PARITY_EVEN);
	    prop.setStopBits(SerialPort.STOPBITS_1);
	    
		_com = new ComSerialPort();
		_com.open(prop);
	}

	/* (non-Javadoc)
	 * @see dynamic.pos.device.electronicScale.ElectronicScaleDeviceInterface#readScale()
	 */
	@Override
	public ElectronicScaleResult readScale() throws DasError
	{
		// The same 'W' plus carriage return command that main's direct test sends.
		List<Character> response = sendAndGetResponse(new byte[]{0x57,CR});
		
		StringBuffer unit = new StringBuffer();
		StringBuffer weight = new StringBuffer();

		boolean isUnitStarted = false;
		StringBuffer reading = new StringBuffer();
		for(Character ch :response)
		{
			reading.append(ch);
			// Digits count toward the weight only until the first other character, while '.'
			// always does. For example "0.750kg" gives weight "0.750" and unit "kg". Leading
			// spaces are skipped and a leading minus sign is kept with the weight.
			if((!isUnitStarted && (ch>='0'&& ch<='9'))|| ch=='.')
			{
				weight.append(ch);
			}
			else if(!isUnitStarted && weight.length()==0 && (ch==' ' || ch=='-'))
			{
				if(ch=='-')
				{
					weight.append(ch);
				}
			}
			else if(ch==CR)
			{
				break;
			}
			else
			{
				isUnitStarted = true;
				unit.append(ch);
			}
			
			
		}
		
		// The device knows no product, so the product is null. If no digit was collected, the
		// weight is empty and parseDouble throws NumberFormatException rather than a DasError.
		ElectronicScaleResult result = new ElectronicScaleResult(null,unit.toString(),Double.parseDouble(weight.toString()));
		TraceLog.log("#CasPDII device reading: "+unit +" weight: " + weight +" << "+reading);
		TraceLog.logFurther("result: "+result+"//"+result.getUnit());
		return result;
	}


}
