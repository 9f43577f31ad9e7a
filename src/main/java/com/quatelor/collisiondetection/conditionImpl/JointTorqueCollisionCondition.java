package com.quatelor.collisiondetection.conditionImpl;

import com.quatelor.collisiondetection.abstractCollisionCondition.ICollisionCondition;
import com.quatelor.collisiondetection.util.ProcessDataUtil;
import com.quatelor.collisiondetection.util.SceneGraphUtil;
import com.quatelor.roboticsAPI.conditionModel.ICondition;
import com.quatelor.roboticsAPI.conditionModel.JointTorqueCondition;
import com.quatelor.roboticsAPI.deviceModel.JointEnum;
import com.quatelor.roboticsAPI.deviceModel.LBR;
import com.quatelor.roboticsAPI.geometricModel.World;

/**
 * A simple implementation, providing one torque condition limit for all joints simultaneously.
 *
 * <p>
 * This condition enables collision detection based on the torque exerted on any joint of the LBR. The same limit applies to every joint.
 * </p>
 *
 * @see CollisionHandler
 */

public class JointTorqueCollisionCondition implements ICollisionCondition {

	/**
	 * The LBR is resolved once per class load from the current world. Every instance shares it,
	 * and every method that uses it fails if no LBR is found.
	 */
	private static LBR _lbr = SceneGraphUtil.findInstance(World.Current, LBR.class);

	private double _torqueLimit;

	private ICondition _condition;

	private final static double DEFAULT_TORQUE = 5.0;

	/**
	 * Constructor
	 *
	 * @param torqueLimit
	 *            limit in Nm which must be exceeded in order to notify the CollisionHandler
	 */
	public JointTorqueCollisionCondition(final double torqueLimit) throws IllegalArgumentException {
		this.setTorqueLimit(torqueLimit);
	}

	public JointTorqueCollisionCondition(final String torqueLimitID) throws NullPointerException, IllegalArgumentException {
		// The limit comes from process data under the given ID and must still be greater than 0.
		this.setTorqueLimit(ProcessDataUtil.getTorqueLimitFromProcessData(_lbr, torqueLimitID));
	}

	public JointTorqueCollisionCondition() {
		this.setTorqueLimit(DEFAULT_TORQUE);
	}

	@Override
	public ICondition getCondition() {
		if (_condition == null) {
			// Joint J1 is the first condition; each further joint is OR-ed on, so exceeding the
			// band on any one joint triggers. For example, with a 7-joint LBR and a limit of 5 Nm,
			// this gives seven conditions on [-5, 5] Nm.
			JointEnum[] js = JointEnum.values();
			_condition = new JointTorqueCondition(_lbr, JointEnum.J1, -_torqueLimit, _torqueLimit);

			// This relies on JointEnum.values() being ordered with J1 at index 0 and on having at
			// least getJointCount() entries.
			for (int jointIndex = 1; jointIndex < _lbr.getJointCount(); jointIndex++) {
				_condition = _condition.or(new JointTorqueCondition(_lbr, js[jointIndex], -_torqueLimit, _torqueLimit));
			}
		}

		return _condition;
	}

	private void setTorqueLimit(final double torqueLimit) {
		if (torqueLimit <= 0) {
			throw new IllegalArgumentException("Torque Limit must be greater than 0.");
		}
		_torqueLimit = torqueLimit;
	}

	public String getDetailInfo() {
		return "LBR:" + _lbr.getName();
	}

	@Override
	public String getInfo() {
		return String.format("%s: Torque Limit: %.2f Nm", getClass().getSimpleName(), _torqueLimit);
	}

}
