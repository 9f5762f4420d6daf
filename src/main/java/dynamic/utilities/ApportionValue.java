package dynamic.utilities;

public abstract class ApportionValue {
  private double _extractedVal=0;
  private double _apportionVal;
  private double _baseUnits;
  private double _extractedUnits=0;
  
  //round the extract value according to particular rule
  protected abstract double round(double value);
  
  public ApportionValue(double apportionVal, double baseUnits){
    this._apportionVal=apportionVal;
    this._baseUnits=baseUnits;
  }
  /**
   * extract a portion according to the remain ratio(total units-extracted units);
   * once no units remain, the whole remaining value is returned
   * @param itemUnits the units of the item to apportion
   * @return the extracted portion
   */
  public double extractPortion(double itemUnits){
    double result;
    // Units are counted before the check, so the item that uses up the base units gets the whole
    // remaining value.
    this._extractedUnits+=itemUnits;
    if(new NumComparator(getRemainRatio()).isPositive()){
      // If round keeps whole numbers, 100 over 3 units gives 33, 33, then the remaining 34.
      result=round(this._apportionVal*itemUnits/this._baseUnits);
    }else{
      result=getRemainVal();
    }
    this._extractedVal+=result;
    return result;
  }
  /**
   * @return remaining units (base units minus extracted units)
   */
  public double getRemainRatio(){
    return this._baseUnits-this._extractedUnits;
  }
  public double getRemainVal(){
    return this._apportionVal-this._extractedVal;
  }
}
