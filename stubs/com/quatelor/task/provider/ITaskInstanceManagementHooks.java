// Stand-in for the robot controller's API: hooks into the life of a task instance.
package com.quatelor.task.provider;

import com.quatelor.task.IRoboticsAPITask;

public interface ITaskInstanceManagementHooks {

	void preConstructionHook() throws Exception;

	void postConstructionHook(IRoboticsAPITask task) throws Exception;

	void preInitializeHook(IRoboticsAPITask task) throws Exception;

	void postInitializeHook(IRoboticsAPITask task) throws Exception;

	void preRunHook(IRoboticsAPITask task) throws Exception;

	void postRunHook(IRoboticsAPITask task) throws Exception;

	/**
	 * Called when the task is disposed, as the controller does when an application ends.
	 */
	void preDisposeHook(IRoboticsAPITask task) throws Exception;

	void postDisposeHook(IRoboticsAPITask task) throws Exception;

	void finallyHook() throws Exception;

	void cleanupHook(IRoboticsAPITask task) throws Exception;
}
