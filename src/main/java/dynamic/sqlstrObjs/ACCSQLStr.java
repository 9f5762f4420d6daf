package dynamic.sqlstrObjs;

/**
 * access SQL语句转换类
 */
public class ACCSQLStr extends MSSQLStr {

}
