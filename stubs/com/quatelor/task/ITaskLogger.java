// Stand-in for the robot controller's API: the logger that the controller gives each task.
package com.quatelor.task;

public interface ITaskLogger {

	void error(String msg);

	void error(String msg, Throwable t);

	void warn(String msg);

	void warn(String msg, Throwable t);

	void info(String msg);

	void fine(String msg);
}
