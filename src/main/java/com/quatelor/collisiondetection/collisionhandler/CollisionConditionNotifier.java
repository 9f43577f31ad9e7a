/*
 * Turns a collision condition into live notifications. enable creates an OnEnable observer for the
 * condition, with the interrupt executor as its callback. disable disables that observer and
 * removes it again. The listener passed to enable is ignored, so every notification goes to the
 * interrupt executor. Because the observer is built only on enable, a condition swapped in by
 * setCollisionCondition takes effect on the next enable after a disable.
 */
package com.quatelor.collisiondetection.collisionhandler;

import com.quatelor.collisiondetection.abstractCollisionCondition.ICollisionCondition;
import com.quatelor.collisiondetection.abstractResumeNotifier.IResumeListener;
import com.quatelor.collisiondetection.abstractResumeNotifier.IResumeNotifier;
import com.quatelor.roboticsAPI.conditionModel.ConditionObserver;
import com.quatelor.roboticsAPI.conditionModel.NotificationType;
import com.quatelor.roboticsAPI.conditionModel.ObserverManager;

/**
 * CollisionConditionNotifier will generate OnEnable notification of given (ICollisionCondition) _collisionCondition,
 * and then redirect the notification to the corresponding CollisionInterruptExecutor.
 */
class CollisionConditionNotifier implements IResumeNotifier {

	private ICollisionCondition _collisionCondition;
	private ConditionObserver _conditionObserver;
	private ObserverManager _observerManager;
	private CollisionInterruptExecutor _interruptExecutor;

	CollisionConditionNotifier(ICollisionCondition collisionCondition, ObserverManager observerManager,
			CollisionInterruptExecutor interruptExecutor) {
		_collisionCondition = collisionCondition;
		_observerManager = observerManager;
		_interruptExecutor = interruptExecutor;
	}

	@Override
	public void enable(IResumeListener listener) {
		// An existing observer is reused, so repeated enables don't register duplicates.
		if(_conditionObserver == null) {
			_conditionObserver = _observerManager.createConditionObserver(_collisionCondition.getCondition(), NotificationType.OnEnable, _interruptExecutor);
		}

		_conditionObserver.enable();
	}

	@Override
	public void disable() {
		if(_conditionObserver != null) {
			_conditionObserver.disable();
			_observerManager.removeConditionObserver(_conditionObserver);
			// Cleared so isEnabled reports false and the next enable builds a fresh observer from
			// the current condition.
			_conditionObserver = null;
		}
	}

	@Override
	public String getInfo() {
		return _collisionCondition.getInfo();
	}

	public ICollisionCondition getCollisionCondition() {
		return _collisionCondition;
	}

	public void setCollisionCondition(ICollisionCondition collisionCondition) {
		// Has no effect on an observer that already exists; CollisionHandler disables first and
		// then re-enables so the new condition is used.
		_collisionCondition = collisionCondition;
	}

	@Override
	public boolean isEnabled() {
		return (_conditionObserver != null) && _conditionObserver.isEnabled();
	}

	public void dispose() {
		// Disposal is delegated to the interrupt executor; the observer itself is released only by
		// disable.
		_interruptExecutor.dispose();
	}
}
