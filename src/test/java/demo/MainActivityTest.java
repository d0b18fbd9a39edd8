package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.heytap.msp.mobad.api.ad.NativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import fun.zhengjing.armygroup.R;
import layaair.game.Market.GameEngine;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String[] ALL_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    private MainActivity activity;

    /** The activity keeps its ad state in static fields; each test starts from a fresh app. */
    @Before
    public void resetStatics() throws Exception {
        MainActivity.that = null;
        for (String name : new String[]{"mRewardVideoAd", "mNativeAd", "mBannerNativeAd",
                "mINativeAdData", "mIBannerNativeAdData"}) {
            set(name, null);
        }
        MainApplication.level = 0;
    }

    private static void set(String field, Object value) throws Exception {
        Field f = MainActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static Object get(String field) throws Exception {
        Field f = MainActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    private MainActivity launch(String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void launchShowsSplashThenGameWithHiddenAdOverlayAndFetchesAds() throws Exception {
        launch(ALL_PERMISSIONS);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        idle(3000);
        assertFalse(MainActivity.mSplashDialog.isShowing());

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0).getClass().getName(), content.getChildAt(1) instanceof ViewGroup);
        ViewGroup overlay = (ViewGroup) content.getChildAt(1);
        assertEquals(3, overlay.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(View.INVISIBLE, overlay.getChildAt(i).getVisibility());
        }
        assertEquals(1, ((NativeAd) get("mNativeAd")).loads);
        assertEquals(1, ((NativeAd) get("mBannerNativeAd")).loads);
        assertNotNull(get("mINativeAdData"));
    }
}
