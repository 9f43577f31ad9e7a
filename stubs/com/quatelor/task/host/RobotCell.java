// Stand-in for the robot controller's API: the host's part. It sets up the robot cell, runs an
// application class as a task, created by the task's injector, and disposes that task.
package com.quatelor.task.host;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.quatelor.roboticsAPI.applicationModel.IApplicationControl;
import com.quatelor.roboticsAPI.applicationModel.RoboticsAPIContext;
import com.quatelor.roboticsAPI.conditionModel.ObserverManager;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseController;
import com.quatelor.roboticsAPI.deviceModel.LBR;
import com.quatelor.roboticsAPI.geometricModel.World;
import com.quatelor.task.ITaskLogger;
import com.quatelor.task.ITaskManager;
import com.quatelor.task.provider.IExtendedTaskInstance;
import com.quatelor.task.provider.IExtendedTaskManager;
import com.quatelor.task.provider.ITaskInstanceManagementHooks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RobotCell {

	private static RobotCell _current;

	private final SunriseController _controller = new SunriseController();
	private final RoboticsAPIContext _context = new RoboticsAPIContext();
	private final ObserverManager _observerManager = new ObserverManager();
	private final LBR _robot = new LBR("LBR", World.Current, _controller, _context);

	private RobotCell() {
	}

	/**
	 * @return the robot cell of this JVM, set up on the first call: one simulated LBR in
	 *         World.Current
	 */
	public static synchronized RobotCell setUp() {
		if (_current == null) {
			_current = new RobotCell();
		}
		return _current;
	}

	public LBR getRobot() {
		return _robot;
	}

	public SunriseController getController() {
		return _controller;
	}

	/**
	 * Creates the application by a new task's injector and runs it on the calling thread.
	 *
	 * @return the task, active until it is stopped or disposed
	 */
	public Task run(Class<? extends Runnable> applicationClass) {
		final Task task = new Task(applicationClass);
		task._injector = Guice.createInjector(new AbstractModule() {
			@Override
			protected void configure() {
				bind(ITaskLogger.class).toInstance(new PrintingLogger());
				bind(LBR.class).toInstance(_robot);
				bind(ObserverManager.class).toInstance(_observerManager);
				bind(ITaskManager.class).toInstance((IExtendedTaskManager) () -> task);
				bind(IApplicationControl.class).toInstance(new ApplicationControl());
				bind(SunriseController.class).toInstance(_controller);
			}
		});
		task._injector.getInstance(applicationClass).run();
		return task;
	}

	/**
	 * The task instance of an application.
	 */
	public final class Task implements IExtendedTaskInstance {

		private final Class<?> _mainTaskClass;
		private final List<ITaskInstanceManagementHooks> _hooks = new CopyOnWriteArrayList<ITaskInstanceManagementHooks>();
		private volatile Injector _injector;
		private volatile boolean _active = true;

		private Task(Class<?> mainTaskClass) {
			_mainTaskClass = mainTaskClass;
		}

		@Override
		public ITask getTask() {
			return () -> () -> _mainTaskClass;
		}

		@Override
		public Injector getInstanceInjector() {
			return _injector;
		}

		@Override
		public void addManagementHook(ITaskInstanceManagementHooks hook) {
			_hooks.add(hook);
		}

		@Override
		public void removeManagementHook(ITaskInstanceManagementHooks hook) {
			_hooks.remove(hook);
		}

		@Override
		public void signalStop() {
			_active = false;
		}

		@Override
		public IState getState() {
			return () -> _active;
		}

		@Override
		public IPauseState getPauseState() {
			return () -> _controller.getExecutionService().isPaused();
		}

		/**
		 * Ends the application as the controller does: runs the preDisposeHook of every hook
		 * still registered.
		 */
		public void dispose() throws Exception {
			for (ITaskInstanceManagementHooks hook : _hooks) {
				hook.preDisposeHook(getTask());
			}
			_active = false;
		}
	}

	/**
	 * Prints each message with its level.
	 */
	private static final class PrintingLogger implements ITaskLogger {

		@Override
		public void error(String msg) {
			print("ERROR", msg, null);
		}

		@Override
		public void error(String msg, Throwable t) {
			print("ERROR", msg, t);
		}

		@Override
		public void warn(String msg) {
			print("WARN", msg, null);
		}

		@Override
		public void warn(String msg, Throwable t) {
			print("WARN", msg, t);
		}

		@Override
		public void info(String msg) {
			print("INFO", msg, null);
		}

		@Override
		public void fine(String msg) {
			print("FINE", msg, null);
		}

		private static void print(String level, String msg, Throwable t) {
			System.out.println("[" + level + "] " + msg);
			if (t != null) {
				t.printStackTrace(System.out);
			}
		}
	}

	/**
	 * Holds the application override, 1.0 at start, and prints it at each change, as the
	 * controller's display would.
	 */
	private static final class ApplicationControl implements IApplicationControl {

		private volatile double _override = 1.0;

		@Override
		public double getApplicationOverride() {
			return _override;
		}

		@Override
		public synchronized void setApplicationOverride(double override) {
			if (override != _override) {
				_override = override;
				System.out.println("Application override: " + override);
			}
		}
	}
}
