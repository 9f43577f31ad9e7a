// Stand-in for the robot controller's API: the root of the scene graph.
package com.quatelor.roboticsAPI.geometricModel;

public final class World extends SceneGraphObject {

	public static final World Current = new World();

	private World() {
		super("World", null);
	}
}
