/*
 * Searches a scene-graph subtree breadth-first from a given root. It walks getChildren level by
 * level and matches nodes with Class.isInstance, so subclasses also match.
 */
package com.quatelor.collisiondetection.util;

import com.quatelor.roboticsAPI.geometricModel.SceneGraphObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class SceneGraphUtil {

	/**
	 * Returns the first match in breadth-first order, which may be the root itself, or null when
	 * nothing in the subtree matches.
	 */
	public static <K extends SceneGraphObject> K findInstance(SceneGraphObject sgo, Class<K> cls) {
		Queue<SceneGraphObject> sgos = new LinkedList<SceneGraphObject>();
		sgos.add(sgo);
		while (!sgos.isEmpty()) {
			sgo = sgos.poll();
			if (cls.isInstance(sgo)) {
				return cls.cast(sgo);
			}
			for (SceneGraphObject child : sgo.getChildren()) {
				sgos.add(child);
			}
		}
		return null;
	}

	/**
	 * Collects every match in breadth-first order and returns an empty list, never null, when
	 * nothing matches.
	 */
	public static <K extends SceneGraphObject> List<K> findInstances(SceneGraphObject sgo, Class<K> cls) {
		Queue<SceneGraphObject> sgos = new LinkedList<SceneGraphObject>();
		sgos.add(sgo);
		List<K> result = new ArrayList<K>();
		while (!sgos.isEmpty()) {
			sgo = sgos.poll();
			if (cls.isInstance(sgo)) {
				result.add(cls.cast(sgo));
			}
			for (SceneGraphObject child : sgo.getChildren()) {
				sgos.add(child);
			}
		}
		return result;
	}
}
