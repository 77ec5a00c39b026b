/*
 * Hosts the web front end loaded from HttpApi.WWW_URL and exposes AndroidJSInterface to it as
 * "xview". Page scripts call bridge methods, which run native work such as permissions, calls,
 * location, payment, image saving and push tags. Results go back by loading
 * "javascript:name('data')" URLs through mHandler on the main thread. JsName and JsData carry a
 * callback name or phone number from a bridge call to a later permission callback or location
 * broadcast, and callBackJS clears JsName once used. Push messages from EventBus or from a new
 * Intent are forwarded to the page as well.
 */
package com.jalralio.hengtaibaoxian;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.jalralio.hengtaibaoxian.broadcast.MyLocationReceiver;
import com.jalralio.hengtaibaoxian.common.BaseWebActivity;
import com.jalralio.hengtaibaoxian.common.Html5Activity;
import com.jalralio.hengtaibaoxian.common.MPermissionUtils;
import com.jalralio.hengtaibaoxian.http.api.HttpApi;
import com.jalralio.hengtaibaoxian.http.bean.JPushEventMessage;
import com.jalralio.hengtaibaoxian.image.DownLoadImageService;
import com.jalralio.hengtaibaoxian.image.ImageDownLoadCallBack;
import com.jalralio.hengtaibaoxian.service.LocationService;
import com.jalralio.hengtaibaoxian.util.ToastUtil;
import com.jalralio.hengtaibaoxian.yintong.pay.LianLian;
import com.jalralio.sdk.sdkapi.LogUtils;
import com.jalralio.sdk.sdkapi.SocialApi;
import com.jalralio.sdk.sdkapi.XviewApi;
import com.jalralio.sdk.sdkapi.XviewCallBackApi;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CallBackJSData for results from XviewApi, and LoctionCallBack for location results
 * delivered by MyLocationReceiver.
 */
public class MainActivity extends BaseWebActivity implements XviewCallBackApi.CallBackJSData,
        MyLocationReceiver.LoctionCallBack {
    private MyLocationReceiver myLocationReceiver;

    /**
     * Callback name from the most recent bridge call that sets it; read when an asynchronous
     * result arrives, so a newer call replaces an older pending one.
     */
    private String JsName;
    /**
     * Holds app data or, after jsCallPhone, the number to dial once CALL_PHONE is granted.
     */
    private String JsData;

    private SocialApi mSocialApi;

    private XviewApi mXviewApi;

    private ImageView imgSplash;
    private static final int MSG_VISIBLE = 0;
    private static final int MSG_ERROR = -1;

    /**
     * Created on the main thread with no looper given, so every post from bridge or download
     * threads runs on the UI thread. handleMessage only turns the two image-save codes into
     * toasts.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case MSG_VISIBLE:
                    ToastUtil.show("保存图片到相册成功");

                    break;
                case MSG_ERROR:
                    ToastUtil.show("图片保存失败");
                    break;

            }
            super.handleMessage(msg);
        }
    };


    @Override
    public void initListeners() {
        super.initListeners();
        myLocationReceiver = new MyLocationReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        // The filter matches only the action "0"; the receiver is unregistered in onDestroy.
        intentFilter.addAction("0");
        registerReceiver(myLocationReceiver, intentFilter);

        /**-------------------------启动页添加---------------------*/
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        imgSplash = new ImageView(context);
        imgSplash.setLayoutParams(params);
        imgSplash.setBackgroundResource(R.mipmap.img_splash);

        // The splash view is added into the web view with MATCH_PARENT sizes, covering the page
        // while it loads, until initData's delayed task removes it.
        webView.addView(imgSplash);


    }

    @Override
    public void initData() {
        // Registered before loadUrl so the "xview" object already exists when the first page's
        // scripts run.
        webView.getX5WebView().addJavascriptInterface(new AndroidJSInterface(this), "xview");

        webView.loadUrl(HttpApi.WWW_URL);

        if (webView.getX5WebView().getX5WebViewExtension() != null) {
            Log.d("X5WebView", webView.getX5WebView().getX5WebViewExtension().toString());
        }

        mSocialApi = SocialApi.get(getApplicationContext());
        // Passing this as the callback makes XviewApi results come back through callBackJSData.
        mXviewApi = XviewApi.get(MainActivity.this, mSocialApi, this);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The parent check makes removal a no-op if the splash is already detached.
                if (imgSplash != null && imgSplash.getParent() != null) {
                    ((ViewGroup) imgSplash.getParent()).removeView(imgSplash);
                }
            }
        }, 4500);
    }


    /**
     * 回调回来的接口
     *
     * @param data   返回js的参数
     * @param method js方法的名称, 返回的js代码在mainactivity里面调用
     */
    @Override
    public void callBackJSData(final String data, final String method) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Builds the call by concatenation: method "postNotification" with data "{}" gives
                // javascript:postNotification('{}').
                webView.loadUrl("javascript:" + method + "('" + data + "')");
            }
        });

    }

    /**
     * 暴露给客户端调用的方法
     */

    final class AndroidJSInterface {
        private Activity mActivity;

        public AndroidJSInterface(Activity activity) {
            mActivity = activity;
        }

        /*
        * @param appData        H5传递给app的数据.
        * @param methodString   H5的回调js方法名称.
        * @param typeString     H5需要执行的操作种类.
        * */
        @JavascriptInterface
        public void xviewPhoneWithAppDataWithCallbackMethodWithType(String appData, String methodString, String typeString) {
            JsName = methodString;
            JsData = appData;
            LogUtils.debug = false;
            // typeString must parse as a decimal integer; otherwise Integer.valueOf throws
            // NumberFormatException and XviewApi is never called.
            mXviewApi.xviewCallbackMethodWithType(appData, methodString, Integer.valueOf(typeString));
        }

        /**
         * JPush设置
         */
        @JavascriptInterface
        public void setJPushTagsOrAlias(String tags, String alias) {

            // The whole tags string becomes one tag, with no splitting. Tags and alias are set
            // independently, each skipped when empty, and the callbacks only log.
            Set<String> sets = new HashSet<>();
            if (!TextUtils.isEmpty(tags)) {
                sets.add(tags);

                JPushInterface.setTags(MainActivity.this, sets, new TagAliasCallback() {
                    @Override
                    public void gotResult(int code, String newAlias, Set<String> newTags) {

                        Log.i("JPush", "tags = " + newTags);
                    }
                });
            }


            if (!TextUtils.isEmpty(alias)) {
                JPushInterface.setAlias(MainActivity.this, alias, new TagAliasCallback() {
                    @Override
                    public void gotResult(int code, String newAlias, Set<String> newTags) {

                        Log.i("JPush", "alias = " + newAlias);
                    }
                });
            }
        }

        /**
         * 连连支付
         *
         * @param JsmethodName 当前方法名称
         * @param info
         */
        @JavascriptInterface
        public void lianLianpay(String JsmethodName, String info) {
            LianLianPay(JsmethodName, info);
        }


        /**
         * JS获取当前的经纬度
         */
        @JavascriptInterface
        public void geographyLocationCallbackMethod(String method) {


            // The location result arrives later through disposeUpdateDataAction, which calls back
            // the function named here.
            JsName = method;
            getLocation();
        }


        /**
         * JS打电话
         */
        @JavascriptInterface
        public void jsCallPhone(String phoneNumber) {
            JsData = phoneNumber;
            callPhonePermission();
        }



        /**
         * 打开外部链接
         */
        @JavascriptInterface
        public void openiPhoneApp(String url_address) {
            Uri uri = Uri.parse(url_address);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addCategory(Intent.CATEGORY_BROWSABLE);
            try {
                // If no app can open the URI, the exception is swallowed and nothing happens.
                startActivity(it);
            } catch (ActivityNotFoundException e) {
                //没有能打开该链接的应用
            }
        }


        /**
         * 跳转Html5Activity
         *
         * @param title
         * @param urlPath
         */
        @JavascriptInterface
        public void goToHtml5Activity(String title, String urlPath) {
            Html5Activity.start(MainActivity.this, title, urlPath);
        }

        @JavascriptInterface
        public void saveImageToGallery(String urlPath, String waterMarkText) {
            onDownLoadSaveImage(urlPath, waterMarkText);
        }


        @JavascriptInterface
        public void exitApp() {

            exitAppBefore();
        }


    }


    /**
     * 退出应用
     */
    private void exitAppBefore() {

        // moveTaskToBack(true) sends the whole task to the background; the activity is not
        // finished.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                moveTaskToBack(true);
            }
        });

    }


    /**
     * 下载并保存图片
     */
    private void onDownLoadSaveImage(String urlPath, String waterMarkText) {


        // The download runs on a new plain thread. Only the Bitmap success callback and the
        // failure callback post a message; each is delayed 500 ms and shows a toast via mHandler.
        DownLoadImageService downLoadImageService = new DownLoadImageService(getApplicationContext(), urlPath,
                waterMarkText, new ImageDownLoadCallBack() {

            private long delayTime = 500;

            @Override
            public void onDownLoadSuccess(File file) {

            }

            @Override
            public void onDownLoadSuccess(Bitmap bitmap) {

                Message message = new Message();
                message.what = MSG_VISIBLE;
                mHandler.sendMessageDelayed(message, delayTime);
            }

            @Override
            public void onDownLoadFailed() {
                Message message = new Message();
                message.what = MSG_ERROR;
                mHandler.sendMessageDelayed(message, delayTime);

            }
        });

        new Thread(downLoadImageService).start();


    }


    private void LianLianPay(String jsmethodName, String info) {
        // A new LianLian is built for each payment, carrying the JS method name.
        LianLian lianLian = new LianLian(MainActivity.this, jsmethodName);
        lianLian.doPay(info, MainActivity.this);
    }


    /**
     * 拨打电话权限处理
     */
    private void callPhonePermission() {
        // Request code 1 tells this request apart from getLocation's code 2 when results come back
        // through onRequestPermissionsResult.
        int requestCode = 1;
        String permissions[] = {android.Manifest.permission.CALL_PHONE};
        MPermissionUtils.requestPermissionsResult(MainActivity.this, requestCode, permissions,
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        callPhone(JsData);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(MainActivity.this);
                    }
                });

    }


    /**
     * 拨打电话
     *
     * @param phoneNumber
     */
    private void callPhone(final String phoneNumber) {


        mHandler.post(new Runnable() {
            @Override
            public void run() {

                // ACTION_CALL dials straight away rather than opening the dialer, which is why
                // CALL_PHONE is requested first.
                Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                //启动
                startActivity(phoneIntent);
            }
        });


    }


    /**
     * 获取当前的位置, 结果通过广播返回.
     */
    public void getLocation() {
        final int requestCode = 2;
        // All five permissions must be granted before LocationService is started.
        String permissions[] = {android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE};

        MPermissionUtils.requestPermissionsResult(this, requestCode, permissions, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(context, LocationService.class);
                startService(intent);
            }

            @Override
            public void onPermissionDenied() {
                MPermissionUtils.showTipsDialog(MainActivity.this);
            }
        });
    }

    /**
     * 接受广播数据 定位返回经纬度的回调(mylocation广播接收器返回的JS方法名称和返回值)
     */
    @Override
    public void disposeUpdateDataAction(Intent intent) {
        if (intent != null) {

            String locationJson = intent.getStringExtra("intent_action_update_data_key");
            // If JsName was already cleared or never set, the location JSON is dropped.
            if (!TextUtils.isEmpty(JsName)) {
                //通过安卓主线程执行该命令
                callBackJS(locationJson);

            }

        }
    }


    /**
     * 封装一个方法给常用的回调js
     *
     * @param parameter
     */
    public void callBackJS(final String parameter) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {

                // JsName is read when the task runs, not when it is posted, and then cleared. For
                // example, JsName "onLoc" and parameter "{lat:1}" load
                // javascript:onLoc('{lat:1}'), and a second result with no new request is dropped
                // by disposeUpdateDataAction.
                webView.loadUrl("javascript:" + JsName + "('" + parameter + "')");
                JsName = null;
            }
        });


    }


    /**
     * 封装回调方法名称和数据
     *
     * @param callBack
     * @param parameter
     */
    public void callBackJS(final String callBack, final String parameter) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(callBack) && webView != null) {

                    webView.loadUrl("javascript:" + callBack + "('" + parameter + "')");
                    // JsName is cleared only if this call used the same name, so a pending
                    // location callback under another name survives.
                    if (callBack.equals(JsName)) JsName = null;
                }


            }
        });


    }


    /**=================
     * 第三方分享的返回
     ==================*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // mSocialApi is null until initData runs, so results arriving earlier are not forwarded.
        if (mSocialApi != null) {
            mSocialApi.onActivityResult(requestCode, resultCode, data);
        }
    }





    /**
     * 将Intent中的推送消息回调给JS
     */
    private void redirectTo() {
        Intent intent = getIntent();
        // Called only from onNewIntent; the JPUSH_MESSAGE extra is sent to the page's
        // postNotification function.
        if (intent.hasExtra("JPUSH_MESSAGE")) {

            String jpushMessage = intent.getStringExtra("JPUSH_MESSAGE");
            callBackJSData(jpushMessage, "postNotification");

        }

    }


    /**
     * 已有实例时收到新的Intent, 需要手动setIntent()才能让getIntent拿到最新的值
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        redirectTo();
    }



    /*
    * 获取消息
    * */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEventBus(JPushEventMessage msg) {

        // Runs on the main thread and forwards the push text to the page's listenInMessage
        // function.
        callBackJSData(msg.message, "listenInMessage");

    }


    /**
     * Keeps registration to a single time across repeated onStart calls, since EventBus rejects
     * registering the same subscriber twice.
     */
    private boolean eventBusFlag = true;


    @Override
    public void onStart() {
        super.onStart();

        if (eventBusFlag) {

            EventBus.getDefault().register(this);
            eventBusFlag = false;
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myLocationReceiver);

        EventBus.getDefault().unregister(this);

    }


    //================请求权限后所调用的函数
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MPermissionUtils receives the result first so it can call the listener passed with that
        // request code.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * 设置回退
     *
     * @param keyCode keyCode
     * @param event   event
     * @return Boolean Object
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every key returns false and super is never called, so back only notifies the page's
        // webBack function and never finishes the activity while webView exists.
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK: {
                if (webView != null) {
                    callBackJS("webBack", "");
                    recyclerUploadMessage();
                } else {
                    finish();
                }
            }
            break;
        }

        return false;
    }


}
