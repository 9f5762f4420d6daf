package dynamic.sys.options;

public interface OptionsSetter
{

    /**
     * Sets up the options used for tests.
     */
    void setup();


}
