package com.quatelor.collisiondetection.environments;

import com.quatelor.task.provider.IExtendedTaskInstance;

/**
 * Gives the collision detection the objects of the application that it runs in.
 */
public final class CollisionDetectionContext {

	/**
	 * Volatile, so an instance set on one thread is seen by the handler's other threads.
	 */
	private static volatile IExtendedTaskInstance _taskInstance;

	private CollisionDetectionContext() {
	}

	/**
	 * Sets the task instance of the application that the collision detection runs in.
	 */
	public static void setTaskInstance(IExtendedTaskInstance taskInstance) {
		_taskInstance = taskInstance;
	}

	/**
	 * Returns that type's instance of the application, from its task instance's injector.
	 */
	public static <T> T getInstance(Class<T> type) {
		// Throws NullPointerException if called before setTaskInstance.
		return _taskInstance.getInstanceInjector().getInstance(type);
	}
}
