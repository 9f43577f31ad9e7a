/*
 * Checks JointTorqueCollisionCondition, whose limit is 5 Nm by default or comes from the
 * constructor or a process data ID. It also checks that replacing the condition while the handler
 * is active takes effect at once, and that a limit of 0 is refused by it and by
 * ForceLimitCondition.
 */
package com.quatelor.collisiondetection.conditionImpl;

import static org.junit.Assert.assertEquals;

import com.quatelor.collisiondetection.ApplicationTestBase;
import com.quatelor.roboticsAPI.deviceModel.JointEnum;

import java.io.File;

import org.junit.Test;

public class CollisionConditionsTest extends ApplicationTestBase {

	@Test
	public void jointTorqueConditionSetWhileActiveTakesEffectOnAnyJoint() throws Exception {
		_handler.setCollisionCondition(new JointTorqueCollisionCondition(4));
		// With the torque condition in place, a 20 N flange push no longer interrupts, but 6 Nm on
		// J7, above the 4 Nm limit, does.
		force(20);
		assertOverride(1.0);
		torque(JointEnum.J7, 6);
		assertOverride(0.0);
	}

	@Test
	public void limitsByDefaultFromProcessDataAndRefused() throws Exception {
		assertEquals("JointTorqueCollisionCondition: Torque Limit: 5.00 Nm",
				new JointTorqueCollisionCondition().getInfo());
		_robot.getContext().setProcessDataFile(new File(getClass().getResource("/processData.xml").toURI()));
		try {
			assertEquals("JointTorqueCollisionCondition: Torque Limit: 4.00 Nm",
					new JointTorqueCollisionCondition("torqueLimit").getInfo());
		} finally {
			// Cleared in finally, so the robot's context has no process data file even when the
			// assertion fails.
			_robot.getContext().setProcessDataFile(null);
		}
		// Each constructor runs in a Runnable so one loop can check that both are refused with the
		// same closing message.
		for (Runnable refused : new Runnable[] {
				() -> new JointTorqueCollisionCondition(0),
				() -> new ForceLimitCondition(_robot.getFlange(), 0) }) {
			try {
				refused.run();
				throw new AssertionError("a limit of 0 was taken");
			} catch (IllegalArgumentException e) {
				assertEquals(true, e.getMessage().endsWith("Limit must be greater than 0."));
			}
		}
	}
}
