package solmetor.dev.decibel.Activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import solmetor.dev.decibel.R;
import solmetor.dev.decibel.graph.GraphType;
import solmetor.dev.decibel.view.GraphView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The main activity which shows the graph, action buttons and status labels.
 */
public class MainActivity extends AppCompatActivity {
    // The object we use to control the microphone and read values.
    MediaRecorder recorder;

    // Polling thread variables. Volatile, so the thread sees the field cleared at destroy.
    volatile Thread pollingThread;
    Handler handler = null;
    Runnable updateTask = null;

    // The status text labels.
    TextView minStatusText;
    TextView maxStatusText;
    TextView statusText;

    // The labels for each divider.
    TextView label0;
    TextView label30;
    TextView label60;
    TextView label90;
    TextView label120;

    // The separators for the graph.
    View separator0;
    View separator30;
    View separator60;
    View separator90;
    View separator120;

    // The list of audio samples.
    ArrayList<Float> samples = new ArrayList<>();
    int maxSamples = 0;

    // The current graph type.
    GraphType graphType;

    // The display width.
    private int displayWidth;

    // The screen width.
    private int screenWidth;

    // We use this to smooth out the sound metering.
    private static double smoothedAmplitude = 0;

    // State variables.
    boolean invertedColors = false;
    boolean paused = false;

    // References to various layout objects.
    LinearLayout graphTextLayout;
    LinearLayout graphLayout;
    GraphView graphView;

    // The ad object.
    private InterstitialAd interstitialAd;

    // The ad view object.
    AdView adView;

    // The shared preferences object.
    SharedPreferences preferences;

    // Offset from the top of the graph.
    int graphOffset = 0;

    // Convert a dB value to a Y position.
    private float dbToYPosition(float db) {
        // The same scale as GraphView: an offset of 580 gives 580 / 120 pixels per dB, so 120 dB
        // maps to 0, 60 dB to 290 and 0 dB to 580.
        float fraction = graphOffset / 120f;
        return graphOffset - (fraction * db);
    }

    // Convert the amplitude value to decibels, relative to the given reference amplitude.
    public double toDecibels(double amplitude) {
        // Each call advances the shared smoothing state, so call this once per poll. For example,
        // a smoothed amplitude of 3000 against a reference of 3.0 gives 20 * log10(1000) = 60 dB.
        // A smoothed amplitude of 0 gives negative infinity.
        return 20 * Math.log10(getSmoothedAmplitude() / amplitude);
    }

    // Adds a sample while there is room, otherwise drops the oldest one.
    public void addSample(Long value) {
        // Values of zero or below are never stored, so a clamped 0 dB reading shows in the status
        // text but not in the graph.
        if (value > 0) {
            // The list never grows past maxSamples. With maxSamples at 0 or below, the else branch
            // would remove from an empty list, so maxSamples must be at least 1.
            if (samples.size() < maxSamples) {
                samples.add(value.floatValue());
            } else {
                // When full, the oldest sample is removed to make room for this value.
                samples.remove(0);
                samples.add(value.floatValue());
            }
        }
    }

    // This method starts listening to the microphone.
    public void startRecording() {
        if (recorder == null) {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then output format, then encoder and file,
            // then prepare, then start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Only the peak amplitude is read, so the encoded audio is written to /dev/null.
            recorder.setOutputFile("/dev/null");
            try {
                recorder.prepare();
            } catch (IOException | SecurityException e) {
                // Ignore.
            }
            // If prepare failed, start throws as well. A failed start releases the recorder and
            // clears the field through stopRecording, so the next resume tries again.
            try {
                recorder.start();
            } catch (RuntimeException startException) {
                stopRecording();
            }
        }
    }

    // Stop listening to the microphone.
    public void stopRecording() {
        if (recorder != null) {
            // stop throws when nothing was recorded or recording never started. The recorder is
            // released and cleared either way, so the next resume starts a new one.
            try {
                recorder.stop();
            } catch (RuntimeException stopException) {
                // Ignore.
            }
            recorder.release();
            recorder = null;
        }
    }

    // Initial polling code.
    public void startPolling() {
        // The task and handler are replaced on every call, even when the thread already exists.
        // The running thread reads the handler field each loop, so it posts the newest task
        // through the newest handler.
        updateTask = new Runnable() {
            @Override
            public void run() {
                updateStatus();
                rebuildGraph();
            }
        };
        // The Handler is bound to the calling thread's looper. Called from the lifecycle methods,
        // that is the UI thread, so updateTask may touch views.
        handler = new Handler();
        if (pollingThread == null) {
            pollingThread = new Thread() {
                @Override
                public void run() {
                    // The loop runs while pollingThread is non-null, so clearing that field is
                    // what ends it.
                    while (pollingThread != null) {
                        try {
                            // Sleeping 100 ms gives about ten status and graph updates per second.
                            // An interrupt is swallowed and does not stop the loop.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                        }
                        handler.post(updateTask);
                    }
                }
            };
            pollingThread.start();
        }
    }

    // Rebuild the graph view.
    public void rebuildGraph() {

        // Get the action bar size dimension.
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(
                    tv.data, this.getResources().getDisplayMetrics());
        }

        // If we already have a GraphView, we need to remove the old one before adding a new one.
        if (graphView != null) {
            graphLayout.removeView(graphView);
        }

        // Try to turn off hardware acceleration on our canvas.
        graphView = new GraphView(this);
        // A view that is not attached to a window reports false here, so each new GraphView gets a
        // software layer.
        if (!graphView.isHardwareAccelerated()) {
            graphView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Update the values for the graph.
        graphView.setGraphType(graphType);
        // The 20 px trim matches the 20 px used for the separator offset in positionSeparators.
        graphView.setWrapperHeight(graphLayout.getHeight() - 20);

        // Add the offset to the graphview, DIP_px = DIP*(dpi/160).
        graphView.setStartX(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()));
        graphView.setPoints(samples);
        graphLayout.addView(graphView);

        // Update the position of the labels and separators.
        positionLabels(graphLayout.getHeight());
        positionSeparators(graphLayout.getHeight());
    }

    // Update the dB labels.
    public void positionLabels(int height) {
        // Labels sit 30 px above the separators. For example, with a height of 600 the offset is
        // 550, so label0 is at 550 and separator0 is at 580.
        graphOffset = height - 50;
        label120.setY(dbToYPosition(120f));
        label90.setY(dbToYPosition(90f));
        label60.setY(dbToYPosition(60f));
        label30.setY(dbToYPosition(30f));
        label0.setY(dbToYPosition(0f));
    }

    // Update the dB separators.
    public void positionSeparators(int height) {
        graphOffset = height - 20;
        separator120.setY(dbToYPosition(120f));
        separator90.setY(dbToYPosition(90f));
        separator60.setY(dbToYPosition(60f));
        separator30.setY(dbToYPosition(30f));
        separator0.setY(dbToYPosition(0f));
    }

    // Update the status values for the dB readings.
    public void updateStatus() {
        // Get the current amplitude.
        Long dB = Math.round(toDecibels(3.0));

        // A negative value here doesn't make any sense, use 0 instead.
        if (dB < 0) {
            // A smoothed amplitude of 0 yields negative infinity, and Math.round turns that into
            // Long.MIN_VALUE, which ends up here as 0.
            dB = 0L;
        }

        // Add the sample to the graph.
        addSample(dB);

        // Min, max, the current reading and the message are updated only once at least two samples
        // are stored. Until then the previous text stays.
        if (samples.size() > 1) {
            float minDb = samples.get(0);
            float maxDb = samples.get(0);
            for (int i = 0; i < samples.size(); i++) {
                float value = samples.get(i);
                if (value < minDb) {
                    minDb = value;
                }
                if (value > maxDb) {
                    maxDb = value;
                }
            }

            // Update the status text views.
            statusText.setText(dB + "dB");
            minStatusText.setText(Math.round(minDb) + "dB");
            maxStatusText.setText(Math.round(maxDb) + "dB");

            // Update the message.
            updateMessage(dB.intValue());
        }
    }

    // Get the current microphone amplitude.
    public double currentAmplitude() {
        // getMaxAmplitude reports the peak since the previous call, so each poll sees roughly the
        // last 100 ms. Without a recorder this reads 0.
        return (recorder != null) ? recorder.getMaxAmplitude() : 0;
    }

    // Try to make the metering smoother.
    public double getSmoothedAmplitude() {
        double AMPLITUDE_UPDATE_MULTIPLIER = 0.4;
        // New value = 0.6 * current + 0.4 * previous. For example, a previous value of 1000 and a
        // current value of 2000 give 1600. With 0 readings the value shrinks to 0.4 of itself each
        // poll. The field is static, so it carries over to a recreated activity in the same
        // process.
        smoothedAmplitude = ((1 - AMPLITUDE_UPDATE_MULTIPLIER) * currentAmplitude()) + (AMPLITUDE_UPDATE_MULTIPLIER * smoothedAmplitude);
        return smoothedAmplitude;
    }

    // Get the status message.
    public void updateMessage(int dB) {
        ImageView messageImage = (ImageView) findViewById(R.id.dbMessageImage);
        TextView messageText = (TextView) findViewById(R.id.dbMessage);
        Drawable iconDrawable = null;
        String messageString = "";

        // Choose the correct icon and message by comparing the current
        // status value with what should be displayed for a given range
        // in dB.
        if (dB < 20) {
            // The bands are 10 dB wide and do not overlap, so exactly one branch sets the message
            // and icon for any int. Everything under 20, including 0, lands here.
            messageString = getResources().getString(R.string.message_below_20);
            // Inverted mode has a black background, so the white icon variants are used there.
            iconDrawable = invertedColors ?
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_notifications_off_white_24dp) :
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_notifications_off_black_24dp);
        }
        if (dB >= 20 && dB < 30) {
            messageString = getResources().getString(R.string.message_below_30);
            iconDrawable = invertedColors ?
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_watch_later_white_24dp) :
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_watch_later_black_24dp);
        }
        if (dB >= 30 && dB < 40) {
            messageString = getResources().getString(R.string.message_below_40);
            iconDrawable = invertedColors ?
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_nature_people_white_24dp) :
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_nature_people_black_24dp);
        }
        if (dB >= 40 && dB < 50) {
            messageString = getResources().getString(R.string.message_below_50);
            iconDrawable = invertedColors ?
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_watch_later_white_24dp) :
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_watch_later_black_24dp);
        }
        if (dB >= 50 && dB < 60) {
            messageString = getResources().getString(R.string.message_below_60);
            iconDrawable = invertedColors ?
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_business_white_24dp) :
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_business_black_24dp);
        }
        if (dB >= 60 && dB < 70) {
            messageString = getResources().getString(R.string.message_below_70);
            iconDrawable = invertedColors ?
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_record_voice_over_white_24dp) :
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_record_voice_over_black_24dp);
        }
        if (dB >= 70 && dB < 80) {
            messageString = getResources().getString(R.string.message_below_80);
            iconDrawable = invertedColors ?
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_traffic_white_24dp) :
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_traffic_black_24dp);
        }
        if (dB >= 80 && dB < 90) {
            messageString = getResources().getString(R.string.message_below_90);
            iconDrawable = invertedColors ?
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_alarm_white_24dp) :
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_alarm_black_24dp);
        }
        if (dB >= 90 && dB < 100) {
            messageString = getResources().getString(R.string.message_below_100);
            iconDrawable = invertedColors ?
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_local_shipping_white_24dp) :
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_local_shipping_black_24dp);
        }
        if (dB >= 100 && dB < 110) {
            messageString = getResources().getString(R.string.message_below_110);
            iconDrawable = invertedColors ?
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_motorcycle_white_24dp) :
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_motorcycle_black_24dp);
        }
        if (dB >= 110 && dB < 120) {
            messageString = getResources().getString(R.string.message_below_120);
            iconDrawable = invertedColors ?
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_speaker_white_24dp) :
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_speaker_black_24dp);
        }
        if (dB >= 120) {
            messageString = getResources().getString(R.string.message_above_120);
            iconDrawable = invertedColors ?
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_report_problem_white_24dp) :
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_report_problem_black_24dp);
        }

        // Update the status message.
        messageImage.setBackground(iconDrawable);
        messageText.setText(messageString);
    }

    // Get the display size of the phone.
    public void readDisplaySize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Both widths take the same value. computeMaxSamples reads screenWidth, so this must run
        // before it.
        screenWidth = size.x;
        displayWidth = size.x;
    }

    // Initial creation of the activity.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Prevent the screen from turning off.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Read the stored preferences.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // These keys and defaults must match the ones written in invertedColorsAction and
        // graphTypeAction. Inverted colors default to on, and the graph type defaults to Line.
        invertedColors = preferences.getBoolean("invertedColors", true);
        graphType = GraphType.parse(preferences.getString("graphType", GraphType.Line.toString()));

        // Create the interstitial ad and load the first one.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // Load a new ad after the current one closes.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // An interstitial can be shown only once, so a fresh one is requested after each
                // close to keep adsAction able to show one.
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        });

        // Grab the status text views.
        statusText = (TextView) findViewById(R.id.status);
        minStatusText = (TextView) findViewById(R.id.minStatus);
        maxStatusText = (TextView) findViewById(R.id.maxStatus);

        // Capture readings and labels.
        label120 = (TextView) findViewById(R.id.tv120);
        separator120 = findViewById(R.id.separator120);
        label90 = (TextView) findViewById(R.id.tv90);
        separator90 = findViewById(R.id.separator90);
        label60 = (TextView) findViewById(R.id.tv60);
        separator60 = findViewById(R.id.separator60);
        label30 = (TextView) findViewById(R.id.tv30);
        separator30 = findViewById(R.id.separator30);
        label0 = (TextView) findViewById(R.id.tv0);
        separator0 = findViewById(R.id.separator0);

        // Grab references to the graph text layout and the graphLayout.
        graphTextLayout = (LinearLayout) findViewById(R.id.graphText);
        graphLayout = (LinearLayout) findViewById(R.id.layoutGraph);

        // Get the display size.
        readDisplaySize();

        // Create the initial graph view.
        graphView = new GraphView(this);
        graphView.setGraphType(graphType);
        // This needs screenWidth from readDisplaySize and the stored graphType, so it must come
        // after both.
        maxSamples = computeMaxSamples();

        // Apply the color scheme.
        applyColorScheme();

        // Start the initial polling.
        startPolling();
    }

    // Put the sound recorder to sleep when we are paused.
    @Override
    public void onPause() {
        super.onPause();
        // The polling thread keeps running while paused. With recorder null, each poll reads 0 and
        // the smoothed amplitude decays toward 0.
        paused = true;
        stopRecording();
    }

    // End the polling thread, which would otherwise keep posting to this activity.
    @Override
    public void onDestroy() {
        super.onDestroy();
        pollingThread = null;
    }

    // When we wake up, resume the sound recorder.
    @Override
    public void onResume() {
        super.onResume();
        // The recorder is first started here, not in onCreate, because onResume always follows
        // onCreate.
        startRecording();

        // Restart the polling after a pause.
        if (paused) {
            // The thread still exists after a pause, so this only replaces the handler and update
            // task.
            startPolling();
            paused = false;
        }
    }

    // Handle the toggle inverted colors menu item.
    public void invertedColorsAction(View view) {
        invertedColors = !invertedColors;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("invertedColors", invertedColors);
        // commit writes synchronously, so the stored value is on disk before the scheme is
        // applied.
        editor.commit();
        applyColorScheme();
    }

    // Handle the graph type button click event.
    public void graphTypeAction(View view) {
        // Only Bar and Line toggle. Any other type is left unchanged but is still saved and still
        // clears the samples.
        if (GraphType.Bar == graphType) {
            graphType = GraphType.Line;
        } else if (GraphType.Line == graphType) {
            graphType = GraphType.Bar;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("graphType", graphType.toString());
        editor.commit();

        // Update the graph type and remove all the samples.
        maxSamples = computeMaxSamples();
        samples.clear();

        // Apply the current color scheme appropriately.
        applyColorScheme();
    }

    // Calculate the number of samples to store, taking the screen size into consideration.
    public int computeMaxSamples() {
        // 200 px of the width is reserved, and spacing is truncated to int before dividing. For
        // example, if spacing were 20 on a 1080 px screen, Line would hold 880 / 20 = 44 samples
        // and Bar would hold 880 / 40 = 22. A screen under 200 px gives a negative count.
        int maxSamples = (screenWidth - 200) / (int)GraphView.spacing;
        if (GraphType.Bar == graphType) {
            maxSamples = (screenWidth - 200) / ((int)GraphView.spacing + (int)GraphView.spacing);
        }
        return maxSamples;
    }

    // For the refresh button click event. Clear all the points.
    public void refreshAction(View view) {
        // Clearing restarts min and max from the next two readings.
        maxSamples = computeMaxSamples();
        samples.clear();
        applyColorScheme();
    }

    // Show the interstitial ad if one is loaded.
    public void adsAction(View view) {
        // Nothing happens if no interstitial has finished loading yet.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    // Applies the current color scheme to the layout.
    public void applyColorScheme() {

        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.contraintLayout);

        // Get handles on all the UI objects we are about to update.
        LinearLayout adWrapper = (LinearLayout) findViewById(R.id.adWrapper);
        LinearLayout invertedColorsButton = (LinearLayout) findViewById(R.id.invertedColorsButton);
        ImageView invertedColorsImage = (ImageView) findViewById(R.id.invertedColorsImage);
        LinearLayout graphTypeButton = (LinearLayout) findViewById(R.id.graphTypeButton);
        ImageView graphTypeImage = (ImageView) findViewById(R.id.graphTypeImage);
        LinearLayout refreshButton = (LinearLayout) findViewById(R.id.refreshButton);
        ImageView refreshImage = (ImageView) findViewById(R.id.refreshImage);
        LinearLayout adsButton = (LinearLayout) findViewById(R.id.adsButton);
        ImageView adsImage = (ImageView) findViewById(R.id.adsImage);
        LinearLayout statusWrapper = (LinearLayout) findViewById(R.id.statusWrapper);
        ImageView statusImage = (ImageView) findViewById(R.id.statusImage);
        LinearLayout minStatusWrapper = (LinearLayout) findViewById(R.id.minStatusWrapper);
        ImageView minStatusImage = (ImageView) findViewById(R.id.minStatusImage);
        LinearLayout maxStatusWrapper = (LinearLayout) findViewById(R.id.maxStatusWrapper);
        ImageView maxStatusImage = (ImageView) findViewById(R.id.maxStatusImage);
        TextView messageText = (TextView) findViewById(R.id.dbMessage);

        // Update various objects with respect to the selected color scheme.
        if (invertedColors) {
            // Inverted mode draws white foreground elements on a black background, and the else
            // branch uses black foreground elements on the background color resource.
            rootLayout.setBackgroundColor(Color.BLACK);

            // AdMob ID is different for inverted banner ad.
            if (adView != null) {
                // An AdView's ad unit ID can be set only once, so switching schemes replaces the
                // banner. The old one is removed first so the wrapper holds a single banner.
                adWrapper.removeView(adView);
                adView.destroy();
            }
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.admob_inverted));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adWrapper.addView(adView);

            // Invert buttons and status boxes.
            invertedColorsButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.border_inverted));
            invertedColorsImage.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_invert_colors_off_white_18dp));
            graphTypeButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.border_inverted));
            if (GraphType.Bar == graphType) {
                // The graph type button shows the icon of the other mode: timeline while in Bar
                // mode and equalizer while in Line mode.
                graphTypeImage.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_timeline_white_18dp));
            }
            if (GraphType.Line == graphType) {
                graphTypeImage.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_equalizer_white_18dp));
            }
            refreshButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.border_inverted));
            refreshImage.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_refresh_white_18dp));
            adsButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.border_inverted));
            adsImage.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_new_releases_white_36dp));
            statusWrapper.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.border_noradius_inverted));
            statusImage.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_hearing_white_48dp));
            minStatusWrapper.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.border_noradius_inverted));
            minStatusImage.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_volume_down_white_36dp));
            maxStatusWrapper.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.border_noradius_inverted));
            maxStatusImage.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_volume_up_white_36dp));

            // Update the text for the labels on the dB plot.
            label120.setTextColor(Color.WHITE);
            label90.setTextColor(Color.WHITE);
            label60.setTextColor(Color.WHITE);
            label30.setTextColor(Color.WHITE);
            label0.setTextColor(Color.WHITE);

            // Update the color of the separator bars.
            separator120.setBackgroundColor(Color.WHITE);
            separator90.setBackgroundColor(Color.WHITE);
            separator60.setBackgroundColor(Color.WHITE);
            separator30.setBackgroundColor(Color.WHITE);
            separator0.setBackgroundColor(Color.WHITE);

            // Change the color of the status and message texts.
            minStatusText.setTextColor(Color.WHITE);
            maxStatusText.setTextColor(Color.WHITE);
            statusText.setTextColor(Color.WHITE);
            messageText.setTextColor(Color.WHITE);
        } else {
            rootLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.background));

            // AdMob ID is different for default banner ad.
            if (adView != null) {
                adWrapper.removeView(adView);
                adView.destroy();
            }
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.admob));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adWrapper.addView(adView);

            // Revert buttons and status boxes.
            invertedColorsButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.border));
            invertedColorsImage.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_invert_colors_black_18dp));
            graphTypeButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.border));
            if (GraphType.Bar == graphType) {
                graphTypeImage.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_timeline_black_18dp));
            }
            if (GraphType.Line == graphType) {
                graphTypeImage.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_equalizer_black_18dp));
            }
            refreshButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.border));
            refreshImage.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_refresh_black_18dp));
            adsButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.border));
            adsImage.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_new_releases_black_36dp));
            statusWrapper.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.border_noradius));
            statusImage.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_hearing_black_48dp));
            minStatusWrapper.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.border_noradius));
            minStatusImage.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_volume_down_black_36dp));
            maxStatusWrapper.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.border_noradius));
            maxStatusImage.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_volume_up_black_36dp));

            // Update the text for the labels on the dB plot.
            label120.setTextColor(Color.BLACK);
            label90.setTextColor(Color.BLACK);
            label60.setTextColor(Color.BLACK);
            label30.setTextColor(Color.BLACK);
            label0.setTextColor(Color.BLACK);

            // Update the color of the separator bars.
            separator120.setBackgroundColor(Color.BLACK);
            separator90.setBackgroundColor(Color.BLACK);
            separator60.setBackgroundColor(Color.BLACK);
            separator30.setBackgroundColor(Color.BLACK);
            separator0.setBackgroundColor(Color.BLACK);

            // Change the color of the status and message texts.
            minStatusText.setTextColor(Color.BLACK);
            maxStatusText.setTextColor(Color.BLACK);
            statusText.setTextColor(Color.BLACK);
            messageText.setTextColor(Color.BLACK);
        }
    }
}
