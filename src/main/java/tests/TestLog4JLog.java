/*
 * Configures the log4j root logger once, in a static block that runs when the class loads. It
 * sends DEBUG and higher to the console and to a file, and main writes one message at each level.
 */
package tests;

import dynamic.utilities.SysUtilities;

import java.io.IOException;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class TestLog4JLog {

  static {
    Logger root = Logger.getRootLogger();
    root.removeAllAppenders();
    root.addAppender(new ConsoleAppender(new PatternLayout("%p %c %x - %m%n")));
    root.setLevel(Level.DEBUG);
    
    // Add the appender for logging to the temp directory.
    // If it blows up, just dump the stacktrace.
    try {
        // The false argument opens the file without appending, so each run replaces the previous
        // log.
        FileAppender appender = new FileAppender(new PatternLayout("%p %c %x - %m%n"),
                                                 "c:/temp/log4.log",
                                                 false);

        root.addAppender(appender);
    } catch (IOException e) {
        e.printStackTrace();
    }
  }

  public static Logger getLogger(String name) {
      return org.apache.log4j.Logger.getLogger(name);
  }

  /**
   * Loggers are named by SysUtilities.getClassNameOnly for the class rather than by
   * Logger.getLogger(Class).
   */
  public static Logger getLogger(Class cClass) {
      return org.apache.log4j.Logger.getLogger(SysUtilities.getClassNameOnly(cClass));
  }

  public static void main(String[] args) {

    Logger logger = getLogger(TestLog4JLog.class);
    logger.debug("Debug");
    logger.info("info");
    logger.warn("Warn");
    logger.error("error");

  }

}
