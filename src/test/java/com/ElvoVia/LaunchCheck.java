package com.ElvoVia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * "Start the program": resolves the launcher activity from the manifest's MAIN/LAUNCHER filter, as
 * a home screen would, starts it and lets it run; each screen it opens in turn is started too. The
 * last screen is printed as text and saved as a PNG (target/launch.png, or -Dlaunch.png=...).
 * -Dlaunch.seconds=N sets how long each screen runs, in real time so that answers from the other programs
 * (stand-in TV, the other end of the watch link) arrive (default 3); -Dlaunch.stay=N keeps the last screen
 * running N seconds more; -Dlaunch.click=id,id,... taps those views (by id name) as a finger does, in turn,
 * where a screen or its dialog shows them, or clicks the item of that id where a menu of the screen (a
 * drawer's, a tab bar's) holds one; id:N taps row N of a list (or the first clickable view in child N of a
 * layout) or chooses it in a spinner (e.g. setup_smart_remote,device_list2:0 goes from the guide to the TV
 * list and picks its first TV); id=text types the text into that field and id:done presses the keyboard's
 * done key there. -Dlaunch.widget=id,id,... then puts the program's widget on the home screen and taps
 * those keys of it. Each toast and dialog is printed as it appears. -Dlaunch.activity=CLASS
 * starts that screen instead of the launcher (as "am start" does); -Dlaunch.call=NUMBER then rings the
 * phone. As on a phone, the program's preferences are kept from one start to
 * the next (in target/app-data; delete it to start as a new user). Run through {@link RunApp}.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class LaunchCheck {

    /** Toasts printed so far; the dialogs shown, with the texts last printed. */
    private static int toasts;
    private static final Map<Dialog, String> dialogs = new HashMap<>();

    @Test
    public void launchFromManifest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // The phone's Wi-Fi is this machine's loopback, so whatever the program finds stays here.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        Shadows.shadowOf(wifi).setConnectionInfo(info);
        onWifi(app);
        File kept = new File("target/app-data").getAbsoluteFile();
        File[] saved = kept.listFiles((dir, file) -> file.endsWith(".xml"));
        for (int i = 0; saved != null && i < saved.length; i++) {
            copy(app.getSharedPreferences(saved[i], 0), app.getSharedPreferences(saved[i].getName().replace(".xml", ""), 0));
        }

        String start = System.getProperty("launch.activity", "");
        Intent launch = start.isEmpty() ? pm.getLaunchIntentForPackage(app.getPackageName()) : new Intent().setClassName(app, start);
        assertNotNull("no launcher activity in the manifest", launch);
        long seconds = Long.getLong("launch.seconds", 3);
        List<String> clicks = new ArrayList<>(Arrays.asList(System.getProperty("launch.click", "").split(",")));
        clicks.remove("");

        Activity activity = null;
        for (int screen = 0; launch != null && screen < 6; screen++) {
            System.out.println("LAUNCH start " + launch.getComponent().flattenToShortString());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            activity = Robolectric.buildActivity(cls, launch).setup().get();
            run(seconds);
            while (!clicks.isEmpty()) {
                String[] typed = clicks.get(0).split("=", 2);
                String[] target = typed[0].split(":");
                int id = activity.getResources().getIdentifier(target[0], "id", app.getPackageName());
                if (id == 0) { // a dialog's own buttons (button1 is the positive one)
                    id = activity.getResources().getIdentifier(target[0], "id", "android");
                }
                View view = id == 0 ? null : activity.findViewById(id);
                if (view == null && id != 0 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                    view = ShadowDialog.getLatestDialog().findViewById(id);
                }
                Menu menu = view == null && id != 0 ? menuHolding(activity.getWindow().getDecorView(), id) : null;
                if ((view == null || !view.isShown()) && menu == null) {
                    break;
                }
                System.out.println("LAUNCH click " + clicks.remove(0));
                if (menu != null) {
                    menu.performIdentifierAction(id, 0);
                } else if (typed.length > 1) {
                    ((TextView) view).setText(typed[1]);
                } else if (target.length > 1 && target[1].equals("done")) {
                    ((TextView) view).onEditorAction(EditorInfo.IME_ACTION_DONE);
                } else if (view instanceof Spinner) {
                    ((Spinner) view).setSelection(Integer.parseInt(target[1]));
                } else if (target.length > 1 && view instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view;
                    int position = Integer.parseInt(target[1]);
                    list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
                } else if (target.length > 1) {
                    tap(firstClickable(((ViewGroup) view).getChildAt(Integer.parseInt(target[1]))));
                } else {
                    tap(view);
                }
                run(seconds);
            }
            // the screen the program opened last (started intents come out newest first)
            launch = null;
            for (Intent next; (next = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (launch == null && next.getComponent() != null
                        && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    launch = next;
                }
            }
        }

        List<String> keys = new ArrayList<>(Arrays.asList(System.getProperty("launch.widget", "").split(",")));
        keys.remove("");
        if (!keys.isEmpty()) { // the home screen shows the program's widget, as a user adds it
            ResolveInfo provider = pm.queryBroadcastReceivers(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .setPackage(app.getPackageName()), PackageManager.GET_META_DATA).get(0);
            XmlResourceParser widgetInfo = app.getResources().getXml(provider.activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
            while (widgetInfo.next() != XmlResourceParser.START_TAG) {
                // to the provider's element
            }
            ShadowAppWidgetManager home = Shadows.shadowOf(AppWidgetManager.getInstance(app));
            int widget = home.createWidget(Class.forName(provider.activityInfo.name).asSubclass(AppWidgetProvider.class),
                    widgetInfo.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0));
            for (String key : keys) {
                System.out.println("LAUNCH widget tap " + key);
                // the home screen hosts the widget and turns a tap on a key into the key's click
                home.getViewFor(widget).findViewById(app.getResources().getIdentifier(key, "id", app.getPackageName())).performClick();
                run(seconds);
            }
        }

        String caller = System.getProperty("launch.call", "");
        if (!caller.isEmpty()) { // an incoming call, as an emulator's console makes one
            System.out.println("LAUNCH call from " + caller);
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                    .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, caller));
        }
        run(Long.getLong("launch.stay", 0));
        kept.mkdirs();
        File[] live = new File(app.getDataDir(), "shared_prefs").listFiles((dir, file) -> file.endsWith(".xml"));
        for (int i = 0; live != null && i < live.length; i++) {
            String prefs = live[i].getName().replace(".xml", "");
            copy(app.getSharedPreferences(prefs, 0), app.getSharedPreferences(new File(kept, live[i].getName()), 0));
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("LAUNCH screen " + activity.getClass().getName());
        dump(root, "");

        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String out = System.getProperty("launch.png", "target/launch.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("LAUNCH screen saved to " + out);
    }

    /** The phone's Wi-Fi network is connected. */
    static void onWifi(Application app) {
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The menu (a drawer's, a tab bar's) of a view on the screen that holds the item, if one does. */
    private static Menu menuHolding(View v, int id) {
        try {
            Object menu = v.getClass().getMethod("getMenu").invoke(v);
            if (menu instanceof Menu && ((Menu) menu).findItem(id) != null && ((Menu) menu).findItem(id).isVisible()) {
                return (Menu) menu;
            }
        } catch (ReflectiveOperationException e) {
            // a view without a menu
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Menu menu = menuHolding(((ViewGroup) v).getChildAt(i), id);
            if (menu != null) {
                return menu;
            }
        }
        return null;
    }

    /** Replaces the preferences of one file by those of another. */
    @SuppressWarnings("unchecked")
    private static void copy(SharedPreferences from, SharedPreferences to) {
        SharedPreferences.Editor editor = to.edit().clear();
        for (Map.Entry<String, ?> e : from.getAll().entrySet()) {
            Object v = e.getValue();
            if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
            else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
            else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
            else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
            else if (v instanceof Set) editor.putStringSet(e.getKey(), (Set<String>) v);
            else editor.putString(e.getKey(), (String) v);
        }
        editor.commit();
    }

    /**
     * Runs the main looper in steps of 50 ms, letting the other threads and programs work, until the
     * condition holds; fails after 30 s.
     */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; !condition.call(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** A finger's tap: a touch down and up at the view's centre (its touch listener sees both, a click follows). */
    public static void tap(View view) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** The view itself when it is clickable, else the first clickable view inside it (or the view). */
    private static View firstClickable(View v) {
        for (int i = 0; !v.isClickable() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View inside = firstClickable(((ViewGroup) v).getChildAt(i));
            if (inside.isClickable()) {
                return inside;
            }
        }
        return v;
    }

    /** Runs the main thread for the given real time, printing each toast and dialog that shows. */
    private static void run(long seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("LAUNCH toast " + ShadowToast.getTextOfLatestToast());
            }
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                StringBuilder texts = new StringBuilder();
                texts(dialog.getWindow().getDecorView(), texts);
                if (texts.length() > 0 && !texts.toString().equals(dialogs.put(dialog, texts.toString()))) { // new, or its message changed
                    System.out.println("LAUNCH dialog" + texts);
                }
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
    }

    /** The texts a dialog shows (its title, its message), its buttons and fields aside. */
    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && !(v instanceof Button) && !(v instanceof EditText) && ((TextView) v).length() > 0) {
            out.append(out.length() == 0 ? " " : ": ").append(((TextView) v).getText());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (v instanceof TextView || v.getId() != View.NO_ID) {
            String id = v.getId() != View.NO_ID && v.getId() > 0 ? " #" + name(v) : "";
            System.out.println("LAUNCH " + indent + v.getClass().getSimpleName() + id + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return Integer.toHexString(v.getId());
        }
    }
}
