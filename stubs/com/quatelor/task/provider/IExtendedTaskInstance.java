// Stand-in for the robot controller's API: a running instance of an application's task.
package com.quatelor.task.provider;

import com.google.inject.Injector;
import com.quatelor.task.IRoboticsAPITask;

public interface IExtendedTaskInstance {

	ITask getTask();

	/**
	 * @return the injector that created the application and its injected objects
	 */
	Injector getInstanceInjector();

	void addManagementHook(ITaskInstanceManagementHooks hook);

	void removeManagementHook(ITaskInstanceManagementHooks hook);

	/**
	 * Asks the task to stop: its state is no longer active.
	 */
	void signalStop();

	IState getState();

	IPauseState getPauseState();

	interface ITask extends IRoboticsAPITask {
		ITaskInfo getTaskInfo();
	}

	interface ITaskInfo {
		Class<?> getMainTaskClass();
	}

	interface IState {
		boolean isActive();
	}

	interface IPauseState {
		boolean isPaused();
	}
}
