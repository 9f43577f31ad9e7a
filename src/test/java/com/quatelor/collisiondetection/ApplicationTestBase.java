/*
 * Runs a minimal application before each test, whose only step activates the injected
 * CollisionHandler, and gives subclasses the task, the handler and the application control from
 * the task's injector. Each input helper sets a flange force, a joint torque or presses STOP or
 * START, then sleeps SETTLE_MS so the handler has reacted before the test checks the override.
 * Standard output is copied into an in-memory log that log() returns. After each test the task is
 * disposed, every input is set back to 0 and a paused execution is started again.
 */
package com.quatelor.collisiondetection;

import static org.junit.Assert.assertEquals;

import com.quatelor.collisiondetection.collisionhandler.CollisionHandler;
import com.quatelor.roboticsAPI.applicationModel.IApplicationControl;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseExecutionService;
import com.quatelor.roboticsAPI.deviceModel.JointEnum;
import com.quatelor.roboticsAPI.deviceModel.LBR;
import com.quatelor.task.host.RobotCell;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.inject.Inject;

import org.junit.After;
import org.junit.Before;

/**
 * Runs a plain application with an injected CollisionHandler on the stand-in robot cell, and
 * gives the operator's inputs, each left to settle.
 */
public abstract class ApplicationTestBase {

	/**
	 * Longer than the handler's 300 ms of debounce.
	 */
	private static final long SETTLE_MS = 500;

	public static class Application implements Runnable {

		@Inject
		private CollisionHandler _collisionHandler;

		@Override
		public void run() {
			_collisionHandler.activate(true);
		}
	}

	protected RobotCell _cell = RobotCell.setUp();
	protected LBR _robot = _cell.getRobot();
	protected RobotCell.Task _task;
	protected CollisionHandler _handler;
	protected IApplicationControl _applicationControl;
	private SunriseExecutionService _executionService = _cell.getController().getExecutionService();
	private ByteArrayOutputStream _log = new ByteArrayOutputStream();
	private PrintStream _stdout = System.out;

	@Before
	public void runApplication() {
		// Copies every byte both to the buffer that log() reads and to the saved console, and
		// autoflush is on, so the output still appears while the test captures it.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public synchronized void write(int b) {
				_log.write(b);
				_stdout.write(b);
			}
		}, true));
		_task = _cell.run(Application.class);
		// Both objects come from the running task's injector, not from a new one, so the test acts
		// on what the application was given.
		_handler = _task.getInstanceInjector().getInstance(CollisionHandler.class);
		_applicationControl = _task.getInstanceInjector().getInstance(IApplicationControl.class);
	}

	@After
	public void disposeApplication() throws Exception {
		_task.dispose();
		// Zeroing the flange force and all seven joint torques after dispose means no push from
		// this test stays applied to the robot.
		_robot.getFlange().setExternalForce(0);
		for (JointEnum joint : JointEnum.values()) {
			_robot.setExternalTorque(joint, 0);
		}
		// Only a paused execution is started again, so a test that ends after stop() does not
		// leave the controller paused.
		if (_executionService.isPaused()) {
			_executionService.pressStart();
		}
		// System.out is restored last, after the cleanup steps, so their output still goes to the
		// log.
		System.setOut(_stdout);
	}

	protected void force(double newtons) throws InterruptedException {
		_robot.getFlange().setExternalForce(newtons);
		Thread.sleep(SETTLE_MS);
	}

	protected void torque(JointEnum joint, double newtonMetres) throws InterruptedException {
		_robot.setExternalTorque(joint, newtonMetres);
		Thread.sleep(SETTLE_MS);
	}

	protected void stop() throws InterruptedException {
		_executionService.pressStop();
		Thread.sleep(SETTLE_MS);
	}

	protected void start() throws InterruptedException {
		_executionService.pressStart();
		Thread.sleep(SETTLE_MS);
	}

	protected void assertOverride(double expected) {
		assertEquals(expected, _applicationControl.getApplicationOverride(), 0.0);
	}

	protected String log() {
		return _log.toString();
	}
}
