/*
 * Pairs the robot condition that signals a collision with descriptive text.
 */
package com.quatelor.collisiondetection.abstractCollisionCondition;

import com.quatelor.roboticsAPI.conditionModel.ICondition;

/**
 * Interface for collision condition.
 * 
 */
public interface ICollisionCondition {

	ICondition getCondition();

	String getInfo();

}
