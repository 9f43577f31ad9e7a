// Stand-in for the robot controller's API: a node of the scene graph.
package com.quatelor.roboticsAPI.geometricModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SceneGraphObject {

	private final String _name;
	private final List<SceneGraphObject> _children = new CopyOnWriteArrayList<SceneGraphObject>();

	/**
	 * @param parent the node that this one becomes a child of, or null for a root
	 */
	public SceneGraphObject(String name, SceneGraphObject parent) {
		_name = name;
		if (parent != null) {
			parent._children.add(this);
		}
	}

	public List<SceneGraphObject> getChildren() {
		return Collections.unmodifiableList(_children);
	}

	public String getName() {
		return _name;
	}
}
