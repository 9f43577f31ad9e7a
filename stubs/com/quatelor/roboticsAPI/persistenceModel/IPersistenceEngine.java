// Stand-in for the robot controller's API: the engine that keeps the application's data.
package com.quatelor.roboticsAPI.persistenceModel;

public interface IPersistenceEngine {

	/**
	 * @return the application's process data, or null when it has none
	 */
	XmlApplicationDataSource getDefaultDataSource();
}
