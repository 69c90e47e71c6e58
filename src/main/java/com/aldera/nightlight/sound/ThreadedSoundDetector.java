package com.aldera.nightlight.sound;

import android.app.Activity;

/**
 * Detects sound level above a certain threshold using a separate thread.
 */
public class ThreadedSoundDetector {

	final Activity activity;
	final SoundThresholdListener listener;
	final double threshold;
	/**
	 * volatile so the worker sees stop() clear or replace this field. The worker exits once the
	 * field no longer holds its own thread.
	 */
	volatile Thread thread;	
	
	private final String TAG = "ThreadedSoundDetector";
	final long POLL_INTERVAL_MS = 1000;

	public ThreadedSoundDetector(Activity activity, SoundThresholdListener listener, double threshold) {
		super();
		this.activity = activity;
		this.listener = listener;
		this.threshold = threshold;
		this.thread = null;
	}

	public void start() {
		// Ends any earlier worker so it stops polling instead of running beside the new one.
		stop();    // Just in case...

		// Note: getMaxAmplitude gets amplitude since the previous call, or since  start(). 
		// Therefore it's okay to leave the recorder running for long periods of time without reading the amplitude. The resulting amplitude value will simply reflect the peak amplitude since the last call.
		
		thread = new Thread(new ThreadedSoundDetectorRunnable(this));
		thread.start();
	}

	public void stop() {
		if (thread != null) {
			Thread oldThread = thread;
			// Cleared before the interrupt, so the worker's identity check fails even if it never
			// sees the interrupt.
			thread = null;
			oldThread.interrupt();
		}
	}
	
}
