package com.quatelor.collisiondetection.abstractResumeNotifier;

/**
 * Listener for notifying that a collision was resumed.
 * 
 */
public interface IResumeListener {

	/**
	 * Receives the notifier so the listener can log its getInfo text.
	 */
	void onResume(IResumeNotifier notifier);

}
