// Stand-in for the robot controller's API: the controller's task manager.
package com.quatelor.task;

public interface ITaskManager {
}
