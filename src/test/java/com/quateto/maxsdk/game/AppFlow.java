/*
 * Test support: puts the app's static state back between tests, starts the app the way the
 * launcher does, and follows the activities that it starts.
 */
package com.quateto.maxsdk.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class AppFlow {
    private static final Map<Field, Object> CONFIG_DEFAULTS = new HashMap<>();
    private static final AtomicInteger backgroundTasks = new AtomicInteger();

    static {
        try {
            for (Field field : ConfigSDK.class.getFields()) {
                CONFIG_DEFAULTS.put(field, field.get(null));
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private AppFlow() {
    }

    /** ConfigSDK's first values, no ad handed on, and AsyncTasks on real threads that are counted. */
    static void reset() throws IllegalAccessException {
        for (Map.Entry<Field, Object> entry : CONFIG_DEFAULTS.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
        LanguageActivity.setAd(null);
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            backgroundTasks.incrementAndGet();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    backgroundTasks.decrementAndGet();
                }
            });
        });
    }

    /** Starts the manifest's launcher activity from the package manager's launch intent. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper, waiting for background tasks, until the activity starts another one;
     * null once nothing is left to run and none was started.
     */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        while (true) {
            boolean busy = backgroundTasks.get() > 0;
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null || !busy) {
                return next;
            }
            Thread.sleep(10);
        }
    }

    /** The layout that the activity set as its content. */
    static ViewGroup content(Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The texts of the shown views under the given one, in layout order, empty ones left out. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
