package com.quatelor.collisiondetection.conditionImpl;

import com.quatelor.collisiondetection.abstractCollisionCondition.ICollisionCondition;
import com.quatelor.roboticsAPI.conditionModel.ForceCondition;
import com.quatelor.roboticsAPI.conditionModel.ICondition;
import com.quatelor.roboticsAPI.geometricModel.AbstractFrame;

/**
 * A simple implementation of collision conditions, containing one fixed spatial force condition.
 *
 * <p>
 * This condition enables collision detection based on the force exerted on a given Frame.
 * </p>
 *
 * @see CollisionHandler
 */

public class ForceLimitCondition implements ICollisionCondition {

	private double _forceLimit;

	private AbstractFrame _measurementFrame;

	private ICondition _condition;

	/**
	 * Constructor
	 *
	 * @param measurementFrame
	 *            the measurement Frame on which the condition is attached
	 * @param forceLimit
	 *            limit in N which must be exceeded in order to notify the CollisionHandler
	 */
	public ForceLimitCondition(final AbstractFrame measurementFrame, final double forceLimit) {
		// The limit is validated before the frame is stored, so a non-positive limit fails
		// construction without any side effect.
		this.setForceLimit(forceLimit);
		this.setMeasurementFrame(measurementFrame);
	}

	public ForceLimitCondition(final AbstractFrame measurementFrame) {
		// 15.0 N is the default threshold when no limit is given.
		this.setForceLimit(15.0);
		this.setMeasurementFrame(measurementFrame);
	}

	@Override
	public ICondition getCondition() {
		// The condition is built once and cached. The limit and frame can only be set during
		// construction, so the cached condition always matches them.
		if (_condition == null) {
			_condition = ForceCondition.createSpatialForceCondition(_measurementFrame, _forceLimit);
		}
		return _condition;
	}

	private void setForceLimit(final double forceLimit) {
		if (forceLimit <= 0) {
			throw new IllegalArgumentException("Force Limit must be greater than 0.");
		}
		_forceLimit = forceLimit;
	}

	private void setMeasurementFrame(final AbstractFrame measurementFrame) {
		_measurementFrame = measurementFrame;
	}

	public String getDetailInfo() {
		// No separator is added, so the output reads "Frame: X" directly followed by the getInfo()
		// text, and the frame name appears twice.
		return "Frame: " + _measurementFrame.getName() + this.getInfo();
	}

	@Override
	public String getInfo() {
		return String.format("%s: Force Limit: %.2f N, on Frame: %s", getClass().getSimpleName(), _forceLimit, _measurementFrame.getName());
	}
}
