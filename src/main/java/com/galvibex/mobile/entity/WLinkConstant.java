package com.galvibex.mobile.entity;

/**
 * Numeric message type codes. 0x30xx values tag sensor data and 0x20xx values tag key, mouse and
 * axis input. Fields of an interface are implicitly public static final.
 */
public interface WLinkConstant {

    /**
     * No sensor constant uses 0x3000.
     */
    int GAME_KEEPALIVE_TYPE = 0x3000;

    int SENSOR_TYPE_UNKOWN = 0X3003; //未知数据类型
    int SENSOR_TYPE_ACCELEROMETER = 0X3004; //加速计
    int SENSOR_TYPE_GYROSCOPE = 0X3001; //陀螺仪传感器
    int SENSOR_TYPE_ROTATION_VECTOR = 0X3002; //旋转矢量
    int SENSOR_TYPE_MAGNETIC_FIELD = 0X3005; //磁场
    int SENSOR_TYPE_ORIENTATION = 0X3006; //方位
    int SENSOR_TYPE_LIGHT = 0X3007; //光线
    int SENSOR_TYPE_PRESSURE = 0X3008; //气压
    int SENSOR_TYPE_TEMPERATURE = 0X3009; //温度
    /**
     * The codes are hexadecimal, so 0X3010 is 0x3009 + 7 rather than the next number. 0x300A to
     * 0x300F are unused.
     */
    int SENSOR_TYPE_PROXIMITY = 0X3010; //接近传感器（距离传感器）
    int SENSOR_TYPE_GRAVITY = 0X3011; //重力
    int SENSOR_TYPE_LINEAR_ACCELERATION = 0X3012; //线性加速度（加速度去重力）
    int SENSOR_TYPE_RELATIVE_HUMIDITY = 0X3013; //相对湿度
    int SENSOR_TYPE_AMBIENT_TEMPERATURE = 0X3014; //环境温度
    int SENSOR_TYPE_GAME_ROTATION_VECTOR = 0X3016; //游戏旋转向量（无地磁）
    int SENSOR_TYPE_MAGNETIC_FIELD_UNCALIBRATED = 0X3015; //未校正的磁场
    int SENSOR_TYPE_GYROSCOPE_UNCALIBRATED = 0X3017; //陀螺仪未校准
    int SENSOR_TYPE_SIGNIFICANT_MOTION = 0X3018; //动作
    int SENSOR_TYPE_STEP_DETECTOR = 0X3019; //计步器
    int SENSOR_TYPE_DYNAMIC_SENSOR_META = 0X3033; //动态传感器
    int TYPE_SCALE_RATIO = 0X3038; //放大倍数
    int SENSOR_TYPE_PICOVR_SENSOR = 0X3037; //PICOVR 自定义传感器

    int SENSOR_TYPE_DEVICE_ORIENTATION = 0X3028; //设备方向
    int SENSOR_TYPE_POSE_6DOF = 0X3029; //6dof

    int SENSOR_TYPE_MOTION_DETECT = 0X3031;
    int SENSOR_TYPE_STATIONARY_DETECT = 0X3030;
    int SENSOR_TYPE_HEART_BEAT = 0X3032;
    int SENSOR_TYPE_LOW_LATENCY_OFFBODY_DETECT = 0X3034;
    int SENSOR_TYPE_HINGE_ANGLE = 0X3036;
    int SENSOR_TYPE_ACCELEROMETER_UNCALIBRATED = 0X3035;

    int SENSOR_TYPE_WAKE_GESTURE = 0X3024; // 唤醒
    int SENSOR_TYPE_GLANCE_GESTURE = 0X3025; // 样式
    int SENSOR_TYPE_PICK_UP_GESTURE = 0X3026;
    int SENSOR_TYPE_WRIST_TILT_GESTURE = 0X3027;
    int SENSOR_TYPE_STEP_COUNTER = 0X3020; //步数
    int SENSOR_TYPE_GEOMAGNETIC_ROTATION_VECTOR = 0X3021; //地磁旋转向量
    int SENSOR_TYPE_HEART_RATE = 0X3022;  //心率
    int SENSOR_TYPE_TILT_DETECTOR = 0X3023; //倾斜侦测

    //按键自定义消息类型
    //自定义事件消息类型
    int GAME_CUSTOM_SENSOR_TYPE = 0X3100; //自定义传感器类型
    int CUSTOM_KEY_DOWN = 0X2012; //按下
    int CUSTOM_KEY_UP = 0X2013; //抬起
    int MOUSE_MOVE = 0X2001; //鼠标移动
    int MOUSE_LBUTTON = 0X2002; //鼠标左键
    int MOUSE_RBUTTON = 0X2003; //鼠标右键
    int MOUSE_MBUTTON = 0X2004; //鼠标中 键
    int MOUSE_MWHEELUP = 0X2005; //鼠标滚轮up
    int MOUSE_MWHEELDOWN = 0X2006; //鼠标滚轮down

    int AXIS_LXLY = 0X2007; // 左摇杆轴
    int AXIS_RXRY = 0X2008; // 右摇杆轴
    int AXIS_LT = 0X2009; // 左扳机
    /**
     * Likewise 0X2010 is 7 above 0X2009, and 0x200A to 0x200F are not assigned.
     */
    int AXIS_RT = 0X2010; // 右扳机
    int AXIS_HAT = 0X2011; // HAT键
    int CUSTOM_KEY_MOVE = 0X2015; //自定义屏幕之间移动
}
