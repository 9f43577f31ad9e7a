// Stand-in for the robot controller's API: listens to a condition becoming false.
package com.quatelor.roboticsAPI.conditionModel;

import java.util.Date;

public interface IFallingEdgeListener extends IConditionListener {

	void onFallingEdge(ConditionObserver observer, Date time, int notificationIndex);

	@Override
	default void onStateChanged(ConditionObserver observer, Date time, int notificationIndex, boolean state) {
		if (!state) {
			onFallingEdge(observer, time, notificationIndex);
		}
	}
}
