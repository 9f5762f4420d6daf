package dynamic.appLib.data;

import java.util.List;

/**
 * A list of text log lines, where each log or logFurther call adds exactly one line.
 */
public interface IProcessLogItem
{
  // Add a log string, just go to another line
  void log(Object ...objs);

  // Add an indented log string, just go to another line
  void logFurther(Object...objs);

  List<String> getLogList();

  boolean isLogExist();

  void clear();
}
