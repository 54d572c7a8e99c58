package android.common;

import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {
    @Test
    public void startThenStopDoesNotThrow() {
        AudioRecorder recorder = new AudioRecorder();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.amr");
        recorder.startRecording(file.getPath(), new AudioRecorder.RecordLimitListener() {
            @Override
            public void onLimitReached() {
            }
        });
        recorder.stopRecording();
    }
}
