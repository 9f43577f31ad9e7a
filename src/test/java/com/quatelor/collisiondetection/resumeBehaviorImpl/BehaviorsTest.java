/*
 * Checks the handler's interrupt and resume behaviors. Replacement behaviors are called in place
 * of the defaults. The default ResumeStopBehavior sets the override it was given, but only within
 * 0.0 to 1.0. An exception from either behavior is logged as an error and ends the task.
 */
package com.quatelor.collisiondetection.resumeBehaviorImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quatelor.collisiondetection.ApplicationTestBase;
import com.quatelor.collisiondetection.abstractInterruptBehavior.IInterruptBehavior;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class BehaviorsTest extends ApplicationTestBase {

	@Test
	public void swappedBehaviorsRunInPlaceOfTheDefaults() throws Exception {
		final AtomicInteger interrupts = new AtomicInteger();
		final AtomicInteger resumes = new AtomicInteger();
		_handler.setInterruptBehavior(new IInterruptBehavior() {
			@Override
			public void onCollisionDetected() {
				interrupts.incrementAndGet();
			}

			@Override
			public void dispose() {
			}
		});
		// One push, one release and one START must give exactly one call to each replacement.
		_handler.setResumeBehavior(() -> resumes.incrementAndGet());
		force(20);
		force(0);
		start();
		assertEquals(1, interrupts.get());
		assertEquals(1, resumes.get());
	}

	@Test
	public void resumeOverrideIsRestoredOnResume() throws Exception {
		ResumeStopBehavior behavior = (ResumeStopBehavior) _handler.getResumeBehavior();
		// -0.1 and 1.1 each lie just outside the range 0.0 to 1.0, so both must be refused.
		for (double refused : new double[] { -0.1, 1.1 }) {
			try {
				behavior.setResumeOverride(refused);
				throw new AssertionError("override " + refused + " was taken");
			} catch (IllegalArgumentException e) {
			}
		}
		behavior.setResumeOverride(0.5);
		force(20);
		assertOverride(0.0);
		force(0);
		start();
		// Resume sets the override to 0.5 instead of the 1.0 it had before the collision.
		assertOverride(0.5);
	}

	@Test
	public void throwingInterruptBehaviorIsLoggedAndStopsTask() throws Exception {
		_handler.setInterruptBehavior(new IInterruptBehavior() {
			@Override
			public void onCollisionDetected() {
				throw new IllegalStateException("no brakes");
			}

			@Override
			public void dispose() {
			}
		});
		force(20);
		assertTrue(log().contains("[ERROR] CollisionHandler | exception in interrupt behavior:"));
		// After the exception is logged, the task is no longer active.
		assertFalse(_task.getState().isActive());
	}

	@Test
	public void throwingResumeBehaviorIsLoggedAndStopsTask() throws Exception {
		_handler.setResumeBehavior(() -> {
			throw new IllegalStateException("no drives");
		});
		force(20);
		// START is pressed while 20 N is still applied, and the test still expects the resume
		// behavior to be called and its exception logged.
		start();
		assertTrue(log().contains("[ERROR] CollisionHandler | exception in resume behavior:"));
		assertFalse(_task.getState().isActive());
	}
}
