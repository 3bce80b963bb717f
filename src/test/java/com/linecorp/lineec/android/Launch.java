package com.linecorp.lineec.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (not part of the test suite): starts the program in Robolectric from
 * its launcher intent, or from -Dlaunch.uri=lineshop://... , follows the activity each one starts last
 * (the one on top), prints what the screen shows (its dialogs too) and writes a PNG of it to -Dlaunch.png
 * (default target/screen.png).
 * The replacement servers of stubs/server run with it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Launch {

    @Test
    public void start() throws Exception {
        stubserver.ReplacementServers.shared();
        // a phone's storage with room: the image caches (and the photo viewer, which decodes only from them) live there
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        new signin.SignInServer(System.getProperty("launch.mid", "u0001"), "Buyer", "buyer@example.com", "password")
                .start(18790);
        String uri = System.getProperty("launch.uri", "");
        Intent intent;
        if (uri.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        }
        Activity activity = null;
        List<View> shown = new ArrayList<>(); // the windows on screen, bottom up: the activities shown, then the dialogs over them
        for (int hop = 0; intent != null && intent.getComponent() != null && hop < 8; hop++) {
            System.out.println("start: " + intent);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
            activity = controller.get();
            if (!activity.isFinishing()) { // as on a phone, an activity that finishes in onCreate is never started or shown
                controller.start().postCreate(null).resume().visible().topActivityResumed(true);
                shown.add(activity.getWindow().getDecorView());
            }
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(20);
            }
            intent = shadowOf(activity).getNextStartedActivity(); // the last started, on top
            shadowOf(activity).clearNextStartedActivities(); // those started before lie behind it: a phone creates them when the user comes back
            if (intent != null && intent.getComponent() == null) {
                intent.setComponent(intent.resolveActivity(activity.getPackageManager()));
            }
        }
        if (activity == null) {
            System.out.println("no activity started");
            return;
        }
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shown.add(dialog.getWindow().getDecorView());
            }
        }
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        for (View window : shown.subList(Math.max(shown.indexOf(root), 0), shown.size())) {
            collectTexts(window, texts);
        }
        System.out.println("activity: " + activity.getClass().getName());
        System.out.println("title: " + activity.getTitle());
        for (String text : texts) {
            System.out.println("text: " + text);
        }
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : shown) { // a dialog centred, as its window stands
            canvas.save();
            canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        File png = new File(System.getProperty("launch.png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
