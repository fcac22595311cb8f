package com.norsavel.baichuanhui.console;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norsavel.baichuanhui.business.all.login.LauncherActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app under Robolectric as a person would: starts the manifest's launcher, follows the activities the app starts
 * and finishes (results included), taps views by id name or shown text, types into fields, goes back, reads the screen.
 * Used by the start command (Console) and by the tests.
 */
public class AppDriver {

    private static class Entry {
        ActivityController<? extends Activity> controller;
        Activity caller;
        Intent intent;
        int requestCode = -1;
    }

    private static final List<AppDriver> OPEN = new ArrayList<>();
    private final List<Entry> stack = new ArrayList<>();

    public AppDriver() {
        OPEN.add(this);
    }

    /** Destroys every screen the drivers started, as closing the app does: their event subscriptions end with them. */
    public static void closeAll() {
        for (AppDriver d : OPEN) {
            for (int k = d.stack.size() - 1; k >= 0; k--) {
                ActivityController<? extends Activity> c = d.stack.get(k).controller;
                try {
                    c.pause().stop();
                } catch (RuntimeException alreadyStopped) {
                    // a screen under another one is stopped already
                }
                if (!c.get().isDestroyed()) {
                    c.destroy();
                }
            }
        }
        OPEN.clear();
    }

    public AppDriver launch() {
        try {
            String[] asked = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            // the emulated clock starts in 1970: set it to today, as on a phone
            SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli());
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class));
    }

    /** Starts one activity from an intent, as the app would. */
    public AppDriver start(Intent intent) {
        Entry e = new Entry();
        e.intent = intent;
        push(e);
        settle();
        return this;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    private void push(Entry e) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(e.intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).controller.pause().stop();
            }
            e.controller = Robolectric.buildActivity(cls, e.intent);
            stack.add(e);
            e.controller.setup();
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Lets the main looper and pending HTTP calls finish, then follows started and finished activities. */
    public AppDriver settle() {
        for (int round = 0; round < 4; round++) {
            long end = System.currentTimeMillis() + 15000;
            int quiet = 0;
            while (quiet < 4 && System.currentTimeMillis() < end) {
                boolean busy = !Shadows.shadowOf(Looper.getMainLooper()).isIdle() || httpInFlight();
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                busy |= follow();
                quiet = busy ? 0 : quiet + 1;
                if (!busy) {
                    try {
                        Thread.sleep(60);
                    } catch (InterruptedException ignored) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            // let a second of screen time pass, so animations such as an opening drawer end
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
            if (top() != null) {
                top().getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            }
            if (!follow() && !httpInFlight() && Shadows.shadowOf(Looper.getMainLooper()).isIdle()) {
                break;
            }
        }
        return this;
    }

    /** OkHttp names a dispatcher thread after the call it runs, and renames it when the call ends. */
    private static boolean httpInFlight() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    private boolean follow() {
        boolean changed = false;
        ShadowApplication inst = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        List<ShadowActivity.IntentForResult> forResult = new ArrayList<>();
        for (ShadowActivity.IntentForResult r; (r = inst.getNextStartedActivityForResult()) != null; ) {
            forResult.add(r);
        }
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = inst.getNextStartedActivity()) != null; ) {
            started.add(i);
        }
        for (Intent i : started) {
            if (i.getComponent() == null) {
                System.out.println("[driver] not followed: " + i);
                continue;
            }
            Entry e = new Entry();
            e.intent = i;
            e.caller = top();
            for (ShadowActivity.IntentForResult r : forResult) {
                if (r.intent == i || r.intent.filterEquals(i)) {
                    e.requestCode = r.requestCode;
                }
            }
            push(e);
            changed = true;
        }
        for (int k = stack.size() - 1; k >= 0; k--) {
            Entry e = stack.get(k);
            Activity a = e.controller.get();
            if (a.isFinishing() || a.isDestroyed()) {
                boolean wasTop = k == stack.size() - 1;
                stack.remove(k);
                if (!a.isDestroyed()) {
                    e.controller.pause().stop().destroy();
                }
                if (e.requestCode >= 0 && e.caller != null && stack.contains(entryOf(e.caller))) {
                    ShadowActivity sa = Shadows.shadowOf(a);
                    Shadows.shadowOf(e.caller).receiveResult(e.intent, sa.getResultCode(), sa.getResultIntent());
                }
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).controller.restart().resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    private Entry entryOf(Activity a) {
        for (Entry e : stack) {
            if (e.controller.get() == a) {
                return e;
            }
        }
        return null;
    }

    /** The roots a person sees now: the showing popup, then the showing dialog, then the top activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) {
            roots.add(popup.getContentView().getRootView());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    /** Finds a shown view by its id name or, failing that, by the text it shows (exact, then contained). */
    public View find(String key) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(key, "id", "com.norsavel.baichuanhui");
        for (View root : roots()) {
            View v = id == 0 ? null : shownById(root, id);
            if (v != null) {
                return v;
            }
        }
        for (int exact = 1; exact >= 0; exact--) {
            for (View root : roots()) {
                View v = byText(root, key, exact == 1);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private View shownById(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownById(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View byText(View v, String text, boolean exact) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            for (CharSequence shown : new CharSequence[] {tv.getText(), tv.getHint()}) {
                String t = shown == null ? "" : shown.toString().trim();
                if (!t.isEmpty() && (exact ? t.equals(text) : t.contains(text))) {
                    return v;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a view (or its nearest clickable ancestor). */
    public AppDriver tap(String key) {
        View v = find(key);
        if (v == null) {
            throw new IllegalArgumentException("no view shown for: " + key);
        }
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return settle();
            }
            target = (View) target.getParent();
        }
        (target.isClickable() ? target : v).performClick();
        return settle();
    }

    /** Types into a field; a compound field takes the text in its first edit box. */
    public AppDriver type(String key, String text) {
        View v = find(key);
        EditText edit = v == null ? null : firstEdit(v);
        if (edit == null) {
            throw new IllegalArgumentException("no field shown for: " + key);
        }
        edit.setText(text);
        return settle();
    }

    private EditText firstEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** Swipes the shown pager (the first one, or the one inside the named view) to its next page. */
    public AppDriver swipe(String key) {
        ViewPager pager = null;
        for (View root : key == null ? roots() : java.util.Collections.singletonList(find(key))) {
            pager = pager != null || root == null ? pager : firstPager(root);
        }
        if (pager == null) {
            throw new IllegalArgumentException("no pager shown");
        }
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        return settle();
    }

    private ViewPager firstPager(View v) {
        if (v instanceof ViewPager && v.isShown()) {
            return (ViewPager) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = firstPager(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    public AppDriver back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else if (top() != null) {
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        return settle();
    }

    /** The texts shown now, dialogs and popups included. */
    public String screen() {
        StringBuilder sb = new StringBuilder("[" + (top() == null ? "no activity" : top().getClass().getSimpleName()) + "]");
        for (View root : roots()) {
            texts(root, sb);
        }
        return sb.toString();
    }

    private void texts(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().toString().trim();
            if (s.isEmpty() && t.getHint() != null) {
                s = "(" + t.getHint() + ")";
            }
            if (!s.isEmpty()) {
                String name = (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : null;
                sb.append("\n  ").append(s.replace('\n', ' ')).append(name == null ? "" : "  #" + name);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    public String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public File screenshot(File png) throws Exception {
        View root = roots().get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
