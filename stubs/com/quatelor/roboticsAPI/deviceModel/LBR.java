// Stand-in for the robot controller's API: a simulated LBR, with the external torques as inputs.
package com.quatelor.roboticsAPI.deviceModel;

import com.quatelor.roboticsAPI.applicationModel.RoboticsAPIContext;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseController;
import com.quatelor.roboticsAPI.geometricModel.AbstractFrame;
import com.quatelor.roboticsAPI.geometricModel.SceneGraphObject;

public class LBR extends SceneGraphObject {

	private final AbstractFrame _flange;
	private final SunriseController _controller;
	private final RoboticsAPIContext _context;
	private final double[] _externalTorques = new double[JointEnum.values().length];

	/**
	 * A robot with seven joints, a child of parent, with its flange frame as its child.
	 */
	public LBR(String name, SceneGraphObject parent, SunriseController controller, RoboticsAPIContext context) {
		super(name, parent);
		_flange = new AbstractFrame(name + "_flange", this) {
		};
		_controller = controller;
		_context = context;
	}

	public AbstractFrame getFlange() {
		return _flange;
	}

	public SunriseController getController() {
		return _controller;
	}

	public RoboticsAPIContext getContext() {
		return _context;
	}

	public int getJointCount() {
		return _externalTorques.length;
	}

	/**
	 * @return the external torque on joint in Nm, 0 at start
	 */
	public synchronized double getExternalTorque(JointEnum joint) {
		return _externalTorques[joint.ordinal()];
	}

	/**
	 * The operator's input: the external torque on joint in Nm.
	 */
	public synchronized void setExternalTorque(JointEnum joint, double torque) {
		_externalTorques[joint.ordinal()] = torque;
	}
}
