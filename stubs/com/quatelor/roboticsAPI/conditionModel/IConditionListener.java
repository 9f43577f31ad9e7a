// Stand-in for the robot controller's API: the common type of the edge listeners.
package com.quatelor.roboticsAPI.conditionModel;

import java.util.Date;

public interface IConditionListener {

	/**
	 * Called by the ObserverManager with the observed condition's new state.
	 */
	void onStateChanged(ConditionObserver observer, Date time, int notificationIndex, boolean state);
}
