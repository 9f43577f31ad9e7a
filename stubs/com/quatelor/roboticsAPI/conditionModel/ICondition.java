// Stand-in for the robot controller's API: a condition on the simulated robot's state.
package com.quatelor.roboticsAPI.conditionModel;

public interface ICondition {

	/**
	 * The stand-in's own member: whether the condition holds now.
	 */
	boolean isMet();

	/**
	 * @return a condition that holds while this or the other holds
	 */
	default ICondition or(final ICondition other) {
		return () -> isMet() || other.isMet();
	}
}
