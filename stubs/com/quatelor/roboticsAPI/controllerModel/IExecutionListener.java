// Stand-in for the robot controller's API: listens to the pauses and resumes of the execution.
package com.quatelor.roboticsAPI.controllerModel;

import com.quatelor.roboticsAPI.controllerModel.sunrise.ResumeMode;
import com.quatelor.roboticsAPI.executionModel.ExecutionMode;

public interface IExecutionListener {

	void onExecutionPaused(Controller controller);

	void onExecutionResumed(Controller controller, ResumeMode resumeMode);

	void onExecutionModeChanged(Controller controller, ExecutionMode executionMode);
}
