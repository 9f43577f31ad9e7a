/*
 * Owns the collision-detection wiring for one application task and drives it from a four-state
 * machine. A collision seen by the condition notifier reaches the interrupt executor, and each
 * state change then runs handleStateChanged on the state manager's single worker thread, which
 * switches between watching for collisions and watching for a resume. Once Interrupted, the
 * start-key notifier is armed; on CollisionRemoved the configured resume notifier is armed too,
 * and its notification starts a falling-edge watch on the collision condition. A start-key resume
 * sets Resuming, runs the shared resume behavior, then sets Normal, whose handler re-arms
 * collision watching. Nothing is observed until activate(true), and task disposal deactivates.
 */
package com.quatelor.collisiondetection.collisionhandler;

import com.quatelor.collisiondetection.abstractCollisionCondition.ICollisionCondition;
import com.quatelor.collisiondetection.abstractInterruptBehavior.IInterruptBehavior;
import com.quatelor.collisiondetection.abstractResumeBehavior.IResumeBehavior;
import com.quatelor.collisiondetection.abstractResumeNotifier.IResumeListener;
import com.quatelor.collisiondetection.abstractResumeNotifier.IResumeNotifier;
import com.quatelor.collisiondetection.collisionhandler.CollisionHandlerStateManager.CollisionHandlerState;
import com.quatelor.collisiondetection.collisionhandler.CollisionHandlerStateManager.ICollisionHandlerStateChangedListener;
import com.quatelor.collisiondetection.conditionImpl.ForceLimitCondition;
import com.quatelor.collisiondetection.environments.CollisionDetectionContext;
import com.quatelor.collisiondetection.interruptBehaviorImpl.StopBehavior;
import com.quatelor.collisiondetection.resumeBehaviorImpl.ResumeStopBehavior;
import com.quatelor.collisiondetection.resumeConditionImpl.ForceLimitConditionResumeNotifier;
import com.quatelor.collisiondetection.resumeConditionImpl.StartKeyResumeNotifier;
import com.quatelor.collisiondetection.util.TaskLoggers;
import com.quatelor.roboticsAPI.applicationModel.IApplicationControl;
import com.quatelor.roboticsAPI.applicationModel.tasks.RoboticsAPIBackgroundTask;
import com.quatelor.roboticsAPI.conditionModel.ConditionObserver;
import com.quatelor.roboticsAPI.conditionModel.IFallingEdgeListener;
import com.quatelor.roboticsAPI.conditionModel.NotificationType;
import com.quatelor.roboticsAPI.conditionModel.ObserverManager;
import com.quatelor.roboticsAPI.deviceModel.LBR;
import com.quatelor.task.IRoboticsAPITask;
import com.quatelor.task.ITaskLogger;
import com.quatelor.task.ITaskManager;
import com.quatelor.task.provider.IExtendedTaskInstance;
import com.quatelor.task.provider.IExtendedTaskManager;
import com.quatelor.task.provider.ITaskInstanceManagementHooks;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * CollisionHandler is based on ICondition and its observer, it can detect and process
 * the collisions and automatically activate specified behaviours (interruption and resumption). 
 * Also by using TaskInstanceManagementHooks, the CollisionHandler will be disabled when 
 * the task is disposed.
 * 
 * 
 * CollisionHandler will work in these steps:
 * 	first activate a CollisionConditionNotifier with a ICollisionCondition, 
 * CollisionConditionNotifier will generate OnEnable notification of given _collisionCondition, 
 * and then redirect the notification to the corresponding CollisionInterruptExecutor,
 * which runs the interrupt behavior.
 * 
 * Once interrupted, the built-in StartKeyResumeNotifier is enabled and reports to the
 * BuiltInResumeExecutor.
 * 
 * When the collision is removed, the resume notifier (by default a ForceLimitConditionResumeNotifier)
 * is enabled. Its notification goes to the WrapperResumeListener, which waits for the falling edge
 * of the collision condition and then redirects the notification to the CollisionResumeExecutor.
 * 
 */
@Singleton
public final class CollisionHandler {

	/**
	 * Guarded by this object's lock; true between activate(true) and activate(false), and checked
	 * by handleStateChanged before it re-arms any notifier.
	 */
	private boolean _isActive;
	private CollisionConditionNotifier _collisionNotifier;
	private CollisionInterruptExecutor _interruptExecutor;
	/**
	 * Configurable resume notifier, enabled with the wrapper listener only after the collision is
	 * removed.
	 */
	private IResumeNotifier _resumeNotifier;
	/**
	 * Start-key notifier, paired with the built-in executor and armed on the Normal to Interrupted
	 * transition.
	 */
	private IResumeNotifier _builtInResumeNotifier;
	private CollisionResumeExecutor _resumeExecutor;
	/**
	 * Created together with the handler and kept as the listener for whichever resume notifier is
	 * configured.
	 */
	private WrapperResumeListener _wrapperExecutor = new WrapperResumeListener();
	private BuiltInResumeExecutor _builtinResumeExecutor;

	private ITaskLogger _logger;
	private IExtendedTaskInstance _taskInstance;

	/**
	 * Shared with the interrupt executor and both resume executors, so all of them read and change
	 * the same state.
	 */
	private CollisionHandlerStateManager _stateManager = new CollisionHandlerStateManager();

	@Inject
	private CollisionHandler(ITaskLogger logger, LBR lbr, ObserverManager observerManager,
			ITaskManager taskMgr) {

		// The cast assumes the injected task manager also implements the extended interface;
		// otherwise a ClassCastException ends construction.
		_taskInstance = ((IExtendedTaskManager) taskMgr).getCallingTaskInstance();

		// Only the main task class is checked, and any subclass of the background task type is
		// rejected.
		if(RoboticsAPIBackgroundTask.class.isAssignableFrom(_taskInstance.getTask().getTaskInfo().getMainTaskClass())) {
			throw new IllegalArgumentException(getClass().getSimpleName() + " shouldn't be used in background task.");
		}

		// The prefixed logger goes to the executors, while StopBehavior below gets the unprefixed
		// one.
		_logger = TaskLoggers.newWithPrefix(getClass().getSimpleName(), logger);
		// Stored so WrapperResumeListener can look up the ObserverManager later through the
		// context.
		CollisionDetectionContext.setTaskInstance(_taskInstance);


		// by default, collision condition is force-threshold
		ICollisionCondition collisionCondition = new ForceLimitCondition(lbr.getFlange());

		
		_interruptExecutor = new CollisionInterruptExecutor(_stateManager, _logger, _taskInstance);
		_interruptExecutor.setInterruptBehavior(new StopBehavior(
				_taskInstance.getInstanceInjector().getInstance(IApplicationControl.class),
				lbr, logger));
		// Notifier and executor refer to each other, so the executor is handed the notifier only
		// after both exist.
		_collisionNotifier = new CollisionConditionNotifier(collisionCondition, observerManager, _interruptExecutor);
		_interruptExecutor.setCollisionNotifier(_collisionNotifier);

		// _builtInResumeNotifier:
		_builtInResumeNotifier = new StartKeyResumeNotifier();


		// _resumeNotifier:
		_resumeNotifier = new ForceLimitConditionResumeNotifier(lbr.getFlange());

		// _resumeExecutor:
		_resumeExecutor = new CollisionResumeExecutor(_stateManager, _logger, _taskInstance);
		// One instance serves both executors, so start-key and notifier resumes run the same
		// behavior until setResumeBehavior replaces both.
		ResumeStopBehavior resumeStopBehavior = new ResumeStopBehavior();
		_resumeExecutor.setResumeBehavior(resumeStopBehavior);
		
		_builtinResumeExecutor = new BuiltInResumeExecutor(_stateManager, _logger, _taskInstance);
		_builtinResumeExecutor.setResumeBehavior(resumeStopBehavior);
		
		// Registered once; callbacks arrive on the state manager's worker thread, not on the
		// caller's.
		_stateManager.addListener(new ICollisionHandlerStateChangedListener() {
			
			@Override
			public void onStateChanged(CollisionHandlerState newState,
					CollisionHandlerState oldState) {
				handleStateChanged(newState, oldState);
			}
		});
	}

	public synchronized void setCollisionCondition(ICollisionCondition condition) {
		// The observer is tied to the old condition, so an enabled notifier is torn down and
		// rebuilt around the new one; a disabled notifier just stores it for the next enable.
		if(_collisionNotifier.isEnabled()) {
			_collisionNotifier.disable();
			_collisionNotifier.setCollisionCondition(condition);
			enableCollisionNotifier();
		} else {
			_collisionNotifier.setCollisionCondition(condition);
		}
	}

	public ICollisionCondition getCollisionCondition() {
		return _collisionNotifier.getCollisionCondition();
	}

	public synchronized void setResumeNotifier(IResumeNotifier notifier) {
		// Remembers whether a resume was being awaited, so swapping notifiers mid-collision keeps
		// waiting with the new one; otherwise the new notifier stays disabled until
		// CollisionRemoved.
		final boolean bPreviousEnable = _resumeNotifier.isEnabled();
		_resumeNotifier.disable();
		_resumeNotifier = notifier;

		if(bPreviousEnable) {
			_resumeNotifier.enable(_wrapperExecutor);
		}
	}

	public IResumeNotifier getResumeNotifier() {
		return _resumeNotifier;
	}

	public IInterruptBehavior getInterruptBehavior() {
		return _interruptExecutor.getInterruptBehavior();
	}

	public synchronized void setInterruptBehavior(IInterruptBehavior behavior) {
		_interruptExecutor.setInterruptBehavior(behavior);
	}

	public IResumeBehavior getResumeBehavior() {
		// Read from the notifier-path executor only; setResumeBehavior keeps both executors equal.
		return _resumeExecutor.getResumeBehavior();
	}

	public synchronized void setResumeBehavior(IResumeBehavior behavior) {
		_builtinResumeExecutor.setResumeBehavior(behavior);
		_resumeExecutor.setResumeBehavior(behavior);
	}

	public synchronized boolean isActive() {
		return _isActive;
	}
	
	public synchronized void activate(boolean enable) {
		if(enable) {
			if(!isActive()) {
				// A fresh worker is needed because a previous activate(false) shut the old one
				// down.
				_stateManager.enable();
				_logger.fine("Collision Detection start to monitor.");
				enableCollisionNotifier();
				_isActive = true;
				_logger.info("Collision Detection enabled");
				// The hook lets task disposal call activate(false) if the application never does.
				_taskInstance.addManagementHook(_taskHook);
			}
		} else {
			if(isActive()) {
				// Shutting the worker down first means the state changes below no longer reach
				// handleStateChanged, so nothing is re-armed during teardown.
				_stateManager.disable();
				// Teardown runs in reverse of arming: first the falling-edge watch, then both
				// resume notifiers, then the collision observer.
				_wrapperExecutor.cleanCondition();
				_resumeNotifier.disable();
				_builtInResumeNotifier.disable();
				_collisionNotifier.disable();
				_collisionNotifier.dispose();
				_isActive = false;
				
				// A handler left Interrupted or CollisionRemoved is reset to Normal; with the
				// worker shut down, this change runs no listener. A Resuming state is left as it
				// is.
				if(_stateManager.getState() == CollisionHandlerState.Interrupted ||
						_stateManager.getState() == CollisionHandlerState.CollisionRemoved) {
					_stateManager.setStateAsync(CollisionHandlerState.Normal);
				}
				_logger.info("Collision Detection disabled");
				_taskInstance.removeManagementHook(_taskHook);
			}
		}
	}

	@Override
	public String toString() {
		return "";
	}

	private void enableCollisionNotifier() {
		// Null is accepted because the notifier ignores the listener and always reports to the
		// interrupt executor.
		_collisionNotifier.enable(null);
	}

	private void enableResumeNotifier(IResumeNotifier resumeNotifier) {
		
		// The listener is chosen by identity: the built-in notifier reports to
		// BuiltInResumeExecutor, and the configured one reports to the wrapper, which adds the
		// falling-edge wait.
		if(resumeNotifier == _builtInResumeNotifier) {
			_builtInResumeNotifier.enable(_builtinResumeExecutor);	
		}
		
		if(resumeNotifier == _resumeNotifier) {
			_resumeNotifier.enable(_wrapperExecutor);
		}
	}
	
	/**
	 * Runs on the state manager's worker thread and takes this object's lock, so it is serialized
	 * with activate and the setters.
	 */
	private synchronized void handleStateChanged(CollisionHandlerState newState, CollisionHandlerState oldState) {
		switch(newState) {
		case Normal:
			// Back to Normal after a resume: both resume notifiers stop and a new collision
			// observer is created, because the Resuming case disposed the old one.
			if(CollisionHandlerState.Resuming == oldState && isActive()) {
				_logger.info("Collision Detection start to monitor.");
				_builtInResumeNotifier.disable();
				_resumeNotifier.disable();
				enableCollisionNotifier();
			}
			break;
		case Interrupted:
			// Only a fresh collision coming from Normal arms the start key; that notifier then
			// stays enabled until Normal again or deactivation.
			if(CollisionHandlerState.Normal == oldState && isActive()) {
				_logger.fine("Collision resume notifier of StartKey start to monitor.");
				enableResumeNotifier(_builtInResumeNotifier);
			}
			break;
		case CollisionRemoved:
			if(CollisionHandlerState.Interrupted == oldState) {
				// Collision watching stops even when inactive, so the ended collision cannot
				// trigger again; the resume notifier is armed only while active.
				_collisionNotifier.disable();
				if(isActive()) {
					_logger.fine("Collision ended.");
					_logger.info("Collision resume notifier start to monitor.");
					enableResumeNotifier(_resumeNotifier);
				}
			}
			break;
		case Resuming:
			// Example: a start-key press in Interrupted calls setState(Resuming), which waits
			// until this case has disposed the collision observer before the resume behavior runs.
			if(CollisionHandlerState.Interrupted == oldState || 
					CollisionHandlerState.CollisionRemoved == oldState) {
				_collisionNotifier.disable();
				_collisionNotifier.dispose();
			}
			break;
		default:
				break;
		}
	}

	/**
	 * WrapperResumeListener waits for the falling edge of the collision condition
	 * before passing the resume notification on to the CollisionResumeExecutor.
	 */
	private class WrapperResumeListener implements IResumeListener {

		/**
		 * Observer for the current falling-edge watch, or null when there is none; replaced on
		 * each onResume.
		 */
		private ConditionObserver _wrapperCo;
		private ObserverManager _wrapperOM;

		@Override
		public void onResume(final IResumeNotifier notifier) {
			// Drops any earlier watch first, so repeated resume notifications never leave two
			// observers behind.
			cleanCondition();
			_logger.fine("WrapperResumeListener:" + "onResume");
			// A notification arriving after a resume or a deactivation is ignored.
			if(_stateManager.getState() != CollisionHandlerState.Interrupted && 
					_stateManager.getState() != CollisionHandlerState.CollisionRemoved) {
				return;
			}
			_wrapperOM = CollisionDetectionContext.getInstance(ObserverManager.class);
			// Watches the current collision condition, so the resume is passed on only once that
			// condition falls from true to false.
			_wrapperCo = _wrapperOM.createAndEnableConditionObserver(getCollisionCondition().getCondition(),
					NotificationType.OnEnable, new IFallingEdgeListener() {
						private boolean _isTriggered;

						@Override
						public void onFallingEdge(ConditionObserver conditionObserver, Date date, int notificationIndex) {
							// Guards against further edges delivered before the observer is
							// removed, so the resume executor runs once per watch.
							if(_isTriggered) {
								return;
							}
							_isTriggered = true;
							_logger.fine("WrapperResumeListener:" + "_resumeExecutor:" + "onResume");
							_resumeExecutor.onResume(notifier);
							// Removal happens on a separate thread rather than inside the
							// observer's own callback.
							new Thread() {
								@Override
								public void run() {
									cleanCondition();
									_logger.fine("WrapperResumeListener:" + "cleanCondition");
								}
							}.start();
						}
					});
		}

		/**
		 * Synchronized because it is called from onResume, from activate(false) and from the
		 * cleanup thread.
		 */
		public synchronized void cleanCondition() {
			if(_wrapperCo != null) {
				_wrapperCo.disable();
				_wrapperOM.removeConditionObserver(_wrapperCo);
				_wrapperCo = null;
			}
		}
	}

	/**
	 * Only preDisposeHook acts; the hook is registered in activate(true) and removed in
	 * activate(false).
	 */
	private ITaskInstanceManagementHooks _taskHook = new ITaskInstanceManagementHooks() {

		@Override
		public void preInitializeHook(IRoboticsAPITask task) throws Exception {
		}

		@Override
		public void preConstructionHook() throws Exception {
		}

		@Override
		public void preRunHook(IRoboticsAPITask task) throws Exception {
		}

		@Override
		public void preDisposeHook(IRoboticsAPITask task) throws Exception {
			CollisionHandler.this.activate(false);
		}

		@Override
		public void postRunHook(IRoboticsAPITask task) throws Exception {
		}

		@Override
		public void postInitializeHook(IRoboticsAPITask task) throws Exception {
		}

		@Override
		public void postDisposeHook(IRoboticsAPITask task) throws Exception {
		}

		@Override
		public void postConstructionHook(IRoboticsAPITask task) throws Exception {
		}

		@Override
		public void finallyHook() throws Exception {
		}

		@Override
		public void cleanupHook(IRoboticsAPITask task) throws Exception {
		}
	};

}
