package com.quatelor.collisiondetection.example;

import com.quatelor.collisiondetection.collisionhandler.CollisionHandler;
import com.quatelor.collisiondetection.conditionImpl.JointTorqueCollisionCondition;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseExecutionService;
import com.quatelor.roboticsAPI.deviceModel.JointEnum;
import com.quatelor.roboticsAPI.deviceModel.LBR;
import com.quatelor.task.host.RobotCell;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.inject.Inject;

/**
 * A robot application that uses the CollisionHandler. Its main runs it on the stand-in robot
 * controller and reads the operator's inputs from standard input.
 */
public class CollisionDetectionExample implements Runnable {

	private static final String COMMANDS = "Commands: force N (on the flange, in N), "
			+ "torque J N (on joint J, 1 to 7, in Nm), stop, start";

	/**
	 * The operator's lines are applied one second apart at the most, so that lines piped in
	 * before the application is ready still leave the robot time to react to each.
	 */
	private static final long INPUT_PERIOD_MS = 1000;

	/**
	 * Torque limit in Nm of the collision condition; 0 keeps the default condition.
	 */
	private static double _torqueLimit;

	@Inject
	private CollisionHandler _collisionHandler;

	@Override
	public void run() {
		// Only a positive limit replaces the handler's condition, so a negative argument also
		// keeps the default condition.
		if (_torqueLimit > 0) {
			_collisionHandler.setCollisionCondition(new JointTorqueCollisionCondition(_torqueLimit));
		}
		// The condition is set before activation, so detection never starts on the default
		// condition when a limit was given.
		_collisionHandler.activate(true);
	}

	/**
	 * @param args optional: a torque limit in Nm for a JointTorqueCollisionCondition
	 */
	public static void main(String[] args) throws Exception {
		if (args.length > 0) {
			// An argument that is not a number throws NumberFormatException out of main before the
			// cell is set up.
			_torqueLimit = Double.parseDouble(args[0]);
		}
		RobotCell cell = RobotCell.setUp();
		LBR robot = cell.getRobot();
		SunriseExecutionService executionService = cell.getController().getExecutionService();
		RobotCell.Task task = cell.run(CollisionDetectionExample.class);
		System.out.println(COMMANDS);

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		// Starting at 0 lets the first line apply at once.
		long nextInput = 0;
		while ((line = in.readLine()) != null) {
			// Waits until one period after the previous line was applied. The max(0, ...) is
			// needed because Thread.sleep throws on a negative time.
			Thread.sleep(Math.max(0, nextInput - System.currentTimeMillis()));
			nextInput = System.currentTimeMillis() + INPUT_PERIOD_MS;
			// An empty line splits to one empty word, matches no command and prints the commands.
			String[] words = line.trim().split("\\s+");
			try {
				if (words[0].equals("force") && words.length == 2) {
					robot.getFlange().setExternalForce(Double.parseDouble(words[1]));
				} else if (words[0].equals("torque") && words.length == 3) {
					// Joint 1 maps to J1 and 7 to J7. Joint 0 or 8 throws
					// ArrayIndexOutOfBoundsException, which is caught below.
					robot.setExternalTorque(JointEnum.values()[Integer.parseInt(words[1]) - 1],
							Double.parseDouble(words[2]));
				} else if (words[0].equals("stop") && words.length == 1) {
					executionService.pressStop();
				} else if (words[0].equals("start") && words.length == 1) {
					executionService.pressStart();
				} else {
					System.out.println(COMMANDS);
				}
			} catch (RuntimeException e) {
				// Reached on an unparsable number or a joint out of range.
				System.out.println(COMMANDS);
			}
		}
		// Lets the robot react to the last line before the task is disposed.
		Thread.sleep(Math.max(0, nextInput - System.currentTimeMillis()));
		task.dispose();
	}
}
