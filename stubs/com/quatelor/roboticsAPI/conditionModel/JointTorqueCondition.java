// Stand-in for the robot controller's API: a condition on the external torque on one joint.
package com.quatelor.roboticsAPI.conditionModel;

import com.quatelor.roboticsAPI.deviceModel.JointEnum;
import com.quatelor.roboticsAPI.deviceModel.LBR;

public final class JointTorqueCondition implements ICondition {

	private final LBR _lbr;
	private final JointEnum _joint;
	private final double _min;
	private final double _max;

	/**
	 * A condition that holds while the torque on joint lies outside [min, max] (Nm).
	 */
	public JointTorqueCondition(LBR lbr, JointEnum joint, double min, double max) {
		_lbr = lbr;
		_joint = joint;
		_min = min;
		_max = max;
	}

	@Override
	public boolean isMet() {
		double torque = _lbr.getExternalTorque(_joint);
		return torque < _min || torque > _max;
	}
}
