// Stand-in for the robot controller's API: the controller that runs the robot applications.
package com.quatelor.roboticsAPI.controllerModel.sunrise;

import com.quatelor.roboticsAPI.controllerModel.Controller;

public class SunriseController extends Controller {
}
