package com.quatelor.collisiondetection.abstractResumeBehavior;

/**
 * Behavior after collision removed.
 * 
 */
public interface IResumeBehavior {

	/**
	 * Called once per accepted resume, while the handler is in the Resuming state.
	 */
	public void onResumeTriggered();

}
