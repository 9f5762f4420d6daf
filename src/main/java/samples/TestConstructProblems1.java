/*
 * Logs getValue of a new instance: the superclass constructor's initValues call sets -1, then this
 * field's initializer resets _value to 2.
 */
package samples;

import dynamic.tools.TraceLog;

public class TestConstructProblems1 extends TestConstructProblemsSuper
{
    public static void main(String[] args)
    {
        TraceLog.log(new TestConstructProblems1().getValue());
    }
    
    protected int _value = 2;
    protected void initValues() //Suppose Super construct failed 
    {
        _value = -1;
    }
    public int getValue() {return _value;}
}
