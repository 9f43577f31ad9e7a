package com.quatelor.collisiondetection.util;

import com.quatelor.roboticsAPI.deviceModel.LBR;
import com.quatelor.roboticsAPI.persistenceModel.IPersistenceEngine;
import com.quatelor.roboticsAPI.persistenceModel.PersistenceException;
import com.quatelor.roboticsAPI.persistenceModel.XmlApplicationDataSource;
import com.quatelor.roboticsAPI.persistenceModel.processDataModel.IProcessData;

public class ProcessDataUtil {

	/**
	 * Get torque limit from process data.
	 * 
	 * @param robot robot whose context provides the process data
	 * @param processDataID ID of the process data entry
	 * @return The value of a torque limit.
	 * @throws IllegalArgumentException if the process data is missing or not a double
	 */
	public static double getTorqueLimitFromProcessData(LBR robot, String processDataID)
			throws IllegalArgumentException {
		// The cast assumes the default data source is XML-based; another type throws
		// ClassCastException outside the try.
		XmlApplicationDataSource ds = (XmlApplicationDataSource) robot.getContext()
				.getEngine(IPersistenceEngine.class).getDefaultDataSource();
		if (ds == null) {
			throw new IllegalArgumentException("LBR doesn't have corresponding Process Data.");
		}
		IProcessData pd = null;
		try {
			pd = ds.loadProcessData(processDataID);
			// The value must unbox as a Double; an Integer or String value fails the cast and is
			// reported as incompatible.
			return (double) pd.getValue();
		} catch (PersistenceException e) {
			throw new IllegalArgumentException("Process Data ID " + processDataID + " doesn't exist.");
		} catch (ClassCastException e) {
			throw new IllegalArgumentException("Process Data value of ID " + processDataID + " isn't compatible.");
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Process Data value of ID " + processDataID + " isn't compatible.");
		} 
	}
}
