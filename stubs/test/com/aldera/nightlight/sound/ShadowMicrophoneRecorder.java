/*
 * Test microphone: a MediaRecorder shadow with a settable level that counts unreleased started
 * recorders.
 */
package com.aldera.nightlight.sound;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Stands in for the device's microphone in tests: a shadow of MediaRecorder whose getMaxAmplitude
 * reports the level that its caller sets, and which tells whether a started recorder is still
 * holding the microphone (not yet released). As on a device, stop() throws while no audio has been
 * captured, which a test sets for a stop that comes right after start().
 */
@Implements(MediaRecorder.class)
public class ShadowMicrophoneRecorder extends ShadowMediaRecorder {

	private static volatile int level;
	private static volatile int recordersInUse;
	private static volatile boolean audioCaptured = true;
	private boolean started;

	public static void setLevel(int level) {
		ShadowMicrophoneRecorder.level = level;
	}

	public static void setAudioCaptured(boolean audioCaptured) {
		ShadowMicrophoneRecorder.audioCaptured = audioCaptured;
	}

	public static boolean isInUse() {
		return recordersInUse > 0;
	}

	/** Called by tests after each case: Robolectric keeps a shadow's static state between them. */
	public static void resetMicrophone() {
		level = 0;
		recordersInUse = 0;
		audioCaptured = true;
	}

	@Implementation
	protected int getMaxAmplitude() {
		// The real method gives the peak since its last call; here the set level repeats, or 0
		// before start.
		return started ? level : 0;
	}

	@Implementation
	@Override
	protected void start() {
		super.start();
		started = true;
		synchronized (ShadowMicrophoneRecorder.class) {
			recordersInUse++;
		}
	}

	@Implementation
	@Override
	protected void stop() {
		if (!audioCaptured) {
			throw new RuntimeException("stop failed: no audio captured yet");
		}
		super.stop();
	}

	@Implementation
	@Override
	protected void release() {
		super.release();
		if (started) {
			started = false;
			synchronized (ShadowMicrophoneRecorder.class) {
				recordersInUse--;
			}
		}
	}
}
