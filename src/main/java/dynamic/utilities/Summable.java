/*
 * Contract for an accumulator of named double values that can be filled from a FieldsInterface
 * record, create child and new instances, reach its parent, log itself and hand out a
 * SumProperties for derived fields.
 */
package dynamic.utilities;

import dynamic.sys.dasSpecs.DasSpec;
import dynamic.sys.fields.FieldsInterface;

public interface Summable extends Logable {

    public void put(String name, double val);

    public void add(String name, double val);

    public double get(String name);

    public FieldsInterface getFieldsObj();

    public String[] getFields();

    public DasSpec[] getSpecs();

    public Summable newInstance();

    public Summable createChild();

    public Summable getParent();

    public void addFromDB(FieldsInterface fields);

    public void log();

    public void nlog();

    public SumProperties getProperties();

    public double getTotal(String[] fields);

    public boolean areAllZeros();
}
