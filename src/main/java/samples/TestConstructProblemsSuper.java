package samples;

public class TestConstructProblemsSuper
{
    public TestConstructProblemsSuper()
    {
        // This dispatches to the subclass override before the subclass fields are initialized.
        initValues();
    }
    protected void initValues() //Suppose Super construct failed 
    {
    }
}
