package com.quatelor.collisiondetection.resumeConditionImpl;

import com.quatelor.collisiondetection.abstractResumeNotifier.IResumeListener;
import com.quatelor.collisiondetection.abstractResumeNotifier.IResumeNotifier;
import com.quatelor.collisiondetection.environments.CollisionDetectionContext;
import com.quatelor.collisiondetection.util.AntiJitterExecutor;
import com.quatelor.roboticsAPI.conditionModel.ConditionObserver;
import com.quatelor.roboticsAPI.conditionModel.ForceCondition;
import com.quatelor.roboticsAPI.conditionModel.IAnyEdgeListener;
import com.quatelor.roboticsAPI.conditionModel.ICondition;
import com.quatelor.roboticsAPI.conditionModel.NotificationType;
import com.quatelor.roboticsAPI.conditionModel.ObserverManager;
import com.quatelor.roboticsAPI.geometricModel.AbstractFrame;

import java.util.Date;

public class ForceLimitConditionResumeNotifier implements IResumeNotifier {

	/**
	 * Default value of force limit threshold.
	 */
	private static final double DEFAULT_FORCE = 10;

	/**
	 * Instance of Observation Manager from Context.
	 */
	private ObserverManager _obm;

	/**
	 * Instance of Condition Observer.
	 */
	private ConditionObserver _co;

	/**
	 * Instance of ForceCondition.
	 */
	private ICondition _condition;

	/**
	 * State indicating less/greater of a force threshold.
	 */
	private Boolean _state;
	
	/**
	 * Info String
	 */
	private String _info;
	
	/**
	 * AntiJitter Executor
	 */
	private AntiJitterExecutor _antiJitterExecutor;
	
	/**
	 * Constructor of Force Limit Condition Resume Notifier.
	 * @param measurementFrame - Frame w.r.t. which the Cartesian Force and Torque will be measured.
	 * @param forceLimit - Limit of the force one single axis can take when condition is true.
	 *                     Must be greater than 0.
	 */
	public ForceLimitConditionResumeNotifier(AbstractFrame measurementFrame, double forceLimit){
		// Only exactly zero is rejected; a negative limit passes this check.
		if(0 == forceLimit){
			throw new IllegalArgumentException("Force Limit must be greater than 0.");
		}
		// A spatial force condition on the given frame, true while the force exceeds forceLimit.
		this._condition = ForceCondition.createSpatialForceCondition(measurementFrame, forceLimit);
		this._obm = CollisionDetectionContext.getInstance(ObserverManager.class);
		
		// The info string is built once here, so getInfo reflects the constructor arguments only.
		generateInfo(measurementFrame, forceLimit);
	}
	
	/**
	 * Constructor of Force Limit Condition Resume Notifier.
	 * @param measurementFrame - Frame w.r.t. which the Cartesian Force and Torque will be measured.
	 */
	public ForceLimitConditionResumeNotifier(AbstractFrame measurementFrame){
		this(measurementFrame, DEFAULT_FORCE);
	}

	/**
	 * Generate an info string describing this Notifier.
	 * @param measurementFrame - Frame w.r.t. which the Cartesian Force and Torque will be measured.
	 * @param forceLimit - Limit of the force one single axis can take when condition is true.
	 */
	private void generateInfo(AbstractFrame measurementFrame, double forceLimit) {
		this._info = String.format("%s: Force Limit: %.2f N, on Frame: %s", this.getClass().getSimpleName(), forceLimit, measurementFrame.getName());
		
	}

	@Override
	public String getInfo() {
		return this._info;
	}

	/**
	 * Clearing _state makes the next enable start again from the unknown state.
	 */
	public void disable() {
		this._state = null;
		if (_co != null) {
			this._co.disable();
			this._obm.removeConditionObserver(_co);
			this._co = null;
		}
		if(this._antiJitterExecutor != null){
			this._antiJitterExecutor.cancel();
		}
	}

	public boolean isEnabled() {
		if (_co != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The state starts as false once the force is below the threshold,
	 * becomes true when the threshold is exceeded, and execution is
	 * resumed after the force falls below the threshold again.
	 */
	public void enable(final IResumeListener listener) {
		// Resets the state machine so a stale true from an earlier run cannot resume immediately.
		this._state = null;
		if (this._co != null) {
			this._co.disable();
			this._obm.removeConditionObserver(_co);
		}
		// Created without enabling so that _state and the listener are in place before the first
		// notification.
		this._co = this._obm.createConditionObserver(this._condition, NotificationType.OnEnable, new IAnyEdgeListener() {
			@Override
			public void onAnyEdge(ConditionObserver co, Date date, int index, boolean state) {
				// Edges before the force is first seen below the threshold are ignored, so a robot
				// already pushing on enable does not resume.
				if (_state == null) {
					if (!state) {
						_state = false;
					}
				} else if (!_state && state) {
					// Force has just exceeded the threshold; from here the executor decides when
					// to resume.
					_state = true;
					/**
					 * The force may briefly cross the threshold again,
					 * so an Anti Jitter Executor delays
					 * listener.onResume(...) until the state is stable.
					 */
					if(_antiJitterExecutor == null){
						// Fires listener.onResume only after the force has stayed below the
						// threshold for 300 ms.
						_antiJitterExecutor = new AntiJitterExecutor(new Runnable() {
							
							@Override
							public void run() {
								listener.onResume(ForceLimitConditionResumeNotifier.this);
								
							}
						}, 300);
					} else {
						// Re-arms the existing executor so a previous trigger does not block this
						// cycle.
						_antiJitterExecutor.cancel();
					}
				} else if (_state == true) {
					// Inverted because a falling edge (force back below threshold) is the positive
					// state that starts the timer.
					_antiJitterExecutor.setState(!state);
					/**
					 * When rising edge occur, it represents the moment
					 * when force overcome threshold and require stopping;
					 * when falling edge occur, it represents the moment
					 * when force down-comes threshold and require resuming.
					 */
				}
			}
		});
		// Enabled last, after _co is assigned, because OnEnable may notify at once.
		this._co.enable();
	}

}
