/*
 * Robolectric as the app's host, shared by the tests: before any app class loads it sets
 * java.vm.name to Dalvik (so Retrofit calls back on the main looper, as on a phone), points the
 * setting auction.server at free local ports, trusts the stand-in's TLS key and starts the backend
 * stand-in there once per run (once per Robolectric sandbox).
 * launch builds a screen as Android would, creating the services it starts; waitFor runs the
 * main looper until the app has handled the stand-in's replies. login logs a member in through the
 * stand-in as the app does; click taps a view and type fills a field; text and row read what a
 * screen shows, list a fragment's rows; order is one of the stand-in's orders and trim takes back new ones;
 * failPageTwoOnce makes a list's second page fail once.
 */
package com.solratra.auction;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solratra.auction.ui.LoginActivity;
import com.solratra.auction.utils.SysConstant;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public abstract class Host {
    public static final Backend backend = startBackend();
    private static final Map<String, ServiceController<Service>> services = new HashMap<>();

    public static Backend startBackend() {
        System.setProperty("java.vm.name", "Dalvik");
        try {
            if (System.getProperty("auction.server") == null) {
                pickPort();
            }
            // The socket is TLS: trust the stand-in's self-signed key as a phone trusts a server's.
            System.setProperty("javax.net.ssl.trustStore", new File(Backend.class.getResource("/backend.p12").toURI()).getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "standin");
            Backend started;
            try {
                started = Backend.start(port());
            } catch (BindException e) {
                // A sandbox of another graphics mode or other shadows loads every class anew: the
                // stand-in of an earlier sandbox holds the port, so this one takes another.
                pickPort();
                started = Backend.start(port());
            }
            // The app reads the setting once per sandbox: now, while it names this sandbox's stand-in.
            Class.forName(SysConstant.class.getName());
            return started;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void pickPort() throws IOException {
        int port;
        do {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
        } while (port > 65000);
        System.setProperty("auction.server", "127.0.0.1:" + port);
    }

    private static int port() {
        String server = System.getProperty("auction.server");
        return Integer.parseInt(server.substring(server.lastIndexOf(':') + 1));
    }

    public static <T extends Activity> T launch(Class<T> screen) {
        return launch(new Intent(Robolectric.setupActivity(Activity.class), screen), screen);
    }

    public static <T extends Activity> T launch(Intent intent, Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        startServices();
        return activity;
    }

    /**
     * Creates each service that the app has started, as Android would: once while the app lives
     * (a later start reaches the same service); a test's new app ends the services of the last.
     */
    @SuppressWarnings("unchecked")
    public static void startServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            ServiceController<Service> running = services.get(intent.getComponent().getClassName());
            if (running != null && running.get().getApplication() == RuntimeEnvironment.getApplication()) {
                running.startCommand(0, 1);
                continue;
            }
            if (running != null) {
                running.destroy();
            }
            try {
                services.put(intent.getComponent().getClassName(), Robolectric.buildService(
                        (Class<Service>) Class.forName(intent.getComponent().getClassName()), intent).create().startCommand(0, 1));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper until condition holds, for up to ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Logs the member in through the stand-in as the app does: LoginActivity until its result 50. */
    public static void login(String phone, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("phone", phone).putExtra("pass", password);
        LoginActivity activity = launch(intent, LoginActivity.class);
        click(activity, R.id.login_tv);
        waitFor(() -> shadowOf(activity).getResultCode() == 50);
    }

    /** Taps the view, then runs what the tap posted (ButterKnife takes the next tap only after that). */
    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the TextView id inside view (an activity's: its decor view). */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The view of the list's row at position, scrolled to if it is not shown. */
    public static View row(RecyclerView recycler, int position) {
        if (recycler.findViewHolderForAdapterPosition(position) == null) {
            recycler.scrollToPosition(position);
            waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        }
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list (R.id.recycler, or the fragment's own view) of the activity's fragment that matches, once it shows rows. */
    public static RecyclerView list(FragmentActivity activity, Predicate<Fragment> which, int rows) {
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                if (which.test(page) && page.getView() != null) {
                    View view = page.getView().findViewById(R.id.recycler);
                    list[0] = (RecyclerView) (view == null ? page.getView() : view);
                }
            }
            return list[0] != null && list[0].getAdapter().getItemCount() == rows;
        });
        return list[0];
    }

    /** The stand-in's order order_id. */
    public static JSONObject order(int id) {
        for (Object order : backend.db.getJSONArray("orders")) {
            if (((JSONObject) order).getIntValue("order_id") == id) {
                return (JSONObject) order;
            }
        }
        throw new AssertionError("no order " + id);
    }

    /**
     * Makes the stand-in's first answer for page 2 of path unreadable, setting failed[0] when it
     * gives it; returns the route to put back.
     */
    public static Backend.Route failPageTwoOnce(String path, boolean[] failed) {
        Backend.Route route = backend.route(path);
        backend.route(path, req -> {
            if (req.intParam("page", 1) == 2 && !failed[0]) {
                failed[0] = true;
                return "busy";
            }
            return route.handle(req);
        });
        return route;
    }

    /** Takes back what was added to the front of the stand-in's list key (orders, records) since it held size. */
    public static void trim(String key, int size) {
        while (backend.db.getJSONArray(key).size() > size) {
            backend.db.getJSONArray(key).remove(0);
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the button of that text on the action sheet that is up. */
    public static void sheet(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps view, picks a picture from the album and waits until the screen has its upload's reply. */
    public static void pickPicture(Activity activity, int view) throws Exception {
        int uploads = backend.files.size();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        pick(activity, view, png.toByteArray());
        waitFor(() -> backend.files.size() > uploads && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps view and answers the album's request with a file that holds content. */
    public static void pick(Activity activity, int view, byte[] content) throws Exception {
        click(activity, view);
        sheet("相册");
        File picture = new File(activity.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(content);
        }
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }
}
