package solmetor.dev.decibel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.media.MediaRecorder;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.util.Arrays;

import solmetor.dev.decibel.R;
import solmetor.dev.decibel.graph.GraphType;
import solmetor.dev.decibel.view.GraphView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(MainActivity activity, int textId) {
        return ((TextView) activity.findViewById(textId)).getText().toString();
    }

    // A microphone whose peak amplitude is amplitude[0]; Robolectric's own reports silence.
    private void giveMicrophone(MainActivity activity, final int[] amplitude) {
        activity.recorder = new MediaRecorder() {
            @Override
            public int getMaxAmplitude() {
                return amplitude[0];
            }
        };
    }

    private void poll(MainActivity activity, int times) {
        for (int i = 0; i < times; i++) {
            activity.updateStatus();
        }
    }

    @Test
    public void startOpensTheScreenWithStoredDefaults() {
        MainActivity activity = start();

        assertNotNull(activity.statusText);
        assertTrue(activity.invertedColors);
        assertEquals(GraphType.Line, activity.graphType);
        LinearLayout adWrapper = activity.findViewById(R.id.adWrapper);
        assertEquals(1, adWrapper.getChildCount());
        assertEquals(activity.getString(R.string.admob_inverted), ((AdView) adWrapper.getChildAt(0)).getAdUnitId());
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        assertEquals((size.x - 200) / 10, activity.maxSamples);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(activity.recorder).getState());
    }

    @Test
    public void soundLevelShowsCurrentMinAndMaxOfAFullWindow() {
        MainActivity activity = start();
        int[] amplitude = {3000};
        giveMicrophone(activity, amplitude);
        // The smoothed amplitude is static: settle it at 3000 (60 dB), then fill the window.
        poll(activity, 2 * activity.maxSamples);
        activity.samples.clear();
        poll(activity, activity.maxSamples);
        assertEquals(activity.maxSamples, activity.samples.size());

        amplitude[0] = 30000;
        activity.updateStatus();

        // 0.6 * 30000 + 0.4 * 3000 = 19200, 20 * log10(19200 / 3) = 76.1
        assertEquals("76dB", text(activity, R.id.status));
        assertEquals("60dB", text(activity, R.id.minStatus));
        assertEquals("76dB", text(activity, R.id.maxStatus));
        assertEquals(activity.maxSamples, activity.samples.size());
    }

    @Test
    public void rebuildGraphPlacesGraphLabelsAndSeparatorsOnOneScale() {
        MainActivity activity = start();
        activity.samples.addAll(Arrays.asList(30f, 60f));
        activity.rebuildGraph();

        LinearLayout layoutGraph = activity.findViewById(R.id.layoutGraph);
        assertEquals(1, layoutGraph.getChildCount());
        GraphView graphView = (GraphView) layoutGraph.getChildAt(0);
        assertSame(activity.graphView, graphView);
        assertEquals(GraphType.Line, graphView.getGraphType());
        int wrapperHeight = layoutGraph.getHeight() - 20;
        assertEquals(wrapperHeight, graphView.wrapperHeight);
        // GraphView draws 120 dB at its top and 60 dB half way down; the scale lines must match.
        assertEquals(0f, activity.separator120.getY(), 0.01f);
        assertEquals(wrapperHeight / 2f, activity.separator60.getY(), 0.01f);
        assertEquals(wrapperHeight, activity.separator0.getY(), 0.01f);
        assertEquals((wrapperHeight - 30) / 2f, activity.label60.getY(), 0.01f);
    }
}
