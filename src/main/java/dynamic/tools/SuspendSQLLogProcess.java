/*
 * Runs executeApp with SQL logging suspended through LogObjs, then resumes it only if it was on
 * before the call, so an outer suspension stays in place. DasError passes through, while any other
 * failure is printed and wrapped in a DasError.
 */
package dynamic.tools;

import dynamic.sys.DasError;

/** To execute the passed process while suspending the SQL log */
public abstract class SuspendSQLLogProcess {
    public Object execute() throws DasError {
        boolean wasDisabledSQLLog = LogObjs.isDisableSQLLog();
        try {
            suspendSQLLogs();
            return executeApp();
        } catch (Throwable error) {
            if (error instanceof DasError) {
                throw (DasError) error;
            } else {
                error.printStackTrace();
                throw new DasError(error);
            }
        } finally {
            if (!wasDisabledSQLLog)
                resumeSQLLogs();
        }
    }

    protected void resumeSQLLogs() {
        LogObjs.resumeSQLLog();
    }

    protected void suspendSQLLogs() {
        LogObjs.suspendSQLLog();

    }

    abstract protected Object executeApp() throws DasError;

}
