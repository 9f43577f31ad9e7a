// Stand-in for the robot controller's API: the execution mode; the stand-in never changes it.
package com.quatelor.roboticsAPI.executionModel;

public enum ExecutionMode {
}
