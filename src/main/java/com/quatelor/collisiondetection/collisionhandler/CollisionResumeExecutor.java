package com.quatelor.collisiondetection.collisionhandler;

import com.quatelor.collisiondetection.abstractResumeNotifier.IResumeNotifier;
import com.quatelor.task.ITaskLogger;
import com.quatelor.task.provider.IExtendedTaskInstance;

/**
 * Provides a simple CollisionResumeExecutor that forwards resume requests to the builtin behavior only while the task is not paused.
 */
class CollisionResumeExecutor extends BuiltInResumeExecutor {

	private PauseChecker _pauseChecker;

	CollisionResumeExecutor(final CollisionHandlerStateManager stateManager, final ITaskLogger logger, final IExtendedTaskInstance taskInstance) {
		super(stateManager, logger, taskInstance);
		_pauseChecker = new PauseChecker(taskInstance);
	}

	/**
	 * Resume requests that arrive while the task is paused or inactive are dropped, not queued.
	 */
	@Override
	public synchronized void onResume(final IResumeNotifier notifier) {
		if (!_pauseChecker.isPaused()) {
			super.onResume(notifier);
		}
	}
}
