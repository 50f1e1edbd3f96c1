/*
 * Inflates the menu layout into itself and keeps a reference to its sliding panel. show starts the
 * slide-in animation. dismiss starts the slide-out and, after the animation's duration, calls the
 * IGloudDialog given to setmIGloudDialog so the owning dialog can close. Neither method changes
 * the panel's visibility; only the animations move it.
 */
package com.galvibex.mobile.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.galvibex.mobile.R;

/**
 * Content of GloudLeftInDialog: the panel obrevo_zennorio_ll_pop that slides in from the left.
 */
public class GloudDialogContentView extends RelativeLayout {
    private View mPopView;
    private IGloudDialog mIGloudDialog;

    public GloudDialogContentView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.obrevo_cloudgaem_view_game_menu, this, true);
        // The layout must contain this id; otherwise mPopView is null and both show and dismiss
        // throw.
        mPopView = findViewById(R.id.obrevo_zennorio_ll_pop);
    }

    /**
     * 滑入
     */
    public void show() {
        mPopView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.obrevo_zennorio_menu_more_in));
    }

    /**
     * 滑出，滑出结束后通知弹框关闭
     */
    public void dismiss() {
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.obrevo_zennorio_menu_more_out);
        mPopView.startAnimation(out);
        // Timed from the animation's length rather than its end callback, which never comes if
        // the panel is not drawn.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the delay ends, so one set after dismiss but before
                // then is still called; with none set, the panel slides out and nothing closes.
                if (mIGloudDialog != null) {
                    mIGloudDialog.closeDialog();
                }
            }
        }, out.getDuration());
    }

    public void setmIGloudDialog(IGloudDialog mIGloudDialog) {
        this.mIGloudDialog = mIGloudDialog;
    }

    public interface IGloudDialog {
        void closeDialog();
    }
}
