/*
 * Checks the CollisionHandler end to end through the base class's helpers. A 20 N push on the
 * flange drives the override to 0.0. Releasing it and then pressing START, or pushing 12 N by hand
 * and releasing, brings the override back to 1.0. Further tests cover switching the handler off
 * and disposing its task, refusing injection into a background task, ignoring pushes while paused,
 * and a state listener that reads the state during setState.
 */
package com.quatelor.collisiondetection.collisionhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.inject.ProvisionException;
import com.quatelor.collisiondetection.ApplicationTestBase;
import com.quatelor.collisiondetection.collisionhandler.CollisionHandlerStateManager.CollisionHandlerState;
import com.quatelor.roboticsAPI.applicationModel.tasks.RoboticsAPIBackgroundTask;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.junit.Test;

public class CollisionHandlerTest extends ApplicationTestBase {

	public static class BackgroundTask extends RoboticsAPIBackgroundTask {

		@Inject
		private CollisionHandler _collisionHandler;

		@Override
		public void run() {
		}
	}

	@Test
	public void collisionStopsMotionAndStopThenStartResumes() throws Exception {
		force(20);
		assertOverride(0.0);
		force(0);
		stop();
		// STOP after the release already reads 1.0, and after START a new 20 N push interrupts
		// again, so the cycle can repeat.
		assertOverride(1.0);
		start();
		force(20);
		assertOverride(0.0);
	}

	@Test
	public void pushAndReleaseByHandResumes() throws Exception {
		force(20);
		force(0);
		// The 12 N push comes after the collision was released, and its own release at 274 is what
		// resumes.
		force(12);
		assertOverride(0.0);
		force(0);
		assertOverride(1.0);
		force(20);
		assertOverride(0.0);
	}

	@Test
	public void switchedOffHandlerNoLongerInterrupts() throws Exception {
		_handler.activate(false);
		force(20);
		assertOverride(1.0);
		force(0);
		_handler.activate(true);
		// Disposing the task turns the handler off even though it was activated just before, and
		// later pushes leave the override at 1.0.
		_task.dispose();
		assertFalse(_handler.isActive());
		force(20);
		assertOverride(1.0);
	}

	@Test
	public void refusedInBackgroundTask() {
		try {
			_cell.run(BackgroundTask.class);
			fail();
		} catch (ProvisionException e) {
			// Injection into a RoboticsAPIBackgroundTask fails while the task is provisioned, and
			// the cause is the handler's IllegalArgumentException.
			assertTrue(e.getCause() instanceof IllegalArgumentException);
		}
	}

	@Test
	public void pushWhilePausedNeitherInterruptsNorCountsAsRemoval() throws Exception {
		stop();
		force(20);
		start();
		assertOverride(1.0);
		force(0);
		force(20);
		stop();
		force(0);
		// Pushes made or released while paused must not be reported as a removed collision.
		assertFalse(log().contains("Collision removed."));
	}

	@Test
	public void listenerThatReadsTheStateDoesNotBlockSetState() throws Exception {
		final CollisionHandlerStateManager manager = new CollisionHandlerStateManager();
		final List<CollisionHandlerState> seen = new ArrayList<CollisionHandlerState>();
		// The listener calls getState from inside setState's notification. The join timeout with
		// isAlive catches a setter that is stuck, without the test hanging.
		manager.addListener((newState, oldState) -> seen.add(manager.getState()));
		Thread setter = new Thread(() -> manager.setState(CollisionHandlerState.Interrupted));
		setter.setDaemon(true);
		setter.start();
		setter.join(2000);
		assertFalse(setter.isAlive());
		assertEquals(CollisionHandlerState.Interrupted, seen.get(0));
	}
}
