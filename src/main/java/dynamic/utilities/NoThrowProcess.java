package dynamic.utilities;

import dynamic.guiInternal.tools.GUITestingTools;
import dynamic.sys.DasError;
import dynamic.sys.DasProcess;
import dynamic.sys.InfoLogInterface;
import dynamic.tools.LogObjs;

/*************************************************************************
 /* This 'template' executes a piece of software without coding around
 /* the exceptions: any exception is caught by this class and written
 /* to the errors log instead of being thrown.
 /*************************************************************************/
public abstract class NoThrowProcess{

	public static void main(String[] args) {
		NoThrowProcess process = new NoThrowProcess(){
			@Override
			protected void executeApp() throws Throwable {
				DasError.sampleThrow();
			}
		};

		boolean result = process.execute("Test");
		GUITestingTools.testSay("Result: " + result);

		result=NoThrowProcess.invokeNoThrowProcess("_test2", new DasProcess(){
			public void execute() throws DasError {
			}});
		GUITestingTools.testSay("Result: " + result);
	}

	/**
	 * 
	 * @param processSubject
	 * @return true if successful
	 */
	public boolean execute(String processSubject) {
		// Throwable also catches Errors. Only the message is logged, so a null message logs as
		// "subject: null".
		try {
			executeApp();
			return true;
		} catch (Throwable error) {
			LogObjs.errorsLog().log(
					processSubject + ": " + error.getMessage());
			return false;
		}
	}

	/**
	 * process is final so the anonymous subclass can use it. Any failure becomes false.
	 */
	public static boolean invokeNoThrowProcess(String processSubject,final DasProcess process){
		NoThrowProcess noThrowProcess = new NoThrowProcess(){
			@Override
			protected void executeApp() throws Throwable {
				process.execute();
			}		
		};
		return noThrowProcess.execute(processSubject);
	}

	public InfoLogInterface getInfoLog() {
		// Returns null unless a subclass overrides it.
		return null;
	}

	/**
	 * Whatever this throws is logged by execute, which then returns false.
	 */
	protected abstract void executeApp() throws Throwable;

}
