/*
 * Contract for a renderable join. It holds table, alias, fields, extra conditions and a
 * one-character join mode that decides the join keyword.
 */
package dynamic.sqlstr;

public interface SQLStrJoinInterface {
    /**
     * The default mode is a space, which matches what the one-argument SQLStrJoinAbstract
     * constructor passes. Auto mode lets shouldJoin drop an unused join.
     */
    public static final char MODE_DEFAULT_JOIN      = ' ';
    public static final char MODE_AUTO_JOIN         = 'A';
    public static final char MODE_FORCE_INNER_JOIN  = 'I';
    public static final char MODE_FORCE_JOIN        = 'J';
    public static final char MODE_RIGHT_JOIN        = 'R';
    
    public String getTable();
    public String getAlias();
    public SQLStrFields fields();
    public SQLStrWhere where();
    public boolean shouldJoin();
    public void setForceJoin(boolean set);
    public void setForceInnerJoin(boolean set);
    public void setJoinMode(char joinMode);
    public char getJoinMode();
    public String getJoin(String aliasData);
    public String tableOn(String aliasData);
}
