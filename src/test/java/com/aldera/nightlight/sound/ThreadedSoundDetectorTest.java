/*
 * Checks ThreadedSoundDetector against the shadow microphone. The detector polls the recorder's
 * level on its own thread and posts the callback to the UI thread. One test shows the threshold is
 * exclusive, that the callback fires once, and that the recorder is then released. The other stops
 * the detector right after start, while the recorder's stop throws, and checks that the thread
 * still ends and the recorder is released.
 */
package com.aldera.nightlight.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadedSoundDetectorTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private int calls;
	private Thread calledOn;
	/**
	 * The callback counts its calls and records its thread; the threshold is 1000, and only a
	 * level above it notifies.
	 */
	private final ThreadedSoundDetector detector = new ThreadedSoundDetector(activity, () -> {
		calls++;
		calledOn = Thread.currentThread();
	}, 1000);

	/** Runs the UI thread's queue for the given time, while the detector's thread polls. */
	private static void runUiThreadFor(long millis) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
			// Sleeping gives the detector's thread time to poll; idling then runs what it posted
			// to the UI thread.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@After
	public void resetMicrophone() {
		ShadowMicrophoneRecorder.resetMicrophone();
	}

	@Test
	public void levelAboveThresholdNotifiesOnceOnUiThread() throws Exception {
		ShadowMicrophoneRecorder.setLevel(1000);
		detector.start();
		runUiThreadFor(2500);
		assertTrue(ShadowMicrophoneRecorder.isInUse());
		// A level equal to the threshold fires nothing and leaves the recorder in use.
		assertEquals(0, calls);

		ShadowMicrophoneRecorder.setLevel(1001);
		runUiThreadFor(2500);
		assertEquals(1, calls);
		// Above the threshold the callback runs once, on the main thread, and the recorder is
		// released.
		assertSame(Looper.getMainLooper().getThread(), calledOn);
		assertFalse(ShadowMicrophoneRecorder.isInUse());
	}

	@Test
	public void stopRightAfterStartEndsThreadAndReleasesRecorder() throws Exception {
		// With no audio captured, the recorder's stop throws, so the detector must still end its
		// thread and release the recorder.
		ShadowMicrophoneRecorder.setAudioCaptured(false);
		detector.start();
		Thread worker = detector.thread;
		// Waits until the worker holds the microphone, so the stop lands right after recording
		// starts.
		while (!ShadowMicrophoneRecorder.isInUse() && worker.isAlive()) {
			Thread.sleep(10);
		}
		assertTrue(ShadowMicrophoneRecorder.isInUse());

		detector.stop();
		worker.join(2000);
		assertFalse(worker.isAlive());
		assertFalse(ShadowMicrophoneRecorder.isInUse());
	}
}
