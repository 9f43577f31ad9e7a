package com.quatelor.collisiondetection.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Executor to control anti jitter state change.
 */
public class AntiJitterExecutor {

	/**
	 * Variable indicating a state only
	 * triggers action when stays more
	 * than _mutePeriod.
	 */
	private boolean _isPositive = false;

	/**
	 * Timer to execute action when
	 * _isPositive stays positive
	 * more than _mutePeriod.
	 */
	private Timer _timer;

	/**
	 * Action to be taken when some
	 * statements occur.
	 */
	private Runnable _action;

	/**
	 * True once the action has been
	 * triggered; further state changes
	 * are ignored until cancel.
	 */
	private boolean _triggered;
	
	/**
	 * Period of time after which time
	 * action should be executed.
	 */
	private long _mutePeriod;

	/**
	 * Constructor of Anti Jitter Executor.
	 * @param action - Action to be taken.
	 * @param mutePeriod - Period of time after
	 *                     which time action will be
	 *                     triggered.
	 */
	public AntiJitterExecutor(Runnable action, long mutePeriod) {
		// The action runs on the Timer thread, not on the caller's thread.
		this._action = action;
		this._mutePeriod = mutePeriod;
	}

	/**
	 * Set ctrl variable state.
	 * @param isPositive - Current ctrl variable state.
	 */
	public synchronized void setState(boolean isPositive) {
		// When input state differs from previous state
		// and it hasn't been triggered before.
		if ((this._isPositive != isPositive) && !this._triggered) {
			// Only changes of state act; repeating the same state never restarts the timer.
			this._isPositive = isPositive;

			if (isPositive) {
				// Rising edge occur.
				final Timer timer = new Timer();
				this._timer = timer;
				this._timer.schedule(new TimerTask() {

					@Override
					public void run() {
						synchronized (AntiJitterExecutor.this) {
							// A falling edge or cancel since this timer was armed makes the run stale.
							if (_timer != timer || !_isPositive) {
								return;
							}
							// Mark as triggered so later state changes
							// are ignored until cancel is called.
							_triggered = true;
							// Cancelling inside its own task ends the Timer thread after this single
							// run.
							_timer.cancel();
						}
						_action.run();
					}
				}, _mutePeriod);
			} else {
				// Falling edge occur.
				this._timer.cancel();
			}
		}
	}

	/**
	 * Cancel AntiJitterExecutor (can be execute again).
	 */
	public synchronized void cancel(){
		// Resetting both flags lets the next positive edge arm a new timer.
		this._isPositive = false;
		this._triggered = false;
		if(this._timer != null){
			this._timer.cancel();
		}
	}

}
