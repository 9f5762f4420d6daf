/*
 * Wraps one scale device and converts each reading to grams. It can also poll the device until two
 * successive readings differ by no more than a settable delta. The factory methods pick the
 * emulator or the serial device; openDevice must come before any read, and closeDevice releases
 * the device.
 */
package dynamic.pos.device.electronicScale;

import dynamic.sys.DasError;
import dynamic.sys.TimeTicker;

public class ElectronicScaleReader
{

	ElectronicScaleDeviceInterface _device;
	private double _delta = 0;
	
	public static ElectronicScaleReader createEmulator()
	{
		return new ElectronicScaleReader(new  ElectronicScaleDeviceEmulator());
	}
	
	public static ElectronicScaleReader createEC_CasPDII(String comport)
	{
		return new ElectronicScaleReader(new ES_CasPDIIDevice(comport));
	}
	
	public ElectronicScaleReader(ElectronicScaleDeviceInterface device)
	{
		_device = device;
	}
	
	public void openDevice() throws DasError
	{
		this._device.open();	
	}
	
	public void closeDevice() throws DasError
	{
		_device.close();
	}
	
	
	public ElectronicScaleResult readScale() throws DasError 
	{
		ElectronicScaleResult result =  _device.readScale();
		// Any unit other than "g" is scaled by 1000, so 0.75 "KG" comes back as 750 "g".
		return result.toGrams();
	}
	
	
	public ElectronicScaleResult readUntileStabled() throws DasError
	{
		// Samples every 300 ms and gives up after 1000 ms.
		return readUntileStabled(300,1000);		
	}
	
	
	public double getDelta()
	{
		return this._delta;
	}

	
	public void setDelta(double set )
	{
		this._delta = set;
	}
	
	/**
	 * 读取稳定后的重量
	 *
	 *@param stableTime 相隔多久读取一次
	 *@param timeout 总读取时间
	 */
 	public ElectronicScaleResult readUntileStabled(int stableTime , int timeout ) throws DasError
 	{
 		TimeTicker timeTicker = new TimeTicker();
 		ElectronicScaleResult lastReaded = null;
 		
 		while(true)
 		{
 			if(timeTicker.getElapseTime()>timeout)
 			{
 				// Callers must handle null, which means no stable reading arrived in time.
 				return null;
 			}		
			
 			// The first pass only stores a reading. With the defaults and fast reads, readings at
 			// about 0, 300, 600 and 900 ms allow at most three comparisons before the timeout.
 			if (lastReaded == null) 
 			{
				lastReaded = readScale();	
			} 
 			else 
 			{
 				ElectronicScaleResult result = readScale();
				double  difference = Math.abs(lastReaded.getWeight() - result.getWeight());
								
				if(new WeightComparator(difference).isSmallerEqThan(this.getDelta()))
				{
					return result;
				}
 				
 				lastReaded = result;
			}

 			try
 			{
 				Thread.currentThread();
 				Thread.sleep(stableTime);
 			}catch(InterruptedException e)
 			{
 				e.printStackTrace();
 				throw new DasError(e);
 			}
 		}
	}
	
}
