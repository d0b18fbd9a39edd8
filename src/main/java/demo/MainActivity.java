/*
 * Runs a LayaAir game engine view in a full-screen activity and layers a first-launch agreement
 * dialog, native ads and a rewarded video on top of it. onCreate sets the static that, starts the
 * engine, adds a RelativeLayout overlay holding three ad views that start invisible, starts ad
 * loading and asks for permissions, then starts a main-thread check that can show an interstitial
 * once three minutes pass without an ad. The public static show and close methods reach the
 * activity through that, and the show methods do their view work inside runOnUiThread. Native ad
 * data arrives through the two INativeAdListener fields and is cached in static fields: the show
 * methods read these fields and the load methods clear them. Rewarded video results go back to the
 * script through ConchJNI.RunJS, and ad frequency depends on lastAdTimeMillis and on the static
 * level kept by MainApplication.
 */
package demo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.hjq.toast.ToastUtils;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import fun.zhengjing.armygroup.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.config.config;

public class MainActivity extends Activity {
    private RelativeLayout mAdContainer;

    /**
     * Engine plugin created in initEngine and null until then. The lifecycle callbacks reach it
     * only once isLoad is true.
     */
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;

    /**
     * Static handle that every static helper uses except showToast. It is null until the first
     * onCreate assigns it, so no static helper may run before that.
     */
    public static MainActivity that;
    /**
     * Set to true only at the end of initEngine. onPause, onResume and onDestroy check it before
     * they forward to mPlugin.
     */
    boolean isLoad = false;
    boolean isExit = false;
    /**
     * Holds the permissions that checkAndRequestPermissions found missing. Entries are only ever
     * appended, so that method is meant to run once per instance.
     */
    private ArrayList<String> mNeedRequestPMSList = new ArrayList<String>();

    /**
     * Request code that onRequestPermissionsResult matches. Results that carry any other code are
     * ignored.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 100;


    public static SplashDialog mSplashDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any content is set, and initEngine sets the
        // content a few steps later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Passing true also installs a listener that puts immersive mode back whenever the system
        // bars reappear.
        setFullScreenWithSystemUi(getWindow(), true);

        // Like JSBridge.mMainActivity, that points at the newest instance, so the static helpers
        // never reach a destroyed one. Most of them go through that; showToast goes through JSBridge.
        MainActivity.that = this;
        JSBridge.mMainActivity = this;

        // 显示启动动画
        mSplashDialog = new SplashDialog(MainActivity.this);
        mSplashDialog.showSplash();

        // initEngine calls setContentView, which replaces the whole content. It therefore has to
        // run before the ad overlay is added with addContentView, so that the overlay sits above
        // the engine view.
        initEngine();

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // The dialog appears only while the "agreed" flag in this preferences file is false. The
        // flag is written only by the dialog's start button, so the dialog returns on every launch
        // until the user accepts.
        if (!getSharedPreferences("agreed_eula_privacy", MODE_PRIVATE).getBoolean("agreed", false)) {
            showEULADialog();
        }
        // ImageLoader must be initialized before showImage is first used by any ad show method.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // mAQuery is static and is rebuilt on each onCreate, so its id() lookups search the newest
        // activity's views.
        mAQuery = new AQuery(this);

        // 处理本地展示原生
        mAdContainer = new RelativeLayout(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The overlay matches the parent in both directions and is added on top of the engine
        // view. Each ad view is placed inside it.
        this.addContentView(mAdContainer, layoutParams);

        // init 图文
        nativeView = getLayoutInflater().inflate(R.layout.activity_native_text_img_640_320, null);
        RelativeLayout.LayoutParams nativeParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nativeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        nativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mAdContainer.addView(nativeView, nativeParams);
        nativeView.setVisibility(View.INVISIBLE);

        // init 原生icon
        nativeIconView = getLayoutInflater().inflate(R.layout.activity_native_small_icon, null);
        RelativeLayout.LayoutParams iconParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mAdContainer.addView(nativeIconView, iconParams);
        nativeIconView.setVisibility(View.INVISIBLE);

        // init 原生Banner
        nativeBannerView = getLayoutInflater().inflate(R.layout.activity_native_text_icon_512_512, null);
        RelativeLayout.LayoutParams bannerParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mAdContainer.addView(nativeBannerView, bannerParams);
        nativeBannerView.setVisibility(View.INVISIBLE);

        // 广告加载
        fetchAd();
        // When nothing is missing, this calls fetchAd a second time. Its null checks turn that
        // second call into a no-op.
        checkAndRequestPermissions();

        // 检测主动插屏
        lastAdTimeMillis = System.currentTimeMillis();
        // The first check runs five seconds later on the main looper and then reschedules itself.
        checkInterstitial();

        isOppo();
    }

    /**
     * Only these two permissions count as required. Location is requested as well, but denying it
     * does not block ad loading or close the app.
     */
    private boolean hasNecessaryPMSGranted() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Collects the missing permissions among phone state, storage and fine location, and asks for
     * all of them in a single system request.
     */
    private void checkAndRequestPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (mNeedRequestPMSList.size() == 0) {
            fetchAd();
            return;
        }
        String[] permissions = new String[mNeedRequestPMSList.size()];
        mNeedRequestPMSList.toArray(permissions);
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS_CODE:
                if (!hasNecessaryPMSGranted()) {
                    String tips = "应用缺少 SDK 运行必须的 READ_PHONE_STATE 权 限!" +
                            "请点击\"应用权限\"，打开所需要的权限。";
                    Toast.makeText(this, tips, Toast.LENGTH_LONG).show();
                    // Opens this app's details page in the system settings, and finish then closes
                    // the activity behind it.
                    Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    appSettingsIntent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(appSettingsIntent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the immersive flags by API level. From API 16 the layout extends under the bars and
     * both bars are hidden, and from API 19 the sticky immersive flag is added. Below API 16 the
     * flags stay 0, which leaves the bars shown.
     */
    public static void setFullScreenWithSystemUi(final Window window, boolean listen) {
        int flags = 0;
        if (Build.VERSION.SDK_INT >= 16) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        window.getDecorView().setSystemUiVisibility(flags);

        // A visibility value of 0 means the bars have come back. The re-apply passes false so that
        // no second listener is added, and this first listener stays installed on the decor view.
        if (listen) {
            window.getDecorView().setOnSystemUiVisibilityChangeListener(
                    new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            if (visibility == 0) {
                                setFullScreenWithSystemUi(window, false);
                            }
                        }
                    });
        }
    }

    /**
     * Builds the agreement dialog on the UI thread through that. Its start button is enabled only
     * while the checkbox is ticked, and tapping it with the box ticked saves the consent flag that
     * onCreate checks.
     */
    public static void showEULADialog() {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final View inflate = LayoutInflater.from(MainActivity.that).inflate(R.layout.privacy_dialog, null);
                final Dialog dialog = new AlertDialog.Builder(MainActivity.that).setView(inflate).show();
                // Besides setCancelable(false), the key listener returns true for every key, so
                // Back cannot close the dialog. Only the start button dismisses it.
                dialog.setCancelable(false);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return true;
                    }
                });
                inflate.findViewById(R.id.btn_start_game).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckBox chkboxAgreed = (CheckBox) inflate.findViewById(R.id.chkbox_agreed_eula);
                        // A tap while the box is unticked does nothing. commit writes the flag
                        // synchronously before the dialog is dismissed.
                        if (chkboxAgreed.isChecked()) {
                            SharedPreferences.Editor editor = MainActivity.that.getSharedPreferences("agreed_eula_privacy", MODE_PRIVATE).edit();
                            editor.putBoolean("agreed", true);
                            editor.commit();
                            dialog.dismiss();
                        }
                    }
                });

                // Tapping the agreement text toggles the checkbox itself, then syncs the start
                // button's enabled state with the new value.
                inflate.findViewById(R.id.tv_agree_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckBox chkboxAgreed = (CheckBox) inflate.findViewById(R.id.chkbox_agreed_eula);
                        chkboxAgreed.setChecked(!chkboxAgreed.isChecked());
                        inflate.findViewById(R.id.btn_start_game).setEnabled(chkboxAgreed.isChecked());
                    }
                });

                // By the time this click listener runs, the checkbox has already toggled itself,
                // so the listener only syncs the start button.
                inflate.findViewById(R.id.chkbox_agreed_eula).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckBox chkboxAgreed = (CheckBox) inflate.findViewById(R.id.chkbox_agreed_eula);
                        inflate.findViewById(R.id.btn_start_game).setEnabled(chkboxAgreed.isChecked());
                    }
                });

                TextView textEula = (TextView)inflate.findViewById(R.id.tv_eula);
                // Paint.setFlags replaces the paint's flags as a whole, leaving only underline set
                // on this link text.
                textEula.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                inflate.findViewById(R.id.tv_eula).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity.showEULAContentDialog("使用许可及服务协议", MainActivity.that.getString(R.string.user_agreement));
                    }
                });

                TextView textPrivacy = (TextView)inflate.findViewById(R.id.tv_privacy);
                textPrivacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                inflate.findViewById(R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity.showEULAContentDialog("隐私协议", MainActivity.that.getString(R.string.privacy_policy));
                    }
                });

                // The dialog window is widened to full width with a fixed height of 1200 pixels
                // and a transparent background, so only the inflated layout draws the dialog's
                // look.
                WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
                attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
                attrs.height = 1200;
                dialog.getWindow().setAttributes(attrs);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        });
    }

    /**
     * Shows a resource string as HTML inside a dialog. It does not switch threads, so it must be
     * called on the UI thread, as the link click listeners in showEULADialog do.
     */
    public static void showEULAContentDialog(final String title, final String content) {
        final View inflate = LayoutInflater.from(MainActivity.that).inflate(R.layout.privacy_dialog_content, null);

        TextView tv = (TextView)inflate.findViewById(R.id.tv_title);
        tv.setText(title);

        WebView webView = (WebView)inflate.findViewById(R.id.web_content);
        webView.getSettings().setDefaultTextEncodingName("utf-8") ;
        // Loads the string with a null base URL as UTF-8 text/html, so relative links inside it
        // resolve against no origin.
        webView.loadDataWithBaseURL(null,content,"text/html","utf-8",null);
        // This dialog keeps the default cancelable setting, so Back or an outside touch closes it
        // as well as btn_cancel.
        Dialog dialog = new AlertDialog.Builder(MainActivity.that).setView(inflate).show();
        // attrs is read here but applied only after the cancel listener is set. The width and
        // height changes take effect through the setAttributes call below.
        WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
        inflate.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = 1200;
        dialog.getWindow().setAttributes(attrs);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Builds the runtime proxy and the engine plugin, links the two, sets the options, initializes
     * the engine and makes its view the activity content. isLoad is set last, so lifecycle
     * forwarding starts only once the view exists.
     */
    public void initEngine() {
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);

        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");

        // init方法中的参数表示渲染引擎初始化方式
        mPlugin.game_plugin_init(3);
        // setContentView replaces anything that was added earlier, which is why onCreate adds the
        // ad overlay only after this call.
        setContentView(mPlugin.game_plugin_get_view());
        isLoad = true;
    }

    /**
     * Returns true without any check when the config turns network checking off. Otherwise it
     * needs an active network that reports both available and connected, and a null active network
     * counts as offline.
     */
    public boolean isOpenNetwork(Context p_context) {
        if (!config.GetInstance().m_bCheckNetwork) {
            return true;
        }

        ConnectivityManager connManager = (ConnectivityManager) p_context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() == null || !connManager.getActiveNetworkInfo().isAvailable()) {
            return false;
        } else if (!connManager.getActiveNetworkInfo().isConnected()) {
            return false;
        }

        return true;
    }

    /**
     * Offers to open the network settings. p_nType becomes the request code for
     * startActivityForResult, so onActivityResult can resume the flow that asked. p_context must
     * be an Activity because both buttons cast it.
     */
    public void settingNetwork(final Context p_context, final int p_nType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(p_context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");

        // 添加AlertDialog.Builder对象的setPositiveButton()方法
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = null;
                // 判断手机系统的版本！如果API大于10 就是3.0+
                try {
                    // 3.0以上打开设置界面，也可以直接用ACTION_WIRELESS_SETTINGS打开到wifi界面
                    if (Integer.valueOf(Build.VERSION.SDK) > 10) {
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) p_context).startActivityForResult(intent, p_nType);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

            // Choosing "no" cancels the dialog and finishes the activity that was passed in.
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
                ((Activity) p_context).finish();
            }
        });
        AlertDialog dialog = builder.create();
        // Outside touches cannot close the dialog, but Back still cancels it because the dialog
        // stays cancelable. In that case neither button handler runs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void checkApkUpdate(final Context context,
                               final ValueCallback<Integer> callback) {

        // When offline, this returns without calling callback. The retry comes through
        // onActivityResult with request code AR_CHECK_UPDATE.
        if (!isOpenNetwork(context)) {
            settingNetwork(context, AR_CHECK_UPDATE);
            return;
        }

        // The IsHandleUpdateAPK property defaults to "0" when it is absent from the config.
        String p_idHandlelUpdate = config.GetInstance().getProperty("IsHandleUpdateAPK", "0");

        // Any value other than "0" hands the check to AutoUpdateAPK, which answers through the
        // wrapped callback. A value of "0" answers 1 straight away, and 1 means go ahead.
        if (!"0".equals(p_idHandlelUpdate)) {

            Log.e("0", "==============Java流程 checkApkUpdate");

            new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                @Override
                public void onReceiveValue(Integer value) {

                    Log.e("", ">>>>>>>>>>>>>>>>>>");

                    callback.onReceiveValue(value);

                }
            });
        } else {
            Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
            callback.onReceiveValue(1);
        }

    }

    /**
     * Loads config.ini, then runs the check. A result of 1 starts the engine and any other value
     * finishes the activity. For example, with IsHandleUpdateAPK absent, the result is 1 and
     * initEngine runs.
     */
    public void checkApkUpdate(final Context p_context) {
        // getResourceAsStream looks the path up on the class path. The config has to be
        // initialized here, before isOpenNetwork and the update check read from it.
        InputStream str = this.getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(str);

        checkApkUpdate(p_context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer p_nEnable) {
                if (p_nEnable == 1) {
                    initEngine();
                } else {
                    MainActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only AR_CHECK_UPDATE is handled. Coming back from the settings screen reruns the whole
        // check, so while still offline the network dialog appears again.
        if (requestCode == AR_CHECK_UPDATE) {
            checkApkUpdate(this);
        }
    }

    /**
     * Request code shared by settingNetwork and onActivityResult for the update-check retry.
     */
    public static final int AR_CHECK_UPDATE = 1;
    /**
     * Time of the last ad shown or requested. The interstitial, banner and rewarded video show
     * methods reset it, and checkInterstitial measures the three-minute gap from it.
     */
    private static long lastAdTimeMillis = System.currentTimeMillis();
    /**
     * Built on the main looper, so its runnables touch views on the UI thread. It is static, so
     * every instance shares it.
     */
    private static final Handler mCheckHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onPause() {
        super.onPause();
        // mPlugin is forwarded to only after initEngine has finished.
        if (isLoad) {
            mPlugin.game_plugin_onPause();
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoad) {
            mPlugin.game_plugin_onResume();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the newest instance clears the shared handler. An older instance destroyed after a
        // newer one was created leaves the newer instance's check running.
        if (MainActivity.that == this) {
            mCheckHandler.removeCallbacksAndMessages(null);
        }
        if (isLoad) {
            mPlugin.game_plugin_onDestory();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d("AppActivity", "Key Code: " + event.getKeyCode());

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Log.d("AppActivity", "that为空？" + (MainActivity.that == null));
            // Back is consumed here and never reaches onKeyDown or onBackPressed. Only its key-up
            // asks for the exit, once per press. The activity finishes only when GameCenterSDK
            // calls exitGame.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            GameCenterSDK.getInstance().onExit(this, new GameExitCallback() {
                @Override
                public void exitGame() {
                    Log.d("AppActivity", "用户确认退出");
                    MainActivity.this.finish();
                }
            });
            return true;
        }

        // Every key except Back goes through the normal dispatch.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Forwards to GameCenterSDK on the UI thread through that, so it can be called from any
     * thread.
     */
    public static void jumpLeisureSubject() {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("MainActivity", "Native Jump To Leisure Subjevt");
                GameCenterSDK.getInstance().jumpLeisureSubject();
            }
        });
    }

    /**
     * Can be called from any thread because the toast is posted to the UI thread through
     * JSBridge.mMainActivity.
     */
    public static void showToast(final String content) {
        Log.d("MainActivity", "showToast: " + content);
        JSBridge.mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(content);
            }
        });
    }

    /* ---------------- 广告部分 begin ！！！！！！！！！！！！！！！！！！！！！！！！！！ */
    private static final String REWARED_POS_ID = "208870";
    /**
     * Placement ids passed to the RewardVideoAd and NativeAd constructors in fetchAd.
     */
    private static final String NATIVE_POS_ID = "208871";
    private static final String BANNER_NATIVE_POS_ID = "208872";

    public static BannerAd mBannerAd;

    /**
     * NativeAd used for the banner slot. It is created once by fetchAd and reloaded by
     * loadNativeBanner.
     */
    private static NativeAd mBannerNativeAd;

    private static NativeAd mNativeAd;   // 图文、图标场景
    /**
     * True between showBannerNoDelay and closeBanner. The delayed reshow after the banner's close
     * button checks it, so closeBanner stops that reshow.
     */
    private static boolean bannerShown = false;

    // 激励视频对象
    private static RewardVideoAd mRewardVideoAd;

    // 自渲染广告使用INativeAdData
    private static INativeAdData mINativeAdData;
    /**
     * Banner ad data is cached here by nativeBannerAdListener, cleared by loadNativeBanner and by
     * failures, and read by showBannerNoDelay.
     */
    private static INativeAdData mIBannerNativeAdData;

    // 定义加载原生广告接口
    public static INativeAdListener nativeAdListener = new INativeAdListener() {
        @Override
        public void onAdSuccess(List<INativeAdData> list) {
            // Only the first entry of a successful load is kept. Storing it then calls
            // showInterstitial right away, so every successful interstitial load can pop an ad,
            // depending on level.
            Log.d("AppActivity", "Native onAdSuccess, list:" + (list == null ? -1 : list.size()));
            if (list != null && list.size() > 0) {
                mINativeAdData = list.get(0);
                showInterstitial();
            }
        }

        @Override
        public void onAdFailed(NativeAdError error) {
            Log.d("AppActivity", "Native onAdFailed Code: " + error.getCode() + ", Message: " + error.getMsg());
            // Clearing the data on failure makes the next show call start a load instead of
            // showing stale data.
            mINativeAdData = null;
        }

        @Override
        public void onAdError(NativeAdError error, INativeAdData data) {
            Log.d("AppActivity", "Native onAdError Code: " + error.getCode() + ", Message: " + error.getMsg());
            mINativeAdData = null;
        }
    };

    public static INativeAdListener nativeBannerAdListener = new INativeAdListener() {
        @Override
        public void onAdSuccess(List<INativeAdData> list) {
            // Unlike the interstitial listener, a successful banner load only stores the data. The
            // banner appears only on the next showBanner or showBannerNoDelay call.
            Log.d("AppActivity", "Native onAdSuccess, list:" + (list == null ? -1 : list.size()));
            if (list != null && list.size() > 0) {
                mIBannerNativeAdData = list.get(0);
            }
        }

        @Override
        public void onAdFailed(NativeAdError error) {
            Log.d("AppActivity", "Native onAdFailed Code: " + error.getCode() + ", Message: " + error.getMsg());
            mIBannerNativeAdData = null;
        }

        @Override
        public void onAdError(NativeAdError error, INativeAdData data) {
            Log.d("AppActivity", "Native onAdError Code: " + error.getCode() + ", Message: " + error.getMsg());
            mIBannerNativeAdData = null;
        }
    };

    /**
     * Static AQuery rebuilt in onCreate. The show methods use it to set text and click handlers on
     * the ad views.
     */
    private static AQuery mAQuery;

    /**
     * Inflated in onCreate and placed inside mAdContainer. The show and close methods change only
     * their visibility.
     */
    private static View nativeView, nativeIconView, nativeBannerView;

    /**
     * Instance field because its retries call loadVideo through this activity. It is passed to the
     * RewardVideoAd constructor in fetchAd.
     */
    public IRewardVideoAdListener rewardVideoAdListener = new IRewardVideoAdListener() {
        @Override
        public void onAdSuccess() {
            Log.d("AppActivity", "onAdSuccess()");
        }

        @Override
        public void onAdFailed(String message) {
            Log.d("AppActivity", "onAdFailed1() " + message);
        }

        @Override
        public void onAdFailed(int code, String message) {
            Log.d("AppActivity", "onAdFailed2() " + code + " " + message);

            // Retries the load after 5 seconds. A no-argument Handler binds to the looper of the
            // thread that delivers this callback.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    MainActivity.this.loadVideo();
                }
            }, 5000);
        }

        @Override
        public void onAdClick(long timeMillis) {
            Log.d("AppActivity", "onAdClick()");
        }

        @Override
        public void onVideoPlayStart() {
            Log.d("AppActivity", "onVideoPlayStart()");
            // Reset at the start of each play so that a reward from an earlier video is never
            // reported. onReward sets it, and the close callbacks pass it to JS, a reward only once.
            rewarded = false;
            rewardReported = false;
        }

        @Override
        public void onVideoPlayComplete() {
            Log.d("AppActivity", "onVideoPlayComplete()");
            // The next video starts loading as soon as one finishes playing, so rewardVideoReady
            // can soon report true again.
            loadVideo();
        }

        @Override
        public void onVideoPlayError(String message) {
            Log.d("AppActivity", "onVideoPlayError() " + message);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    MainActivity.this.loadVideo();
                }
            }, 5000);
        }

        @Override
        public void onVideoPlayClose(long timeMillis) {
            Log.d("AppActivity", "onVideoPlayClose()");
            // The JS calls window.NativeAdCallback with true or false only when the script has
            // defined it.
            String jsCode = "if (window[\"NativeAdCallback\"] != null) {\n" +
                    "    window[\"NativeAdCallback\"]("+ rewarded + ");\n" +
                    "}";
            Log.d("AppActivity", jsCode);
            if (!rewardReported) {
                ConchJNI.RunJS(jsCode);
            }
            // For example, after a rewarded play the first close callback reports true and sets
            // rewardReported. A later landing-page close then skips RunJS. rewardReported becomes
            // true only after a true report.
            rewardReported = rewarded;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    loadVideo();
                }
            }, 5000);

        }

        @Override
        public void onLandingPageOpen() {
            Log.d("AppActivity", "onLandingPageOpen()");
        }

        @Override
        public void onLandingPageClose() {
            Log.d("AppActivity", "onLandingPageClose()");
            // Same report and reload as onVideoPlayClose. Both close paths check and update
            // rewardReported, so whichever runs first after a reward is the one that reports it.
            String jsCode = "if (window[\"NativeAdCallback\"] != null) {\n" +
                    "    window[\"NativeAdCallback\"]("+ rewarded + ");\n" +
                    "}";
            Log.d("AppActivity", jsCode);
            if (!rewardReported) {
                ConchJNI.RunJS(jsCode);
            }
            rewardReported = rewarded;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    loadVideo();
                }
            }, 5000);
        }

        @Override
        public void onReward(Object... objects) {
            Log.d("AppActivity", "onReward() " + objects);
            rewarded = true;
        }
    };

    /**
     * Static, so reward state is shared across instances. They are reset in onVideoPlayStart and
     * set by onReward.
     */
    private static boolean rewarded = false;
    private static boolean rewardReported = false;

    // 加载激励视频接口
    private void loadVideo() {
        // Does nothing until both required permissions are granted, and nothing before fetchAd has
        // created mRewardVideoAd.
        if(!hasNecessaryPMSGranted()) {
            return;
        }
        if (null != mRewardVideoAd) {
            // Each load waits at most 3000 ms for the fetch.
            RewardVideoAdParams params = new RewardVideoAdParams.Builder().setFetchTimeout(3000).build();
            mRewardVideoAd.loadAd(params);
        }
    }

    // 重新请求原生广告，并清空旧的广告数据
    private void loadNative() {
        // Starts a new load and clears the cached data, so the show methods load again instead of
        // reusing an ad that was already shown. A successful load refills it and triggers
        // showInterstitial.
        if (!hasNecessaryPMSGranted()) {
            return;
        }
        if (null != mNativeAd) {
            mNativeAd.loadAd();
            mINativeAdData = null;
        }
    }

    private void loadNativeBanner() {
        if (!hasNecessaryPMSGranted()) {
            return;
        }
        // Same as loadNative for the banner slot, except that success only stores the data.
        if (null != mBannerNativeAd) {
            mBannerNativeAd.loadAd();
            mIBannerNativeAdData = null;
        }
    }

    // 前置广告初始化
    public void fetchAd() {
        // Creates each ad object only while it is null, so repeated calls are harmless. Only the
        // reward load is gated on permissions here; both native loads start directly.
        if (null == mRewardVideoAd) {
            mRewardVideoAd = new RewardVideoAd(this, REWARED_POS_ID, rewardVideoAdListener);
            loadVideo();
        }
        if (null == mNativeAd) {
            mNativeAd = new NativeAd(this, NATIVE_POS_ID, nativeAdListener);
            mNativeAd.loadAd();
        }
        if (mBannerNativeAd == null) {
            mBannerNativeAd = new NativeAd(this, BANNER_NATIVE_POS_ID, nativeBannerAdListener);
            mBannerNativeAd.loadAd();
        }
    }

    // 激励视频是否有缓存广告可播放，加载成功后才可以播放
    public static boolean rewardVideoReady() {
        // Returns true only when a video is cached. Otherwise it starts a load and returns false,
        // so the caller asks again later.
        if (null == mRewardVideoAd) {
            return false;
        }
        if (mRewardVideoAd.isReady()) {
            return true;
        }

        MainActivity.that.loadVideo();
        return false;
    }

    // 激励视频展示
    public static void showRewardedVideo() {
        // The timestamp is reset before posting, so the timed interstitial waits another three
        // minutes even when no video is ready.
        MainActivity.lastAdTimeMillis = System.currentTimeMillis();
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mRewardVideoAd && mRewardVideoAd.isReady()) {
                    mRewardVideoAd.showAd();
                } else {
                    MainActivity.that.loadVideo();
                }
            }
        });
    }

    public static void showBanner() {
        // The level decides: 0 shows nothing, 1 or more shows at once. A negative level passes
        // neither test, so nothing shows.
        if (level() == 0) {
            return;
        }
        if (level() >= 1) {
            showBannerNoDelay();
        }
    }

    public static void showBannerNoDelay() {
        // The timestamp and flag are set even when no data is cached yet. In that case a load
        // starts and the banner appears only on a later call.
        MainActivity.lastAdTimeMillis = System.currentTimeMillis();
        MainActivity.bannerShown = true;

        Log.d("AppActivity", "展示Banner");

        // banner也是原生，没有加载后先加载
        if (mIBannerNativeAdData != null) {
            MainActivity.that.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Validity is checked on the UI thread at display time. Invalid data triggers
                    // a reload instead of a show.
                    if (mIBannerNativeAdData.isAdValid()) {
                        Log.d("AppActivity", "Banner有效");
                        nativeBannerView.setVisibility(View.VISIBLE);
                        Log.d("AppActivity", "Native Banner  getImgFiles() size = " + (mIBannerNativeAdData.getImgFiles() == null ? "null" : mIBannerNativeAdData.getImgFiles().size()));
                        Log.d("AppActivity", "Native Banner  getIconFiles() size = " + (mIBannerNativeAdData.getIconFiles() == null ? "null" : mIBannerNativeAdData.getIconFiles().size()));
                        // Only the first icon file is displayed. With no icon files the image view
                        // is left unchanged.
                        if (mIBannerNativeAdData.getIconFiles() != null && 0 < mIBannerNativeAdData.getIconFiles().size()) {
                            INativeAdFile iconPic = mIBannerNativeAdData.getIconFiles().get(0);
                            Log.d("AppActivity", "Banner image url: " + iconPic.getUrl());
                            showImage(iconPic.getUrl(), (ImageView) MainActivity.that.findViewById(R.id.icon_iv_512));
                        }

                        // The whole container, not only the button, reports a click to the ad
                        // data.
                        mAQuery.id(R.id.native_ad_container_512).clicked(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mIBannerNativeAdData.onAdClick(view);
                            }
                        });

                        if (null != mIBannerNativeAdData.getLogoFile()) {
                            showImage(mIBannerNativeAdData.getLogoFile().getUrl(),
                                    (ImageView) MainActivity.that.findViewById(R.id.logo_iv_512));
                        }
                        mAQuery.id(R.id.title_tv_512).text((mIBannerNativeAdData.getTitle() != null) ? mIBannerNativeAdData.getTitle() : "");
                        Log.d("AppActivity", "Banner title: " + mIBannerNativeAdData.getTitle());
                        mAQuery.id(R.id.desc_tv_512).text((mIBannerNativeAdData.getDesc() != null) ? mIBannerNativeAdData.getDesc() : "");
                        Log.d("AppActivity", "Banner desc: " + mIBannerNativeAdData.getDesc());
                        Log.d("AppActivity", "Banner click btn text: " + mIBannerNativeAdData.getClickBnText());
                        mAQuery.id(R.id.action_bn_512).text((mIBannerNativeAdData.getClickBnText() != null) ?
                                mIBannerNativeAdData.getClickBnText() : "").clicked(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mIBannerNativeAdData.onAdClick(view);
                            }
                        });

                        // Closing hides the banner, starts a fresh banner load and, 20000 ms
                        // later, calls showBanner again if bannerShown is still true. For example,
                        // a closeBanner within those 20 seconds cancels the reshow.
                        mAQuery.id(R.id.close_iv_512).clicked(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                nativeBannerView.setVisibility(View.INVISIBLE);
                                MainActivity.that.loadNativeBanner();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (MainActivity.bannerShown) {
                                            showBanner();
                                        }
                                    }
                                }, 20000);
                            }
                        });
                        // Reports the impression against the container after all fields have been
                        // filled in.
                        mIBannerNativeAdData.onAdShow(MainActivity.that.findViewById(R.id.native_ad_container_512));
                    } else {
                        MainActivity.that.loadNativeBanner();
                    }
                }
            });
        } else {
            // With nothing cached, only a load starts. nativeBannerAdListener does not show the
            // result, so the banner waits for the next show call.
            MainActivity.that.loadNativeBanner();
        }
    }

    /**
     * Does not switch threads, so it must be called on the UI thread. Clearing bannerShown also
     * stops any pending reshow after the close button.
     */
    public static void closeBanner() {
        MainActivity.bannerShown = false;
        Log.d("AppActivity", "closeBanner");
        nativeBannerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Loads the URL into the view asynchronously through the ImageLoader set up in onCreate.
     */
    private static void showImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    /**
     * Shows the icon-style ad from the same mINativeAdData that the interstitial uses, so both
     * draw from one loaded ad. It does not reset lastAdTimeMillis.
     */
    public static void openIconNative() {
        Log.d("AppActivity", "展示图标样式原生广告");
        if (mINativeAdData != null) {
            MainActivity.that.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The first icon file fills the icon view, the container forwards clicks, and
                    // onAdShow reports the impression. Invalid data triggers loadNative.
                    if (mINativeAdData.isAdValid()) {
                        Log.d("AppActivity", "图标原生广告有效");
                        nativeIconView.setVisibility(View.VISIBLE);

                        if (mINativeAdData.getIconFiles() != null && 0 < mINativeAdData.getIconFiles().size()) {
                            INativeAdFile iconPic = mINativeAdData.getIconFiles().get(0);
                            showImage(iconPic.getUrl(), (ImageView) MainActivity.that.findViewById(R.id.icon_iv_icon));
                        }

                        mAQuery.id(R.id.native_ad_container_icon).clicked(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mINativeAdData.onAdClick(view);
                            }
                        });

                        mINativeAdData.onAdShow(MainActivity.that.findViewById(R.id.native_ad_container_icon));
                    } else {
                        MainActivity.that.loadNative();
                    }
                }
            });
        } else {
            MainActivity.that.loadNative();
        }
    }

    /**
     * Only hides the view and does not reload. It must be called on the UI thread.
     */
    public static void closeIconNative() {
        nativeIconView.setVisibility(View.INVISIBLE);
    }

    public static void checkInterstitial() {
        // One timed check at a time: a new start replaces the pending tick of an earlier one.
        mCheckHandler.removeCallbacksAndMessages(null);
        mCheckHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Worked case: with the last ad at t = 0, ticks every 5 s pass the 180000 ms test
                // from the 180 s tick on. Level 0 shows nothing, level 2 or more shows at that
                // tick, and level 1 shows on half of the ticks.
                if (System.currentTimeMillis() - MainActivity.lastAdTimeMillis >= 3 * 60 * 1000) {
                    if (level() != 1) {
                        if (level() >= 2) {
                            showInterstitialNoDelay();
                        }
                    } else if (new Random(System.currentTimeMillis()).nextInt(10) % 10 >= 5) {
                        showInterstitialNoDelay();
                    }
                }
                // Rescheduled on the main thread on every tick whatever the outcome, until the
                // newest activity is destroyed.
                checkInterstitial();
            }
        }, 5 * 1000);
    }

    /**
     * Resets the timestamp even when nothing ends up showing. Level 0 shows nothing, level 1 shows
     * on a 50 percent roll and level 2 shows at once. Any other level, including negative ones,
     * shows after a 500 ms Timer.
     */
    public static void showInterstitial() {
        Log.d("MainActivity", "level = " + level());
        lastAdTimeMillis = System.currentTimeMillis();
        if (level() != 0) {
            if (level() == 1) {
                Random rand = new Random(System.currentTimeMillis());
                Log.d("MainActivity", "50%");
                if (rand.nextInt(10) % 10 >= 5) {
                    showInterstitialNoDelay();
                }
            } else if (level() == 2) {
                Log.d("MainActivity", "100%");
                showInterstitialNoDelay();
            } else {
                Log.d("MainActivity", "1s");
                // The TimerTask runs on the Timer's own thread. showInterstitialNoDelay moves its
                // view work to the UI thread with runOnUiThread.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Log.d("MainActivity", "before showInterstitialNoDelay");
                        showInterstitialNoDelay();
                    }
                }, 500);
            }
        }
    }

    /**
     * Shows the interstitial from the cached data when it is present and valid. Otherwise it
     * starts a load, and the listener's showInterstitial call decides later whether the new ad
     * appears.
     */
    public static void showInterstitialNoDelay() {
        MainActivity.lastAdTimeMillis = System.currentTimeMillis();
        Log.d("AppActivity", "展示插屏");

        // Nav样式
        if (mINativeAdData != null) {
            MainActivity.that.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // 判断广告数据当前是否有效
                    if (mINativeAdData.isAdValid()) {
                        Log.d("AppActivity", "插屏有效");
                        nativeView.setVisibility(View.VISIBLE);
                        Log.d("AppActivity", "Native Inter  getImgFiles() size = " + (mINativeAdData.getImgFiles() == null ? "null" : mINativeAdData.getImgFiles().size()));
                        Log.d("AppActivity", "Native Inter  getIconFiles() size = " + (mINativeAdData.getIconFiles() == null ? "null" : mINativeAdData.getIconFiles().size()));

                        // The image comes from the first image file, then from the first icon
                        // file. When neither exists, the image view keeps whatever it already
                        // shows.
                        if (mINativeAdData.getImgFiles() != null && 0 < mINativeAdData.getImgFiles().size()) {
                            INativeAdFile iconPic = mINativeAdData.getImgFiles().get(0);
                            showImage(iconPic.getUrl(), (ImageView) MainActivity.that.findViewById(R.id.img_iv_640));
                            Log.d("AppActivity", "native title image url: " + iconPic.getUrl());
                        } else if (mINativeAdData.getIconFiles() != null && 0 < mINativeAdData.getIconFiles().size()) {
                            INativeAdFile iconPic = mINativeAdData.getIconFiles().get(0);
                            showImage(iconPic.getUrl(), (ImageView) MainActivity.that.findViewById(R.id.img_iv_640));
                            Log.d("AppActivity", "native icon image url: " + iconPic.getUrl());
                        } else {
                            Log.d("AppActivity", "native title image url not available ");
                        }

                        mAQuery.id(R.id.img_iv_640).clicked(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mINativeAdData.onAdClick(view);
                            }
                        });
                        if (null != mINativeAdData.getLogoFile()) {
                            showImage(mINativeAdData.getLogoFile().getUrl(), (ImageView) MainActivity.that.findViewById(R.id.logo_iv_640));
                        }

                        mAQuery.id(R.id.title_tv_640).text((mINativeAdData.getTitle() != null) ? mINativeAdData.getTitle() : "");
                        mAQuery.id(R.id.desc_tv_640).text((mINativeAdData.getDesc() != null) ? mINativeAdData.getDesc() : "");

                        // The close button only hides the view. The same ad data stays cached and
                        // can be shown again.
                        mAQuery.id(R.id.close_iv_640).clicked(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                nativeView.setVisibility(View.INVISIBLE);
                            }
                        });
                        // Clicking the action button reports the click and reloads. The successful
                        // reload calls showInterstitial, so another interstitial can follow,
                        // depending on level.
                        mAQuery.id(R.id.click_bn_640).text((mINativeAdData.getClickBnText() != null) ? mINativeAdData.getClickBnText() : "").clicked(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mINativeAdData.onAdClick(view);
                                MainActivity.that.loadNative();
                            }
                        });
                        mINativeAdData.onAdShow(MainActivity.that.findViewById(R.id.native_ad_container));
                    } else {
                        Log.d("AppActivity", "原生广告失效，重新加载");
                        MainActivity.that.loadNative();
                    }
                }
            });
        } else {
            // Nothing is cached, so only a load starts.
            MainActivity.that.loadNative();
        }

    }

    /**
     * Only hides the view and must be called on the UI thread.
     */
    public static void closeInterstitial() {
        nativeView.setVisibility(View.INVISIBLE);
    }

    /**
     * Reads the static level kept by MainApplication. Every ad frequency rule in this class
     * branches on it.
     */
    public static int level() {
        return MainApplication.level;
    }

    /**
     * Logs Build.BRAND and compares it, ignoring case, with two brand names.
     */
    public static boolean isOppo() {
        Log.d("AppActivity", android.os.Build.BRAND);
        return (android.os.Build.BRAND.equalsIgnoreCase("realme") || android.os.Build.BRAND.equalsIgnoreCase("oppo"));
    }

    /**
     * Vibrates for 50 ms through that. Vibrator.vibrate needs the VIBRATE permission in the
     * manifest.
     */
    public static void shortVibrate() {
        ((Vibrator) MainActivity.that.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
    }

    /**
     * Permission-gated reload of the banner data. It only refreshes the cache and shows nothing.
     */
    public void fetchBannerAd() {
        loadNativeBanner();
    }

    /**
     * An empty body means a Back press that reaches this method does nothing. dispatchKeyEvent
     * already consumes Back before it gets here.
     */
    @Override
    public void onBackPressed() {
    }
    /* ---------------- 广告部分 end ！！！！！！！！！！！！！！！！！！！！！！！！！！ */

}
