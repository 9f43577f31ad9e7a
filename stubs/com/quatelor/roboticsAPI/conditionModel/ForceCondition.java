// Stand-in for the robot controller's API: a condition on the external force on a frame.
package com.quatelor.roboticsAPI.conditionModel;

import com.quatelor.roboticsAPI.geometricModel.AbstractFrame;

public final class ForceCondition implements ICondition {

	private final AbstractFrame _frame;
	private final double _limit;

	private ForceCondition(AbstractFrame frame, double limit) {
		_frame = frame;
		_limit = limit;
	}

	/**
	 * @return a condition that holds while the external force on frame exceeds limit (N)
	 */
	public static ForceCondition createSpatialForceCondition(AbstractFrame frame, double limit) {
		return new ForceCondition(frame, limit);
	}

	@Override
	public boolean isMet() {
		return _frame.getExternalForce() > _limit;
	}
}
