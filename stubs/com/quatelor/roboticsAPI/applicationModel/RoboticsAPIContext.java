// Stand-in for the robot controller's API: the context that serves the controller's engines.
package com.quatelor.roboticsAPI.applicationModel;

import com.quatelor.roboticsAPI.persistenceModel.IPersistenceEngine;
import com.quatelor.roboticsAPI.persistenceModel.XmlApplicationDataSource;

import java.io.File;

public class RoboticsAPIContext {

	private volatile XmlApplicationDataSource _dataSource;

	private final IPersistenceEngine _persistenceEngine = () -> _dataSource;

	/**
	 * @return the engine of that type, or null; the persistence engine is the only one
	 */
	public <T> T getEngine(Class<T> type) {
		return type.isInstance(_persistenceEngine) ? type.cast(_persistenceEngine) : null;
	}

	/**
	 * The host's input: the XML file of the application's process data, or null for none.
	 */
	public void setProcessDataFile(File file) {
		_dataSource = (file == null) ? null : new XmlApplicationDataSource(file);
	}
}
