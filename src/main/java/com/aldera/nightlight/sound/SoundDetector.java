package com.aldera.nightlight.sound;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;

/**
 * Wraps a MediaRecorder that exists only to sample microphone amplitude through getMaxAmplitude.
 */
class SoundDetector {
	
	private final String TAG = "SoundDetector";
	private MediaRecorder recorder = null;

	public void startRecording() throws IOException {
	    // A second start while recording keeps the running recorder and does nothing.
	    if (recorder == null) {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // Audio output is discarded because only the amplitude readings are used.
            recorder.setOutputFile("/dev/null"); 
            try {
                recorder.prepare();
                recorder.start();
            } catch (IOException | RuntimeException ex) {
                // Frees the microphone, as the caller skips stopRecording when this throws.
                recorder.release();
                recorder = null;
                throw ex;
            }
        }
	}

	public void stopRecording() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (Exception ex) {
				Log.e(TAG, "stop() - exception", ex);
			} finally {
				recorder.reset();   // You can reuse the object by going back to setAudioSource() step
				recorder.release(); // Now the object cannot be reused
			}
			
			// Cleared even when stop() throws, so the next startRecording builds a fresh recorder.
			recorder = null;
		}
	}

	public double getMaxAmplitude() {
		// Returns 0 when not recording.
		if (recorder != null)
			return (recorder.getMaxAmplitude());
		else
			return 0;     
	}     
}
