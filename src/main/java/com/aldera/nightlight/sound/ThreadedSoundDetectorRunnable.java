/*
 * Background loop for ThreadedSoundDetector: it opens the microphone with a SoundDetector and
 * polls the peak amplitude once per poll interval. The first time a reading exceeds the threshold,
 * it posts a ThresholdNotifier to the UI thread, then stops recording and ends.
 */
package com.aldera.nightlight.sound;

import android.util.Log;

import java.io.IOException;

class ThreadedSoundDetectorRunnable implements Runnable {

	final ThreadedSoundDetector detector;

	ThreadedSoundDetectorRunnable(ThreadedSoundDetector detector) {
		this.detector = detector;
	}

	@Override
	public void run() {
		Log.d("ThreadedSoundDetector", "start() - Entering thread");
		
		boolean isRecorderStarted = false;
		final SoundDetector soundDetector = new SoundDetector();
	    try {
			soundDetector.startRecording();
			Log.d("ThreadedSoundDetector", "start() - soundDetector started");
			isRecorderStarted = true;
	    	
			boolean isAboveThreshold = false;
	        // Exits once stop() clears or replaces the detector's thread, the thread is
	        // interrupted, or the threshold was crossed, so one run notifies at most once.
	        while (detector.thread == Thread.currentThread() && !Thread.currentThread().isInterrupted() && !isAboveThreshold) {
	            // An interrupt during sleep throws InterruptedException, which is how stop()
	            // normally ends the loop.
	            Thread.sleep(detector.POLL_INTERVAL_MS);
	            
	        	double amplitude = soundDetector.getMaxAmplitude();
				Log.d("ThreadedSoundDetector", "start() - maxSoundAmplitude = " + amplitude);	        	
	        	// Strictly greater: with threshold 2000, a reading of 2000 keeps polling and 2500
	        	// notifies.
	        	isAboveThreshold = amplitude > detector.threshold;
	            if (isAboveThreshold && detector.activity != null) {
	            	detector.activity.runOnUiThread(new ThresholdNotifier(this));
	            }
	        }
		} catch (IOException ex) {
			Log.e("ThreadedSoundDetector", "start() - IOException", ex);
		} catch (InterruptedException ex) {
			Log.d("ThreadedSoundDetector", "start() - Normal InterruptedException");    // Normal exit
	    } catch (Exception ex) {
			Log.e("ThreadedSoundDetector", "start() - Exception", ex);
	    } finally {
	    	// Stops the recorder only if startRecording returned normally.
	    	if (isRecorderStarted) {
				soundDetector.stopRecording();
	    	}
			Log.d("ThreadedSoundDetector", "start() - Exiting thread");
		}
	}

}
