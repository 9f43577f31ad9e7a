package com.quatelor.collisiondetection.collisionhandler;

import com.quatelor.collisiondetection.ApplicationTestBase;

import org.junit.Test;

public class CollisionHandlerTest extends ApplicationTestBase {

	@Test
	public void collisionStopsMotionAndStopThenStartResumes() throws Exception {
		force(20);
		assertOverride(0.0);
		force(0);
		stop();
		assertOverride(1.0);
		start();
		force(20);
		assertOverride(0.0);
	}
}
