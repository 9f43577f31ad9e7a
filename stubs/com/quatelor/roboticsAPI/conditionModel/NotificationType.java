// Stand-in for the robot controller's API: when an observer notifies its listener.
package com.quatelor.roboticsAPI.conditionModel;

public enum NotificationType {
	/**
	 * At each change, and once with the current state just after the observer is enabled.
	 */
	OnEnable
}
