/*
 * Contract for a scale device: open it, read weights, then close it.
 */
package dynamic.pos.device.electronicScale;

import dynamic.sys.DasError;

public interface ElectronicScaleDeviceInterface
{

	void open() throws DasError;

	
	void close() throws DasError;


	ElectronicScaleResult readScale() throws DasError;

}
