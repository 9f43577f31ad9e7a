// Stand-in for the robot controller's API: listens to a condition becoming true.
package com.quatelor.roboticsAPI.conditionModel;

import java.util.Date;

public interface IRisingEdgeListener extends IConditionListener {

	void onRisingEdge(ConditionObserver observer, Date time, int notificationIndex);

	@Override
	default void onStateChanged(ConditionObserver observer, Date time, int notificationIndex, boolean state) {
		if (state) {
			onRisingEdge(observer, time, notificationIndex);
		}
	}
}
