package solmetor.dev.decibel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import solmetor.dev.decibel.R;
import solmetor.dev.decibel.graph.GraphType;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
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
        assertNotNull(activity.recorder);
    }
}
