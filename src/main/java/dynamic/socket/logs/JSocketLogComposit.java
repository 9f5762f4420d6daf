/*
 * Fans each logging call out to every logger added through addItem, so several JSocketLogInterface
 * sinks receive the same events in the order they were added. With no loggers added, every call
 * does nothing.
 */
package dynamic.socket.logs;

import dynamic.socket.basic.DasSocket;

import java.util.ArrayList;

public class JSocketLogComposit implements JSocketLogInterface {

	/**
	 * Loggers in call order; duplicates are allowed and then receive each event twice.
	 */
	protected ArrayList<JSocketLogInterface> logs = new ArrayList<JSocketLogInterface>(); 
	
	public void addItem(JSocketLogInterface log) {
		logs.add(log);
	}

	@Override
	public void endSocket(String IP) {
		for (JSocketLogInterface log : logs)
			log.endSocket(IP);
	}

	@Override
	public void log(Object obj) {
		for (JSocketLogInterface log : logs)
			log.log(obj);
	}

	@Override
	public void logDetail(Object obj) {
		for (JSocketLogInterface log : logs)
			log.logDetail(obj);
	}

	@Override
	public void logError(Object error) {
		for (JSocketLogInterface log : logs)
			log.logError(error);
	}

	@Override
	public void logFurther(Object obj) {
		for (JSocketLogInterface log : logs)
			log.logFurther(obj);
	}

	@Override
	public void startSocket(DasSocket clientSocket) {
		for (JSocketLogInterface log : logs)
			log.startSocket(clientSocket);
	}

	@Override
	public void logErrorFurther(Object error) {
		for (JSocketLogInterface log : logs)
			log.logErrorFurther(error);
	}

}
