/*
 * Checks AudioRecorder under Robolectric by reading its private MediaRecorder through reflection
 * and inspecting Robolectric's shadow of it. The first test checks the configured source, format,
 * encoder, path, one-minute cap and recording state, that only the max-duration event reaches the
 * limit listener, and that stopping releases the recorder. The second swaps in a shadow whose
 * start throws and expects an ApplicationException with the recorder already released.
 */
package android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.common.exception.ApplicationException;
import android.media.MediaRecorder;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {
    @Test
    public void recordsAmrFromMicCappedAtOneMinuteAndReleasesOnStop() {
        AudioRecorder recorder = new AudioRecorder();
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.amr").getPath();
        // A one-element array, since the anonymous listener can only capture effectively final
        // locals yet must count calls.
        final int[] limits = {0};
        recorder.startRecording(path, new AudioRecorder.RecordLimitListener() {
            @Override
            public void onLimitReached() {
                limits[0]++;
            }
        });
        // Depends on AudioRecorder's private field being named "recorder"; renaming it breaks both
        // tests.
        MediaRecorder media = ReflectionHelpers.getField(recorder, "recorder");
        ShadowMediaRecorder shadow = Shadows.shadowOf(media);
        assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
        assertEquals(MediaRecorder.OutputFormat.AMR_NB, shadow.getOutputFormat());
        assertEquals(MediaRecorder.AudioEncoder.AMR_NB, shadow.getAudioEncoder());
        assertEquals(path, shadow.getOutputPath());
        // 60000 ms is the one-minute cap.
        assertEquals(60000, shadow.getMaxDuration());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());

        shadow.getInfoListener().onInfo(media, MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED, 0);
        // A file-size event must not count as the limit.
        assertEquals(0, limits[0]);
        shadow.getInfoListener().onInfo(media, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
        assertEquals(1, limits[0]);

        recorder.stopRecording();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
    }

    @Implements(MediaRecorder.class)
    public static class BusyMicrophone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            throw new IllegalStateException("start failed: microphone busy");
        }
    }

    @Test
    @Config(shadows = BusyMicrophone.class)
    public void failedStartIsReportedToTheCaller() {
        AudioRecorder recorder = new AudioRecorder();
        try {
            // No listener is needed; only the exception is checked.
            recorder.startRecording(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.amr").getPath(), null);
            fail("a recorder that could not start was reported as recording");
        } catch (ApplicationException expected) {
        }
        MediaRecorder media = ReflectionHelpers.getField(recorder, "recorder");
        // Even after the failed start the recorder must not stay prepared.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, Shadows.shadowOf(media).getState());
    }
}
