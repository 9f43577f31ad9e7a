/*
 * Holds the collision handler's current state under a read-write lock and tells registered
 * listeners about each change on one worker thread. Each setter swaps the state and submits the
 * listener run while holding the write lock, so listener runs happen in the same order as the
 * changes. setStateAsync returns at once, while setState waits for that run to finish. After
 * disable shuts the worker down, changes still update the state but reach no listener until enable
 * installs a new worker.
 */
package com.quatelor.collisiondetection.collisionhandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

class CollisionHandlerStateManager {

	interface ICollisionHandlerStateChangedListener {
		void onStateChanged(CollisionHandlerState newState, CollisionHandlerState oldState);
	}

	enum CollisionHandlerState {
		Normal,
		Interrupted,
		CollisionRemoved,
		Resuming
	}

	private ReadWriteLock _stateLock = new ReentrantReadWriteLock();
	private CollisionHandlerState _state = CollisionHandlerState.Normal;
	/**
	 * Copy-on-write so the worker can iterate while listeners are being added or removed.
	 */
	private List<ICollisionHandlerStateChangedListener> _listeners = new CopyOnWriteArrayList<ICollisionHandlerStateChangedListener>();
	/**
	 * A single thread keeps listener runs in submission order; enable replaces it after disable
	 * has shut it down.
	 */
	private ExecutorService _threadPool = Executors.newSingleThreadExecutor();

	public CollisionHandlerState getState() {
		CollisionHandlerState state;
		_stateLock.readLock().lock();
		state = _state;
		_stateLock.readLock().unlock();
		return state;
	}

	public void setStateAsync(CollisionHandlerState state) {
		_stateLock.writeLock().lock();
		CollisionHandlerState old = _state;
		_state = state;
		// After disable the state still changes, but no listener is told.
		if(! _threadPool.isShutdown()) {
			stateChanged(state, old);
		}
		_stateLock.writeLock().unlock();
	}

	/**
	 * Waits for listeners to finish after releasing the write lock, so a listener can read the
	 * state.
	 */
	public void setState(CollisionHandlerState state) {
		Future<?> changed = null;
		_stateLock.writeLock().lock();
		CollisionHandlerState old = _state;
		_state = state;
		if(! _threadPool.isShutdown()) {
			changed = stateChanged(state, old);
		}
		_stateLock.writeLock().unlock();
		if(changed != null) {
			try {
				// Blocks the caller until every listener has handled this change; a listener
				// exception comes back here wrapped in ExecutionException and is printed.
				changed.get();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized void addListener(ICollisionHandlerStateChangedListener listener) {
		_listeners.add(listener);
	}

	public synchronized void removeListener(ICollisionHandlerStateChangedListener listener) {
		_listeners.remove(listener);
	}

	public void enable() {
		_threadPool = Executors.newSingleThreadExecutor();
	}

	public void disable() {
		// Under the write lock, so the shutdown cannot fall between a setter's check and its submit,
		// which would then be rejected.
		_stateLock.writeLock().lock();
		_threadPool.shutdown();
		_stateLock.writeLock().unlock();
	}

	private Future<?> stateChanged(final CollisionHandlerState newState, final CollisionHandlerState oldState) {
		// Every listener sees the new and old values captured when the change was made, even if
		// the state has moved on since.
		return _threadPool.submit(new Runnable() {
			@Override
			public void run() {
				for(ICollisionHandlerStateChangedListener listener : _listeners) {
					listener.onStateChanged(newState, oldState);
				}
			}
		});
	}
}
