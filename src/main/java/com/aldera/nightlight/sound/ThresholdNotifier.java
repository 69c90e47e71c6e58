/*
 * Runs on the UI thread and forwards the threshold event to the detector's listener, skipping it
 * when the listener is null.
 */
package com.aldera.nightlight.sound;

class ThresholdNotifier implements Runnable {
	
	final ThreadedSoundDetectorRunnable task;

	ThresholdNotifier(ThreadedSoundDetectorRunnable task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		if (task.detector.listener != null)
			task.detector.listener.onThresholdExceeded();
	}	  
}
