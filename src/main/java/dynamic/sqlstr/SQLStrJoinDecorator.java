/*
 * Forwards every SQLStrJoinInterface call unchanged to the wrapped join, which keeps all the
 * state. A subclass can override single methods and let the rest pass through.
 */
package dynamic.sqlstr;

public class SQLStrJoinDecorator implements SQLStrJoinInterface {
    /**
     * Must be non-null, because every method calls straight through it.
     */
    private SQLStrJoinInterface _sqlJoin;

    public SQLStrJoinDecorator(SQLStrJoinInterface sqlJoin) {
        _sqlJoin = sqlJoin;
    }
    public SQLStrFields fields(){
        return _sqlJoin.fields();
    }
    public String getAlias(){
        return _sqlJoin.getAlias();
    }
    public String getJoin(String aliasData) {
        return _sqlJoin.getJoin(aliasData);
    }
    public String getTable(){
        return _sqlJoin.getTable();
    }
    public void setForceInnerJoin(boolean set){
        _sqlJoin.setForceInnerJoin(set);
    }
    public void setForceJoin(boolean set){
        _sqlJoin.setForceJoin(set);
    }
    public boolean shouldJoin(){
        return _sqlJoin.shouldJoin();
    }
    public SQLStrWhere where(){
        return _sqlJoin.where();
    }
    public String tableOn(String aliasData){
        return _sqlJoin.tableOn(aliasData);
    }
    public void setJoinMode(char mode){
        _sqlJoin.setJoinMode(mode);
    }
    public char getJoinMode(){
        return _sqlJoin.getJoinMode();
    }
}
