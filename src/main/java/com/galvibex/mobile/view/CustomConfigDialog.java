/*
 * Builds the custom pad layout's settings dialog with the ObreVo_ZennoRio_GloudDialog style.
 * customPadSettingDialog sets the dialog's layout, then attaches one caller-supplied listener to
 * each of its three buttons.
 */
package com.galvibex.mobile.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.galvibex.mobile.R;

/**
 * 自定义手柄布局的设置框：恢复默认、取消、保存
 */
public class CustomConfigDialog extends Dialog {

    public CustomConfigDialog(Activity context) {
        super(context, R.style.ObreVo_ZennoRio_GloudDialog);
    }

    /**
     * The listeners are set as they are; closing the dialog is left to them.
     */
    public void customPadSettingDialog(View.OnClickListener default_listener, View.OnClickListener cancel_listener,
            View.OnClickListener save_listener) {
        // Must run before the findViewById calls below, which search this content and would find
        // nothing without it.
        setContentView(R.layout.obrevo_zennorio_view_custompad_btn);
        findViewById(R.id.obrevo_zennorio_custompad_default_btn).setOnClickListener(default_listener);
        findViewById(R.id.obrevo_zennorio_custompad_cancel_btn).setOnClickListener(cancel_listener);
        findViewById(R.id.obrevo_zennorio_custompad_save_btn).setOnClickListener(save_listener);
    }
}
