// Stand-in for the robot controller's API: a task that the controller runs.
package com.quatelor.task;

public interface IRoboticsAPITask {
}
