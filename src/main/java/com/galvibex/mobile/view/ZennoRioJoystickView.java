/*
 * Builds an on-screen gamepad overlay that turns touches into WLinkConfig button and axis calls
 * tagged with userIndex. The overlay is a layout of buttons, a left analog stick, a cross pad
 * (ShiZiView) and a touch area on the right. Construction inflates the layout, finds the views,
 * registers the ids that may be repositioned, and installs the touch and move listeners. Attaching
 * to a window then measures the screen into the static screen_W and screen_H and places every
 * control, either from positions saved in the joystick_config preferences or from margins computed
 * by init. Button touches go through onTouch, which maps the view id to a numeric code that
 * onkeyMethod turns into key-down, key-up or trigger-axis calls. Touches on the right area go to
 * right_joy_Method, which treats the first touch point as a floating stick centre and sends the
 * right-stick axis from the finger's direction.
 */
package com.galvibex.mobile.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvibex.mobile.R;
import com.galvibex.mobile.WLinkConfig;
import com.galvibex.mobile.entity.WLinkConstant;
import com.galvibex.mobile.utils.NotchScreeUtils;
import com.galvibex.mobile.utils.StringUtils;
import com.galvibex.mobile.utils.UIUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 云游虚拟手柄控件
 */
public class ZennoRioJoystickView extends RelativeLayout implements View.OnTouchListener, View.OnClickListener {

    /**
     * Control views bound in findView from the inflated layout; init and updateView set their
     * margins and visibility.
     */
    private ImageView btn_A, btn_B, btn_X, btn_Y, btn_LT, btn_RT, btn_LB, btn_RB, btn_BACK, btn_START, button_menu, obrevo_zennorio_view_right;
    private JoystickView button_yaogan, button_right_yaogan;
    private ImageView btn_LS, btn_RS, btn_MENU;
    /**
     * Code chosen by onTouch for the touched view, held as a string and reset to empty on every
     * touch.
     */
    private String buttonCode;
    /**
     * Handler bound to the Looper of the thread that builds the view; sendKeyRunnable re-posts
     * itself on it.
     */
    private Handler handler = new Handler();
    /**
     * Player slot passed as the first argument of every WLinkConfig call made here; it stays 0
     * until setUserIndex changes it.
     */
    private int userIndex = 0;
    private int keynum = -1;
    /**
     * Set by a right-area move and cleared on release; it decides whether the release sends the
     * centred right-stick axis.
     */
    boolean rightjoy = false;
    /**
     * Set on a second pointer down and cleared on pointer up or when the gesture ends; while set,
     * right-side moves send a centred axis.
     */
    boolean cancleMove = false;
    /**
     * Point of the previous right-area move, or 0 after a release; right_joy_Method compares the
     * next move with it to detect a finger holding still.
     */
    float lastMotionX;
    float lastMotionY;

    /**
     * Once posted, it polls every 200 ms: when its check passes it sets cancleMove and stops
     * re-posting, otherwise it schedules itself again on handler.
     */
    private Runnable sendKeyRunnable = new Runnable() {
        @Override
        public void run() {
            if ((xPosition - lastMotionY < 5) && (yPosition - lastMotionY < 5)) {
                cancleMove = true;
                return;
            }

            // 每200ms处理一次操作
            handler.postDelayed(sendKeyRunnable, 200);
        }
    };

    /**
     * Latest right-area touch point in view pixels, read by getAngle and getPower and reset to 0
     * on release.
     */
    private int xPosition = 0;
    private int yPosition = 0;
    /**
     * Anchor of the floating right stick: set to the down point, and moved to the finger whenever
     * it stays within 3 px between moves.
     */
    private double centerX = 0;
    private double centerY = 0;
    /**
     * Deflection in pixels that getPower treats as 100%.
     */
    private int joystickRadius = 80;
    /**
     * Last angle from getAngle; kept so that a point straight below the centre keeps the sign of
     * the previous side, and read by getDirection.
     */
    private int lastAngle = 0;
    private int lastPower = 0;
    /**
     * Degrees per radian, used to turn Math.atan results into degrees.
     */
    private final double RAD = 57.2957795;
    private ShiZiView btn_SHIZI;
    private View rootView;
    /**
     * Holds saved control layouts in the private joystick_config file, keyed by a prefix followed
     * by the view id.
     */
    private SharedPreferences preferences;
    /**
     * Ids of the controls that updateView can reposition, filled once by addControlIds.
     */
    private List<Integer> listView;
    /**
     * Static, so every instance shares the last measured size; measureScreenSize sets it before
     * the controls are placed.
     */
    public static int screen_W;
    public static int screen_H;
    private Context context;

    /**
     * Every constructor stores the context before initView, which needs it for inflation,
     * preferences and dp conversion.
     */
    public ZennoRioJoystickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ZennoRioJoystickView(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    public ZennoRioJoystickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Must run after inflation in initView; a lookup returns null for an id the layout lacks.
     */
    private void findView() {
        btn_LT = findViewById(R.id.obrevo_zennorio_button_LT);
        btn_RT = findViewById(R.id.obrevo_zennorio_button_RT);
        btn_LB = findViewById(R.id.obrevo_zennorio_button_LB);
        btn_RB = findViewById(R.id.obrevo_zennorio_button_RB);
        btn_BACK = findViewById(R.id.obrevo_zennorio_button_SELECT);
        btn_START = findViewById(R.id.obrevo_zennorio_button_START);
        button_yaogan = findViewById(R.id.obrevo_zennorio_button_left_yaogan);
        button_right_yaogan = findViewById(R.id.obrevo_zennorio_button_right_yaogan);
        btn_A = findViewById(R.id.obrevo_zennorio_button_A);
        btn_B = findViewById(R.id.obrevo_zennorio_button_B);
        btn_X = findViewById(R.id.obrevo_zennorio_button_X);
        btn_Y = findViewById(R.id.obrevo_zennorio_button_Y);
        btn_SHIZI = findViewById(R.id.obrevo_zennorio_button_shizi);
        btn_MENU = findViewById(R.id.obrevo_zennorio_button_menu);
        btn_LS = findViewById(R.id.obrevo_zennorio_button_LS);
        btn_RS = findViewById(R.id.obrevo_zennorio_button_RS);

    }

    /**
     * 获得角度
     */
    private int getAngle() {
        // Returns degrees measured clockwise from straight up in screen coordinates, where y grows
        // downward: 0 is above the centre, 90 to the right, ±180 below and -90 to the left. For
        // example, centre (100,100) and point (110,90) give atan(-10/10) = -45°, plus 90 = 45.
        // Every branch also stores the result in lastAngle.
        if (xPosition > centerX) {
            if (yPosition < centerY) {
                // Up-right: atan is negative here, so adding 90 yields 0..90.
                return lastAngle = (int) (Math.atan((yPosition - centerY) / (xPosition - centerX)) * RAD + 90);
            } else if (yPosition > centerY) {
                // Down-right: atan is positive, giving 90..180; here the cast truncates before 90
                // is added.
                return lastAngle = (int) (Math.atan((yPosition - centerY) / (xPosition - centerX)) * RAD) + 90;
            } else {
                return lastAngle = 90;
            }
        } else if (xPosition < centerX) {
            if (yPosition < centerY) {
                // Up-left: atan is positive, so subtracting 90 yields -90..0; an offset of
                // (-10,-10) gives 45 - 90 = -45.
                return lastAngle = (int) (Math.atan((yPosition - centerY) / (xPosition - centerX)) * RAD - 90);
            } else if (yPosition > centerY) {
                // Down-left: atan is negative, giving -180..-90; an offset of (-10,10) gives -45 -
                // 90 = -135.
                return lastAngle = (int) (Math.atan((yPosition - centerY) / (xPosition - centerX)) * RAD) - 90;
            } else {
                return lastAngle = -90;
            }
        } else {
            // On the vertical through the centre the atan ratio would divide by zero, so the angle
            // is fixed: 0 at or above the centre, and below it 180 or -180 following the sign of
            // the previous lastAngle.
            if (yPosition <= centerY) {
                return lastAngle = 0;
            } else {
                if (lastAngle < 0) {
                    return lastAngle = -180;
                } else {
                    return lastAngle = 180;
                }
            }
        }
    }

    /**
     * 获得遥感方向
     */
    private int getDirection() {
        // Converts lastAngle into one of eight 45° sectors counted counter-clockwise from the
        // right, each centred on its axis; the result is 0 only when both lastPower and lastAngle
        // are 0.
        int direction = 0;
        if (lastPower == 0 && lastAngle == 0) {
            direction = 0;
        } else {
            int offsetAngle = 0;
            // offsetAngle is the angle counter-clockwise from the right: -90 (left) gives 180, 45
            // gives 45 and 135 gives 315.
            if (lastAngle <= 0) {
                offsetAngle = (lastAngle * -1) + 90;
            } else if (lastAngle > 0) {
                if (lastAngle <= 90) {
                    offsetAngle = 90 - lastAngle;
                } else {
                    offsetAngle = 360 - (lastAngle - 90);
                }
            }

            // Adding 22 centres each sector on its direction. 90 (right) gives 22 / 45 = 0,
            // direction 1; -90 gives 202 / 45 = 4, direction 5; 0 with power gives 112 / 45 = 2,
            // direction 3.
            offsetAngle += 22;
            direction = (offsetAngle / 45) + 1;
            // An offset of 338..359 becomes 360..381 after the shift and would give 9, so it wraps
            // back to 1.
            if (direction > 8) {
                direction = 1;
            }
        }
        return direction;
    }

    /**
     * 获得力度百分比
     */
    private int getPower() {
        // Distance of the touch from the centre as a percentage of joystickRadius, capped at 100.
        // An offset of (24,32) is 40 px, giving 50; an offset of (48,64) is 80 px, giving 100.
        int powerInPercentage = (int) ((100 * Math.sqrt((xPosition - centerX) * (xPosition - centerX) + (yPosition - centerY) * (yPosition - centerY))) / joystickRadius);
        if (powerInPercentage >= 100) {
            return 100;
        } else {
            return powerInPercentage;
        }
    }

    /**
     * 获取手机状态栏高度
     */
    private void getStateBar2() {
        // Reads the platform's internal status_bar_height dimension through reflection and
        // converts it to pixels. Any failure along the way, such as a missing class or field, is
        // caught and printed.
        Class<?> dimenClass = null;
        Object dimenInstance = null;
        Field field = null;
        int resourceId = 0, statusBarHeight2 = 0;
        try {
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimenInstance = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            resourceId = Integer.parseInt(field.get(dimenInstance).toString());
            statusBarHeight2 = getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 获取屏幕的整体宽度
     */
    private void measureScreenSize() {
        //获取屏幕实际大小
        Point point = new Point();
        // getRealSize needs API 17. Below that, point stays (0,0), so screen_W and screen_H become
        // 0 and the computed placement starts from 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            display.getRealSize(point);
        }

        //获取手机顶部状态栏高度
        int statusBarHeight = getStatusBarHeight(context);
        // Full physical size, including the system bars.
        screen_W = point.x;
        screen_H = point.y;

        //判断是不是异形屏
        if (NotchScreeUtils.getDeviceBrand(context) || NotchScreeUtils.controlView(context)) {
            // When either notch check passes, the width loses the notch height, or the status bar
            // height when the notch height reads 0. For example, point.x 2340 with an 80 px notch
            // gives a screen_W of 2260.
            int notchHeight = NotchScreeUtils.getNotchHeight(context);
            if (notchHeight == 0) {
                screen_W = point.x - statusBarHeight;
            } else {
                screen_W = point.x - notchHeight;
            }
        }
    }


    /**
     * Computes default pixel positions for every control from screen_W and screen_H, so
     * measureScreenSize must have run first; widths and heights come from the layout params
     * already on each view. Right-side controls use leftMargin = screen_W - gap - width, so their
     * right edge sits one gap from the screen edge. For example, screen_W 2260, a 25 dp gap of 75
     * px at density 3 and a width of 150 give 2035.
     */
    private void init() {
        RelativeLayout.LayoutParams params;
        // Accumulates only LT's top margin, which LB and RB then use for their vertical offset.
        int margin = 0;
        //设置左侧按钮
        params = (LayoutParams) btn_LT.getLayoutParams();
        params.topMargin = UIUtil.dip2px(context, 15.0);
        margin += params.topMargin;
        params.leftMargin = UIUtil.dip2px(context, 25.0);
        btn_LT.setLayoutParams(params);
        btn_LT.setVisibility(View.VISIBLE);

        params = (LayoutParams) btn_LB.getLayoutParams();
        // LB's top margin is LT's top margin plus 10 dp plus LB's own height.
        params.topMargin = 0 + UIUtil.dip2px(context, 10) + margin + params.height;
        params.leftMargin = 0 + UIUtil.dip2px(context, 25);
        btn_LB.setLayoutParams(params);
        btn_LB.setVisibility(View.VISIBLE);

        //设置右侧按钮
        params = (LayoutParams) btn_RT.getLayoutParams();
        params.topMargin = UIUtil.dip2px(context, 15.0);
        params.leftMargin = screen_W - UIUtil.dip2px(context, 25.0) - params.width;
        params.rightMargin = UIUtil.dip2px(context, 25.0);
        btn_RT.setLayoutParams(params);
        btn_RT.setVisibility(View.VISIBLE);

        params = (LayoutParams) btn_RB.getLayoutParams();
        params.topMargin = 0 + UIUtil.dip2px(context, 10) + margin + params.height;
        // RB shares RT's horizontal position.
        params.leftMargin = ((LayoutParams) btn_RT.getLayoutParams()).leftMargin;
        btn_RB.setLayoutParams(params);
        btn_RB.setVisibility(View.VISIBLE);

        //设置返回退出和开始按钮
        params = (LayoutParams) btn_BACK.getLayoutParams();
        params.topMargin = UIUtil.dip2px(context, 15);
        // SELECT sits a fixed 219 dp from the left edge, and START mirrors it at 219 dp from the
        // right edge.
        params.leftMargin = UIUtil.dip2px(context, 219);
        btn_BACK.setLayoutParams(params);
        btn_BACK.setVisibility(View.VISIBLE);

        params = (LayoutParams) btn_START.getLayoutParams();
        params.topMargin = UIUtil.dip2px(context, 15);
        params.leftMargin = screen_W - UIUtil.dip2px(context, 219) - params.width;
        btn_START.setLayoutParams(params);
        btn_START.setVisibility(View.VISIBLE);

        //设置左侧遥感
        params = (LayoutParams) button_yaogan.getLayoutParams();
        // Bottom-anchored: the top margin is the screen height minus a gap minus the view's own
        // height.
        params.topMargin = screen_H - UIUtil.dip2px(context, 13) - params.height;
        params.leftMargin = UIUtil.dip2px(context, 17);
        button_yaogan.setLayoutParams(params);
        button_yaogan.setVisibility(View.VISIBLE);

        //设置右侧遥感
        params = (LayoutParams) button_right_yaogan.getLayoutParams();
        params.topMargin = screen_H - UIUtil.dip2px(context, 16) - params.height;
        params.leftMargin = screen_W - UIUtil.dip2px(context, 182) - params.width;
        button_right_yaogan.setLayoutParams(params);
        // This makes the right stick visible again, replacing the GONE set in initView whenever
        // the computed defaults are used.
        button_right_yaogan.setVisibility(View.VISIBLE);

        //设置摇杆按下按钮
        params = (LayoutParams) btn_LS.getLayoutParams();
        // LS sits directly above the left stick.
        params.topMargin = ((LayoutParams) button_yaogan.getLayoutParams()).topMargin - params.height;
        params.leftMargin = UIUtil.dip2px(context, 21);
        btn_LS.setLayoutParams(params);
        btn_LS.setVisibility(View.VISIBLE);

        params = (LayoutParams) btn_RS.getLayoutParams();
        // RS also uses the left stick's top margin, so both stick-press buttons share one row.
        params.topMargin = ((LayoutParams) button_yaogan.getLayoutParams()).topMargin - params.height;
        params.leftMargin = screen_W - UIUtil.dip2px(context, 21) - params.width;
        btn_RS.setLayoutParams(params);
        btn_RS.setVisibility(View.VISIBLE);

        params = (LayoutParams) btn_SHIZI.getLayoutParams();
        params.topMargin = screen_H - UIUtil.dip2px(context, 16) - params.height;
        // The cross pad sits 38 dp to the right of the left stick.
        params.leftMargin = UIUtil.dip2px(context, 17) + button_yaogan.getLayoutParams().width + UIUtil.dip2px(context, 38);
        btn_SHIZI.setLayoutParams(params);
        btn_SHIZI.setVisibility(View.VISIBLE);

        params = (LayoutParams) btn_B.getLayoutParams();
        params.topMargin = screen_H - UIUtil.dip2px(context, 58) - params.height;
        params.leftMargin = screen_W - UIUtil.dip2px(context, 20) - params.width;
        btn_B.setLayoutParams(params);
        btn_B.setVisibility(View.VISIBLE);

        params = (LayoutParams) btn_Y.getLayoutParams();
        params.topMargin = screen_H - UIUtil.dip2px(context, 99) - params.height;
        params.leftMargin = screen_W - UIUtil.dip2px(context, 61) - params.width;
        btn_Y.setLayoutParams(params);
        btn_Y.setVisibility(View.VISIBLE);

        params = (LayoutParams) btn_X.getLayoutParams();
        // X shares B's row, and Y above and A below sit in the column between them, which forms a
        // diamond.
        params.topMargin = ((LayoutParams) btn_B.getLayoutParams()).topMargin;
        params.leftMargin = screen_W - UIUtil.dip2px(context, 103) - params.width;
        btn_X.setLayoutParams(params);
        btn_X.setVisibility(View.VISIBLE);

        params = (LayoutParams) btn_A.getLayoutParams();
        params.topMargin = screen_H - UIUtil.dip2px(context, 16) - params.height;
        params.leftMargin = screen_W - UIUtil.dip2px(context, 61) - params.width;
        btn_A.setLayoutParams(params);
        btn_A.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化虚拟手柄的控制
     */
    private void initGamePad() {
        // A saved START entry marks a whole saved layout. User changes ("change") win over saved
        // defaults ("defatule"), and init computes the positions only when neither exists.
        if (StringUtils.isNotEmpty(preferences.getString("change" + R.id.obrevo_zennorio_button_START, ""))) {
            updateView("change");
        } else if (StringUtils.isNotEmpty(preferences.getString("defatule" + R.id.obrevo_zennorio_button_START, ""))) {
            updateView("defatule");
        } else {
            init();
        }
    }

    /**
     * 初始话虚拟手柄
     * 为控件按钮添加监听事件
     */
    private void initView() {
        // With attachToRoot true, inflate adds the layout's children to this view and returns this
        // view, so rootView and this find the same ids.
        rootView = LayoutInflater.from(this.getContext())
                .inflate(R.layout.obrevo_zennorio_view_gamejoystick_gamepad, this, true);
        // listView and preferences must exist before addControlIds and initGamePad use them.
        this.listView = new ArrayList<>();
        this.preferences = context.getSharedPreferences("joystick_config", Context.MODE_PRIVATE);
        findView();
        addControlIds();
        // Twelve buttons and the right touch area share one OnTouchListener, and onTouch tells
        // them apart by id.
        rootView.findViewById(R.id.obrevo_zennorio_button_START).setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_button_X).setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_button_LS).setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_button_RS).setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_button_B).setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_button_Y).setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_button_A).setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_button_SELECT).setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_button_LB).setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_button_RB).setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_button_LT).setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_button_RT).setOnTouchListener(this);
        rootView.findViewById(R.id.obrevo_zennorio_view_right).setOnTouchListener(this);

        // This is the same view as btn_MENU; no listener is attached to it here.
        button_menu = findViewById(R.id.obrevo_zennorio_button_menu);

        //给左侧遥感添加滑动监听
        button_yaogan = rootView.findViewById(R.id.obrevo_zennorio_button_left_yaogan);
        // Forwards each left-stick change as the AXIS_LXLY axis; the direction argument is
        // ignored.
        button_yaogan.setOnJoystickMoveListener(new JoystickView.OnJoystickMoveListener() {
            @Override
            public void onValueChanged(int angle, int power, int direction) {
                double radians = angle * Math.PI / 180;
                // The arithmetic stays in double from Math.sin onward, so power / 100 is not
                // integer division. For example, angle 90 and power 100 gives rawX = 32767,
                // rawY = 0.
                int rawX = (int) (Math.sin(radians) * power / 100 * 32767);
                int rawY = (int) (Math.cos(radians) * power / 100 * 32767);

                int x = rawX;
                int y = rawY;
                // Negative values are pushed one further, so a full deflection spans
                // -32768..32767. For example, angle 180 and power 100 gives rawY = -32767, sent
                // as -32768.
                if (rawX < 0) {
                    x = rawX - 1;
                }
                if (rawY < 0) {
                    y = rawY - 1;
                }
                WLinkConfig.onGamePadAxis(userIndex, WLinkConstant.AXIS_LXLY, x, y); // 左摇杆
            }

            @Override
            public void onBarClick(int action) {
            }
        }, 120L);

        //给右侧遥感添加滑动监听
        button_right_yaogan = rootView.findViewById(R.id.obrevo_zennorio_button_right_yaogan);
        // Same conversion as the left stick, including the extra -1 on negative values, but sent
        // as AXIS_RXRY.
        button_right_yaogan.setOnJoystickMoveListener(new JoystickView.OnJoystickMoveListener() {
            @Override
            public void onValueChanged(int angle, int power, int direction) {
                double radians = angle * Math.PI / 180;
                int rawX = (int) (Math.sin(radians) * power / 100 * 32767);
                int rawY = (int) (Math.cos(radians) * power / 100 * 32767);

                int x = rawX;
                int y = rawY;
                if (rawX < 0) {
                    x = rawX - 1;
                }
                if (rawY < 0) {
                    y = rawY - 1;
                }
                WLinkConfig.onGamePadAxis(userIndex, WLinkConstant.AXIS_RXRY, x, y);
            }

            @Override
            public void onBarClick(int action) {
            }
        }, 120L);
        // The right stick control starts hidden; right-side stick input comes from the
        // obrevo_zennorio_view_right area through right_joy_Method.
        button_right_yaogan.setVisibility(View.GONE);

        //给方向十字遥感添加滑动监听
        ShiZiView shizi = findViewById(R.id.obrevo_zennorio_button_shizi);
        // Only the direction from the cross pad is used; getShiZhiKeyStr turns it into a hat axis
        // value.
        shizi.setOnJoystickMoveListener(new ShiZiView.OnJoystickMoveListener() {

            @Override
            public void onValueChanged(int angle, int power, int direction) {
                getShiZhiKeyStr(direction);
            }
        }, 100L);
    }

    /**
     * Maps directions 1..8 to hat pairs stepping around the eight neighbours: (1,0), (1,-1),
     * (0,-1), (-1,-1), (-1,0), (-1,1), (0,1), (1,1). Direction 0 sends (0,0) to release the hat,
     * and any other value sends nothing.
     */
    protected void getShiZhiKeyStr(int direction) {
        switch (direction) {
            case 0:
                WLinkConfig.onGamePadAxis(userIndex, WLinkConstant.AXIS_HAT, 0, 0);
                break;
            case 1:
                WLinkConfig.onGamePadAxis(userIndex, WLinkConstant.AXIS_HAT, 1, 0);
                break;
            case 2:
                WLinkConfig.onGamePadAxis(userIndex, WLinkConstant.AXIS_HAT, 1, -1);
                break;
            case 3:
                WLinkConfig.onGamePadAxis(userIndex, WLinkConstant.AXIS_HAT, 0, -1);
                break;
            case 4:
                WLinkConfig.onGamePadAxis(userIndex, WLinkConstant.AXIS_HAT, -1, -1);
                break;
            case 5:
                WLinkConfig.onGamePadAxis(userIndex, WLinkConstant.AXIS_HAT, -1, 0);
                break;
            case 6:
                WLinkConfig.onGamePadAxis(userIndex, WLinkConstant.AXIS_HAT, -1, 1);
                break;
            case 7:
                WLinkConfig.onGamePadAxis(userIndex, WLinkConstant.AXIS_HAT, 0, 1);
                break;
            case 8:
                WLinkConfig.onGamePadAxis(userIndex, WLinkConstant.AXIS_HAT, 1, 1);
                break;
        }
    }

    /**
     * 获取状态栏高度，取不到时为0
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks the dimension up by name in the platform's android package; a missing resource
        // yields id 0, and the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public int getUserIndex() {
        return userIndex;
    }

    /**
     * 当外部添加该控件的时候执行如下步奏
     */
    @Override
    protected void onAttachedToWindow() {
        // Runs on each attach. The screen is measured first because initGamePad may fall back to
        // init, which places the controls from screen_W and screen_H.
        super.onAttachedToWindow();
        measureScreenSize();
        initGamePad();
    }

    /**
     * updateView applies saved entries in this order; the menu button is not listed, so saved
     * layouts never move it.
     */
    private void addControlIds() {
        this.listView.add(R.id.obrevo_zennorio_button_START);
        this.listView.add(R.id.obrevo_zennorio_button_X);
        this.listView.add(R.id.obrevo_zennorio_button_B);
        this.listView.add(R.id.obrevo_zennorio_button_Y);
        this.listView.add(R.id.obrevo_zennorio_button_A);
        this.listView.add(R.id.obrevo_zennorio_button_RS);
        this.listView.add(R.id.obrevo_zennorio_button_LS);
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
     * 监听手柄置的各个点击事件
     *
     * @param motionEvent 手机事件
     * @return true&false
     */
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // The unmasked action is passed on, and onkeyMethod reacts only to DOWN, MOVE, UP, CANCEL
        // and OUTSIDE.
        int action = motionEvent.getAction();
        // Cleared on every call, so a view without a mapping leaves it empty and nothing is sent.
        buttonCode = "";
        int id = v.getId();
        if (id == R.id.obrevo_zennorio_button_START) {
            buttonCode = "5";
        } else if (id == R.id.obrevo_zennorio_button_X) {
            buttonCode = "6";
        } else if (id == R.id.obrevo_zennorio_button_B) {
            buttonCode = "7";
        } else if (id == R.id.obrevo_zennorio_button_Y) {
            buttonCode = "8";
        } else if (id == R.id.obrevo_zennorio_button_A) {
            buttonCode = "9";
        } else if (id == R.id.obrevo_zennorio_button_SELECT) {
            buttonCode = "10";
        } else if (id == R.id.obrevo_zennorio_button_LB) {
            buttonCode = "20";
        } else if (id == R.id.obrevo_zennorio_button_RB) {
            buttonCode = "30";
        } else if (id == R.id.obrevo_zennorio_button_LT) {
            buttonCode = "40";
        } else if (id == R.id.obrevo_zennorio_button_RT) {
            buttonCode = "50";
        } else if (id == R.id.obrevo_zennorio_button_LS) {
            buttonCode = "60";
        } else if (id == R.id.obrevo_zennorio_button_RS) {
            buttonCode = "70";
        } else if (id == R.id.obrevo_zennorio_view_right) {
            // The right area consumes its events by returning true, so it keeps receiving the rest
            // of the gesture; button touches return false and are left unconsumed by this
            // listener.
            this.right_joy_Method(motionEvent);
            return true;
        }

        // The codes set above are 5..10 and 20..70 in steps of 10; codes 1..4 in onkeyMethod are
        // reached only by direct calls.
        if (StringUtils.isNotEmpty(buttonCode)) {
            this.onkeyMethod(action, Integer.parseInt(buttonCode));
        }
        return false;
    }

    /**
     * 基于Action点击事件做出什么点击反应
     *
     * @param controlCode
     */
    public void onkeyMethod(int action, int controlCode) {
        // Codes 1..10, 20, 30, 60 and 70 become WLinkConfig button events, while 40 and 50 drive
        // the trigger axes instead. Unknown codes and other actions send nothing.
        switch (action) {
            // Press events are sent with CUSTOM_KEY_DOWN and the matching release events with
            // CUSTOM_KEY_UP.
            case MotionEvent.ACTION_DOWN: {
                switch (controlCode) {
                    case 1:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_DPAD_LEFT, WLinkConstant.CUSTOM_KEY_DOWN);// 左
                        break;
                    case 2:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_DPAD_RIGHT, WLinkConstant.CUSTOM_KEY_DOWN);        // 右
                        break;
                    case 3:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_DPAD_UP, WLinkConstant.CUSTOM_KEY_DOWN);        // 上
                        break;
                    case 4:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_DPAD_DOWN, WLinkConstant.CUSTOM_KEY_DOWN);        // 下
                        break;
                    case 5:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_START, WLinkConstant.CUSTOM_KEY_DOWN); // Start
                        break;
                    case 6:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_X, WLinkConstant.CUSTOM_KEY_DOWN);        // X
                        break;
                    case 7:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_B, WLinkConstant.CUSTOM_KEY_DOWN);        // B
                        break;
                    case 8:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_Y, WLinkConstant.CUSTOM_KEY_DOWN);    // Y
                        break;
                    case 9:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_A, WLinkConstant.CUSTOM_KEY_DOWN);        //A
                        break;
                    case 10:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_SELECT, WLinkConstant.CUSTOM_KEY_DOWN);    // Back
                        break;
                    case 60:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_THUMBL, WLinkConstant.CUSTOM_KEY_DOWN);    // LS
                        break;
                    case 70:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_THUMBR, WLinkConstant.CUSTOM_KEY_DOWN);   // RS
                        break;
                    case 20: // 20是左肩
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_L1, WLinkConstant.CUSTOM_KEY_DOWN);
                        break;
                    case 30:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_R1, WLinkConstant.CUSTOM_KEY_DOWN);
                        break;
                    case 40:
                        // LT is sent as AXIS_LT with 255 in the first value and RT as AXIS_RT with
                        // 255 in the second; the release sends (0,0) for both.
                        WLinkConfig.onGamePadAxis(userIndex, WLinkConstant.AXIS_LT, 255, 0);
                        break;
                    case 50:
                        WLinkConfig.onGamePadAxis(userIndex, WLinkConstant.AXIS_RT, 0, 255);

                        break;
                }
            }
            break;
            // While a finger moves on A, B, X, Y or a trigger, the press is sent again on every
            // move event; the other buttons send nothing on a move.
            case MotionEvent.ACTION_MOVE: {
                switch (controlCode) {
                    case 6:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_X, WLinkConstant.CUSTOM_KEY_DOWN);        // X
                        break;
                    case 7:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_B, WLinkConstant.CUSTOM_KEY_DOWN);        // B
                        break;
                    case 8:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_Y, WLinkConstant.CUSTOM_KEY_DOWN);    // Y
                        break;
                    case 9:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_A, WLinkConstant.CUSTOM_KEY_DOWN);        //A
                        break;
                    case 40:
                        WLinkConfig.onGamePadAxis(userIndex, WLinkConstant.AXIS_LT, 255, 0);
                        break;
                    case 50:
                        WLinkConfig.onGamePadAxis(userIndex, WLinkConstant.AXIS_RT, 0, 255);
                        break;
                }
            }
            break;
            // Up, cancel and outside all release, so an interrupted gesture still ends the press.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                switch (controlCode) {
                    case 1:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_DPAD_LEFT, WLinkConstant.CUSTOM_KEY_UP);// 左
                        break;
                    case 2:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_DPAD_RIGHT, WLinkConstant.CUSTOM_KEY_UP);        // 右
                        break;
                    case 3:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_DPAD_UP, WLinkConstant.CUSTOM_KEY_UP);        // 上
                        break;
                    case 4:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_DPAD_DOWN, WLinkConstant.CUSTOM_KEY_UP);        // 下
                        break;
                    case 5:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_START, WLinkConstant.CUSTOM_KEY_UP); // Start
                        break;
                    case 6:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_X, WLinkConstant.CUSTOM_KEY_UP);        // X
                        break;
                    case 7:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_B, WLinkConstant.CUSTOM_KEY_UP);        // B
                        break;
                    case 8:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_Y, WLinkConstant.CUSTOM_KEY_UP);    // Y
                        break;
                    case 9:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_A, WLinkConstant.CUSTOM_KEY_UP);        //A
                        break;
                    case 10:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_SELECT, WLinkConstant.CUSTOM_KEY_UP);    // Back
                        break;
                    case 60:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_THUMBL, WLinkConstant.CUSTOM_KEY_UP);    // LS
                        break;
                    case 70:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_THUMBR, WLinkConstant.CUSTOM_KEY_UP);   // RS
                        break;
                    case 20: // 20是左肩
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_L1, WLinkConstant.CUSTOM_KEY_UP);
                        break;
                    case 30:
                        WLinkConfig.onGamePadButton(userIndex, KeyEvent.KEYCODE_BUTTON_R1, WLinkConstant.CUSTOM_KEY_UP);
                        break;
                    case 40:
                        WLinkConfig.onGamePadAxis(userIndex, WLinkConstant.AXIS_LT, 0, 0);
                        break;
                    case 50:
                        WLinkConfig.onGamePadAxis(userIndex, WLinkConstant.AXIS_RT, 0, 0);
                        break;
                }
            }
            break;
        }
    }

    /**
     * 右侧摇杆的事件的监听
     *
     * @param event 手机事件
     */
    public void right_joy_Method(MotionEvent event) {
        // Masking the action lets the pointer-down and pointer-up of a second finger reach their
        // own cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The down point becomes the stick centre, so the stick floats to wherever the
                // finger lands.
                centerX = event.getX();
                centerY = event.getY();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                cancleMove = false;
                // Only a gesture that produced at least one move sends the centring AXIS_RXRY axis
                // on release; a plain tap sends nothing.
                if (rightjoy == true) {
                    rightjoy = false;
                    centerX = 0;
                    centerY = 0;
                    xPosition = 0;
                    yPosition = 0;
                    lastMotionX = 0;
                    lastMotionY = 0;
                    WLinkConfig.onGamePadAxis(userIndex, WLinkConstant.AXIS_RXRY, 0, 0);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (!cancleMove) {
                    xPosition = (int) event.getX();
                    yPosition = (int) event.getY();
                    rightjoy = true;
                    // A finger that moved under 3 px on both axes since the last move counts as
                    // holding still: the axis is centred and the centre moves to the finger, so
                    // the next movement is measured from there.
                    if (Math.abs(xPosition - lastMotionX) < 3 && Math.abs(yPosition - lastMotionY) < 3) {
                        WLinkConfig.onGamePadAxis(userIndex, WLinkConstant.AXIS_RXRY, 0, 0);
                        centerX = xPosition;
                        centerY = yPosition;
                    } else {

                        // Only the direction matters, not the distance: the axis is the unit
                        // vector of getAngle scaled to 32767. Centre (100,100) and point (150,100)
                        // give angle 90, so x = 32767 and y = 0; a point straight up gives angle
                        // 0, so y = 32767.
                        int x = (int) (Math.sin(getAngle() * Math.PI / 180) * 32767);
                        int y = (int) (Math.cos(getAngle() * Math.PI / 180) * 32767);

                        WLinkConfig.onGamePadAxis(userIndex, WLinkConstant.AXIS_RXRY, x, y);
                    }

                } else {
                    WLinkConfig.onGamePadAxis(userIndex, WLinkConstant.AXIS_RXRY, 0, 0);
                }
                // Stored even while cancleMove is set; in that case xPosition and yPosition keep
                // their earlier values.
                lastMotionX = xPosition;
                lastMotionY = yPosition;
                break;

            case MotionEvent.ACTION_POINTER_DOWN://多点触摸
                cancleMove = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                cancleMove = false;
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Takes effect from the next button or axis event sent.
     */
    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    /**
     * Applies the "change" entries when a START entry exists under that prefix, otherwise the
     * "defatule" entries. Unlike initGamePad it never falls back to init, so controls without
     * saved entries keep their current positions.
     */
    public void updateView() {
        if (StringUtils.isNotEmpty(this.preferences.getString("change" + R.id.obrevo_zennorio_button_START, ""))) {
            updateView("change");
        } else {
            updateView("defatule");
        }
    }

    /**
     * Each saved value is six integers joined by ':', namely the left, top, right and bottom
     * margins followed by width and height, for example "40:900:0:0:150:150". A value with fewer
     * fields or a non-number throws, is caught and printed, and only that control is skipped; a
     * missing entry leaves the control untouched.
     */
    public void updateView(String prefix) {
        for (int id : this.listView) {
            try {
                LayoutParams layoutParams = (LayoutParams) (this.findViewById(id).getLayoutParams());
                String values = this.preferences.getString(prefix + id, "");
                if (StringUtils.isEmpty(values)) {
                    continue;
                }
                String[] valelist = values.split(":");
                layoutParams.leftMargin = (Integer.parseInt(valelist[0]));
                layoutParams.topMargin = (Integer.parseInt(valelist[1]));
                layoutParams.rightMargin = (Integer.parseInt(valelist[2]));
                layoutParams.bottomMargin = (Integer.parseInt(valelist[3]));
                layoutParams.width = (Integer.parseInt(valelist[4]));
                layoutParams.height = (Integer.parseInt(valelist[5]));
                // A stored size of 0 by 0 means the control is hidden, so it is set GONE and its
                // params are not reapplied.
                if (layoutParams.width == 0 && layoutParams.height == 0) {
                    this.findViewById(id).setVisibility(View.GONE);
                    continue;
                }
                // Any other size shows the control again, undoing an earlier hide.
                if (this.findViewById(id).getVisibility() == View.GONE) {
                    this.findViewById(id).setVisibility(View.VISIBLE);
                }
                if (prefix.contains("defatule") && this.findViewById(id).getVisibility() == View.GONE) {
                    this.findViewById(id).setVisibility(View.VISIBLE);
                }
                // Reapplying the modified params makes the view lay out again at the saved
                // position.
                this.findViewById(id).setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
