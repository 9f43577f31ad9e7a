/*
 * Turns a condition into resume notifications. enable registers an enabled observer on the
 * condition through the context's ObserverManager, and a rising edge calls the listener's
 * onResume. disable tears that observer down, so the listener stops receiving calls. Subclasses
 * supply the condition through the constructor.
 */
package com.quatelor.collisiondetection.resumeConditionImpl;

import com.quatelor.collisiondetection.abstractResumeNotifier.IResumeListener;
import com.quatelor.collisiondetection.abstractResumeNotifier.IResumeNotifier;
import com.quatelor.collisiondetection.environments.CollisionDetectionContext;
import com.quatelor.roboticsAPI.conditionModel.ConditionObserver;
import com.quatelor.roboticsAPI.conditionModel.ICondition;
import com.quatelor.roboticsAPI.conditionModel.IRisingEdgeListener;
import com.quatelor.roboticsAPI.conditionModel.NotificationType;
import com.quatelor.roboticsAPI.conditionModel.ObserverManager;

import java.util.Date;

/**
 * ResumeNotifier implementation based on ConditionObserver.
 */
public abstract class ConditionResumeNotifier implements IResumeNotifier
{
	private ObserverManager _obm;

	private ConditionObserver _co = null;

	/**
	 * Package-private and set once by the constructor; each observer that enable creates watches
	 * this same condition.
	 */
	ICondition _condition;

	public final void enable(final IResumeListener listener)
	{
		// Only the rising edge of the condition resumes; an earlier observer is removed first, so
		// calling enable twice leaves one registered.
		disable();
		_co = _obm.createAndEnableConditionObserver(_condition, NotificationType.OnEnable, new IRisingEdgeListener()
		{

			@Override
			public void onRisingEdge(ConditionObserver co, Date timeStamp, int recommendedRepetition)
			{
				// The listener receives the outer notifier, not the observer co.
				listener.onResume(ConditionResumeNotifier.this);
			}
		});
	}

	@Override
	public final void disable()
	{
		if(isEnabled())
		{
			_co.disable();
			_obm.removeConditionObserver(_co);
			_co = null;
		}
	}
	
	/**
	 * Enabled requires both an existing observer and that observer reporting itself enabled; after
	 * disable, _co is null, so this returns false.
	 */
	public boolean isEnabled() {
		if(_co != null && _co.isEnabled()){
			return true;
		} else {
			return false;
		}
	}

	public ConditionResumeNotifier(ICondition c)
	{
		this._condition = c;
		// The manager is fetched once per instance, and enable and disable both use it.
		this._obm = CollisionDetectionContext.getInstance(ObserverManager.class);
	}
}
