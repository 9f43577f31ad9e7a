package com.quatelor.collisiondetection.collisionhandler;

import com.quatelor.task.provider.IExtendedTaskInstance;

/**
 * A simple utility class to check if the task instance, which is running the CollisionHandler is paused.
 */
class PauseChecker {
	private IExtendedTaskInstance _taskInst;

	public PauseChecker(final IExtendedTaskInstance taskInstance) {
		_taskInst = taskInstance;
	}

	/**
	 * Checks whether _taskInst is missing, not active or paused.
	 * @return false if _taskInst exists, is active and not paused, true otherwise.
	 */
	public boolean isPaused() {
		// A null task instance counts as paused, so every check built on this suppresses handling
		// when no task is given.
		return ((_taskInst == null) || !_taskInst.getState().isActive() || _taskInst.getPauseState().isPaused());
	}
}
