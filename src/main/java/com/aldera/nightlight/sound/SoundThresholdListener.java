/*
 * Callback invoked through ThresholdNotifier on the UI thread when sound exceeds the threshold.
 */
package com.aldera.nightlight.sound;

public interface SoundThresholdListener {
	
    public void onThresholdExceeded();

}
