/*
 * Robolectric tests that drive the app the way its web page would: through the "xview" JavaScript
 * interface on MainActivity's web view, through key, permission and activity results, and through
 * broadcasts. They read what the page would see from the last URL the web view loaded. Each test
 * starts from a freshly set-up MainActivity.
 */
package com.jalralio.hengtaibaoxian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.location.*;
import android.net.Uri;
import android.os.*;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.webkit.*;

import com.jalralio.hengtaibaoxian.common.*;
import com.jalralio.hengtaibaoxian.http.api.HttpApi;
import com.jalralio.hengtaibaoxian.service.LocationService;
import com.sun.net.httpserver.HttpServer;

import cn.jpush.android.api.JPushInterface;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.time.Duration;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

/**
 * Native graphics mode makes bitmap decoding, drawing and pixel reads real, which the watermark
 * test depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    ActivityController<MainActivity> controller;
    MainActivity activity;
    X5WebLayout layout;
    MainActivity.AndroidJSInterface xview;
    Uri[] chosen;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        layout = layout(activity);
        // The shadow web view records each JavaScript interface under its name, so tests can call
        // the page bridge directly.
        xview = (MainActivity.AndroidJSInterface) shadowOf(layout.getX5WebView()).getJavascriptInterface("xview");
    }

    static X5WebLayout layout(Activity activity) {
        return (X5WebLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    String page() {
        // Runs queued main-looper work first, so loads posted from handlers or other threads are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(layout.getX5WebView()).getLastLoadedUrl();
    }

    @Test
    public void guideShowsStartOnLastPageAndOpensMain() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        View start = guide.findViewById(R.id.btn_start);
        // Three guide pages; the start button shows only on the last one, index 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, start.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.INVISIBLE, start.getVisibility());
        assertFalse(guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        start.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // A second launch finishes immediately and goes straight to MainActivity, because the
        // start button has already been used.
        guide = Robolectric.setupActivity(GuideActivity.class);
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenLoadsPageUnderSplashAndCallsBack() {
        assertEquals(HttpApi.WWW_URL, page());
        // Two children, the web view plus a splash above it; after 4.5 s only the web view
        // remains.
        assertEquals(2, layout.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertEquals(1, layout.getChildCount());

        activity.callBackJSData("d", "m");
        assertEquals("javascript:m('d')", page());
        // The argument order differs here: callBackJSData takes data then method, while callBackJS
        // takes method then data. An empty method name loads nothing.
        activity.callBackJS("", "x");
        assertEquals("javascript:m('d')", page());
    }

    @Test
    public void backAnswersPageAndCancelsFileChoice() {
        ValueCallback<Uri[]> callback = value -> chosen = value;
        WebView web = layout.getX5WebView();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        // A non-null marker, so the assertNull below proves the pending choice was answered with
        // null.
        chosen = new Uri[0];
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:webBack('')", page());
        assertNull(chosen);

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        Intent picked = new Intent().setData(Uri.parse("content://f/1"));
        // receiveResult reuses the request code of the chooser intent, so the result reaches
        // onActivityResult with code 100.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, picked);
        assertEquals(Uri.parse("content://f/1"), chosen[0]);
    }

    @Test
    public void pageOpensScreensLinksAndExits() {
        xview.goToHtml5Activity("保单", "http://h5.example/p");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity html5 = Robolectric.buildActivity(Html5Activity.class, intent).setup().get();
        assertEquals("保单", html5.getTitle());
        assertEquals("http://h5.example/p", shadowOf(layout(html5).getX5WebView()).getLastLoadedUrl());

        xview.openiPhoneApp("http://link.example/");
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://link.example/", intent.getDataString());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        // With activity checks on, an unresolvable intent throws, so the next line passes only if
        // openiPhoneApp copes with a link no app opens.
        shadowOf(activity.getApplication()).checkActivities(true);
        xview.openiPhoneApp("nothing:here");

        xview.exitApp();
        page();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void callAndLocationWhenGranted() {
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        xview.jsCallPhone("10086");
        page();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());

        xview.geographyLocationCallbackMethod("onLoc");
        // Location uses request code 2, while the call uses 1. A fresh int array is all zeros,
        // which is PERMISSION_GRANTED, so every asked permission counts as granted.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        activity.onRequestPermissionsResult(2, asked, new int[asked.length]);
        Location fix = new Location("gps");
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", fix);
        // Robolectric does not run started services by itself, so the one the activity started is
        // run by hand.
        Robolectric.buildService(LocationService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        // The cached fix makes the service answer without waiting, and the JSON reaches the page
        // under onLoc.
        assertEquals("javascript:onLoc('{\"latitude\":31.2,\"longitude\":121.5}')", page());
    }

    @Test
    public void refusedOrCancelledPermissionsShowTips() {
        xview.jsCallPhone("10086");
        // -1 is PERMISSION_DENIED, so the denied branch shows the settings tip dialog.
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.CALL_PHONE"}, new int[]{-1});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        xview.geographyLocationCallbackMethod("onLoc");
        // Empty results, as with a cancelled request, count as denied too, so the tip shows and no
        // location service starts.
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void savesImageWithWatermarkOrToastsFailure() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/img_splash.png"));
        // Port 0 lets the system pick a free port; /a.png returns the PNG bytes, and every other
        // path returns the text "no".
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().equals("/a.png") ? png : "no".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        assertEquals("保存图片到相册成功", toastAfterSaving(base + "/a.png"));
        Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()[0]));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The watermark is white, with green at 255, so pixels of the stamped text pass this
        // check.
        assertTrue(Arrays.stream(pixels).anyMatch(pixel -> Color.green(pixel) > 128));
        assertEquals("图片保存失败", toastAfterSaving(base + "/b"));
        server.stop(0);
    }

    /**
     * ShadowToast.reset first, so a toast from an earlier save cannot end the wait. The loop then
     * polls up to 50 rounds, each a 100 ms sleep plus half a second of looper time, and stops once
     * a toast appears.
     */
    String toastAfterSaving(String url) throws Exception {
        ShadowToast.reset();
        xview.saveImageToGallery(url, "水印");
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void sdkRequestsPaymentAndPushReachThePage() {
        // The bridge SDK here answers every request as not carried out: the string "3" comes back
        // as type 3, and the raw app data is quoted under code -1.
        xview.xviewPhoneWithAppDataWithCallbackMethodWithType("{\"a\":1}", "cb", "3");
        assertEquals("javascript:cb('{\"type\":3,\"data\":\"{\\\"a\\\":1}\",\"code\":-1,\"msg\":\"未执行\"}')", page());
        // PayService here always answers unpaid with code 1006 and echoes the order, and that
        // answer reaches payBack unchanged.
        xview.lianLianpay("payBack", "o1");
        assertEquals("javascript:payBack('{\"ret_code\":\"1006\",\"ret_msg\":\"未支付\",\"order\":\"o1\"}')", page());

        // An empty tag string sets only the alias, which is why three log lines appear for these
        // two calls.
        xview.setJPushTagsOrAlias("vip", "u1");
        xview.setJPushTagsOrAlias("", "u2");
        assertEquals("[tags = [vip], alias = u1, alias = u2]",
                ShadowLog.getLogsForTag("JPush").stream().map(log -> log.msg).collect(Collectors.toList()).toString());

        activity.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "hi"));
        assertEquals("javascript:listenInMessage('hi')", page());
        activity.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "n"));
        page();
        // The receiver starts MainActivity from a non-activity context, so the intent is read from
        // the application's shadow and then delivered as a new intent.
        controller.newIntent(shadowOf(activity.getApplication()).getNextStartedActivity());
        assertEquals("javascript:postNotification('n')", page());

        // Activity results are forwarded to SocialApi, which logs code 7 and RESULT_OK, that is
        // -1.
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        assertEquals("onActivityResult 7 -1", ShadowLog.getLogsForTag("SocialApi").get(0).msg);
    }
}
