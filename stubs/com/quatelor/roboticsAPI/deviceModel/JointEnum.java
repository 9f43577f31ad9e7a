// Stand-in for the robot controller's API: the joints of the LBR, in order.
package com.quatelor.roboticsAPI.deviceModel;

public enum JointEnum {
	J1, J2, J3, J4, J5, J6, J7
}
