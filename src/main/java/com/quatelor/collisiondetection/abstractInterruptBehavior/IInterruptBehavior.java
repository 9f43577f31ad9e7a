/*
 * Action run on a detected collision, with a dispose step that may throw.
 */
package com.quatelor.collisiondetection.abstractInterruptBehavior;

/**
 * Interface for interrupt behavior.
 * 
 */
public interface IInterruptBehavior {

	public void onCollisionDetected();

	public void dispose() throws Exception;

}
