/*
 * Robolectric tests of MainActivity's sound meter screen. Each test builds a fresh activity
 * through the start-up lifecycle, then drives it through its package-visible fields and methods or
 * by clicking buttons, and checks views, stored preferences and the recorder. Sound levels come
 * from a substituted MediaRecorder whose amplitude the test sets through a shared array, with
 * updateStatus called by hand. Graph drawing is checked with a canvas that records shapes. The ad
 * classes come from the stubs, whose interstitial loads through the main looper, so the ad test
 * idles that looper.
 */
package solmetor.dev.decibel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import solmetor.dev.decibel.R;
import solmetor.dev.decibel.graph.GraphType;
import solmetor.dev.decibel.view.GraphView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs create, start, postCreate, resume and visible, so the activity has read its
     * preferences, built its views and started recording.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void click(MainActivity activity, int buttonId) {
        // performClick returns true only when a click listener ran, so this also proves the button
        // is wired.
        assertTrue(activity.findViewById(buttonId).performClick());
    }

    private int iconOf(MainActivity activity, int imageId) {
        // Icons are compared by the drawable resource the background came from, so white and black
        // variants of one glyph differ.
        return shadowOf(((ImageView) activity.findViewById(imageId)).getBackground()).getCreatedFromResId();
    }

    private String text(MainActivity activity, int textId) {
        return ((TextView) activity.findViewById(textId)).getText().toString();
    }

    // A microphone whose peak amplitude is amplitude[0]; Robolectric's own reports silence.
    private void giveMicrophone(MainActivity activity, final int[] amplitude) {
        // The subclass reads the array on every call, so a test can change amplitude[0] between
        // polls.
        activity.recorder = new MediaRecorder() {
            @Override
            public int getMaxAmplitude() {
                return amplitude[0];
            }
        };
    }

    /**
     * Each call takes one reading synchronously, so readings enter samples in a known order with
     * no timing involved.
     */
    private void poll(MainActivity activity, int times) {
        for (int i = 0; i < times; i++) {
            activity.updateStatus();
        }
    }

    @Test
    public void startOpensTheScreenWithStoredDefaults() {
        MainActivity activity = start();

        assertNotNull(activity.statusText);
        // Robolectric starts each test with empty shared preferences, so these are the values used
        // when nothing is saved.
        assertTrue(activity.invertedColors);
        assertEquals(GraphType.Line, activity.graphType);
        LinearLayout adWrapper = activity.findViewById(R.id.adWrapper);
        assertEquals(1, adWrapper.getChildCount());
        assertEquals(activity.getString(R.string.admob_inverted), ((AdView) adWrapper.getChildAt(0)).getAdUnitId());
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // A 480-pixel-wide display would give (480 - 200) / 10 = 28 samples.
        assertEquals((size.x - 200) / 10, activity.maxSamples);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(activity.recorder).getState());
    }

    @Test
    public void storedSettingsAreReadAtStartAndUnknownGraphTypesFallBackToLine() {
        // commit writes synchronously, so the values are stored before the activity reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("invertedColors", false).putString("graphType", "Bar").commit();
        MainActivity activity = start();
        assertFalse(activity.invertedColors);
        assertEquals(GraphType.Bar, activity.graphType);

        // A second activity reads the lower-case name and falls back to Line, so parsing is case
        // sensitive.
        activity.preferences.edit().putString("graphType", "bar").commit();
        assertEquals(GraphType.Line, start().graphType);
        assertEquals(GraphType.Line, GraphType.parse(null));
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
        // The window stays at maxSamples, so an older reading is dropped, while the kept readings
        // hold the minimum at 60 dB.
        activity.updateStatus();

        // 0.6 * 30000 + 0.4 * 3000 = 19200, 20 * log10(19200 / 3) = 76.1
        assertEquals("76dB", text(activity, R.id.status));
        assertEquals("60dB", text(activity, R.id.minStatus));
        assertEquals("76dB", text(activity, R.id.maxStatus));
        assertEquals(activity.maxSamples, activity.samples.size());
    }

    @Test
    public void negativeDecibelsShowAsZero() {
        MainActivity activity = start();
        int[] amplitude = {3000};
        giveMicrophone(activity, amplitude);
        poll(activity, 3);
        amplitude[0] = 0;
        // Each zero reading keeps 0.4 of the smoothed amplitude, so twenty of them scale it by
        // about 1.1e-8 and push the level far below 0 dB.
        poll(activity, 20);

        assertEquals("0dB", text(activity, R.id.status));
    }

    @Test
    public void messageAndIconFollowTheBandAndScheme() {
        MainActivity activity = start();

        activity.updateMessage(65);
        assertEquals(activity.getString(R.string.message_below_70), text(activity, R.id.dbMessage));
        assertEquals(R.drawable.ic_record_voice_over_white_24dp, iconOf(activity, R.id.dbMessageImage));

        // Set directly, with no click; the next updateMessage then picks black icons, so the
        // scheme is read at update time.
        activity.invertedColors = false;
        activity.updateMessage(120);
        assertEquals(activity.getString(R.string.message_above_120), text(activity, R.id.dbMessage));
        assertEquals(R.drawable.ic_report_problem_black_24dp, iconOf(activity, R.id.dbMessageImage));

        // 120 gives the above-120 message and 119 the below-120 one, so exactly 120 belongs to the
        // upper band.
        activity.updateMessage(119);
        assertEquals(activity.getString(R.string.message_below_120), text(activity, R.id.dbMessage));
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
        // With a 400 px wrapper, separator60 would sit at 200 and label60 at 185.
        assertEquals((wrapperHeight - 30) / 2f, activity.label60.getY(), 0.01f);
    }

    // Records the lines and rectangles that GraphView draws.
    private static class RecordingCanvas extends Canvas {
        /**
         * Each entry holds four coordinates in draw order. A line gives its start and end points,
         * and a rectangle gives left, top, right and bottom. Paints are dropped, so only geometry
         * is compared.
         */
        final List<float[]> shapes = new ArrayList<>();

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            shapes.add(new float[] {startX, startY, stopX, stopY});
        }

        @Override
        public void drawRect(RectF rect, Paint paint) {
            shapes.add(new float[] {rect.left, rect.top, rect.right, rect.bottom});
        }
    }

    private List<float[]> drawGraph(MainActivity activity, Float... samples) {
        activity.samples.clear();
        activity.samples.addAll(Arrays.asList(samples));
        activity.rebuildGraph();
        // Fixing the height and startX after rebuildGraph makes the coordinates depend only on the
        // samples and the graph type.
        activity.graphView.setWrapperHeight(240);
        activity.graphView.setStartX(0);
        // Drawn twice, as a redraw must begin at startX again.
        activity.graphView.onDraw(new RecordingCanvas());
        RecordingCanvas canvas = new RecordingCanvas();
        activity.graphView.onDraw(canvas);
        return canvas.shapes;
    }

    @Test
    public void graphDrawsSamplesAsLinesOrBars() {
        MainActivity activity = start();

        List<float[]> lines = drawGraph(activity, 60f, 90f);
        // With a 240 px wrapper and 120 dB at the top, y = 240 - 2 * dB, so 60 dB gives 120 and 90
        // dB gives 60. Each line advances 10 px, and the first is level at the first reading.
        assertEquals(2, lines.size());
        assertEquals(Arrays.toString(new float[] {0, 120, 10, 120}), Arrays.toString(lines.get(0)));
        assertEquals(Arrays.toString(new float[] {10, 120, 20, 60}), Arrays.toString(lines.get(1)));
        // A skipped value of 0 leaves the next line starting at the last reading.
        lines = drawGraph(activity, 60f, 0f, 60f);
        // For samples 60, 0, 60, the second line runs from x 10 to 20, so the zero drew nothing
        // and did not move x on.
        assertEquals(Arrays.toString(new float[] {10, 120, 20, 120}), Arrays.toString(lines.get(1)));

        activity.graphTypeAction(null);
        List<float[]> bars = drawGraph(activity, 60f, 90f);
        assertEquals(2, bars.size());
        // Each bar rises from the 240 base to the reading and is 10 px wide. The second starts at
        // x 20, so each bar takes 20 px, matching the halved bar window.
        assertEquals(Arrays.toString(new float[] {0, 240, 10, 120}), Arrays.toString(bars.get(0)));
        assertEquals(Arrays.toString(new float[] {20, 240, 30, 60}), Arrays.toString(bars.get(1)));
    }

    @Test
    public void invertedColorsButtonTogglesStoresAndAppliesTheScheme() {
        MainActivity activity = start();

        click(activity, R.id.invertedColorsButton);

        assertFalse(activity.preferences.getBoolean("invertedColors", true));
        int background = ((ColorDrawable) activity.findViewById(R.id.contraintLayout).getBackground()).getColor();
        assertEquals(activity.getResources().getColor(R.color.background), background);
        assertEquals(Color.BLACK, activity.statusText.getCurrentTextColor());
        assertEquals(R.drawable.ic_invert_colors_black_18dp, iconOf(activity, R.id.invertedColorsImage));
        LinearLayout adWrapper = activity.findViewById(R.id.adWrapper);
        // The wrapper still holds one banner, now with the normal-scheme unit id, so switching
        // replaces the ad rather than adding one.
        assertEquals(1, adWrapper.getChildCount());
        assertEquals(activity.getString(R.string.admob), ((AdView) adWrapper.getChildAt(0)).getAdUnitId());

        click(activity, R.id.invertedColorsButton);
        assertTrue(activity.preferences.getBoolean("invertedColors", false));
        assertEquals(Color.WHITE, activity.statusText.getCurrentTextColor());
        assertEquals(1, adWrapper.getChildCount());
    }

    @Test
    public void graphTypeButtonTogglesStoresAndHalvesTheWindowForBars() {
        MainActivity activity = start();
        int lineSamples = activity.maxSamples;
        activity.samples.add(50f);

        click(activity, R.id.graphTypeButton);

        assertEquals(GraphType.Bar, activity.graphType);
        assertEquals("Bar", activity.preferences.getString("graphType", null));
        // With 28 line samples, the bar window would hold 14.
        assertEquals(lineSamples / 2, activity.maxSamples);
        assertTrue(activity.samples.isEmpty());
        assertEquals(R.drawable.ic_timeline_white_18dp, iconOf(activity, R.id.graphTypeImage));

        click(activity, R.id.graphTypeButton);
        assertEquals(GraphType.Line, activity.graphType);
        assertEquals(lineSamples, activity.maxSamples);
    }

    @Test
    public void refreshButtonClearsTheSamples() {
        MainActivity activity = start();
        activity.samples.addAll(Arrays.asList(40f, 90f));

        click(activity, R.id.refreshButton);

        assertTrue(activity.samples.isEmpty());
    }

    @Test
    public void adsButtonShowsTheInterstitialAndTheListenerLoadsANewOne() throws Exception {
        MainActivity activity = start();
        // interstitialAd is private, unlike the fields read directly elsewhere, so reflection
        // reaches it.
        Field field = MainActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        InterstitialAd interstitialAd = (InterstitialAd) field.get(activity);
        // It is already loaded, so the load the stub posted to the main looper ran during
        // start-up.
        assertTrue(interstitialAd.isLoaded());

        click(activity, R.id.adsButton);
        // The stub's show clears loaded and calls onAdClosed at once. The listener's new load is
        // only posted, so the ad stays unloaded until the looper runs.
        assertFalse(interstitialAd.isLoaded());

        ShadowLooper.idleMainLooper();
        assertTrue(interstitialAd.isLoaded());
    }

    @Test
    public void pauseReleasesTheMicrophoneResumeRestartsItAndDestroyEndsPolling() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Runnable updateTask = activity.updateTask;
        final boolean[] released = {false};
        // A stop that throws checks that pause still calls release and clears activity.recorder.
        activity.recorder = new MediaRecorder() {
            @Override
            public void stop() {
                throw new IllegalStateException("no audio recorded");
            }

            @Override
            public void release() {
                released[0] = true;
            }
        };

        controller.pause();
        assertTrue(released[0]);
        assertNull(activity.recorder);

        controller.resume();
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(activity.recorder).getState());
        assertNotSame(updateTask, activity.updateTask);

        Thread pollingThread = activity.pollingThread;
        controller.pause().stop().destroy();
        // join waits at most two seconds, so a thread that never ends fails the assertion instead
        // of hanging the test.
        pollingThread.join(2000);
        assertFalse(pollingThread.isAlive());
    }
}
