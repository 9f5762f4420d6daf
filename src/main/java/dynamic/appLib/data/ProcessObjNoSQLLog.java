/*
 * Subclasses put their work in go_NoSQLLog, and the final go runs it through an anonymous
 * SuspendSQLLogProcess whose executeApp calls it and returns null, so subclasses cannot replace
 * that wrapper.
 */
package dynamic.appLib.data;

import dynamic.sys.DasError;
import dynamic.tools.SuspendSQLLogProcess;

public abstract class ProcessObjNoSQLLog extends ProcessObj {

    public ProcessObjNoSQLLog(final CharSequence capID) {
        super(capID);
    }

    @Override
    public final void go() throws DasError {
        new SuspendSQLLogProcess() {
            @Override
            protected Object executeApp() throws DasError {
                go_NoSQLLog();
                return null;
            }
        }.execute();

    }

    protected abstract void go_NoSQLLog() throws DasError;

}
