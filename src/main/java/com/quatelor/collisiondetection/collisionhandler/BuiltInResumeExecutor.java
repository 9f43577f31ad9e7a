package com.quatelor.collisiondetection.collisionhandler;

import com.quatelor.collisiondetection.abstractResumeBehavior.IResumeBehavior;
import com.quatelor.collisiondetection.abstractResumeNotifier.IResumeListener;
import com.quatelor.collisiondetection.abstractResumeNotifier.IResumeNotifier;
import com.quatelor.collisiondetection.collisionhandler.CollisionHandlerStateManager.CollisionHandlerState;
import com.quatelor.task.ITaskLogger;
import com.quatelor.task.provider.IExtendedTaskInstance;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * BuiltInResumeExecutor is similar to CollisionResumeExecutor class,
 * it also handles the resuming from collision.
 * 
 * It is notified by the built-in StartKeyResumeNotifier, so a collision
 * can also be resumed by pressing the start key while the handler is
 * interrupted or the collision has been removed.
 */
class BuiltInResumeExecutor implements IResumeListener {
	
	private CollisionHandlerStateManager _stateManager;
	private ITaskLogger _logger;
	private IResumeBehavior _resumeBehavior;
	private IExtendedTaskInstance _appTaskInstance;
	
	BuiltInResumeExecutor(CollisionHandlerStateManager stateManager, ITaskLogger logger, IExtendedTaskInstance taskInstance) {
		_stateManager = stateManager;
		_logger = logger;
		_appTaskInstance = taskInstance;
	}
	
	public void setResumeBehavior(IResumeBehavior resumeBehavior){
		_resumeBehavior = resumeBehavior;
	}
	
	public IResumeBehavior getResumeBehavior(){
		return _resumeBehavior;
	}

	@Override
	public synchronized void onResume(IResumeNotifier notifier) {
		// Start-key presses outside Interrupted or CollisionRemoved are dropped, so one collision
		// resumes at most once.
		if(_stateManager.getState() != CollisionHandlerState.Interrupted &&
				_stateManager.getState() != CollisionHandlerState.CollisionRemoved) {
			return;
		}
		
		// Blocks until the Resuming listeners have finished, so the collision observer is disposed
		// before the resume behavior runs.
		_stateManager.setState(CollisionHandlerState.Resuming);
		_logger.info("Collision resumed \n" + notifier.getInfo());
		
		try {
			_resumeBehavior.onResumeTriggered();
		} catch (Exception e) {
			StringWriter sw=new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			_logger.error("exception in resume behavior:\n" + sw.toString());
			
			// when error occurs in onResumeTriggered() function, stop the app's task:
			_appTaskInstance.signalStop();
		}
		
		// Async, because Normal re-enables the collision observer from the listener thread and
		// must not wait here.
		_stateManager.setStateAsync(CollisionHandlerState.Normal);
	}

}
