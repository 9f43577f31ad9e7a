// Stand-in for the robot controller's API: how a paused execution goes on.
package com.quatelor.roboticsAPI.controllerModel.sunrise;

public enum ResumeMode {
	OnPath
}
