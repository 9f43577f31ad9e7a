package com.quatelor.collisiondetection.resumeBehaviorImpl;

import com.quatelor.collisiondetection.abstractResumeBehavior.IResumeBehavior;
import com.quatelor.collisiondetection.environments.CollisionDetectionContext;
import com.quatelor.roboticsAPI.applicationModel.IApplicationControl;

public class ResumeStopBehavior implements IResumeBehavior
{
	
	private IApplicationControl _appCtrl;
	
	private double _resumeOverride;
	
	/**
	 * The resume override defaults to the application override in effect when this behavior is
	 * constructed, not when the resume happens.
	 */
	public ResumeStopBehavior()
	{
		// Get Application Controller from context
		this._appCtrl = CollisionDetectionContext.getInstance(IApplicationControl.class);
		// Save the resume override specified by Application Controller
		this._resumeOverride = _appCtrl.getApplicationOverride();
	}
	
	/**
	 * Set the application override applied when resuming.
	 *            
	 * @param resumeOverride override between 0.0 and 1.0, otherwise method will throw {@link IllegalArgumentException}
	 */
	public void setResumeOverride(double resumeOverride) throws IllegalArgumentException
	{
		// Both bounds are inclusive, so 0.0 and 1.0 are accepted.
		if(resumeOverride > 1 || resumeOverride < 0){
			throw new IllegalArgumentException("Application override shouldn't be greater "
					+ "than 1.0 or less than 0.0.");
		}
		this._resumeOverride = resumeOverride;
	}

	@Override
	public void onResumeTriggered()
	{
		// Restores the stored override on every resume; a later change to the application override
		// is overwritten here.
		_appCtrl.setApplicationOverride(_resumeOverride);
	}

}
