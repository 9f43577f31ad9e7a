// Stand-in for the robot controller's API: watches one condition for its ObserverManager.
package com.quatelor.roboticsAPI.conditionModel;

import java.util.Date;

public final class ConditionObserver {

	private final ICondition _condition;
	private final NotificationType _type;
	private final IConditionListener _listener;
	private volatile boolean _enabled;
	private volatile boolean _notifyCurrentState;
	private boolean _lastState;
	private int _notificationIndex;

	ConditionObserver(ICondition condition, NotificationType type, IConditionListener listener) {
		_condition = condition;
		_type = type;
		_listener = listener;
	}

	public void enable() {
		_notifyCurrentState = (_type == NotificationType.OnEnable);
		_enabled = true;
	}

	public void disable() {
		_enabled = false;
	}

	public boolean isEnabled() {
		return _enabled;
	}

	/**
	 * Called on the ObserverManager's thread only: notifies the listener when the state changed.
	 */
	void sample() {
		if (!_enabled) {
			return;
		}
		boolean state = _condition.isMet();
		if (_notifyCurrentState || state != _lastState) {
			_notifyCurrentState = false;
			_lastState = state;
			_listener.onStateChanged(this, new Date(), _notificationIndex++, state);
		}
	}
}
