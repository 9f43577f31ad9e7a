// Stand-in for the robot controller's API: the execution service with the STOP and START keys.
package com.quatelor.roboticsAPI.controllerModel.sunrise;

import com.quatelor.roboticsAPI.controllerModel.Controller;
import com.quatelor.roboticsAPI.controllerModel.IExecutionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SunriseExecutionService {

	private final Controller _controller;
	private final List<IExecutionListener> _listeners = new CopyOnWriteArrayList<IExecutionListener>();
	private volatile boolean _paused;

	public SunriseExecutionService(Controller controller) {
		_controller = controller;
	}

	public void addExecutionListener(IExecutionListener listener) {
		_listeners.add(listener);
	}

	public void removeExecutionListener(IExecutionListener listener) {
		_listeners.remove(listener);
	}

	/**
	 * The operator's STOP key: pauses the application.
	 */
	public void pressStop() {
		_paused = true;
		for (IExecutionListener listener : _listeners) {
			listener.onExecutionPaused(_controller);
		}
	}

	/**
	 * The operator's START key: the paused application goes on along its path.
	 */
	public void pressStart() {
		_paused = false;
		for (IExecutionListener listener : _listeners) {
			listener.onExecutionResumed(_controller, ResumeMode.OnPath);
		}
	}

	public boolean isPaused() {
		return _paused;
	}
}
