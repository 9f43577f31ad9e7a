package com.quatelor.collisiondetection.abstractResumeNotifier;

/**
 * "Resume notifier" indicates that the collision was resumed.
 * 
 */
public interface IResumeNotifier {

	/**
	 * The listener may be ignored, as CollisionConditionNotifier does.
	 */
	void enable(IResumeListener listener);

	void disable();

	boolean isEnabled();

	String getInfo();
}
