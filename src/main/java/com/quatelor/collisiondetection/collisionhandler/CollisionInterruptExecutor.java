/*
 * Drives a shared CollisionHandlerStateManager from Normal to Interrupted and then to
 * CollisionRemoved as edges of a collision condition arrive. A rising edge in Normal state runs
 * the configured interrupt behavior. While the state is Interrupted, edges go to an
 * AntiJitterExecutor, whose callback marks the collision as removed. setCollisionNotifier must be
 * called before the first collision, because its info is logged at that point.
 */
package com.quatelor.collisiondetection.collisionhandler;

import com.quatelor.collisiondetection.abstractInterruptBehavior.IInterruptBehavior;
import com.quatelor.collisiondetection.util.AntiJitterExecutor;
import com.quatelor.roboticsAPI.conditionModel.ConditionObserver;
import com.quatelor.roboticsAPI.conditionModel.IAnyEdgeListener;
import com.quatelor.task.ITaskLogger;
import com.quatelor.task.provider.IExtendedTaskInstance;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * Provides a simple CollisionInterruptExecutor which, once its {@link CollisionConditionNotifier} is set with the {@link #setCollisionNotifier(CollisionConditionNotifier)} method can execute
 * customized collision behaviors in the {@link IInterruptBehavior} callbacks.
 */
class CollisionInterruptExecutor implements IAnyEdgeListener {
	private CollisionHandlerStateManager _stateManager;
	private IInterruptBehavior _interruptBehavior;
	private ITaskLogger _logger;
	private CollisionConditionNotifier _collisionNotifier;
	private IInterruptBehavior _workingBehavior;
	private PauseChecker _pauseChecker;
	private AntiJitterExecutor _antiJitterExecutor;
	private IExtendedTaskInstance _appTaskInstance;

	CollisionInterruptExecutor(final CollisionHandlerStateManager stateManager, final ITaskLogger logger, final IExtendedTaskInstance taskInstance) {
		_stateManager = stateManager;
		_logger = logger;
		_appTaskInstance = taskInstance;
		_pauseChecker = new PauseChecker(taskInstance);
	}

	public void setCollisionNotifier(final CollisionConditionNotifier collisionNotifier) {
		_collisionNotifier = collisionNotifier;
	}

	public void setInterruptBehavior(final IInterruptBehavior interruptBehavior) {
		_interruptBehavior = interruptBehavior;
	}

	public IInterruptBehavior getInterruptBehavior() {
		return _interruptBehavior;
	}

	@Override
	public void onAnyEdge(final ConditionObserver conditionObserver, final Date date, final int index, final boolean rising) {
		// Edges that arrive while the task is paused, inactive or missing are dropped, so neither
		// the state nor the anti-jitter executor sees them.
		if (_pauseChecker.isPaused()) {
			return;
		}

		switch (_stateManager.getState()) {
		case Normal:
			if (rising) {
				if (_antiJitterExecutor == null) {
					// The executor is created on the first rising edge and reused afterwards. Its
					// callback checks the state and the pause again because it runs later, when
					// either may have changed.
					_antiJitterExecutor = new AntiJitterExecutor(new Runnable() {
						@Override
						public void run() {
							if ((_stateManager.getState() == CollisionHandlerStateManager.CollisionHandlerState.Interrupted) && !_pauseChecker.isPaused()) {
								_logger.info("Collision removed.");
								_stateManager.setState(CollisionHandlerStateManager.CollisionHandlerState.CollisionRemoved);
							}
						}
					}, 300);
				} else {
					_antiJitterExecutor.cancel();
				}

				if ((_stateManager.getState() == CollisionHandlerStateManager.CollisionHandlerState.Normal) && !_pauseChecker.isPaused()) {
					_logger.fine("Collision detected at " + date.getTime());
					_logger.info("Collision detected \n" + _collisionNotifier.getInfo());
					// The behavior is captured here so that dispose acts on the behavior that
					// actually ran, even if setInterruptBehavior is called afterwards.
					_workingBehavior = _interruptBehavior;
					// The state is switched before the behavior runs, so any edge raised during
					// onCollisionDetected takes the Interrupted branch instead of starting the
					// behavior a second time.
					_stateManager.setState(CollisionHandlerStateManager.CollisionHandlerState.Interrupted);
					try {
						_workingBehavior.onCollisionDetected();
					} catch (Exception e) {
						StringWriter sw = new StringWriter();
						e.printStackTrace(new PrintWriter(sw));
						_logger.error("exception in interrupt behavior:\n" + sw.toString());
						// The state stays Interrupted, and the whole task is asked to stop.
						_appTaskInstance.signalStop();
					}
				}
			}

			break;
		case Interrupted:
			// Passes true on a falling edge and false on a rising edge.
			_antiJitterExecutor.setState(!rising);
			break;
		default:
			break;
		}
	}

	/**
	 * Disposes the used interrupt behavior.
	 */
	public void dispose() {
		try {
			// Before any collision, both fields are still null, and the exception that results is
			// caught and ignored.
			_workingBehavior.dispose();
			_antiJitterExecutor.cancel();
		} catch (Exception e) {
		}
	}
}
