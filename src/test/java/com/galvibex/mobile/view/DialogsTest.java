/*
 * Drives MyDialog and GloudLeftInDialog on a plain Robolectric activity. Each test builds a
 * dialog, shows it, then clicks, taps or sends key events at its window's decor view, and records
 * clicks by name in a shared list. It advances the paused main looper so animations and posted
 * dismissals run before it asserts. The message test checks the texts shown and which listeners
 * fire. The slide-in test checks that a tap beside the panel, or back, closes it only after a
 * delay, and the controller test checks what A, B and X do.
 */
package com.galvibex.mobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvibex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.input.DialogKeyListener;

/**
 * The message dialogs, the slide-in dialog and controller keys on dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Listeners made by note() append their name here, so one list assertion checks both which
     * buttons fired and their order; JUnit makes a new instance per test, so the list starts empty
     * each time.
     */
    private final List<String> clicked = new ArrayList<>();

    private View.OnClickListener note(String name) {
        return v -> clicked.add(name);
    }

    private static void idleFor(long ms) {
        // With Robolectric's paused looper, posted tasks and delayed animation steps run only when
        // this advances the clock; idleFor(0) runs just what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Sends a full down-then-up pair through the decor view, then drains the looper so any click
     * or dismiss posted by the key handling has run before the caller asserts.
     */
    private static void press(Dialog dialog, int keyCode) {
        View decor = dialog.getWindow().getDecorView();
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idleFor(0);
    }

    /**
     * Both events share one down time and one point, and the decor view hit-tests them, so the tap
     * reaches whichever view lies under (x, y).
     */
    private static void tap(Dialog dialog, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            dialog.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void messageDialogsShowTheirTextsAndCallTheirListeners() {
        MyDialog download = new MyDialog(activity);
        // The dialog is expected to put its own label before each version string, while the update
        // text is shown unchanged.
        download.showDownLoadDialog("1.0.1", "1.2.0", "修复了若干问题", note("update"), note("later"));
        download.show();
        assertEquals("当前版本：1.0.1", text(download, R.id.obrevo_zennorio_downlod_view_current));
        assertEquals("最新版本：1.2.0", text(download, R.id.obrevo_zennorio_downlod_view_new));
        assertEquals("修复了若干问题", text(download, R.id.obrevo_zennorio_download_view_update_info));
        // OK is expected to fire only the first listener, "update"; "later" must never reach the
        // list.
        download.findViewById(R.id.obrevo_zennorio_ok_btn).performClick();

        MyDialog one = new MyDialog(activity, true);
        one.showOneBtnDialog("连接游戏服务器失败...", note("ok"), "知道了");
        one.show();
        assertEquals("知道了", text(one, R.id.obrevo_zennorio_ok_btn));
        one.findViewById(R.id.obrevo_zennorio_ok_btn).performClick();

        MyDialog two = new MyDialog(activity, "back");
        // An empty title is expected to hide the title view entirely (GONE) rather than show a
        // blank one.
        two.showTwoBtnDialog("", "确定退出游戏？", note("stay"), "取消", note("exit"), "退出");
        two.show();
        assertEquals(View.GONE, two.findViewById(R.id.obrevo_zennorio_download_view_title_id).getVisibility());
        assertEquals("确定退出游戏？", text(two, R.id.obrevo_zennorio_download_view_update_info));
        two.findViewById(R.id.obrevo_zennorio_cancel_btn).performClick();
        // Only the three clicked buttons appear, in click order, so no dialog also fired its other
        // listener.
        assertEquals(List.of("update", "ok", "stay"), clicked);
    }

    @Test
    public void slideInDialogSlidesOutAndClosesOnATapBesideItOrBack() {
        GloudLeftInDialog dialog = new GloudLeftInDialog(activity);
        dialog.LeftInDialog(new GloudDialogContentView(activity));
        dialog.setmIGloudDialog(dialog::dismiss);
        dialog.ShowDialog();
        View panel = dialog.findViewById(R.id.obrevo_zennorio_ll_pop);
        // The panel already has an animation before any looper step, so the slide-in starts as
        // soon as ShowDialog returns.
        assertNotNull(panel.getAnimation());
        idleFor(0);
        // After the layout pass the panel has a real right edge, which the taps below use to aim
        // inside and outside it.
        assertTrue(panel.getRight() > 0);

        // A tap inside the panel must leave the dialog open even after a full second has passed.
        tap(dialog, panel.getRight() / 2f, 10);
        idleFor(1000);
        assertTrue(dialog.isShowing());

        // A tap 20 px right of the panel starts closing, but the dialog stays up until the 300 ms
        // advance lets the close finish.
        tap(dialog, panel.getRight() + 20, 10);
        assertTrue(dialog.isShowing());
        idleFor(300);
        assertFalse(dialog.isShowing());

        dialog.ShowDialog();
        idleFor(0);
        // Only ACTION_DOWN is sent here, unlike press(), and that alone is expected to start the
        // same delayed close.
        dialog.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        idleFor(300);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void controllerButtonsClickDeleteAndGoBackInDialogs() {
        MyDialog dialog = new MyDialog(activity);
        dialog.showTwoBtnDialog("退出", "确定退出游戏？", note("stay"), "取消", note("exit"), "退出");
        dialog.show();
        idleFor(0);
        // Which button A clicks depends on focus, so OK is focused explicitly; the looper step
        // above first lets the dialog finish showing.
        dialog.findViewById(R.id.obrevo_zennorio_ok_btn).requestFocus();
        press(dialog, KeyEvent.KEYCODE_BUTTON_A);
        // A clicked the focused OK button and fired "exit"; B then has to close the dialog through
        // press(), which has already drained the looper.
        assertEquals(List.of("exit"), clicked);
        press(dialog, KeyEvent.KEYCODE_BUTTON_B);
        assertFalse(dialog.isShowing());

        Dialog input = new Dialog(activity);
        EditText edit = new EditText(activity);
        edit.setText("ab");
        input.setContentView(edit);
        // Because this is a plain Dialog with only DialogKeyListener attached, the delete done by
        // X comes from that listener alone.
        input.setOnKeyListener(new DialogKeyListener());
        input.show();
        idleFor(0);
        edit.requestFocus();
        // The caret sits after "ab", so X is expected to remove the character before it, which
        // leaves "a".
        edit.setSelection(2);
        press(input, KeyEvent.KEYCODE_BUTTON_X);
        assertEquals("a", edit.getText().toString());

        // A dialog made with a message keeps open on B and back.
        MyDialog kept = new MyDialog(activity, 1);
        // Both keys go through press(), so any dismiss they posted has already run by the time
        // isShowing() is checked.
        kept.showOneBtnDialog("游戏时间不足...", note("ok"), "确定");
        kept.show();
        press(kept, KeyEvent.KEYCODE_BUTTON_B);
        press(kept, KeyEvent.KEYCODE_BACK);
        assertTrue(kept.isShowing());
    }
}
