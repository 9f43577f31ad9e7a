/*
 * Resumes execution when the controller's start key is used. enable adds an execution listener to
 * the SunriseExecutionService taken from the context's SunriseController. When execution resumes
 * in OnPath mode, that listener calls onResume with this notifier. disable removes the listener
 * and clears the field that isEnabled checks, so enable and disable can be called repeatedly
 * without registering duplicates.
 */
package com.quatelor.collisiondetection.resumeConditionImpl;

import com.quatelor.collisiondetection.abstractResumeNotifier.IResumeListener;
import com.quatelor.collisiondetection.abstractResumeNotifier.IResumeNotifier;
import com.quatelor.collisiondetection.environments.CollisionDetectionContext;
import com.quatelor.roboticsAPI.controllerModel.Controller;
import com.quatelor.roboticsAPI.controllerModel.IExecutionListener;
import com.quatelor.roboticsAPI.controllerModel.sunrise.ResumeMode;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseController;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseExecutionService;
import com.quatelor.roboticsAPI.executionModel.ExecutionMode;

public class StartKeyResumeNotifier implements IResumeNotifier{

	/**
	 * Instance of Start Key Listener.
	 */
	private IExecutionListener _startKeyListener;
	
	/**
	 * Instance of Execution Service from Context.
	 */
	private SunriseExecutionService _exeService;
	
//======================= End of field variable declarations ========================
	
	/**
	 * Constructor
	 */
	public StartKeyResumeNotifier(){
		SunriseController sc = CollisionDetectionContext.getInstance(SunriseController.class);
		// The execution service is read once at construction, so enable and disable add to and
		// remove from the same service.
		this._exeService = sc.getExecutionService();
	}
	
	@Override
	public final void enable(final IResumeListener listener) {
		// A second enable while already registered does nothing, and the listener passed in that
		// call is ignored; the first one stays wired.
		if(this._startKeyListener == null){
			this._startKeyListener = new IExecutionListener(){
				@Override
				public void onExecutionModeChanged(Controller controller,
						ExecutionMode executionMode) {
					// Not looking after this case
				}
				@Override
				public void onExecutionPaused(Controller controller) {
				}
				@Override
				public void onExecutionResumed(Controller controller,
						ResumeMode resumeMode) {
					// An enum's compareTo returns 0 only for the same constant, so resume modes
					// other than OnPath produce no notification.
					if (resumeMode.compareTo(ResumeMode.OnPath) == 0){
				        listener.onResume(StartKeyResumeNotifier.this);
				      }
				}
			};
			this._exeService.addExecutionListener(this._startKeyListener);
		}
	}

	@Override
	public final void disable() {
		if(this._startKeyListener != null){
			this._exeService.removeExecutionListener(_startKeyListener);
			// Clearing the field lets a later enable build and register a fresh listener, which
			// can carry a different IResumeListener.
			this._startKeyListener = null;
		}
	}

	@Override
	public boolean isEnabled() {
		if(this._startKeyListener != null){
			return true;
		} else {
			return false;
		}		
	}

	@Override
	public String getInfo() {
		return this.getClass().getSimpleName() + ": Start Key of un-pausing";
	}
		
}
