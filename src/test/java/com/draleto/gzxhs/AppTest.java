package com.draleto.gzxhs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.draleto.gzxhs.nm.Constant;
import com.draleto.server.PostServices;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Base of the app's tests: the server replacement on this machine, with the app's settings pointed
 * at it, and a wait for the app's background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/** One server for the tests of a sandbox; tests add to its store, never take from it. */
	protected static PostServices server;

	@Before
	public void pointAppAtServer() throws IOException {
		if (server == null) {
			server = PostServices.start(0, new File("stubs/data/seed.json"));
		}
		Constant.baseUrl = server.getBaseUrl();
		Constant.publicBaseUrl = server.getPublicBaseUrl();
	}

	/** Runs the main looper (its clock too) until the condition holds; fails after 10 s. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}
}
