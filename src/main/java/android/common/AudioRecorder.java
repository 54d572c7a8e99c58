/*
 * Records microphone audio to a file as AMR narrowband, capped at one minute, and reports when
 * that cap is hit. startRecording builds a fresh MediaRecorder each time after releasing the
 * previous one. getAmplitude polls the peak level while recording, and stopRecording stops and
 * releases the recorder. Calls are meant to run in that order: start, then amplitude polls, then
 * stop.
 */
package android.common;

import android.common.exception.ApplicationException;
import android.common.log.AppLog;
import android.media.MediaRecorder;
import android.os.Build;

public class AudioRecorder {
    /**
     * Called from the recorder's info callback when the maximum duration set in startRecording is
     * reached.
     */
    public interface RecordLimitListener {
        void onLimitReached();
    }

    /**
     * Released and replaced on every start; after stopRecording the field still holds the
     * released recorder.
     */
    private MediaRecorder recorder = new MediaRecorder();

    public void startRecording(final String file, final RecordLimitListener listener) {
        if (recorder != null) {
            recorder.release();
        }
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            }
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file);
            // 60000 ms, so recording halts after one minute and the info listener below fires.
            recorder.setMaxDuration(60000);
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        listener.onLimitReached();
                    }
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // A failure in any setup step, prepare or start releases the new recorder and rethrows
            // it wrapped, so callers must catch ApplicationException; the field then holds a
            // released recorder.
            AppLog.error("RecordUtility", "recorder prepare failed", e);
            recorder.release();
            throw new ApplicationException("AudioRecorder.startRecording", "recorder prepare failed", e);
        }
    }

    public int getAmplitude() {
        // The field is set when the object is built and on every start, so this class's own code
        // never leaves it null.
        return recorder != null ? recorder.getMaxAmplitude() : 0;
    }

    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch(RuntimeException e) {
                AppLog.error("RecordUtility", "Failed to stop recorder.", e);
            }
            recorder.reset();
            recorder.release();
        }
    }
}
