package dynamic.appLib.data;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The process-wide re-entrant lock that SystemDatabase holds over a SQLite transaction.
 */
public class DasReentrantLock extends ReentrantLock
{
}
