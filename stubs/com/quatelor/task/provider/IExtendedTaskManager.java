// Stand-in for the robot controller's API: the task manager that knows the calling task.
package com.quatelor.task.provider;

import com.quatelor.task.ITaskManager;

public interface IExtendedTaskManager extends ITaskManager {

	/**
	 * @return the task instance of the application that asks
	 */
	IExtendedTaskInstance getCallingTaskInstance();
}
