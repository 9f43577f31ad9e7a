// Stand-in for the robot controller's API: listens to both edges of a condition.
package com.quatelor.roboticsAPI.conditionModel;

import java.util.Date;

public interface IAnyEdgeListener extends IConditionListener {

	void onAnyEdge(ConditionObserver observer, Date time, int notificationIndex, boolean state);

	@Override
	default void onStateChanged(ConditionObserver observer, Date time, int notificationIndex, boolean state) {
		onAnyEdge(observer, time, notificationIndex, state);
	}
}
