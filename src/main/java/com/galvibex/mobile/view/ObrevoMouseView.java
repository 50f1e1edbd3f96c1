/*
 * Builds an on-screen overlay of mouse buttons, keyboard keys, a joystick and a touch area, and
 * turns touches on them into mouse and keyboard events sent through WLinkConfig. Construction
 * inflates the layout, caches the controls and registers this view as the touch listener for each
 * of them. onTouch then does one of three things: it forwards a key or button press and release
 * through onkeyMethod, sends touch-area motion as mouse events in sendOnTouch, or, while isMOVE is
 * set, drags the touched control with moveView. Joystick directions go to getShiZhiKeyStr, which
 * keeps the held direction in keynum so that each change releases and presses only the W, A, S and
 * D keys that differ. Control positions persist in the "mouse_config" preferences under a prefix
 * plus resource id; onAttachedToWindow first measures the screen into the static screen_W and
 * screen_H, then restores a "change" layout, else a "defatule" layout, else computes defaults in
 * init.
 */
package com.galvibex.mobile.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.galvibex.mobile.R;
import com.galvibex.mobile.WLinkConfig;
import com.galvibex.mobile.entity.WLinkConstant;
import com.galvibex.mobile.utils.NotchScreeUtils;
import com.galvibex.mobile.utils.StringUtils;
import com.galvibex.mobile.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class ObrevoMouseView extends RelativeLayout implements View.OnTouchListener {

    /**
     * Static, so every instance shares one pair. onAttachedToWindow fills them through
     * measureScreenSize, and until then they are 0, so init, moveView and saveParams only give
     * sensible results once the view is attached.
     */
    public static int screen_W, screen_H;

    /**
     * Sticky Ctrl state flipped by the Ctrl click listener; true while a Ctrl down has been sent
     * without its matching up.
     */
    private boolean isCtrlDown = false;
    private boolean isLeftDown = true;
    /**
     * Flipped by the right-button click listener; while true, the touch area in sendOnTouch
     * reports the right mouse button instead of the left.
     */
    private boolean isRightDown = false;

    private View rootView;

    /**
     * Resource ids of the controls whose positions are saved and restored, in the order
     * addControlIds adds them; saveParams and updateView both walk it in that order.
     */
    private List<Integer> listView;

    private Context context;

    /**
     * Touch area whose touches are turned into mouse events by sendOnTouch rather than into key
     * codes.
     */
    private ImageView fangxiang_view;
    private android.widget.ImageView btn_mouse_right, btn_mouse_left, btn_mouse_down, btn_mouse_up, btn_mouse_middle;
    private TextView btn_x, btn_y, btn_f, btn_t, btn_r, btn_e, btn_esc, btn_space, btn_ctrl, btn_enter;
    /**
     * Joystick whose direction changes reach getShiZhiKeyStr through the listener set in initView.
     */
    private JoystickView button_yaogan;
    /**
     * Marker that sendOnTouch moves so that it stays centred under the finger on the touch area.
     */
    private ImageView pointPos;


    public ImageView getPointPos() {
        return pointPos;
    }

    /**
     * Replaces the marker that sendOnTouch repositions; the new view must carry
     * RelativeLayout.LayoutParams, because sendOnTouch casts its params to that type.
     */
    public void setPointPos(ImageView pointPos) {
        this.pointPos = pointPos;
    }

    /**
     * Each constructor stores context before initView, because initView opens the preferences
     * through it and init later converts dip offsets with it.
     */
    public ObrevoMouseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    public ObrevoMouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ObrevoMouseView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Caches the controls from the inflated layout, so it must run after initView's inflate;
     * before that, findViewById finds nothing and returns null.
     */
    private void findView() {
        fangxiang_view = findViewById(R.id.fangxiang_view);
        btn_mouse_right = findViewById(R.id.obrevo_zennorio_button_mouse_right);
        btn_mouse_left = findViewById(R.id.obrevo_zennorio_button_mouse_left);
        btn_mouse_down = findViewById(R.id.obrevo_zennorio_button_mouse_downslide);
        btn_mouse_up = findViewById(R.id.obrevo_zennorio_btn_mouse_middle_upslide);
        btn_mouse_middle = findViewById(R.id.obrevo_zennorio_button_mouse_middle);
        btn_x = findViewById(R.id.obrevo_zennorio_btn_mouse_X);
        btn_y = findViewById(R.id.obrevo_zennorio_btn_mouse_Y);
        btn_f = findViewById(R.id.obrevo_zennorio_btn_mouse_F);
        btn_t = findViewById(R.id.obrevo_zennorio_btn_mouse_T);
        btn_r = findViewById(R.id.obrevo_zennorio_btn_mouse_R);
        btn_e = findViewById(R.id.obrevo_zennorio_btn_mouse_E);
        btn_esc = findViewById(R.id.obrevo_zennorio_btn_mouse_Esc);
        btn_space = findViewById(R.id.obrevo_zennorio_btn_mouse_Space);
        btn_ctrl = findViewById(R.id.obrevo_zennorio_btn_mouse_Ctrl);
        btn_enter = findViewById(R.id.obrevo_zennorio_btn_mouse_Enter);
        button_yaogan = findViewById(R.id.obrevo_zennorio_button_wsad);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void measureScreenSize() {

        // Starts from the display's real size, which includes the system bar areas, and then
        // narrows only the width on devices that NotchScreeUtils reports as needing it.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);

        int statusBarHeight = getStatusBarHeight(context);

        screen_W = realSize.x;
        screen_H = realSize.y;

        // Example: a real width of 2340 with a notch height of 80 gives screen_W 2260; if the
        // notch height comes back as 0, the status bar height is subtracted instead. screen_H
        // always keeps the full real height.
        if (NotchScreeUtils.getDeviceBrand(context) || NotchScreeUtils.controlView(context)) {
            int notchHeight = NotchScreeUtils.getNotchHeight(context);
            if (notchHeight == 0) {
                screen_W = realSize.x - statusBarHeight;
            } else {
                screen_W = realSize.x - notchHeight;
            }
        }
    }

    /**
     * This order fixes the order in which saveParams writes and updateView reads. A control left
     * out of this list is never persisted or restored.
     */
    private void addControlIds() {
        listView.add(R.id.obrevo_zennorio_button_mouse_right);
        listView.add(R.id.obrevo_zennorio_button_mouse_left);
        listView.add(R.id.obrevo_zennorio_button_mouse_downslide);
        listView.add(R.id.obrevo_zennorio_btn_mouse_middle_upslide);
        listView.add(R.id.obrevo_zennorio_button_mouse_middle);
        listView.add(R.id.obrevo_zennorio_btn_mouse_X);
        listView.add(R.id.obrevo_zennorio_btn_mouse_Y);
        listView.add(R.id.obrevo_zennorio_btn_mouse_F);
        listView.add(R.id.obrevo_zennorio_btn_mouse_T);
        listView.add(R.id.obrevo_zennorio_btn_mouse_R);
        listView.add(R.id.obrevo_zennorio_btn_mouse_E);
        listView.add(R.id.obrevo_zennorio_btn_mouse_Esc);
        listView.add(R.id.obrevo_zennorio_btn_mouse_Space);
        listView.add(R.id.obrevo_zennorio_btn_mouse_Ctrl);
        listView.add(R.id.obrevo_zennorio_btn_mouse_Enter);
        listView.add(R.id.obrevo_zennorio_button_wsad);

    }

    /**
     * Private "mouse_config" file holding one "left:top:right:bottom:width:height" string per
     * control, keyed by a prefix ("change" or "defatule") followed by the control's resource id.
     */
    private SharedPreferences preferences;

    private void initView() {
        // Inflating with attachToRoot set to true adds the layout's children under this view and
        // returns this view itself, so rootView and this reach the same controls.
        rootView = LayoutInflater.from(getContext()).inflate(
                R.layout.obrevo_mouse_view_demo, this, true);
        // The list must exist before addControlIds fills it.
        listView = new ArrayList<Integer>();
        // Opened before findView and addControlIds; the instance is kept for the life of this view
        // and is used later by saveParams, updateView and initGamePad.
        preferences = context.getSharedPreferences("mouse_config", context.MODE_PRIVATE);
        findView();
        addControlIds();
        pointPos = findViewById(R.id.pointPos);
        // Every control registered below sends its touches to onTouch, where the touch area, the
        // mouse buttons, the keys and the joystick are told apart by view id.
        rootView.findViewById(R.id.fangxiang_view)
                .setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_button_mouse_right)
                .setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_button_mouse_left)
                .setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_button_mouse_downslide)
                .setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_btn_mouse_middle_upslide)
                .setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_button_mouse_middle)
                .setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_btn_mouse_X)
                .setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_btn_mouse_Y)
                .setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_btn_mouse_F)
                .setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_btn_mouse_T)
                .setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_btn_mouse_R)
                .setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_btn_mouse_E)
                .setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_btn_mouse_Esc)
                .setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_btn_mouse_Space)
                .setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_btn_mouse_Ctrl)
                .setOnTouchListener(this);
        // Ctrl works by click rather than by press. onTouch returns false for Ctrl so this
        // listener still runs, and each click flips between sending Ctrl down and Ctrl up,
        // recolouring the label to show whether Ctrl is held.
        rootView.findViewById(R.id.obrevo_zennorio_btn_mouse_Ctrl)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isCtrlDown) {
                            btn_ctrl.setTextColor(getResources()
                                    .getColor(R.color.obrevo_text_btn_down_color));
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_CTRL_LEFT, WLinkConstant.CUSTOM_KEY_DOWN);
                            isCtrlDown = true;
                        } else {
                            btn_ctrl.setTextColor(getResources()
                                    .getColor(R.color.obrevo_text_btn_up_color));
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_CTRL_LEFT, WLinkConstant.CUSTOM_KEY_UP);
                            isCtrlDown = false;
                        }
                    }
                });

        // Clicking the right button only flips isRightDown and its background. onTouch sends
        // nothing for this button; the flag decides which mouse button the touch area reports.
        rootView.findViewById(R.id.obrevo_zennorio_button_mouse_right)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //右键切换背景
                        if (!isRightDown) {//图片切换成亮
                            btn_mouse_right.setBackground(getResources().getDrawable(R.drawable.obrevo_mouse_button_left_on));
                            isRightDown = true;
                        } else {//图片切换成暗
                            btn_mouse_right.setBackground(getResources().getDrawable(R.drawable.obrevo_mouse_button_left));
                            isRightDown = false;
                        }

                    }
                });
        rootView.findViewById(R.id.obrevo_zennorio_btn_mouse_Enter)
                .setOnTouchListener(this);

        rootView.findViewById(R.id.obrevo_zennorio_button_wsad)
                .setOnTouchListener(this);

        // rootView is this view, so this fetches the same joystick that findView already cached.
        button_yaogan = rootView.findViewById(R.id.obrevo_zennorio_button_wsad);

        // Direction changes go straight to getShiZhiKeyStr, which turns them into W, A, S and D
        // presses and releases; bar clicks are ignored.
        button_yaogan.setOnJoystickMoveListener(new JoystickView.OnJoystickMoveListener() {
            @Override
            public void onValueChanged(int angle, int power, int direction) {
                getShiZhiKeyStr(direction);
            }

            @Override
            public void onBarClick(int direction) {

            }
        }, 120L);

        // Save writes the current positions under "change", which initGamePad and updateView
        // prefer over "defatule". It then hides itself and ends move mode.
        save_btn = rootView.findViewById(R.id.save_btn);

        save_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside move mode a click does nothing, even if the button happens to be
                // visible.
                if (isMOVE) {
                    saveParams("change");
                    save_btn.setVisibility(GONE);
                    isMOVE = false;
                }
            }
        });
    }

    /**
     * Stores each control in listView as "left:top:right:bottom:width:height" under the key
     * prefix + resource id. Left and top come from the view's laid-out position. Right and bottom
     * are measured from screen_W and screen_H, so this must run after layout and after
     * measureScreenSize. Example: screen 2340x1080 and a view spanning 100..300 by 50..150 give
     * "100:50:2040:930:200:100".
     */
    public void saveParams(String prefix) {
        // Positions are read from the laid-out views, so the stored values reflect the last
        // completed layout, not params set since then.
        for (int i = 0; i < listView.size(); i++) {
            int id = listView.get(i);

            // With a "defatule" prefix the loop stops at the first control that already has an
            // entry, so an existing default layout is not overwritten; controls earlier in the
            // list have already been written by that point.
            if (prefix.contains("defatule")) {
                if (StringUtils.isNotEmpty(preferences.getString(prefix + id, ""))) {
                    return;
                }
            }

            // A hidden control is stored as all zeros, which updateView reads back as width and
            // height 0 and turns into GONE again.
            if (findViewById(id).getVisibility() == GONE) {
                // commit writes synchronously on the calling thread, and each control gets its own
                // edit, so one save performs a write per control.
                preferences.edit().putString(prefix + id, "0:0:0:0:0:0").commit();
            } else {
                // Left and top are the view's own edges. Right and bottom are distances from the
                // screen edges: with screen_W 2000, a right edge at 1900 stores 100.
                int marginLeft = findViewById(id).getLeft();
                int marginTop = findViewById(id).getTop();
                int marginRight = screen_W - findViewById(id).getRight();
                int marginBottom = screen_H - findViewById(id).getBottom();
                int width = findViewById(id).getWidth();
                int height = findViewById(id).getHeight();


                preferences.edit().putString(prefix + id, marginLeft + ":" + marginTop + ":" + marginRight + ":" + marginBottom + ":" + width + ":" + height).commit();

            }
        }


    }

    public int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Reads the height from the platform dimen resource "status_bar_height". getIdentifier
        // returns 0 when that resource is absent, and then the returned height stays 0.
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0)
            statusBarHeight = context.getResources().getDimensionPixelSize(
                    resourceId);
        return statusBarHeight;
    }

    /**
     * Code string for the current touch. onTouch resets it on each event and parses it to an int
     * for onkeyMethod.
     */
    private String keyCode;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // In move mode every touch drags the control and is consumed with true, so no input is
        // sent and the Ctrl and right-button click listeners do not fire.
        if (isMOVE) {
            moveView(v, event);
            return true;
        } else {

            int action = event.getAction();
            // Cleared first, so a control that matches no branch below leaves it empty and sends
            // nothing.
            keyCode = "";

            int id = v.getId();
            // 鼠标左右键和摇杆不在这里发送按键
            if (id == R.id.obrevo_zennorio_button_mouse_right || id == R.id.obrevo_zennorio_button_mouse_left) {
                keyCode = "";
            } else if (id == R.id.obrevo_zennorio_button_mouse_downslide) {
                // These codes are this class's own numbers, each matched by a case in onkeyMethod,
                // not platform key codes. Example: Space sets "100", which onkeyMethod turns into
                // a Space down followed at once by a Space up.
                keyCode = "8";
            } else if (id == R.id.obrevo_zennorio_btn_mouse_middle_upslide) {
                keyCode = "9";
            } else if (id == R.id.obrevo_zennorio_button_mouse_middle) {
                keyCode = "20";
            } else if (id == R.id.obrevo_zennorio_btn_mouse_X) {
                keyCode = "30";
            } else if (id == R.id.obrevo_zennorio_btn_mouse_Y) {
                keyCode = "40";
            } else if (id == R.id.obrevo_zennorio_btn_mouse_F) {
                keyCode = "50";
            } else if (id == R.id.obrevo_zennorio_btn_mouse_T) {
                keyCode = "60";
            } else if (id == R.id.obrevo_zennorio_btn_mouse_R) {
                keyCode = "70";
            } else if (id == R.id.obrevo_zennorio_btn_mouse_E) {
                keyCode = "80";
            } else if (id == R.id.obrevo_zennorio_btn_mouse_Esc) {
                keyCode = "90";
            } else if (id == R.id.obrevo_zennorio_btn_mouse_Space) {
                keyCode = "100";
            } else if (id == R.id.obrevo_zennorio_btn_mouse_Ctrl) {
                // Ctrl 由点击事件处理
                return false;
            } else if (id == R.id.obrevo_zennorio_btn_mouse_Enter) {
                // Enter maps to 120, which onkeyMethod sends as an Enter press on touch down and
                // an Enter release on touch up.
                keyCode = "120";
            } else if (id == R.id.fangxiang_view) {//触控区域，发送鼠标事件
                // sendOnTouch returns true, so the touch area stays the target for the rest of
                // each gesture.
                return sendOnTouch(v, event);
            }
            // Controls with no code here, such as the mouse buttons and the joystick, send nothing
            // from this method; the joystick reports through its own listener instead.
            if (StringUtils.isNotEmpty(keyCode)) {
                onkeyMethod(action, Integer.parseInt(keyCode), event);
            }
        }
        // Returning false leaves the event to the view's own handling, which is how click
        // listeners still run for buttons that also pass through here.
        return false;
    }

    private void moveView(View v, MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:// 按下
                // Raising the dragged control moves it to the end of its siblings, so it draws
                // above the others while it moves.
                v.bringToFront();
                break;
            case MotionEvent.ACTION_MOVE:

                // event.getX and getY are relative to the view, so adding its left and top gives
                // the finger position in parent coordinates; the view is then centred on that
                // point.
                int x = (int) (v.getLeft() + event.getX());
                int y = (int) (v.getTop() + event.getY());


                int width = v.getWidth();
                int height = v.getHeight();

                int leftBorder = x - width / 2;
                int rightBorder = x + width / 2;
                // Right-edge clamp: with width 100, screen_W 2000 and the finger at x 1980, x
                // becomes 1950 and the view spans 1900 to 2000.
                if (x + width / 2 >= screen_W) {
                    x = screen_W - width / 2;
                    rightBorder = screen_W;
                    leftBorder = x - width / 2;
                }
                // Left-edge clamp: a finger at x 20 with width 100 moves x to 50 and the span to 0
                // to 100.
                if (x < width / 2) {
                    x = width / 2;
                    leftBorder = 0;
                    rightBorder = x + width / 2;
                }

                int topBorder = y - height / 2;
                int bottomBorder = y + height / 2;
                // Same clamping, vertically, against screen_H and against 0.
                if (y + height / 2 >= screen_H) {
                    y = screen_H - height / 2;
                    bottomBorder = screen_H;
                    topBorder = y - height / 2;
                }
                if (y < height / 2) {
                    y = height / 2;
                    topBorder = 0;
                    bottomBorder = y + height / 2;
                }

                // Only the layout params change here; saveParams reads the new position from the
                // views after a later layout pass, when save is pressed.
                setRelativeViewLocation(v, leftBorder, topBorder, rightBorder, bottomBorder);
                break;
        }
    }

    private boolean sendOnTouch(View v, MotionEvent event) {

        // 8194 鼠标左键，8195 鼠标右键
        if (!isRightDown) {
            // The raw MotionEvent action goes through unchanged with screen coordinates from
            // getRawX and getRawY, so a drag on the touch area sends down, moves and up for the
            // chosen button.
            WLinkConfig.onCustomMouseEvent(WLinkConstant.MOUSE_LBUTTON, event.getAction(),
                    (int) event.getRawX(), (int) (event.getRawY()));
        } else {
            WLinkConfig.onCustomMouseEvent(WLinkConstant.MOUSE_RBUTTON, event.getAction(),
                    (int) event.getRawX(), (int) (event.getRawY()));
        }


        // The cast requires pointPos to sit directly in a RelativeLayout.
        RelativeLayout.LayoutParams lp = (LayoutParams) pointPos.getLayoutParams();

        // The marker is centred on the touch point. Example: a 40x40 marker and a touch at
        // (300,200) give margins (280,180).
        lp.leftMargin = (int) event.getX() - lp.width / 2;
        lp.topMargin = (int) event.getY() - lp.height / 2;
        pointPos.setLayoutParams(lp);


        // Returning true keeps the touch area as the gesture's target, so the moves and the final
        // up reach this method too.
        return true;
    }

    /**
     * 设置view位于父布局中的位置
     *
     * @param v      要调整的view
     * @param left   左边界
     * @param top    上边界
     * @param right  右边界
     * @param bottom 下边界
     */
    @SuppressWarnings("deprecation")
    private void setRelativeViewLocation(View v, int left, int top, int right, int bottom) {
        // A new params object replaces the old one, so any rules or margins the view had before
        // are discarded; only top-left alignment and the left and top margins remain.
        LayoutParams params = new LayoutParams(right - left, bottom - top);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params.setMargins(left, top, 0, 0);
        v.setLayoutParams(params);
    }

    /**
     * 8210 按下，8211 松开
     */
    public void onkeyMethod(int action, int controlCode, MotionEvent event) {

        // Only ACTION_DOWN and ACTION_UP produce events; moves and every other action fall through
        // both switches and send nothing.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                switch (controlCode) {
                    case 6://点击右键
                        // Mouse button codes call onMouseEvent with the root view's width and
                        // height and the touch point relative to the pressed control.
                        WLinkConfig.onMouseEvent(WLinkConstant.MOUSE_RBUTTON, WLinkConstant.CUSTOM_KEY_DOWN, rootView.getWidth(), rootView.getHeight(), (int) event
                                .getX(), (int) event.getY());
                        break;
                    case 7://点击左键
                        WLinkConfig.onMouseEvent(WLinkConstant.MOUSE_LBUTTON, WLinkConstant.CUSTOM_KEY_DOWN, rootView.getWidth(), rootView.getHeight(), (int) event.getX(), (int) event.getY());
                        break;
                    // The scroll codes send nothing on press; their wheel event is sent on release
                    // instead, so each tap sends exactly one wheel event.
                    case 8://向下滚动
                        break;
                    case 9://向上滚动
                        break;
                    case 20://点击中建
                        WLinkConfig.onMouseEvent(WLinkConstant.MOUSE_MBUTTON, WLinkConstant.CUSTOM_KEY_DOWN, rootView.getWidth(), rootView.getHeight(), (int) event.getX(), (int) event.getY());
                        break;
                    case 30://点击 X
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_X, WLinkConstant.CUSTOM_KEY_DOWN);
                        break;
                    case 40://点击 Y
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_Y, WLinkConstant.CUSTOM_KEY_DOWN);
                        break;
                    case 50://点击 F
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_F, WLinkConstant.CUSTOM_KEY_DOWN);
                        break;
                    case 60://点击 T
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_T, WLinkConstant.CUSTOM_KEY_DOWN);
                        break;
                    case 70://点击 R
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_R, WLinkConstant.CUSTOM_KEY_DOWN);
                        break;
                    case 80://点击 E
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_E, WLinkConstant.CUSTOM_KEY_DOWN);
                        break;
                    case 90://点击 Esc
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_ESCAPE, WLinkConstant.CUSTOM_KEY_DOWN);
                        break;
                    case 100://点击 空格，按下后立即松开
                        // Space is pressed and released at once on touch down, so holding the
                        // control does not hold the key. The release switch has no Space case for
                        // the same reason.
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_SPACE, WLinkConstant.CUSTOM_KEY_DOWN);
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_SPACE, WLinkConstant.CUSTOM_KEY_UP);
                        break;
                    case 110://点击 ctrl
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_CTRL_LEFT, WLinkConstant.CUSTOM_KEY_DOWN);
                        break;
                    case 120://点击 Enter
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_ENTER, WLinkConstant.CUSTOM_KEY_DOWN);
                        break;
                }
                break;
            // Each release mirrors the press above with an up event for the same key or button.
            case MotionEvent.ACTION_UP:
                switch (controlCode) {
                    case 6://点击右键 松开
                        WLinkConfig.onMouseEvent(WLinkConstant.MOUSE_RBUTTON, WLinkConstant.CUSTOM_KEY_UP, rootView.getWidth(), rootView.getHeight(), (int) event.getX(), (int) event.getY());
                        break;
                    case 7://点击左键
                        WLinkConfig.onMouseEvent(WLinkConstant.MOUSE_LBUTTON, WLinkConstant.CUSTOM_KEY_UP, rootView.getWidth(), rootView.getHeight(), (int) event.getX(), (int) event.getY());
                        break;
                    case 8://向下滚动
                        // The wheel events go through onCustomMouseEvent with raw screen
                        // coordinates, unlike the button cases, which pass local coordinates and
                        // the root view's size.
                        WLinkConfig.onCustomMouseEvent(WLinkConstant.MOUSE_MWHEELDOWN, WLinkConstant.CUSTOM_KEY_UP, (int) event.getRawX(), (int) event.getRawY());
                        break;
                    case 9://向上滚动
                        WLinkConfig.onCustomMouseEvent(WLinkConstant.MOUSE_MWHEELUP, WLinkConstant.CUSTOM_KEY_UP, (int) event.getRawX(), (int) event.getRawY());
                        break;
                    case 20://点击中建 松开
                        WLinkConfig.onMouseEvent(WLinkConstant.MOUSE_MBUTTON, WLinkConstant.CUSTOM_KEY_UP, rootView.getWidth(), rootView.getHeight(), (int) event.getX(), (int) event.getY());
                        break;
                    case 30://点击 X
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_X, WLinkConstant.CUSTOM_KEY_UP);
                        break;
                    case 40://点击 Y
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_Y, WLinkConstant.CUSTOM_KEY_UP);
                        break;
                    case 50://点击 F
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_F, WLinkConstant.CUSTOM_KEY_UP);
                        break;
                    case 60://点击 T
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_T, WLinkConstant.CUSTOM_KEY_UP);
                        break;
                    case 70://点击 R
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_R, WLinkConstant.CUSTOM_KEY_UP);
                        break;
                    case 80://点击 E
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_E, WLinkConstant.CUSTOM_KEY_UP);
                        break;
                    case 90://点击 Esc
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_ESCAPE, WLinkConstant.CUSTOM_KEY_UP);
                        break;
                    case 110://点击 ctrl  松开
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_CTRL_LEFT, WLinkConstant.CUSTOM_KEY_UP);
                        break;
                    case 120://点击 Enter
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_ENTER, WLinkConstant.CUSTOM_KEY_UP);
                        break;
                }
                break;
        }
    }

    /**
     * Joystick direction whose keys are currently held, 1 to 8, or -1 when none are;
     * getShiZhiKeyStr compares each new direction with it.
     */
    private int keynum = -1;

    /**
     * 把摇杆方向转换为 WASD 按键的按下（8210）和松开（8211）
     *
     * @param direction 方向：0 松开，1 右，2 右上，3 上，4 左上，5 左，6 左下，7 下，8 右下
     */
    protected void getShiZhiKeyStr(int direction) {
        // Each change releases only the keys the old direction has and the new one lacks, and
        // presses only the keys the new one has and the old one lacks. Example: moving from 2 (D
        // and W held) to 5 (A) sends D up, W up, A down. A repeat of the current direction matches
        // no inner case and sends nothing; values outside 0 to 8 are ignored.
        switch (direction) {
            case 0://松开当前方向的按键
                switch (keynum) {
                    case 1:
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_UP);
                        break;
                    case 2:
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_UP);
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_UP);
                        break;
                    case 3:
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_UP);
                        break;
                    case 4:
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_UP);
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_UP);
                        break;
                    case 5:
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_UP);
                        break;
                    case 6:
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_UP);
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_UP);
                        break;
                    case 7:
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_UP);
                        break;
                    case 8:
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_UP);
                        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_UP);
                        break;
                }
                // Reset after the release so that the next direction starts from the press-only
                // branch.
                keynum = -1;
                break;
            case 1://右 d
                // With no direction held, this direction's keys are pressed from scratch; the same
                // pattern opens every case below.
                if (keynum == -1) {
                    keynum = 1;
                    WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_DOWN);
                } else {
                    // From a diagonal that contains D (2 or 8), D is already down and only the
                    // other key is released; from any other direction, its keys go up before D
                    // goes down.
                    switch (keynum) {
                        case 2:
                            keynum = 1;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_UP);
                            break;
                        case 3:
                            keynum = 1;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 4:
                            keynum = 1;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 5:
                            keynum = 1;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 6:
                            keynum = 1;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 7:
                            keynum = 1;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 8:
                            keynum = 1;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_UP);
                            break;
                    }
                }
                break;
            case 2: //右上 dw
                if (keynum == -1) {
                    keynum = 2;
                    WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_DOWN);
                    WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_DOWN);
                } else {
                    // From 1 or 3 only the missing key is pressed. From 4 W is kept, and from 8 D
                    // is kept, while the other key is swapped.
                    switch (keynum) {
                        case 1:
                            keynum = 2;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 3:
                            keynum = 2;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 4:
                            keynum = 2;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 5:
                            keynum = 2;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_DOWN);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 6:
                            keynum = 2;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_DOWN);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 7:
                            keynum = 2;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_DOWN);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 8:
                            keynum = 2;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                    }
                }
                break;
            case 3: //上 w
                if (keynum == -1) {
                    keynum = 3;
                    WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_DOWN);
                } else {
                    // From the diagonals 2 and 4, W stays down and only the side key is released;
                    // from 6 and 8 both held keys go up first.
                    switch (keynum) {
                        case 1:
                            keynum = 3;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 2:
                            keynum = 3;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_UP);
                            break;
                        case 4:
                            keynum = 3;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_UP);
                            break;
                        case 5:
                            keynum = 3;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 6:
                            keynum = 3;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 7:
                            keynum = 3;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 8:
                            keynum = 3;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                    }
                }
                break;
            case 4://左上 aw
                if (keynum == -1) {
                    keynum = 4;
                    WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_DOWN);
                    WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_DOWN);
                } else {
                    // From 3 or 5 one key is added. From 2 W is kept and from 6 A is kept, while
                    // the other key is swapped.
                    switch (keynum) {
                        case 1:
                            keynum = 4;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_DOWN);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 2:
                            keynum = 4;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 3:
                            keynum = 4;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 5:
                            keynum = 4;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 6:
                            keynum = 4;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 7:
                            keynum = 4;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_DOWN);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 8:
                            keynum = 4;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_DOWN);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                    }
                }
                break;
            case 5: //左 a
                if (keynum == -1) {
                    keynum = 5;
                    WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_DOWN);
                } else {
                    // From the diagonals 4 and 6, A stays held and only W or S is released.
                    switch (keynum) {
                        case 1:
                            keynum = 5;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 2:
                            keynum = 5;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 3:
                            keynum = 5;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 4:
                            keynum = 5;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_UP);
                            break;
                        case 6:
                            keynum = 5;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_UP);
                            break;
                        case 7:
                            keynum = 5;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 8:
                            keynum = 5;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                    }
                }
                break;
            case 6://左下 as
                if (keynum == -1) {
                    keynum = 6;
                    WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_DOWN);
                    WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_DOWN);
                } else {
                    // From 5 or 7 one key is added. From 4 A is kept and from 8 S is kept, while
                    // the other key is swapped.
                    switch (keynum) {
                        case 1:
                            keynum = 6;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_DOWN);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 2:
                            keynum = 6;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_DOWN);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 3:
                            keynum = 6;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_DOWN);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 4:
                            keynum = 6;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 5:
                            keynum = 6;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 7:
                            keynum = 6;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 8:
                            keynum = 6;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                    }
                }
                break;
            case 7://下 s
                if (keynum == -1) {
                    keynum = 7;
                    WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_DOWN);
                } else {
                    // From the diagonals 6 and 8, S stays held and only A or D is released.
                    switch (keynum) {
                        case 1:
                            keynum = 7;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 2:
                            keynum = 7;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 3:
                            keynum = 7;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 4:
                            keynum = 7;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 5:
                            keynum = 7;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 6:
                            keynum = 7;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_UP);
                            break;
                        case 8:
                            keynum = 7;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_UP);
                            break;
                    }
                }
                break;
            case 8://右下 ds
                if (keynum == -1) {
                    keynum = 8;
                    WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_DOWN);
                    WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_DOWN);
                } else {
                    // From 1 or 7 one key is added. From 2 D is kept and from 6 S is kept, while
                    // the other key is swapped.
                    switch (keynum) {
                        case 1:
                            keynum = 8;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 2:
                            keynum = 8;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 3:
                            keynum = 8;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_DOWN);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 4:
                            keynum = 8;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_W, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_DOWN);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 5:
                            keynum = 8;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_DOWN);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_S, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 6:
                            keynum = 8;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_A, WLinkConstant.CUSTOM_KEY_UP);
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                        case 7:
                            keynum = 8;
                            WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_D, WLinkConstant.CUSTOM_KEY_DOWN);
                            break;
                    }
                }
                break;
        }

    }

    /**
     * Shown by setMOVE and hidden again by its own click after saving.
     */
    private TextView save_btn;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The screen must be measured before initGamePad, because init places controls relative to
        // screen_W and screen_H.
        measureScreenSize();
        initGamePad();
    }

    /**
     * Shows the save button whatever value is passed; the button's click is what saves and turns
     * move mode off.
     */
    public void setMOVE(boolean MOVE) {
        isMOVE = MOVE;
        save_btn.setVisibility(VISIBLE);
    }

    /**
     * While true, onTouch drags controls instead of sending input.
     */
    private boolean isMOVE;

    public boolean isMOVE() {
        return isMOVE;
    }

    private void initGamePad() {
        // Only the X button's entry is checked to decide whether a whole layout exists under a
        // prefix. "change" wins over "defatule"; with neither stored, init computes the default
        // placement.
        if (StringUtils.isNotEmpty(preferences.getString("change" + R.id.obrevo_zennorio_btn_mouse_X, ""))) {
            updateView("change");
        } else {
            if (StringUtils.isNotEmpty(preferences.getString("defatule" + R.id.obrevo_zennorio_btn_mouse_X, ""))) {
                updateView("defatule");
            } else {
                init();
            }
        }

    }

    public void updateView() {
        // Same preference order as initGamePad but with no init fallback. With neither prefix
        // stored, it applies "defatule" entries that do not exist, which leaves every control as
        // it is.
        if (StringUtils.isNotEmpty(preferences.getString("change" + R.id.obrevo_zennorio_btn_mouse_X, ""))) {
            updateView("change");
        } else {
            updateView("defatule");
        }
    }

    /**
     * Applies the positions stored under prefix to every control in listView. A control with no
     * entry keeps its current params. An entry that fails to parse, or has fewer than six fields,
     * throws inside the try, so only that control is skipped.
     */
    public void updateView(String prefix) {
        for (int i = 0; i < listView.size(); i++) {
            int id = listView.get(i);
            try {
                // The control's existing params are edited in place, so its layout rules are kept
                // and only its margins and size change.
                LayoutParams lp = (LayoutParams) findViewById(id).getLayoutParams();
                String value = preferences.getString(prefix + id, "");
                if (!StringUtils.isEmpty(value)) {
                    // Fields are read in saveParams' order. Example: "40:300:1800:600:120:80" sets
                    // left margin 40, top 300, right 1800, bottom 600, width 120 and height 80.
                    String[] params = value.split(":");
                    lp.leftMargin = Integer.parseInt(params[0]);
                    lp.topMargin = Integer.parseInt(params[1]);
                    lp.rightMargin = Integer.parseInt(params[2]);
                    lp.bottomMargin = Integer.parseInt(params[3]);
                    lp.width = Integer.parseInt(params[4]);
                    lp.height = Integer.parseInt(params[5]);
                    // 隐藏的按键保存为全 0
                    if (lp.width == 0 && lp.height == 0) {
                        // A zero size marks a control that was saved while hidden, so it is hidden
                        // again and its params are not reapplied.
                        findViewById(id).setVisibility(GONE);
                        continue;
                    }
                    // Any stored non-zero size makes the control visible again, undoing a GONE set
                    // by init or by an earlier restore.
                    if (findViewById(id).getVisibility() == GONE) {
                        findViewById(id).setVisibility(VISIBLE);
                    }
                    if (prefix.contains("defatule") && findViewById(id).getVisibility() == GONE) {
                        findViewById(id).setVisibility(VISIBLE);
                    }
                    // setLayoutParams requests a new layout, so the changed margins and size take
                    // effect.
                    findViewById(id).setLayoutParams(lp);
                }
            } catch (Exception e) {
                // A failure is only logged, and the loop goes on with the next control.
                e.printStackTrace();
            }
        }
    }

    /**
     * Places every control at a default position measured in dips from the screen edges, with some
     * anchored to others. It runs only when initGamePad finds no saved layout, and it writes
     * nothing to preferences.
     */
    private void init() {

        //摇杆
        LayoutParams lp_yaogan = (LayoutParams) button_yaogan.getLayoutParams();
        // Bottom-anchored: the top margin is screen height minus the dip offset minus the
        // control's height. Example: with screen_H 1080, an offset converting to 117 px and a
        // height of 300, the top margin is 663.
        lp_yaogan.topMargin = screen_H - UIUtil.dip2px(context, 39) - lp_yaogan.height;
        lp_yaogan.leftMargin = UIUtil.dip2px(context, 40);
        button_yaogan.setLayoutParams(lp_yaogan);
        button_yaogan.setVisibility(VISIBLE);

        //ESC键
        LayoutParams lp_esc = (LayoutParams) btn_esc.getLayoutParams();
        // Esc is placed by plain dip margins from the top-left corner, with no screen size
        // involved.
        lp_esc.topMargin = UIUtil.dip2px(context, 41);
        lp_esc.leftMargin = UIUtil.dip2px(context, 11);
        btn_esc.setLayoutParams(lp_esc);
        btn_esc.setVisibility(VISIBLE);

        //Enter键
        LayoutParams lp_enter = (LayoutParams) btn_enter.getLayoutParams();

        lp_enter.topMargin = UIUtil.dip2px(context, 41);
        // Right-anchored in the same way on the width. Enter is made INVISIBLE, which, unlike
        // GONE, still keeps the space it was given in the layout.
        lp_enter.leftMargin = screen_W - UIUtil.dip2px(context, 11) - lp_enter.width;
        btn_enter.setLayoutParams(lp_enter);
        btn_enter.setVisibility(INVISIBLE);

        //中键 隐藏掉了，也不管了，直接取enter 值
        LayoutParams lp_middle = (LayoutParams) btn_mouse_middle.getLayoutParams();

        // The middle button sits one of its own heights below Enter's top, in Enter's column, and
        // is hidden.
        lp_middle.topMargin = lp_enter.topMargin + lp_middle.height;
        lp_middle.leftMargin = lp_enter.leftMargin;
        btn_mouse_middle.setLayoutParams(lp_middle);
        btn_mouse_middle.setVisibility(GONE);

        //Ctrl键
        LayoutParams lp_ctrl = (LayoutParams) btn_ctrl.getLayoutParams();

        // Ctrl's top margin sets the row that scroll-up, Space and scroll-down all reuse.
        lp_ctrl.topMargin = screen_H - UIUtil.dip2px(context, 12) - lp_ctrl.height;
        lp_ctrl.leftMargin = UIUtil.dip2px(context, 193);
        btn_ctrl.setLayoutParams(lp_ctrl);
        btn_ctrl.setVisibility(VISIBLE);

        //添加鼠标向上滚动功能，放在CTRL右面
        LayoutParams lp_mouse_up = (LayoutParams) btn_mouse_up.getLayoutParams();

        lp_mouse_up.topMargin = lp_ctrl.topMargin;
        // Scroll-up is placed immediately to the right of Ctrl, using the width from Ctrl's
        // params.
        lp_mouse_up.leftMargin = lp_ctrl.leftMargin + lp_ctrl.width;

        btn_mouse_up.setLayoutParams(lp_mouse_up);
        btn_mouse_up.setVisibility(VISIBLE);


        //空格键
        LayoutParams lp_space = (LayoutParams) btn_space.getLayoutParams();

        lp_space.topMargin = lp_ctrl.topMargin;
        // Space shares Ctrl's row but is anchored to the right edge, and scroll-down is then
        // placed off Space's left margin.
        lp_space.leftMargin = screen_W - UIUtil.dip2px(context, 199) - lp_space.width;

        btn_space.setLayoutParams(lp_space);
        btn_space.setVisibility(VISIBLE);

        //添加鼠标向下滚动功能，放在空格右面
        LayoutParams lp_mouse_down = (LayoutParams) btn_mouse_down.getLayoutParams();

        lp_mouse_down.topMargin = lp_ctrl.topMargin;
        // Scroll-down sits on Space's row, directly to the right of Space.
        lp_mouse_down.leftMargin = lp_space.leftMargin + lp_space.width;

        btn_mouse_down.setLayoutParams(lp_mouse_down);
        btn_mouse_down.setVisibility(VISIBLE);

        // 右键
        LayoutParams lp_right = (LayoutParams) btn_mouse_right.getLayoutParams();
        lp_right.topMargin = screen_H - UIUtil.dip2px(context, 14) - lp_right.height;
        // The right mouse button is anchored near the bottom-right corner and is the only mouse
        // button left visible.
        lp_right.leftMargin = screen_W - UIUtil.dip2px(context, 35) - lp_right.width;
        btn_mouse_right.setLayoutParams(lp_right);
        btn_mouse_right.setVisibility(VISIBLE);

        // 左键
        LayoutParams lp_left = (LayoutParams) btn_mouse_left.getLayoutParams();

        lp_left.topMargin = screen_H - UIUtil.dip2px(context, 64) - lp_left.height;
        lp_left.leftMargin = screen_W - UIUtil.dip2px(context, 48) - lp_left.width;
        btn_mouse_left.setLayoutParams(lp_left);
        // Controls set to GONE here (left button, R, E, F and middle) are stored as all zeros the
        // next time saveParams runs, and updateView then keeps them hidden.
        btn_mouse_left.setVisibility(GONE);

        // 按键 X
        LayoutParams lp_x = (LayoutParams) btn_x.getLayoutParams();
        lp_x.topMargin = screen_H - UIUtil.dip2px(context, 145) - lp_x.height;
        // X and F reuse Enter's left margin, so they line up in Enter's column.
        lp_x.leftMargin = lp_enter.leftMargin;
        btn_x.setLayoutParams(lp_x);
        btn_x.setVisibility(VISIBLE);

        // 按键 r
        LayoutParams lp_r = (LayoutParams) btn_r.getLayoutParams();
        lp_r.topMargin = screen_H - UIUtil.dip2px(context, 76) - lp_r.height;
        // R, E, Y and T are each anchored to the bottom-right corner by their own pair of dip
        // offsets, independent of the other controls.
        lp_r.leftMargin = screen_W - UIUtil.dip2px(context, 147) - lp_r.width;
        btn_r.setLayoutParams(lp_r);
        btn_r.setVisibility(GONE);

        // 按键 E
        LayoutParams lp_e = (LayoutParams) btn_e.getLayoutParams();
        lp_e.topMargin = screen_H - UIUtil.dip2px(context, 53) - lp_e.height;
        lp_e.leftMargin = screen_W - UIUtil.dip2px(context, 104) - lp_e.width;
        btn_e.setLayoutParams(lp_e);
        btn_e.setVisibility(GONE);

        // 按键 Y
        LayoutParams lp_y = (LayoutParams) btn_y.getLayoutParams();

        lp_y.topMargin = screen_H - UIUtil.dip2px(context, 130) - lp_y.height;
        lp_y.leftMargin = screen_W - UIUtil.dip2px(context, 58) - lp_y.width;
        btn_y.setLayoutParams(lp_y);
        btn_y.setVisibility(VISIBLE);
        // 按键 T
        LayoutParams lp_t = (LayoutParams) btn_t.getLayoutParams();
        lp_t.topMargin = screen_H - UIUtil.dip2px(context, 108) - lp_t.height;
        lp_t.leftMargin = screen_W - UIUtil.dip2px(context, 106) - lp_t.width;
        btn_t.setLayoutParams(lp_t);
        btn_t.setVisibility(VISIBLE);


        // 按键 F
        LayoutParams lp_f = (LayoutParams) btn_f.getLayoutParams();

        // F is placed under X in Enter's column but left hidden.
        lp_f.topMargin = screen_H - UIUtil.dip2px(context, 99) - lp_f.height;
        lp_f.leftMargin = lp_enter.leftMargin;
        btn_f.setLayoutParams(lp_f);
        btn_f.setVisibility(GONE);
    }


}
