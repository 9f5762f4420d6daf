/*
 * A JUnit 3 TestCase subclass for join parsing that declares no test methods.
 */
package tests.sql;

import junit.framework.TestCase;

public class SQLStrJoinParserTest extends TestCase {
}
