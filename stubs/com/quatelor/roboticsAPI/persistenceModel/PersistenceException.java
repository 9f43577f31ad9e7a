// Stand-in for the robot controller's API: a failure to load persisted data.
package com.quatelor.roboticsAPI.persistenceModel;

public class PersistenceException extends Exception {

	private static final long serialVersionUID = 1L;

	public PersistenceException(String message, Throwable cause) {
		super(message, cause);
	}
}
