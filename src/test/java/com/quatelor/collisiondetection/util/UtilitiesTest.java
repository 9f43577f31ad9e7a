/*
 * Checks three util helpers on plain objects, without running an application: the prefixing
 * logger, the scene graph search, and the AntiJitterExecutor's timing.
 */
package com.quatelor.collisiondetection.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.quatelor.roboticsAPI.geometricModel.AbstractFrame;
import com.quatelor.roboticsAPI.geometricModel.SceneGraphObject;
import com.quatelor.task.ITaskLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class UtilitiesTest {

	@Test
	public void prefixLoggerPrefixesEveryLevel() {
		final List<String> lines = new ArrayList<String>();
		// The recording logger writes level, message and cause message. The expected lines
		// therefore show that each of the six methods adds the prefix and " | " to the message and
		// passes the cause on.
		ITaskLogger logger = TaskLoggers.newWithPrefix("Arm", new ITaskLogger() {
			public void error(String msg) { lines.add("error " + msg); }
			public void error(String msg, Throwable t) { lines.add("error " + msg + " " + t.getMessage()); }
			public void warn(String msg) { lines.add("warn " + msg); }
			public void warn(String msg, Throwable t) { lines.add("warn " + msg + " " + t.getMessage()); }
			public void info(String msg) { lines.add("info " + msg); }
			public void fine(String msg) { lines.add("fine " + msg); }
		});
		Exception cause = new Exception("cause");
		logger.error("a");
		logger.error("b", cause);
		logger.warn("c");
		logger.warn("d", cause);
		logger.info("e");
		logger.fine("f");
		assertEquals(Arrays.asList("error Arm | a", "error Arm | b cause", "warn Arm | c", "warn Arm | d cause",
				"info Arm | e", "fine Arm | f"), lines);
	}

	@Test
	public void sceneGraphSearchIsBreadthFirst() {
		SceneGraphObject root = new SceneGraphObject("root", null);
		AbstractFrame near = new AbstractFrame("near", root) {
		};
		SceneGraphObject branch = new SceneGraphObject("branch", root);
		AbstractFrame deep = new AbstractFrame("deep", branch) {
		};
		// near is a direct child of root, while deep lies one level below it under branch. Finding
		// near first and listing near before deep shows level-by-level order.
		assertSame(near, SceneGraphUtil.findInstance(root, AbstractFrame.class));
		assertEquals(Arrays.asList(near, deep), SceneGraphUtil.findInstances(root, AbstractFrame.class));
		// near.getClass() is near's own anonymous class, which deep does not share, and near is
		// not below branch, so nothing is found.
		assertNull(SceneGraphUtil.findInstance(branch, near.getClass()));
	}

	@Test
	public void antiJitterExecutorRunsOnceAfterStablePeriod() throws Exception {
		final AtomicInteger runs = new AtomicInteger();
		// With a 200 ms period, true held for 50 ms then false gives no run. True then held for
		// 400 ms gives one run. A false that is undone at once gives no second run. After
		// cancel(), the same true state runs the action a second time.
		AntiJitterExecutor executor = new AntiJitterExecutor(() -> runs.incrementAndGet(), 200);
		executor.setState(true);
		Thread.sleep(50);
		executor.setState(false);
		Thread.sleep(400);
		assertEquals(0, runs.get());
		executor.setState(true);
		Thread.sleep(400);
		executor.setState(false);
		executor.setState(true);
		Thread.sleep(400);
		assertEquals(1, runs.get());
		executor.cancel();
		executor.setState(true);
		Thread.sleep(400);
		assertEquals(2, runs.get());
	}
}
