// Stand-in for the robot controller's API: samples the enabled observers on a thread of its own.
package com.quatelor.roboticsAPI.conditionModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ObserverManager {

	private static final long SAMPLE_PERIOD_MS = 2;

	private final List<ConditionObserver> _observers = new CopyOnWriteArrayList<ConditionObserver>();

	/**
	 * Starts the thread that samples every enabled observer, and calls their listeners, every
	 * few milliseconds.
	 */
	public ObserverManager() {
		Thread sampler = new Thread(() -> {
			while (true) {
				for (ConditionObserver observer : _observers) {
					try {
						observer.sample();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
				try {
					Thread.sleep(SAMPLE_PERIOD_MS);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "ObserverManager");
		sampler.setDaemon(true);
		sampler.start();
	}

	/**
	 * @return a new observer, not yet enabled
	 */
	public ConditionObserver createConditionObserver(ICondition condition, NotificationType type,
			IConditionListener listener) {
		ConditionObserver observer = new ConditionObserver(condition, type, listener);
		_observers.add(observer);
		return observer;
	}

	public ConditionObserver createAndEnableConditionObserver(ICondition condition, NotificationType type,
			IConditionListener listener) {
		ConditionObserver observer = createConditionObserver(condition, type, listener);
		observer.enable();
		return observer;
	}

	public void removeConditionObserver(ConditionObserver observer) {
		observer.disable();
		_observers.remove(observer);
	}
}
