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
import android.view.WindowManager;
import android.widget.AbsListView;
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
                // a full-size frame: views off a tiny canvas skip their computeScroll, and a pager stays between pages
                View d = top().getWindow().getDecorView();
                d.draw(new Canvas(Bitmap.createBitmap(Math.max(1, d.getWidth()), Math.max(1, d.getHeight()), Bitmap.Config.ARGB_8888)));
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
                    try {
                        e.controller.pause().stop();
                    } catch (RuntimeException alreadyStopped) {
                        // a screen under another one is stopped already
                    }
                    e.controller.destroy();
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

    /** The views a person sees now, in screen order: the shown ones, of a pager only its current page. */
    private List<View> shown() {
        List<View> all = new ArrayList<>();
        for (View root : roots()) {
            collect(root, all);
        }
        return all;
    }

    /**
     * The shown views a finger reaches now: those of the front window and, while a window lets touches outside it
     * through (as its window flags say), those of the window beneath; a dialog or a focusable popup keeps them to itself.
     */
    private List<View> reachable() {
        List<View> all = new ArrayList<>();
        for (View root : roots()) {
            collect(root, all);
            int flags = root.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? ((WindowManager.LayoutParams) root.getLayoutParams()).flags : 0;
            if ((flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0) {
                break;
            }
        }
        return all;
    }

    private void collect(View v, List<View> all) {
        if (!v.isShown()) {
            return;
        }
        all.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            if (!(v instanceof ViewPager) || ((ViewPager.LayoutParams) c.getLayoutParams()).isDecor
                    || c.getRight() > v.getScrollX() + v.getPaddingLeft() && c.getLeft() < v.getScrollX() + v.getWidth() - v.getPaddingRight()) {
                collect(c, all);
            }
        }
    }

    /** The shown views a name picks, in screen order: by id name, else by shown text or hint (exact, then contained). */
    private static List<View> named(List<View> shown, String key) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(key, "id", "com.norsavel.baichuanhui");
        List<View> hits = new ArrayList<>();
        for (int pass = 0; pass < 3 && hits.isEmpty(); pass++) {
            for (View v : shown) {
                if (pass == 0 ? id != 0 && v.getId() == id : v instanceof TextView && shows((TextView) v, key, pass == 1)) {
                    hits.add(v);
                }
            }
        }
        return hits;
    }

    private static boolean shows(TextView tv, String text, boolean exact) {
        for (CharSequence shown : new CharSequence[] {tv.getText(), tv.getHint()}) {
            String t = shown == null ? "" : shown.toString().trim();
            if (!t.isEmpty() && (exact ? t.equals(text) : t.contains(text))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds a view a finger reaches now (see reachable) by its id name or, failing that, by the text it shows (exact,
     * then contained). A name several views share takes a position among them, "请输入价格#3" (1-based, in screen order);
     * without one, the first.
     */
    public View find(String key) {
        int at = key.matches("(?s).+#\\d+") ? key.lastIndexOf('#') : key.length();
        List<View> hits = named(reachable(), key.substring(0, at));
        int n = at < key.length() ? Integer.parseInt(key.substring(at + 1)) : 1;
        return n >= 1 && n <= hits.size() ? hits.get(n - 1) : null;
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
        View in = key == null ? null : find(key);
        List<View> scope = key == null ? shown() : new ArrayList<View>();
        if (in != null) {
            collect(in, scope);
        }
        for (View v : scope) {
            if (v instanceof ViewPager) {
                ((ViewPager) v).setCurrentItem(((ViewPager) v).getCurrentItem() + 1);
                return settle();
            }
        }
        throw new IllegalArgumentException("no pager shown");
    }

    /**
     * Moves the list or scroll view holding the named view one page on; a view not shown yet is scrolled to, moving the
     * lists and scroll views of the front window (popup, dialog, else activity) on, one after the other, until it shows.
     */
    public AppDriver scroll(String key) {
        View v = find(key);
        for (View box = v; box != null; box = box.getParent() instanceof View ? (View) box.getParent() : null) {
            if (page(box)) {
                return settle();
            }
        }
        for (int turn = 0; v == null && turn < 500; turn++) {
            List<View> front = new ArrayList<>();
            collect(roots().get(0), front);
            int k = 0;
            while (k < front.size() && !page(front.get(k))) {
                k++;
            }
            if (k == front.size()) {
                break;
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            v = find(key);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view shown for: " + key);
        }
        return settle();
    }

    /** Scrolls a list or scroll view down by its height, if it can go further. */
    private static boolean page(View box) {
        if (!box.canScrollVertically(1)) {
            return false;
        }
        int h = box.getHeight() - box.getPaddingTop() - box.getPaddingBottom();
        if (box instanceof AbsListView) {
            ((AbsListView) box).scrollListBy(h);
        } else {
            box.scrollBy(0, h);
        }
        return true;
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

    /** The texts shown now, dialogs and popups included; a name several views share is followed by its position. */
    public String screen() {
        StringBuilder sb = new StringBuilder("[" + (top() == null ? "no activity" : top().getClass().getSimpleName()) + "]");
        List<View> shown = shown();
        for (View v : shown) {
            TextView t = v instanceof TextView ? (TextView) v : null;
            String s = t == null ? "" : t.getText().toString().trim();
            String key = s.isEmpty() && t != null && t.getHint() != null ? t.getHint().toString().trim() : s;
            if (!key.isEmpty()) {
                String name = (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : null;
                sb.append("\n  ").append((s.isEmpty() ? "(" + key + ")" : s).replace('\n', ' ')).append(at(shown, key, v))
                        .append(name == null ? "" : "  #" + name + at(shown, name, v));
            }
        }
        return sb.toString();
    }

    /** "#k" when the name picks several shown views, k being this view's position among them. */
    private static String at(List<View> shown, String key, View v) {
        List<View> hits = named(shown, key);
        int k = hits.indexOf(v);
        return hits.size() > 1 && k >= 0 ? "#" + (k + 1) : "";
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
