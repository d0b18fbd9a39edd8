/*
 * Robolectric tests that drive MainActivity through launch, consent, permissions, loss of network,
 * ads and lifecycle, and check the outcome through views, dialogs, shadows and the ad objects
 * MainActivity keeps in private static fields. Each test clears those statics, grants permissions
 * and builds the activity with launch, then advances the paused main looper with idle so posted
 * and delayed work runs. NativeAd and RewardVideoAd post their load results to the main looper, so
 * a load shows its effect only after idle. Their load counters, shownIn and clickedOn fields,
 * along with ConchJNI.scripts, record what the activity did.
 */
package demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.nearme.game.sdk.GameCenterSDK;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import fun.zhengjing.armygroup.R;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The three permissions in the order the activity is expected to request them when none is
     * granted.
     */
    private static final String[] ALL_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** The activity keeps its ad state in static fields; each test starts from a fresh app. */
    @Before
    public void resetStatics() {
        MainActivity.that = null;
        // These fields are private, so they are cleared by reflection; the load counts the tests
        // compare then come from objects made by this test's launch.
        for (String name : new String[]{"mRewardVideoAd", "mNativeAd", "mBannerNativeAd",
                "mINativeAdData", "mIBannerNativeAdData"}) {
            ReflectionHelpers.setStaticField(MainActivity.class, name, null);
        }
        // Level 0 means no ads, overriding the default of 1, so no interstitial or banner appears
        // unless a test raises the level.
        MainApplication.level = 0;
    }

    /**
     * Permissions must be granted before setup, which runs onCreate through onResume; with no
     * arguments nothing is granted and the activity asks for all three.
     */
    private void launch(String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Robolectric's main looper is paused: this moves its clock forward and runs every task that
     * falls due, including postDelayed work such as the splash's 2000 ms dismiss.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The result type is inferred from the caller, so asking for the wrong type fails with
     * ClassCastException at the caller's assignment.
     */
    private static <T> T ad(String field) {
        return ReflectionHelpers.getStaticField(MainActivity.class, field);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The container shows the stand-in ad of that position, and its show was reported on it. */
    private NativeAd.Data assertShowsAd(String field, String posId, View container, int title, int desc, int button) {
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("广告 " + posId, text(title));
        assertEquals("广告位 " + posId + " 的推荐内容", text(desc));
        assertEquals("查看 " + posId, text(button));
        NativeAd.Data data = ad(field);
        // shownIn is set only by Data.onAdShow, so this proves the show was reported with this
        // exact container.
        assertSame(container, data.shownIn);
        return data;
    }

    /**
     * An ad that reports itself invalid, used to check that such an ad is dropped and a new one is
     * loaded.
     */
    private static INativeAdData invalidAd() {
        return new NativeAd.Data("0") {
            @Override
            public boolean isAdValid() {
                return false;
            }
        };
    }

    @Test
    public void launchShowsSplashThenGameWithHiddenAdOverlayAndFetchesAds() {
        launch(ALL_PERMISSIONS);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        // 3000 ms is past the splash's 2000 ms, so its dismiss has run; the same idle also runs
        // the posted ad-load results checked below.
        idle(3000);
        assertFalse(MainActivity.mSplashDialog.isShowing());

        ViewGroup content = activity.findViewById(android.R.id.content);
        GameEngine engine = ReflectionHelpers.getField(activity, "mPlugin");
        // The engine's view is the first child of the content frame, and the ad overlay sits above
        // it as the second.
        assertSame(engine.game_plugin_get_view(), content.getChildAt(0));
        ViewGroup overlay = (ViewGroup) content.getChildAt(1);
        assertEquals(3, overlay.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(View.INVISIBLE, overlay.getChildAt(i).getVisibility());
        }
        // Each native ad loads once at launch; the rewarded video is ready because the load's
        // posted success has run.
        assertEquals(1, this.<NativeAd>ad("mNativeAd").loads);
        assertEquals(1, this.<NativeAd>ad("mBannerNativeAd").loads);
        assertTrue(this.<RewardVideoAd>ad("mRewardVideoAd").isReady());
    }

    @Test
    public void aRelaunchAfterDestroyShowsAdsOnTheNewActivity() {
        launch(ALL_PERMISSIONS);
        // resetStatics does not run between the two launches, so the second activity starts with
        // the first one's static ad state.
        controller.pause().stop().destroy();
        launch();
        // The level is raised after launch so nothing shows during setup; view() now searches the
        // second activity, so the banner must land there and not in the destroyed one.
        MainApplication.level = 1;
        MainActivity.showBanner();
        assertShowsAd("mIBannerNativeAdData", "208872", view(R.id.native_ad_container_512),
                R.id.title_tv_512, R.id.desc_tv_512, R.id.action_bn_512);
    }

    @Test
    public void consentIsAskedUntilAgreedAndBackCannotLeaveIt() {
        launch(ALL_PERMISSIONS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back is consumed and the dialog stays open, so the game cannot start without consent.
        assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(dialog.isShowing());
        View start = dialog.findViewById(R.id.btn_start_game);
        assertFalse(start.isEnabled());
        // Both the box and the agreement text toggle the button: a tick enables it, tapping the
        // text unticks it, and tapping again ticks it.
        dialog.findViewById(R.id.chkbox_agreed_eula).performClick();
        assertTrue(start.isEnabled());
        dialog.findViewById(R.id.tv_agree_text).performClick();
        assertFalse(start.isEnabled());
        dialog.findViewById(R.id.tv_agree_text).performClick();
        assertTrue(start.isEnabled());
        start.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.getSharedPreferences("agreed_eula_privacy", Context.MODE_PRIVATE).getBoolean("agreed", false));

        // With MainActivity.that cleared and the stored preference kept, a relaunch shows the
        // splash as its latest dialog instead of asking again.
        MainActivity.that = null;
        launch();
        assertSame(MainActivity.mSplashDialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void startWithTheBoxUntickedDoesNothing() {
        launch(ALL_PERMISSIONS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View start = dialog.findViewById(R.id.btn_start_game);
        // The button is forced on while the box is unticked, so the click handler itself must
        // check the box rather than rely on the button's state.
        start.setEnabled(true);
        start.performClick();
        assertTrue(dialog.isShowing());
        assertFalse(activity.getSharedPreferences("agreed_eula_privacy", Context.MODE_PRIVATE).contains("agreed"));
    }

    @Test
    public void termsLinksOpenTheirTextsAndCancelCloses() {
        launch(ALL_PERMISSIONS);
        Dialog consent = ShadowDialog.getLatestDialog();
        // Each pair is a link's view id and the string resource whose text the terms dialog must
        // load into its WebView.
        int[][] links = {{R.id.tv_eula, R.string.user_agreement}, {R.id.tv_privacy, R.string.privacy_policy}};
        String[] titles = {"使用许可及服务协议", "隐私协议"};
        for (int i = 0; i < links.length; i++) {
            consent.findViewById(links[i][0]).performClick();
            Dialog terms = ShadowDialog.getLatestDialog();
            assertEquals(titles[i], ((TextView) terms.findViewById(R.id.tv_title)).getText().toString());
            WebView web = terms.findViewById(R.id.web_content);
            // loadDataWithBaseURL receives the resource text itself, not a URL.
            assertEquals(activity.getString(links[i][1]), shadowOf(web).getLastLoadDataWithBaseURL().data);
            terms.findViewById(R.id.btn_cancel).performClick();
            assertFalse(terms.isShowing());
        }
        // Cancel closes only the terms dialog; the consent dialog underneath stays open.
        assertTrue(consent.isShowing());
    }

    @Test
    public void missingPermissionsAreRequestedAndRefusingPhoneStateFinishes() {
        launch();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(ALL_PERMISSIONS, request.requestedPermissions);
        // No rewarded video loads until the permission answer arrives.
        assertEquals(0, this.<RewardVideoAd>ad("mRewardVideoAd").loads);

        // In the result array -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED; the one granted
        // permission is also granted on the shadow so the system state agrees with the array.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, ALL_PERMISSIONS, new int[]{-1, 0, -1});
        // Refusing phone state shows a toast naming it, opens this app's details page in Settings
        // and finishes the activity.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("READ_PHONE_STATE"));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingLocationAloneKeepsRunningAndAllGrantedLoadsAtOnce() {
        launch(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only the permission that is missing is requested.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        // Refusing location alone neither finishes the activity nor shows a toast.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        assertFalse(activity.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());

        MainActivity.that = null;
        // Cleared so that the single load counted below comes from the relaunch and not from the
        // first activity.
        ReflectionHelpers.setStaticField(MainActivity.class, "mRewardVideoAd", null);
        launch(ALL_PERMISSIONS);
        // With everything granted there is no request, and the rewarded video loads at once.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(1, this.<RewardVideoAd>ad("mRewardVideoAd").loads);
    }

    @Test
    public void offlineOffersNetworkSettingsAndRetriesOnReturn() {
        launch(ALL_PERMISSIONS);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored later; a null active network is what
        // the activity treats as offline.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.checkApkUpdate(activity);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a message on the main looper, so the looper
        // must run before the click takes effect.
        idle(10);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, opened.intent.getAction());
        // The wireless settings page is opened for a result with request code 1, which the
        // onActivityResult call below answers.
        assertEquals(1, opened.requestCode);

        shadowOf(connectivity).setActiveNetworkInfo(online);
        GameEngine before = ReflectionHelpers.getField(activity, "mPlugin");
        // Returning with the network back rebuilds the engine: a new GameEngine whose view becomes
        // the first child of the content frame.
        activity.onActivityResult(1, 0, null);
        GameEngine after = ReflectionHelpers.getField(activity, "mPlugin");
        assertNotSame(before, after);
        assertSame(after.game_plugin_get_view(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void offlineAnswerNoFinishes() {
        launch(ALL_PERMISSIONS);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.checkApkUpdate(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // No finishes the app once the posted click has run.
        idle(10);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rewardedVideoPlaysAndReportsTheRewardToTheGame() {
        launch(ALL_PERMISSIONS);
        assertTrue(MainActivity.rewardVideoReady());
        int scripts = ConchJNI.scripts.size();
        // Here RewardVideoAd runs start, reward, complete and close at once, so the reward is
        // reported before showRewardedVideo returns.
        MainActivity.showRewardedVideo();
        activity.rewardVideoAdListener.onLandingPageOpen();
        activity.rewardVideoAdListener.onLandingPageClose();
        // The landing-page callbacks add no script; the only new script is the reward's true.
        assertEquals(scripts + 1, ConchJNI.scripts.size());
        assertTrue(ConchJNI.scripts.get(scripts).contains("window[\"NativeAdCallback\"](true)"));
        RewardVideoAd video = ad("mRewardVideoAd");
        int loads = video.loads;
        // rewardVideoReady starts a new load when the video is not ready, so loads rises by one
        // across this call alone; idle then delivers that load's success.
        assertFalse(MainActivity.rewardVideoReady());
        assertEquals(loads + 1, video.loads);
        idle(10);
        assertTrue(MainActivity.rewardVideoReady());
    }

    @Test
    public void rewardedVideoClosedWithoutRewardReportsFalseAndFailuresRetryAfterFiveSeconds() {
        launch(ALL_PERMISSIONS);
        RewardVideoAd video = ad("mRewardVideoAd");
        activity.rewardVideoAdListener.onVideoPlayStart();
        activity.rewardVideoAdListener.onVideoPlayClose(0);
        // Closing without onReward reports false to the game.
        assertTrue(ConchJNI.scripts.get(ConchJNI.scripts.size() - 1).contains("window[\"NativeAdCallback\"](false)"));
        // Lets anything the close scheduled within 5 s run first, so loads is a stable starting
        // count.
        idle(5000);
        int loads = video.loads;
        // A failed load retries after 5000 ms: there is no load by 4900 ms and one by 5100 ms.
        activity.rewardVideoAdListener.onAdFailed(1, "no fill");
        idle(4900);
        assertEquals(loads, video.loads);
        idle(200);
        assertEquals(loads + 1, video.loads);
    }

    @Test
    public void interstitialShowsTheAdAndItsButtonReportsTheClickAndReloads() {
        launch(ALL_PERMISSIONS);
        // Level 2 always shows, so the check does not depend on chance.
        MainApplication.level = 2;
        MainActivity.showInterstitial();
        View container = view(R.id.native_ad_container);
        // The interstitial uses position 208871 and the 640 views.
        NativeAd.Data data = assertShowsAd("mINativeAdData", "208871", container,
                R.id.title_tv_640, R.id.desc_tv_640, R.id.click_bn_640);

        NativeAd nativeAd = ad("mNativeAd");
        int loads = nativeAd.loads;
        // The button reports the click with itself as the view and requests a new ad.
        view(R.id.click_bn_640).performClick();
        assertSame(view(R.id.click_bn_640), data.clickedOn);
        assertEquals(loads + 1, nativeAd.loads);
        // The close icon hides the container, but once idle delivers the reload the click
        // requested, level 2 shows the new ad; closeInterstitial below hides it again.
        view(R.id.close_iv_640).performClick();
        assertEquals(View.INVISIBLE, container.getVisibility());
        idle(10);
        assertEquals(View.VISIBLE, container.getVisibility());
        MainActivity.closeInterstitial();
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    @Test
    public void interstitialFollowsTheLevelAndReloadsAnInvalidAd() throws Exception {
        launch(ALL_PERMISSIONS);
        View container = view(R.id.native_ad_container);
        // Level 0 from resetStatics shows nothing.
        MainActivity.showInterstitial();
        assertEquals(View.INVISIBLE, container.getVisibility());

        MainApplication.level = 3;
        // Level 3 shows the ad after a delay measured in real time, not on the looper's clock:
        // idling alone is not enough, but after a 700 ms sleep the next idle runs the posted show.
        MainActivity.showInterstitial();
        idle(10);
        assertEquals(View.INVISIBLE, container.getVisibility());
        Thread.sleep(700);
        idle(10);
        assertEquals(View.VISIBLE, container.getVisibility());

        MainApplication.level = 1;
        boolean[] seen = new boolean[2];
        // Level 1 flips a coin on each show; up to 200 tries must see both outcomes, and missing
        // one by chance has a probability of 2 × 0.5^200.
        for (int i = 0; i < 200 && !(seen[0] && seen[1]); i++) {
            MainActivity.closeInterstitial();
            MainActivity.showInterstitial();
            seen[container.getVisibility() == View.VISIBLE ? 1 : 0] = true;
            Thread.sleep(1);
        }
        assertTrue(seen[0] && seen[1]);

        MainActivity.closeInterstitial();
        MainApplication.level = 2;
        NativeAd nativeAd = ad("mNativeAd");
        int loads = nativeAd.loads;
        // An invalid ad delivered at level 2 is not shown, and a new load is requested.
        MainActivity.nativeAdListener.onAdSuccess(Collections.singletonList(invalidAd()));
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertEquals(loads + 1, nativeAd.loads);
    }

    @Test
    public void timedInterstitialShowsOnceThreeMinutesHavePassed() {
        launch(ALL_PERMISSIONS);
        MainApplication.level = 2;
        View container = view(R.id.native_ad_container);
        // Less than three minutes have passed since the last ad, so the timed check shows nothing.
        idle(5000);
        assertEquals(View.INVISIBLE, container.getVisibility());
        // Backdating by 180000 ms (three minutes) on the wall clock makes the next timed check
        // due: at level 0 it still shows nothing, and at level 2 it shows the ad.
        ReflectionHelpers.setStaticField(MainActivity.class, "lastAdTimeMillis", System.currentTimeMillis() - 180000);
        MainApplication.level = 0;
        idle(5000);
        assertEquals(View.INVISIBLE, container.getVisibility());
        MainApplication.level = 2;
        idle(5000);
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void iconAdShowsWithItsClickAndCloses() {
        launch(ALL_PERMISSIONS);
        // The icon ad shows the same mINativeAdData as the interstitial, and reports both the show
        // and the click on the icon container itself.
        MainActivity.openIconNative();
        View container = view(R.id.native_ad_container_icon);
        assertEquals(View.VISIBLE, container.getVisibility());
        NativeAd.Data data = ad("mINativeAdData");
        assertSame(container, data.shownIn);
        container.performClick();
        assertSame(container, data.clickedOn);
        MainActivity.closeIconNative();
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    @Test
    public void bannerShowsItsAdAndItsCloseReloadsAndShowsAgainAfterTwentySeconds() {
        launch(ALL_PERMISSIONS);
        // Level 1 is expected to show the banner every time, unlike the interstitial's coin flip.
        MainApplication.level = 1;
        MainActivity.showBanner();
        View container = view(R.id.native_ad_container_512);
        NativeAd.Data data = assertShowsAd("mIBannerNativeAdData", "208872", container,
                R.id.title_tv_512, R.id.desc_tv_512, R.id.action_bn_512);
        view(R.id.action_bn_512).performClick();
        assertSame(view(R.id.action_bn_512), data.clickedOn);

        NativeAd banner = ad("mBannerNativeAd");
        view(R.id.close_iv_512).performClick();
        assertEquals(View.INVISIBLE, container.getVisibility());
        // Two loads in total: one at launch and one requested by the close.
        assertEquals(2, banner.loads);
        // The reshow comes 20000 ms after the close, so the banner is hidden at 19900 ms and shown
        // at 20100 ms with newly loaded data.
        idle(19900);
        assertEquals(View.INVISIBLE, container.getVisibility());
        idle(200);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertNotSame(data, ad("mIBannerNativeAdData"));

        // Each fetchBannerAd call adds one load.
        activity.fetchBannerAd();
        assertEquals(3, banner.loads);
    }

    @Test
    public void bannerFollowsTheLevelLoadsWhenEmptyAndCloseBannerCancelsTheReshow() {
        launch(ALL_PERMISSIONS);
        View container = view(R.id.native_ad_container_512);
        MainActivity.showBanner();
        assertEquals(View.INVISIBLE, container.getVisibility());

        MainApplication.level = 5;
        // With no banner data, showBanner at a non-zero level shows nothing and starts a load;
        // after idle delivers the ad, the next call shows it.
        ReflectionHelpers.setStaticField(MainActivity.class, "mIBannerNativeAdData", null);
        MainActivity.showBanner();
        assertEquals(View.INVISIBLE, container.getVisibility());
        idle(10);
        MainActivity.showBanner();
        assertEquals(View.VISIBLE, container.getVisibility());

        view(R.id.close_iv_512).performClick();
        idle(10);
        // closeBanner cancels the reshow the close icon scheduled, so the banner is still hidden
        // after 20000 ms.
        MainActivity.closeBanner();
        idle(20000);
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    @Test
    public void backAsksTheGameCentreAndFinishesOnItsConfirmation() {
        launch(ALL_PERMISSIONS);
        int exits = GameCenterSDK.getInstance().exits;
        // Both the down and the up of back are consumed; the test expects the game centre's exits
        // count to rise by one and the activity to finish.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(exits + 1, GameCenterSDK.getInstance().exits);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void jumpLeisureSubjectOpensTheGameCentre() {
        launch(ALL_PERMISSIONS);
        int jumps = GameCenterSDK.getInstance().leisureJumps;
        MainActivity.jumpLeisureSubject();
        assertEquals(jumps + 1, GameCenterSDK.getInstance().leisureJumps);
    }

    @Test
    public void showToastShowsTheText() {
        launch(ALL_PERMISSIONS);
        MainActivity.showToast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lifecycleReachesTheEngineAndTheAnalytics() {
        launch(ALL_PERMISSIONS);
        GameEngine engine = ReflectionHelpers.getField(activity, "mPlugin");
        // MobclickAgent.resumed follows onResume and onPause.
        assertTrue(MobclickAgent.resumed);
        controller.pause();
        assertFalse(MobclickAgent.resumed);
        controller.resume();
        assertTrue(MobclickAgent.resumed);
        controller.pause().stop().destroy();
        // The engine sees every resume and pause and a destroy at the end; stop is not passed on
        // to it.
        assertEquals(List.of("resume", "pause", "resume", "pause", "destroy"), engine.lifecycle);
    }

    @Test
    public void isOppoMatchesRealmeAndOppoInAnyCaseAndLevelReadsTheApplication() {
        // Matching ignores case but not extra letters, so oppox is rejected.
        String[] brands = {"realme", "OPPO", "Oppo", "samsung", "oppox"};
        boolean[] expected = {true, true, true, false, false};
        for (int i = 0; i < brands.length; i++) {
            // Build.BRAND is final, so it is set by reflection; isOppo and level are static and
            // need no activity.
            ReflectionHelpers.setStaticField(Build.class, "BRAND", brands[i]);
            assertEquals(brands[i], expected[i], MainActivity.isOppo());
        }
        MainApplication.level = 7;
        assertEquals(7, MainActivity.level());
    }

    @Test
    public void shortVibrateVibratesBriefly() {
        launch(ALL_PERMISSIONS);
        MainActivity.shortVibrate();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // A short vibration lasts at most 500 ms.
        assertTrue(shadowOf(vibrator).getMilliseconds() <= 500);
    }

    @Test
    public void fullScreenIsAppliedAgainWhenTheBarsComeBack() {
        launch(ALL_PERMISSIONS);
        View decor = activity.getWindow().getDecorView();
        int fullScreen = decor.getSystemUiVisibility();
        assertTrue((fullScreen & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        decor.setSystemUiVisibility(0);
        // Reporting the bars as visible makes the activity set the same full-screen flags again.
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(fullScreen, decor.getSystemUiVisibility());
    }
}
