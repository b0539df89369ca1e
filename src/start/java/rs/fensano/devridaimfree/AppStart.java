package rs.fensano.devridaimfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;


import androidx.work.Configuration;
import com.google.android.material.navigation.NavigationView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a phone's launcher does, under Robolectric, the app's host here.
 * It does the host's part that Robolectric leaves undone (the work of the manifest's content
 * providers), starts the launcher activity, follows the activities it starts until one stays,
 * then taps the texts given in -Dtaps (separated by ';'), prints the texts on the screen and
 * writes a PNG of it to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** The host's part: what the manifest's content providers do on a phone. */
    public static void startHost() {
        Context context = RuntimeEnvironment.getApplication();
        WorkManager.initialize(context, new Configuration.Builder()
                .setDefaultProcessName(context.getPackageName())
                .setMinimumLoggingLevel(Log.INFO)
                .build());
        com.google.firebase.FirebaseApp.initializeApp(context);
    }

    /** The app's activities, the one on top last, as the system's back stack holds them. */
    static final List<Activity> stack = new ArrayList<>();

    /** Starts the launcher activity and follows the activities it starts until one stays. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        stack.clear();
        controllers.clear();
        stack.add(startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        return follow();
    }

    /** Each started activity's controller, which holds the new instance once the activity is recreated. */
    static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    static Activity startActivity(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, starts the app's activities that were asked for and drops the finished
     * ones, until nothing changes for a while; returns the one on top.
     */
    public static Activity follow() {
        Application app = RuntimeEnvironment.getApplication();
        for (int quiet = 0, rounds = 0; quiet < 20 && rounds < 200; quiet++, rounds++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            boolean changed = false;
            for (int i = 0; i < stack.size(); i++) { // recreated: the new instance takes the old one's place
                ActivityController<? extends Activity> controller = controllers.get(stack.get(i));
                if (controller != null && controller.get() != stack.get(i)) {
                    controllers.put(controller.get(), controllers.remove(stack.get(i)));
                    stack.set(i, controller.get());
                    changed = true;
                }
            }
            for (Activity activity : new ArrayList<>(stack)) {
                for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                    shadowOf(activity).getNextStartedActivity();
                    changed |= start(app, next.intent, activity, next.requestCode);
                }
            }
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                changed |= start(app, next, null, -1);
            }
            for (Activity finished : new ArrayList<>(stack)) {
                if (finished.isFinishing()) {
                    stack.remove(finished);
                    changed = true;
                    Object[] caller = callers.remove(finished);
                    if (caller != null && stack.contains((Activity) caller[0])) {
                        shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1],
                                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                    }
                }
            }
            if (changed || workRunning(app)) {
                quiet = 0;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Who started an activity for a result, and with which intent. */
    static final Map<Activity, Object[]> callers = new HashMap<>();

    static boolean start(Application app, Intent intent, Activity caller, int requestCode) {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            return false;
        }
        Activity started = startActivity(intent);
        stack.add(started);
        if (caller != null && requestCode >= 0) {
            callers.put(started, new Object[]{caller, intent});
        }
        return true;
    }

    /** Whether WorkManager has work that runs or waits to run now, which may start activities. */
    static boolean workRunning(Application app) {
        try {
            return !WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.RUNNING, WorkInfo.State.ENQUEUED))
                    .get().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    /** The window on top: the latest dialog while it shows, else the activity's. */
    public static View topView(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean onTop = dialog != null && dialog.isShowing()
                && (dialog.getOwnerActivity() == null || dialog.getOwnerActivity() == activity);
        return onTop ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** Taps the shown view whose text is the given one, or its clickable parent. */
    public static Activity tap(Activity activity, String text) {
        if (text.equals("<back>")) {
            activity.onBackPressed();
            return follow();
        }
        if (text.equals("<rotate>")) { // the phone turns: the system makes the activity again
            controllers.get(activity).recreate();
            return follow();
        }
        View view = find(topView(activity), text);
        if (view == null && drawerItem(activity.getWindow().getDecorView(), text)) {
            return follow();
        }
        if (view == null) {
            throw new AssertionError("nothing on " + stack + " says " + text + "; it shows:\n" + texts(topView(activity), new StringBuilder()));
        }
        for (View item = view; item.getParent() instanceof View; item = (View) item.getParent()) {
            if (item.getParent() instanceof AdapterView) { // a list's row
                AdapterView<?> list = (AdapterView<?>) item.getParent();
                int position = list.getPositionForView(item);
                list.performItemClick(item, position, list.getItemIdAtPosition(position));
                return follow();
            }
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return follow();
    }

    /** Picks the drawer's item with this title, as a tap on it in the opened drawer does. */
    static boolean drawerItem(View view, String text) {
        if (view instanceof NavigationView) {
            Menu menu = ((NavigationView) view).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (text.contentEquals(menu.getItem(i).getTitle())) {
                    return menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (drawerItem(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()
                || text.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts that show, in drawing order. */
    public static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }

    public static void screenshot(View root, String path) throws Exception {
        ShadowLooper.idleMainLooper();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(path);
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    @Test
    public void start() throws Exception {
        startHost();
        Activity activity = launch();
        String taps = System.getProperty("taps", "");
        for (String text : taps.split(";")) {
            if (!text.isEmpty()) {
                System.out.println("tap: " + text);
                activity = tap(activity, text);
            }
        }
        View top = topView(activity);
        for (Activity below : stack) {
            System.out.println("== " + below.getClass().getSimpleName());
        }
        System.out.print(texts(top, new StringBuilder()));
        screenshot(top, "target/screenshots/start.png");
        System.out.println("screenshot: target/screenshots/start.png");
    }
}
