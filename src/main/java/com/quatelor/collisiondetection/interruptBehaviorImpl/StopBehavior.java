package com.quatelor.collisiondetection.interruptBehaviorImpl;

import com.quatelor.collisiondetection.abstractInterruptBehavior.IInterruptBehavior;
import com.quatelor.roboticsAPI.applicationModel.IApplicationControl;
import com.quatelor.roboticsAPI.controllerModel.Controller;
import com.quatelor.roboticsAPI.controllerModel.IExecutionListener;
import com.quatelor.roboticsAPI.controllerModel.sunrise.ResumeMode;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseExecutionService;
import com.quatelor.roboticsAPI.deviceModel.LBR;
import com.quatelor.roboticsAPI.executionModel.ExecutionMode;
import com.quatelor.task.ITaskLogger;

public class StopBehavior implements IInterruptBehavior {
	private IApplicationControl _appCtrl;
	private LBR _lbr;
	private ITaskLogger _logger;
	private IExecutionListener _executionListener;

	/**
	 * Sets up a StopBehavior instance with the given objects.
	 *
	 * @param appCtrl
	 *            the IApplicationControl object of the Application this RobotApplication has been injected into.
	 * @param lbr
	 *            the LBR object of the Application this RobotApplication has been injected into.
	 *
	 * @param logger
	 *            an ITaskLogger to get a logging output.
	 */
	public StopBehavior(final IApplicationControl appCtrl, final LBR lbr, final ITaskLogger logger) {
		_appCtrl = appCtrl;
		_lbr = lbr;
		_logger = logger;
	}

	/**
	 * Adds an IExecutionListener which will be notified when the execution is paused and then restores the original application override.
	 *
	 * @param origOverride
	 *            the current override value of the running application, which was set before the last collision was raised
	 */
	private void addExecutionListener(final double origOverride) {
		// Any listener from an earlier collision is removed first, so only one listener holds an
		// override value at a time.
		removeExecutionListener();
		if (_executionListener == null) {
			SunriseExecutionService e = (SunriseExecutionService) _lbr.getController().getExecutionService();
			// The captured value is restored on the next pause. If that pause never comes, the
			// override stays at 0 until something else changes it.
			_executionListener = new IExecutionListener() {
				@Override
				public void onExecutionPaused(final Controller controller) {
					// Once paused, reset the application override
					// to the original value.

					_logger.fine("onExecutionPaused");
					// This restores the override saved at the last collision, not whatever value
					// is current when the pause happens.
					_appCtrl.setApplicationOverride(origOverride);
				}

				@Override
				public void onExecutionResumed(final Controller controller, final ResumeMode resumeMode) {
				}

				@Override
				public void onExecutionModeChanged(final Controller controller, final ExecutionMode executionMode) {
				}
			};
			e.addExecutionListener(_executionListener);
		}
	}

	private void removeExecutionListener() {
		if (_executionListener != null) {
			SunriseExecutionService e = (SunriseExecutionService) _lbr.getController().getExecutionService();
			e.removeExecutionListener(_executionListener);
			_executionListener = null;
		}
	}

	@Override
	public void onCollisionDetected() {
		_logger.info("Stop Behavior starts");

		// First we save the current override value of the running application,
		// to be able to restore this later
		double originalOR = _appCtrl.getApplicationOverride();

		// Now we add an ExecutionListener, to restore the override when
		// the execution was paused.
		addExecutionListener(originalOR);

		// Here we set the override temporarily to zero,
		// which stops the currently active motion.
		_appCtrl.setApplicationOverride(0);

	}

	@Override
	public void dispose() {
		// Only the pause listener is removed here; the application override is left as it is,
		// possibly still 0.
		removeExecutionListener();
	}

}
