/*
 * Checks the resume notifiers that can be set on the handler. A StartKeyResumeNotifier resumes on
 * START after the collision is removed. A ForceLimitConditionResumeNotifier resumes on a push
 * above its own limit and the release that follows, and refuses a limit of 0. A
 * ConditionResumeNotifier resumes when its condition becomes true.
 */
package com.quatelor.collisiondetection.resumeConditionImpl;

import static org.junit.Assert.assertTrue;

import com.quatelor.collisiondetection.ApplicationTestBase;
import com.quatelor.roboticsAPI.conditionModel.JointTorqueCondition;
import com.quatelor.roboticsAPI.deviceModel.JointEnum;

import org.junit.Test;

public class ResumeNotifiersTest extends ApplicationTestBase {

	@Test
	public void startKeyResumeNotifierIsEnabledOnceCollisionIsRemoved() throws Exception {
		_handler.setResumeNotifier(new StartKeyResumeNotifier());
		force(20);
		force(0);
		start();
		assertTrue(log().contains("WrapperResumeListener:onResume"));
		assertOverride(1.0);
	}

	@Test
	public void forceLimitResumeNotifierResumesOnItsOwnLimit() throws Exception {
		_handler.setResumeNotifier(new ForceLimitConditionResumeNotifier(_robot.getFlange(), 5));
		force(20);
		force(0);
		// 8 N is above the notifier's 5 N limit. That push and its release bring the override back
		// to 1.0 without START.
		force(8);
		force(0);
		assertOverride(1.0);
		try {
			new ForceLimitConditionResumeNotifier(_robot.getFlange(), 0);
			throw new AssertionError("a limit of 0 was taken");
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void conditionResumeNotifierResumesOnRisingEdge() throws Exception {
		// The condition holds while J1's torque lies outside -1 to 1 Nm, so 0 Nm keeps it false
		// and 2 Nm makes it true.
		_handler.setResumeNotifier(new ConditionResumeNotifier(new JointTorqueCondition(_robot, JointEnum.J1, -1, 1)) {
			@Override
			public String getInfo() {
				return "J1 turned by hand";
			}
		});
		force(20);
		force(0);
		// With this notifier, releasing the flange alone leaves the override at 0.0.
		assertOverride(0.0);
		torque(JointEnum.J1, 2);
		assertOverride(1.0);
	}
}
