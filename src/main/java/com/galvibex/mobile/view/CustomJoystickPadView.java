/*
 * Builds an editable on-screen gamepad overlay. It inflates a layout of button views and places
 * each one at a default position computed from the screen width and height. It then moves any
 * button that has a saved "change" entry in the "joystick_config" preferences to that saved spot.
 * Each entry is stored under a key prefix plus the view id as
 * "left:top:right:bottom:width:height", and all zeros mean the button is hidden. After layout
 * passes, the laid-out positions are written under "defatule" keys, which a reset later restores.
 * A settings dialog opened from isShowButton resets, reverts or saves the layout, and close_btn
 * forwards to IGamePadDialog.closeDialog when one is set.
 */
package com.galvibex.mobile.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.galvibex.mobile.R;
import com.galvibex.mobile.utils.NotchScreeUtils;
import com.galvibex.mobile.utils.StringUtils;
import com.galvibex.mobile.utils.UIUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomJoystickPadView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    private Activity mGontext;
    private CustomConfigDialog popWindow;
    private View rootView;
    private ImageView isShowButton;
    private ImageView close_btn;
    private CustomView btn_LT;
    private CustomView btn_RT;
    private CustomView btn_LB;
    private CustomView btn_RB;
    private CustomView btn_BACK;
    private CustomView btn_MENU;
    private CustomView btn_START;
    private CustomView btn_L_JOY;
    private CustomView btn_R_JOY;
    private CustomView btn_A;
    private CustomView btn_B;
    private CustomView btn_X;
    private CustomView btn_Y;
    private CustomView btn_LS;
    private CustomView btn_RS;
    private CustomView btn_SHIZI;
    private SharedPreferences preferences;
    /**
     * Ids visited, in order, by updateView, saveParams and deleteChangeViewInfo; addControlIds
     * fills it once during initView.
     */
    private List<Integer> listView;
    /**
     * Pixel sizes used to anchor buttons to the right and bottom edges and to compute the right
     * and bottom values that get saved; below API 17 both stay 0.
     */
    private int screen_W;
    private int screen_H;
    private IGamePadDialog iGamePadDialog;
    private GloudLeftInDialog  dialog;
    /**
     * Only this constructor keeps the dialog reference; the other constructors leave it null.
     */
    public CustomJoystickPadView(Activity context, GloudLeftInDialog dialog) {
        super(context);
        this.mGontext = context;
        this.dialog = dialog;
        initView();
    }



    /**
     * The context must be an Activity, or the cast throws ClassCastException; the three-argument
     * form has the same rule.
     */
    public CustomJoystickPadView(Context context, AttributeSet attrs){
        super(context,attrs);
        this.mGontext = (Activity) context;
        initView();
    }
    public CustomJoystickPadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mGontext = (Activity) context;
        initView();
    }

    public CustomJoystickPadView(Activity mGontext) {
        super(mGontext);
        this.mGontext = mGontext;
        this.initView();
    }

    /**
     * saveParams walks the ids in this order, so START comes first and its stored default decides
     * whether a "defatule" save stops at once. The menu button found in findView is not listed, so
     * its position is not saved or restored here.
     */
    private void addControlIds() {
        this.listView.add(R.id.obrevo_zennorio_button_START);
        this.listView.add(R.id.obrevo_zennorio_button_X);
        this.listView.add(R.id.obrevo_zennorio_button_B);
        this.listView.add(R.id.obrevo_zennorio_button_Y);
        this.listView.add(R.id.obrevo_zennorio_button_A);
        this.listView.add(R.id.obrevo_zennorio_button_LS);
        this.listView.add(R.id.obrevo_zennorio_button_RS);
        this.listView.add(R.id.obrevo_zennorio_button_SELECT);
        this.listView.add(R.id.obrevo_zennorio_button_LB);
        this.listView.add(R.id.obrevo_zennorio_button_RB);
        this.listView.add(R.id.obrevo_zennorio_button_LT);
        this.listView.add(R.id.obrevo_zennorio_button_RT);
        this.listView.add(R.id.obrevo_zennorio_button_left_yaogan);
        this.listView.add(R.id.obrevo_zennorio_button_right_yaogan);
        this.listView.add(R.id.obrevo_zennorio_button_shizi);
    }

    /**
     * 清除删除的view信息
     */
    private void deleteChangeViewInfo() {
        // Removes every saved "change" entry and leaves the "defatule" entries in place, so the
        // revert action afterwards finds no START entry and falls back to the defaults.
        for (int id : this.listView){
            if (StringUtils.isNotEmpty(this.preferences.getString("change" + id, ""))) {
                this.preferences.edit().remove("change" + id).commit();
            }
        }
    }

    /**
     * Must run after inflation and after isShowButton is looked up, because each button is handed
     * that image through setEditBtn; an id missing from the layout gives null and the next call
     * throws.
     */
    private void findView() {
        this.btn_LT = this.findViewById(R.id.obrevo_zennorio_button_LT);
        this.btn_LT.setEditBtn(this.isShowButton);
        this.btn_RT = this.findViewById(R.id.obrevo_zennorio_button_RT);
        this.btn_RT.setEditBtn(this.isShowButton);
        this.btn_LB = this.findViewById(R.id.obrevo_zennorio_button_LB);
        this.btn_LB.setEditBtn(this.isShowButton);
        this.btn_RB = this.findViewById(R.id.obrevo_zennorio_button_RB);
        this.btn_RB.setEditBtn(this.isShowButton);
        this.btn_BACK = this.findViewById(R.id.obrevo_zennorio_button_SELECT);
        this.btn_BACK.setEditBtn(this.isShowButton);
        this.btn_START = this.findViewById(R.id.obrevo_zennorio_button_START);
        this.btn_START.setEditBtn(this.isShowButton);
        this.btn_L_JOY = this.findViewById(R.id.obrevo_zennorio_button_left_yaogan);
        this.btn_L_JOY.setEditBtn(this.isShowButton);
        this.btn_R_JOY = this.findViewById(R.id.obrevo_zennorio_button_right_yaogan);
        this.btn_R_JOY.setEditBtn(this.isShowButton);
        this.btn_A = this.findViewById(R.id.obrevo_zennorio_button_A);
        this.btn_A.setEditBtn(this.isShowButton);
        this.btn_B = this.findViewById(R.id.obrevo_zennorio_button_B);
        this.btn_B.setEditBtn(this.isShowButton);
        this.btn_X = this.findViewById(R.id.obrevo_zennorio_button_X);
        this.btn_X.setEditBtn(this.isShowButton);
        this.btn_Y = this.findViewById(R.id.obrevo_zennorio_button_Y);
        this.btn_Y.setEditBtn(this.isShowButton);
        this.btn_LS = this.findViewById(R.id.obrevo_zennorio_button_LS);
        this.btn_LS.setEditBtn(this.isShowButton);
        this.btn_RS = this.findViewById(R.id.obrevo_zennorio_button_RS);
        this.btn_RS.setEditBtn(this.isShowButton);
        this.btn_SHIZI = this.findViewById(R.id.obrevo_zennorio_button_shizi);
        this.btn_SHIZI.setEditBtn(this.isShowButton);
        this.btn_MENU = this.findViewById(R.id.obrevo_zennorio_button_menu);
        this.btn_MENU.setEditBtn(this.isShowButton);
    }
    /**
     * Takes the full physical display size, system bars included, from getRealSize. When either
     * NotchScreeUtils check is true, only the width shrinks: by the notch height, or by the status
     * bar height when the notch height is 0. For example, a 2340-pixel width with a 90-pixel notch
     * gives screen_W 2250. The height is never adjusted.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void measureScreenSize() {
        WindowManager windowManager = (WindowManager) this.mGontext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        int statusBar_Height = getStatusBarHeight(mGontext);
        this.screen_W = size.x;
        this.screen_H = size.y;
        if (NotchScreeUtils.getDeviceBrand(mGontext) || NotchScreeUtils.controlView(mGontext)) {

            int height = NotchScreeUtils.getNotchHeight(mGontext);
            if (height == 0){
                this.screen_W = size.x - statusBar_Height;
            }else {
                this.screen_W = size.x - height;
            }
        }

    }

    /**
     * Sets the default margins. Left-side buttons are measured from the left edge, right-side ones
     * subtract a distance and their own width from screen_W, and bottom ones subtract a distance
     * and their own height from screen_H. These sums rely on the width and height already present
     * in each button's layout params.
     */
    private void init() {
        RelativeLayout.LayoutParams lt_param = (RelativeLayout.LayoutParams) this.btn_LT.getLayoutParams();
        lt_param.topMargin = UIUtil.dip2px(this.mGontext, 15.0D);
        lt_param.leftMargin = UIUtil.dip2px(this.mGontext, 25.0D);
        this.btn_LT.setLayoutParams(lt_param);
        this.btn_LT.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams lb_param = (RelativeLayout.LayoutParams) this.btn_LB.getLayoutParams();
        // LB's top is LT's top plus the gap plus LB's own height; if the gap converts to 30 px and
        // LB is 120 px tall, LB starts 150 px below LT's top.
        lb_param.topMargin = lt_param.topMargin + UIUtil.dip2px(this.mGontext, 10.0D) + lb_param.height;
        lb_param.leftMargin = UIUtil.dip2px(this.mGontext, 25.0D);
        this.btn_LB.setLayoutParams(lb_param);
        this.btn_LB.setVisibility(VISIBLE);

        RelativeLayout.LayoutParams rt_param = (RelativeLayout.LayoutParams) this.btn_RT.getLayoutParams();
        rt_param.topMargin = lt_param.topMargin;
        // With screen_W 2340, the 25 dp margin converting to 75 px and a width of 150 px,
        // leftMargin is 2340 - 75 - 150 = 2115, which puts the right edge 75 px from the screen
        // edge.
        rt_param.leftMargin = this.screen_W - UIUtil.dip2px(mGontext, 25.0D) -rt_param.width;
        rt_param.rightMargin = UIUtil.dip2px(mGontext, 25.0D);
        this.btn_RT.setLayoutParams(rt_param);
        this.btn_RT.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams rb_param = (RelativeLayout.LayoutParams) this.btn_RB.getLayoutParams();
        rb_param.topMargin = rt_param.topMargin + UIUtil.dip2px(mGontext, 10.0D) + rb_param.height;
        rb_param.leftMargin = rt_param.leftMargin;
        this.btn_RB.setLayoutParams(rb_param);
        this.btn_RB.setVisibility(VISIBLE);

        RelativeLayout.LayoutParams select_param = (RelativeLayout.LayoutParams) this.btn_BACK.getLayoutParams();
        select_param.topMargin = UIUtil.dip2px(this.mGontext, 15.0D);
        select_param.leftMargin = UIUtil.dip2px(this.mGontext, 219.0D);
        this.btn_BACK.setLayoutParams(select_param);
        this.btn_BACK.setVisibility(VISIBLE);

        RelativeLayout.LayoutParams start_param = (RelativeLayout.LayoutParams) this.btn_START.getLayoutParams();
        start_param.topMargin = UIUtil.dip2px(this.mGontext, 15.0D);
        // START mirrors SELECT, with each one 219 dp in from its own side.
        start_param.leftMargin= this.screen_W - UIUtil.dip2px(this.mGontext, 219.0D) - start_param.width;
        this.btn_START.setLayoutParams(start_param);
        this.btn_START.setVisibility(VISIBLE);

        RelativeLayout.LayoutParams l_joy_param = (RelativeLayout.LayoutParams) this.btn_L_JOY.getLayoutParams();
        l_joy_param.topMargin = this.screen_H - UIUtil.dip2px(this.mGontext ,13.0D) - l_joy_param.height;
        l_joy_param.leftMargin = UIUtil.dip2px(this.mGontext, 17.0D);
        this.btn_L_JOY.setLayoutParams(l_joy_param);
        this.btn_L_JOY.setVisibility(VISIBLE);

        RelativeLayout.LayoutParams r_joy_param = (RelativeLayout.LayoutParams) this.btn_R_JOY.getLayoutParams();
        r_joy_param.topMargin = this.screen_H - UIUtil.dip2px(this.mGontext, 16.0D) - r_joy_param.height;
        r_joy_param.leftMargin = this.screen_W - UIUtil.dip2px(this.mGontext, 182.0D) - r_joy_param.width;
        this.btn_R_JOY.setLayoutParams(r_joy_param);
        this.btn_R_JOY.setVisibility(VISIBLE);

        RelativeLayout.LayoutParams ls_param = (RelativeLayout.LayoutParams) this.btn_LS.getLayoutParams();
        // LS and RS both sit directly above the left joystick's top edge, each raised by its own
        // height.
        ls_param.topMargin = l_joy_param.topMargin - ls_param.height;
        ls_param.leftMargin = UIUtil.dip2px(this.mGontext ,21.0D) ;
        this.btn_LS.setLayoutParams(ls_param);
        this.btn_LS.setVisibility(VISIBLE);

        RelativeLayout.LayoutParams rs_param = (RelativeLayout.LayoutParams) this.btn_RS.getLayoutParams();
        rs_param.topMargin = l_joy_param.topMargin - rs_param.height;
        rs_param.leftMargin = this.screen_W - UIUtil.dip2px(this.mGontext, 21.0D) - rs_param.width;
        this.btn_RS.setLayoutParams(rs_param);
        this.btn_RS.setVisibility(VISIBLE);

        RelativeLayout.LayoutParams shizi_param = (RelativeLayout.LayoutParams) this.btn_SHIZI.getLayoutParams();
        shizi_param.topMargin = this.screen_H - UIUtil.dip2px(this.mGontext, 16.0D) - shizi_param.height;
        // The cross pad goes 38 dp to the right of the left joystick's right edge.
        shizi_param.leftMargin = l_joy_param.leftMargin + l_joy_param.width + UIUtil.dip2px(this.mGontext, 38.0D);
        this.btn_SHIZI.setLayoutParams(shizi_param);
        this.btn_SHIZI.setVisibility(VISIBLE);


        RelativeLayout.LayoutParams b_param = (RelativeLayout.LayoutParams) this.btn_B.getLayoutParams();
        b_param.topMargin = this.screen_H - UIUtil.dip2px(this.mGontext, 58.0D) - b_param.height;
        b_param.leftMargin = this.screen_W - UIUtil.dip2px(this.mGontext, 20.0D) - b_param.width;
        this.btn_B.setLayoutParams(b_param);
        this.btn_B.setVisibility(VISIBLE);

        RelativeLayout.LayoutParams y_param = (RelativeLayout.LayoutParams) this.btn_Y.getLayoutParams();
        y_param.topMargin = this.screen_H - UIUtil.dip2px(this.mGontext, 99.0D) - y_param.height;
        y_param.leftMargin = this.screen_W - UIUtil.dip2px(this.mGontext, 61.0D) - y_param.width;
        this.btn_Y.setLayoutParams(y_param);
        this.btn_Y.setVisibility(VISIBLE);

        RelativeLayout.LayoutParams x_param = (RelativeLayout.LayoutParams) this.btn_X.getLayoutParams();
        x_param.topMargin = b_param.topMargin;
        x_param.leftMargin = this.screen_W - UIUtil.dip2px(this.mGontext, 103.0D) - x_param.width;
        this.btn_X.setLayoutParams(x_param);
        this.btn_X.setVisibility(VISIBLE);

        RelativeLayout.LayoutParams a_param = (RelativeLayout.LayoutParams) this.btn_A.getLayoutParams();
        a_param.topMargin = this.screen_H - UIUtil.dip2px(this.mGontext, 16.0D) - a_param.height;
        a_param.leftMargin = this.screen_W - UIUtil.dip2px(this.mGontext, 61.0D) - a_param.width;
        this.btn_A.setLayoutParams(a_param);
        this.btn_A.setVisibility(VISIBLE);

    }

    /**
     * The order matters. findView fills the fields that init reads. addControlIds fills the list
     * that updateView walks. init runs before updateView so that saved "change" positions override
     * the defaults.
     */
    private void initView() {
        this.preferences = this.mGontext.getSharedPreferences("joystick_config", Context.MODE_PRIVATE);
        this.listView = new ArrayList<>();
        this.rootView = LayoutInflater.from(this.mGontext).inflate(R.layout.obrevo_zennorio_view_custom_gamejoystick_gamepad, this, true);
        this.isShowButton = findViewById(R.id.obrevo_zennorio_isShowButton);
        this.close_btn = findViewById(R.id.obrevo_zennorio_close_btn);
        // Screen sizes already measured by ZennoRioJoystickView are reused. They are measured
        // here only when either one is still 0. Below API 17 both stay 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            this.screen_W = ZennoRioJoystickView.screen_W;
            this.screen_H = ZennoRioJoystickView.screen_H;
            if (this.screen_W == 0 || this.screen_H == 0){
                this.measureScreenSize();
            }
        }
        this.findView();
        this.addControlIds();
        this.init();
        // Saved "change" positions replace the defaults from init; buttons without an entry keep
        // their defaults.
        this.updateView("change");
        this.isShowButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
        this.close_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iGamePadDialog != null) {
                    iGamePadDialog.closeDialog();
                }
            }
        });


    }

    /**
     * Builds a new CustomConfigDialog on each call and replaces popWindow. The first listener
     * applies the "defatule" positions and then drops the "change" entries. The second reapplies
     * the saved layout, or the defaults when START has no "change" entry. The third stores the
     * current positions under "change".
     */
    private void showPopupWindow() {
        this.popWindow = new CustomConfigDialog(this.mGontext);
        this.popWindow.customPadSettingDialog(new OnClickListener() {
            public void onClick(View v) {
                updateView("defatule");
                deleteChangeViewInfo();
                popWindow.dismiss();
            }
        }, new OnClickListener() {
            public void onClick(View v) {
                // START's entry stands for the whole saved layout, because saveParams("change")
                // writes every listed id and deleteChangeViewInfo removes them all.
                if (StringUtils.isNotEmpty(preferences.getString("change" + R.id.obrevo_zennorio_button_START, ""))) {
                    updateView("change");
                } else {
                    updateView("defatule");
                }
                popWindow.dismiss();
            }
        }, new OnClickListener() {
            public void onClick(View v) {
                saveParams("change");
                popWindow.dismiss();
                
            }
        });
        popWindow.show();
        
    }


    /**
     * 按保存的 "left:top:right:bottom:width:height" 还原按键位置，宽高均为0时隐藏
     */
    private void updateView(String key) {
        // A button whose stored width and height are both 0 is hidden and skipped. Under
        // "defatule", a hidden button with a nonzero entry is shown again, so a reset brings back
        // buttons hidden in the custom layout; under "change", visibility is left as it is. An
        // exception for one id, such as a non-numeric field or fewer than six fields, skips that
        // id and the loop goes on.
        Iterator iterator = this.listView.iterator();

        while(iterator.hasNext()) {
            int id = (Integer)iterator.next();

            try {
                // The params object is edited in place and then passed back through
                // setLayoutParams, so the next layout pass uses the new margins.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.findViewById(id).getLayoutParams();
                String paramsValue = this.preferences.getString(key + id, "");
                if (!StringUtils.isEmpty(paramsValue)) {
                    String[] split = paramsValue.split(":");
                    params.leftMargin = Integer.parseInt(split[0]);
                    params.topMargin = Integer.parseInt(split[1]);
                    params.rightMargin = Integer.parseInt(split[2]);
                    params.bottomMargin = Integer.parseInt(split[3]);
                    params.width = Integer.parseInt(split[4]);
                    params.height = Integer.parseInt(split[5]);
                    if (params.width == 0 && params.height == 0) {
                        this.findViewById(id).setVisibility(GONE);
                        continue;
                    }

                    if (key.contains("defatule") && this.findViewById(id).getVisibility() == GONE) {
                        this.findViewById(id).setVisibility(VISIBLE);
                    }

                    this.findViewById(id).setLayoutParams(params);
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * 状态栏高度
     * @param context
     * @return
     */
    public int getStatusBarHeight(Context context) {
        // Looks up the platform dimension named "status_bar_height" and returns 0 when it does not
        // exist.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public IGamePadDialog getiGamePadDialog() {
        return iGamePadDialog;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added on attach and removed on detach, so callbacks stop once the view
        // leaves its window.
        this.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Runs after every layout pass; once START's default entry exists, saveParams returns at
        // the first id and writes nothing more.
        this.saveParams("defatule");
    }

    /**
     * 保存各按键位置；默认布局已保存过时不再覆盖
     */
    public void saveParams(String key) {

        // Left and top are the view's position in this layout; right and bottom are measured from
        // screen_W and screen_H. For example, a view whose right edge is at 2265 with screen_W
        // 2340 gets a right value of 75. Gone views are stored as all zeros, which updateView
        // treats as hidden. For a "defatule" key the loop returns at the first id that already has
        // an entry, while "change" overwrites every id. Each write is committed synchronously.
        Iterator iterator = this.listView.iterator();

        while(iterator.hasNext()) {
            int id = (Integer)iterator.next();
            if (!key.contains("defatule") || !StringUtils.isNotEmpty(this.preferences.getString(key + id, ""))) {
                int left;
                int top;
                int right;
                int bottom;
                int width;
                int height;
                if (this.findViewById(id).getVisibility() == GONE) {
                    left = 0;
                    top = 0;
                    right = 0;
                    bottom = 0;
                    width = 0;
                    height = 0;
                    this.preferences.edit().putString(key + id, "" + left + ":" + top + ":" + right + ":" + bottom + ":" + width + ":" + height).commit();
                } else {
                    left = this.findViewById(id).getLeft();
                    top = this.findViewById(id).getTop();
                    right = this.screen_W - this.findViewById(id).getRight();
                    bottom = this.screen_H - this.findViewById(id).getBottom();
                    width = this.findViewById(id).getWidth();
                    height = this.findViewById(id).getHeight();
                    this.preferences.edit().putString(key + id, "" + left + ":" + top + ":" + right + ":" + bottom + ":" + width + ":" + height).commit();
                }
            } else {
                return;
            }
        }
    }

    public void setiGamePadDialog(IGamePadDialog iGamePadDialog) {
        this.iGamePadDialog = iGamePadDialog;
    }

    public interface IGamePadDialog {
        void closeDialog();
    }
}
