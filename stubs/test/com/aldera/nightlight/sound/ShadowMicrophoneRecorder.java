package com.aldera.nightlight.sound;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Stands in for the device's microphone in tests: a shadow of MediaRecorder whose getMaxAmplitude
 * reports the level that its caller sets, and which tells whether a started recorder is still
 * holding the microphone (not yet released).
 */
@Implements(MediaRecorder.class)
public class ShadowMicrophoneRecorder extends ShadowMediaRecorder {

	private static volatile int level;
	private static volatile int recordersInUse;
	private boolean started;

	public static void setLevel(int level) {
		ShadowMicrophoneRecorder.level = level;
	}

	public static boolean isInUse() {
		return recordersInUse > 0;
	}

	@Resetter
	public static void reset_() {
		level = 0;
		recordersInUse = 0;
	}

	@Implementation
	protected int getMaxAmplitude() {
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
