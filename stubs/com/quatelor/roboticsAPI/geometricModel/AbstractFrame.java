// Stand-in for the robot controller's API: a frame, with the external force on it as an input.
package com.quatelor.roboticsAPI.geometricModel;

public abstract class AbstractFrame extends SceneGraphObject {

	private volatile double _externalForce;

	protected AbstractFrame(String name, SceneGraphObject parent) {
		super(name, parent);
	}

	/**
	 * @return the external force on this frame in N, 0 at start
	 */
	public double getExternalForce() {
		return _externalForce;
	}

	/**
	 * The operator's input: the external force on this frame in N.
	 */
	public void setExternalForce(double force) {
		_externalForce = force;
	}
}
