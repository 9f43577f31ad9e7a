// Stand-in for the robot controller's API: the robot controller.
package com.quatelor.roboticsAPI.controllerModel;

import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseExecutionService;

public abstract class Controller {

	private final SunriseExecutionService _executionService = new SunriseExecutionService(this);

	public SunriseExecutionService getExecutionService() {
		return _executionService;
	}
}
