// Stand-in for the robot controller's API: the control of the running application.
package com.quatelor.roboticsAPI.applicationModel;

public interface IApplicationControl {

	/**
	 * @return the application override, 0.0 to 1.0, that scales the speed of every motion
	 */
	double getApplicationOverride();

	void setApplicationOverride(double override);
}
