// Stand-in for the robot controller's API: the base of a task that runs in the background.
package com.quatelor.roboticsAPI.applicationModel.tasks;

public abstract class RoboticsAPIBackgroundTask implements Runnable {
}
