/*
 * Immutable reading holding a weight, its unit and an optional product code. toGrams treats any
 * unit other than exactly "g" as a thousand times larger.
 */
package dynamic.pos.device.electronicScale;

public class ElectronicScaleResult
{
	private String  _product;
	private String _unit;
	private double _weight;
	
	
	public ElectronicScaleResult(String product, String unit,double weight)
	{
		_product = product;
		_unit = unit;
		_weight = weight;
	}
	

	public double getWeight(){return _weight;}

	public String getProduct() 	{ return _product;}
	
	public String getUnit() { return _unit;}
	
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() 
	{
		// A null product is left out, so 750 grams prints as " 750.0g".
		StringBuffer result  =  new StringBuffer();
		if(_product != null)
		{
			result.append(_product);
		}
		result.append(" " + _weight);
		result.append(_unit);
		return result.toString();
	}

	public ElectronicScaleResult toGrams()
	{
		if(_unit.equals("g"))
		{
			return new ElectronicScaleResult(_product,_unit,_weight);
		}
		else{
			return new ElectronicScaleResult(_product,"g",_weight*1000);
		}			
	}

}
