/*
 * Checks ProcessDataUtil.getTorqueLimitFromProcessData against the processData.xml test resource.
 * Without a file it refuses an ID. With the file it reads torqueLimit as 4.0, and refuses a
 * missing ID and two values it does not accept, each with its own message.
 */
package com.quatelor.collisiondetection.util;

import static org.junit.Assert.assertEquals;

import com.quatelor.roboticsAPI.deviceModel.LBR;
import com.quatelor.task.host.RobotCell;

import java.io.File;

import org.junit.After;
import org.junit.Test;

public class ProcessDataUtilTest {

	private LBR _robot = RobotCell.setUp().getRobot();

	/**
	 * Clears the file after each test, so no test inherits process data from another.
	 */
	@After
	public void removeProcessData() {
		_robot.getContext().setProcessDataFile(null);
	}

	@Test
	public void readsDoubleAndRefusesTheRest() throws Exception {
		assertRefused("torqueLimit", "LBR doesn't have corresponding Process Data.");
		_robot.getContext().setProcessDataFile(new File(getClass().getResource("/processData.xml").toURI()));
		assertEquals(4.0, ProcessDataUtil.getTorqueLimitFromProcessData(_robot, "torqueLimit"), 0.0);
		assertRefused("missing", "Process Data ID missing doesn't exist.");
		assertRefused("count", "Process Data value of ID count isn't compatible.");
		assertRefused("unparsable", "Process Data value of ID unparsable isn't compatible.");
	}

	private void assertRefused(String id, String message) {
		try {
			ProcessDataUtil.getTorqueLimitFromProcessData(_robot, id);
			// Reached only if no exception was thrown. The AssertionError is not an
			// IllegalArgumentException, so the catch below does not swallow it.
			throw new AssertionError(id + " was read");
		} catch (IllegalArgumentException e) {
			assertEquals(message, e.getMessage());
		}
	}
}
