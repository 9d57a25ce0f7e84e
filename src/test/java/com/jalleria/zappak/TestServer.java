package com.jalleria.zappak;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalleria.zappak.utility.Engine;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import server.ZappkaServer;

/** Starts the replacement server on a free loopback port for one test and points the app at it. */
public class TestServer extends ExternalResource {

	public ZappkaServer server;

	@Override
	protected void before() throws Throwable {
		server = ZappkaServer.start(0);
		Engine.imageUrl = server.baseUrl();
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** Runs the main looper until the condition holds; AsyncTasks work on real threads meanwhile. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("condition not met in time");
	}
}
