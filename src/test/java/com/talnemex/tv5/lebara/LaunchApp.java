package com.talnemex.tv5.lebara;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.navigation.PageNavigator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import stubserver.BackendServer;

/**
 * Starts the app the way Android would, with Robolectric as the host: the backend stand-in on
 * this machine, then the application of the manifest (ApplicationLebara) and its launcher
 * activity, each activity the app starts after it, with the main looper idled while the app's
 * loaders answer. It prints the visible texts of the screen on top and writes a PNG of it.
 * <p>
 * {@code mvn -q -B test -Dtest=LaunchApp [-Dpage=<page name>] [-Dshots=<folder>]}
 * <p>
 * With a page name, the EULA is accepted as a user would (its accept button), what's new closed, the
 * welcome page skipped and the first language offered chosen, and the page is then opened through
 * PageNavigator from the activity on screen, with the same output.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    /**
     * The activity on screen.
     */
    static Activity current;

    @Test
    public void start() throws IOException {
        show(launch(), new File(System.getProperty("shots", "target"), "screen-start.png"));
        String page = System.getProperty("page");
        if (page != null && !page.isEmpty()) {
            try {
                page = (String) PageNames.class.getField(page).get(null);
            } catch (ReflectiveOperationException e) {
                // A page_* value, as given.
            }
            if (!BaseApplication.getInstance().isEulaAccepted()) {
                current.findViewById(android.R.id.button1).performClick();
                settle();
            }
            chooseFirstLanguage();
            PageNavigator.getInstance().openPage(current, page, new Bundle());
            show(settle(), new File(System.getProperty("shots", "target"), "screen-" + page + ".png"));
        }
    }

    /**
     * As a user goes on from what's new and the welcome page before any language is chosen: Close,
     * Skip, then on the languages page the first language offered and Done.
     */
    private static void chooseFirstLanguage() {
        if (current.findViewById(R.id.next_button_last) != null) {
            current.findViewById(R.id.next_button_last).performClick();
            settle();
        }
        if (current.findViewById(R.id.skip) != null) {
            current.findViewById(R.id.skip).performClick();
            settle();
        }
        final RecyclerView list = (RecyclerView) current.findViewById(R.id.list);
        if (list != null && current.findViewById(R.id.done) != null) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.selected) != null) {
                    list.getChildAt(i).performClick();
                    break;
                }
            }
            current.findViewById(R.id.done).performClick();
            settle();
        }
    }

    /**
     * The stand-in backend on the server_url port, unless it already answers there.
     */
    public static void startBackend() throws IOException {
        try {
            BackendServer.start();
        } catch (BindException e) {
            // The stand-in is already answering on the server_url port.
        }
    }

    /**
     * The stand-in backend, then the launcher activity that the manifest names.
     */
    public static Activity launch() throws IOException {
        startBackend();
        // The framework's clock (DateUtils.isToday) reads the real time, as a device's does.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        final Application app = RuntimeEnvironment.getApplication();
        final Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        current = start(main);
        return settle();
    }

    /**
     * Idles the main looper until the app has started no activity for a while; each one it starts
     * is started as the host would, and becomes the one on screen.
     */
    public static Activity settle() {
        for (int quiet = 0; quiet < 60; quiet++) {
            shadowOf(Looper.getMainLooper()).idle();
            final Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                current = start(next);
                quiet = 0;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        final String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        try {
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(name, e);
        }
    }

    /**
     * The view on top: a showing dialog, else the window of the activity on screen.
     */
    static View screen() {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        return (dialog != null && dialog.isShowing() ? dialog.getWindow() : current.getWindow()).getDecorView();
    }

    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof WebView) {
            final ShadowWebView web = shadowOf((WebView) view);
            final String page = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
                    : web.getLastLoadData() != null ? web.getLastLoadData().data : web.getLastLoadedUrl();
            return page == null ? "" : Html.fromHtml(page.replaceAll("(?s)<style.*?</style>", "")).toString().trim() + "\n";
        }
        if (view instanceof TextView) {
            final CharSequence text = ((TextView) view).getText();
            return text.length() == 0 ? "" : text + "\n";
        }
        final StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    private static void show(Activity activity, File path) throws IOException {
        final View screen = screen();
        System.out.println("== " + activity.getClass().getName() + " " + activity.getIntent().getAction());
        System.out.print(texts(screen));
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        final File file = path.getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file);
    }
}
