/*
 * Shows a GloudDialogContentView inside a transparent-styled dialog, keeps the navigation bar
 * hidden, and sends back presses and taps outside the content to the content view's own dismiss.
 * LeftInDialog must be called first, because showing, dismissing, touch handling and listener
 * setting all use that content view.
 */
package com.galvibex.mobile.view;

import app.input.DialogKeyListener;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.galvibex.mobile.R;
import com.galvibex.mobile.utils.NavigionBarUtils;

public class GloudLeftInDialog extends Dialog {

    Window window;
    AnimationDrawable mLoadAnimDrawable;
    GloudDialogContentView mGloudDialogContentView;
    GloudDialogContentView.IGloudDialog mIGloudDialog;
    private Activity mContext;


    public GloudLeftInDialog(Activity context) {
        super(context, R.style.ObreVo_ZennoRio_Transparent);
        mContext = context;
        setCanceledOnTouchOutside(true);
        setOnKeyListener(new DialogKeyListener());
        // The navigation bar is hidden, then hidden again whenever system UI visibility returns to
        // SYSTEM_UI_FLAG_VISIBLE, meaning the bars were shown.
        if (NavigionBarUtils.checkDeviceHasNavigationBar(mContext)) {
            NavigionBarUtils.hideBottomUIMenu(getWindow());
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                        NavigionBarUtils.hideBottomUIMenu(getWindow());
                    }
                }
            });
        }

    }

    public void LeftInDialog(GloudDialogContentView gloudDialogContentView) {
        mGloudDialogContentView = gloudDialogContentView;
        setContentView(mGloudDialogContentView);
    }

    /**
     * 显示弹框
     */
    public void ShowDialog() {
        // Shows only when the dialog is not already showing and the owning activity is not
        // finishing; any exception from either show call is swallowed.
        if (!isShowing() && !mContext.isFinishing()) {
            try {
                show();
                mGloudDialogContentView.show();
            } catch (Exception e) {

            }
        }
    }


    @Override
    public void dismiss() {
        // The isShowing guard makes a repeated dismiss do nothing.
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed and handed to the content view instead of closing the dialog
            // directly.
            dismissDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭弹框
     */
    public void dismissDialog() {
        // Does nothing when the dialog is not showing.
        if (isShowing()) {
            mGloudDialogContentView.dismiss();
        }
    }

    /**
     * 点击内容区域外部时关闭
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Only the left, right and bottom edges of the obrevo_zennorio_ll_pop view are tested, so
        // a release above its top does not count as outside. Other events fall through to the
        // Dialog handling.
        int contentRight =
                mGloudDialogContentView.findViewById(R.id.obrevo_zennorio_ll_pop).getRight();
        int contentLeft =
                mGloudDialogContentView.findViewById(R.id.obrevo_zennorio_ll_pop).getLeft();
        int contentBottom =
                mGloudDialogContentView.findViewById(R.id.obrevo_zennorio_ll_pop).getBottom();
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (x > contentRight || x < contentLeft || y > contentBottom) {
                mGloudDialogContentView.dismiss();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public GloudDialogContentView.IGloudDialog getmIGloudDialog() {
        return mIGloudDialog;
    }

    public void setmIGloudDialog(GloudDialogContentView.IGloudDialog mIGloudDialog) {
        // The listener is also pushed into the content view, so LeftInDialog must run before this
        // call.
        this.mIGloudDialog = mIGloudDialog;
        mGloudDialogContentView.setmIGloudDialog(this.mIGloudDialog);
    }
}
