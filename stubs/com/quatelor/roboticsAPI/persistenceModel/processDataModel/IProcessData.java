// Stand-in for the robot controller's API: one entry of the application's process data.
package com.quatelor.roboticsAPI.persistenceModel.processDataModel;

public interface IProcessData {

	/**
	 * @return the value in the entry's type
	 * @throws NumberFormatException when a number does not parse
	 */
	Object getValue();
}
