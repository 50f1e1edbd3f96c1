/*
 * Draws an on-screen joystick as a square view: a background disc, swapped for a highlighted disc
 * while a finger is down, and a smaller knob drawn at the touch point. onMeasure makes the view
 * square. onSizeChanged derives the two radii from that side and rescales the three bitmaps, and
 * onDraw draws them. onTouchEvent clamps the touch to the disc, moves the knob and reports angle,
 * power and direction to the listener on down, move and up. A down that comes soon after an up
 * also fires onBarClick, which is paired with the following up.
 */
package com.galvibex.mobile.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galvibex.mobile.R;

/**
 * 自定义摇杆
 */
public class JoystickView extends View {
	public static final int BOTTOM_LEFT = 8;
	public static final int BOTTOM = 7;
	public static final int RIGHT_BOTTOM = 6;
	public static final int RIGHT = 5;
	public static final int FRONT_RIGHT = 4;
	public static final int FRONT = 3;
	public static final int LEFT_FRONT = 2;
	public static final int LEFT = 1;
	/**
	 * Delay in milliseconds before sendRunnable runs after a down, unless
	 * setOnJoystickMoveListener supplies another interval.
	 */
	public final static long DEFAULT_LOOP_INTERVAL = 100;

	/**
	 * Degrees per radian (180/π), used to turn Math.atan results into degrees.
	 */
	private final double RAD = 57.2957795;
	/**
	 * Source rects cover the whole scaled bitmap; destination rects place it around the knob
	 * position or the view center.
	 */
	private Rect mBarSrcRect;
	private RectF mBarDstRectF;
	private Rect mBkSrcRect;
	private RectF mBkDstRectF;

	// 摇杆位置
	private Bitmap mBarBitmap;
	// 背景图位置
	private Bitmap mBkBitmap;
	// 蓝色背景图
	private Bitmap mSelectBkBitmap;

	private OnJoystickMoveListener onJoystickMoveListener; // 监听接口
	private long loopInterval = DEFAULT_LOOP_INTERVAL;

	private int xPosition = 0; // 触摸控制点的X轴位置
	private int yPosition = 0; // 触摸控制点的Y轴位置

	private double centerX = 0; // 布局的X轴中心位置
	private double centerY = 0; // 布局的Y轴中心位置
	private int joystickRadius; // 轮盘的半径
	private int buttonRadius; // 摇杆的半径

	/**
	 * Latest results of getAngle and getPower; getDirection reads these, and getAngle uses the
	 * sign of lastAngle to choose -180 or 180 when pointing straight down.
	 */
	private int lastAngle = 0; // 最后的角度
	private int lastPower = 0; // 最后的力量
	// 点击时间
	private long oneclicktime;
	/**
	 * Milliseconds allowed between an up and the next down for that down to count as a bar click.
	 */
	private static long CLICKTIME = 200;
	private boolean isShowBlueBk = false;
	/**
	 * True from a down that fired onBarClick until its matching up, so each click pair sends
	 * exactly one down and one up.
	 */
	private boolean isSendOnBarclick = false;

	// 用来操作实时更新UI
	private Handler keyHandler;

	private boolean isDown = false;
	private Runnable sendRunnable = new Runnable() {
		@Override
		public void run() {
			if (isDown) {
				if (onJoystickMoveListener != null) {
				}
			}
		}
	};

	public JoystickView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initJoystickView();

	}

	public JoystickView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initJoystickView();

	}

	public JoystickView(Context context) {
		super(context);
		initJoystickView();
	}

	/**
	 * scaleX and scaleY are scale factors, not pixel sizes. A 200 px image with factor 0.5 comes
	 * back 100 px, filtered.
	 */
	private static Bitmap coverBitmap(float scaleX, float scaleY, Bitmap bitmap) {
		Matrix matrix = new Matrix();// 实例化矩阵
		matrix.postScale(scaleX, scaleY);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Bitmaps are decoded at resource size here; onSizeChanged scales them to the view.
	 */
	protected void initJoystickView() {
		keyHandler = new Handler();
		mBarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.obrevo_zennorio_joy_stick_bar);
		mBkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.obrevo_zennorio_joystick_bk);
		mSelectBkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.obrevo_zennorio_joystick_select_bk);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 获得摇杆移动的中心位置坐标
		centerX = getWidth() / 2;
		// Integer division before widening. The touch clamping and the angle and power math read
		// these values, which are refreshed on every draw.
		centerY = getHeight() / 2;
		// isShowBlueBk is set on ACTION_DOWN and cleared on ACTION_UP, so the highlighted disc
		// shows only while touched.
		if (isShowBlueBk) {
			canvas.drawBitmap(mSelectBkBitmap, mBkSrcRect, mBkDstRectF, null);
		} else {
			canvas.drawBitmap(mBkBitmap, mBkSrcRect, mBkDstRectF, null);
		}
		// 绘制摇杆
		canvas.drawBitmap(mBarBitmap, mBarSrcRect, mBarDstRectF, null);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the smaller of the two sizes so the view is square; measure gives 200 when
		// unspecified and the full spec size otherwise.
		int px = Math.min(measure(widthMeasureSpec), measure(heightMeasureSpec));
		setMeasuredDimension(px, px);
	}

	private int measure(int measureSpec) {
		int result = 0;

		// Decode the measurement specifications.
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.UNSPECIFIED) {
			// Return a default size of 200 if no bounds are specified.
			result = 200;
		} else {
			// As you want to fill the available space
			// always return the full available bounds.
			result = specSize;
		}
		return result;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		try {
			// Both coordinates come from the width because onMeasure made width equal to height,
			// so the knob starts at the center.
			xPosition = getWidth() / 2;
			yPosition = getWidth() / 2;
			int side = Math.min(w, h);
			// side/2 is integer division. Example: side = 400 gives buttonRadius (int)(200*0.25) =
			// 50 and joystickRadius 150.
			buttonRadius = (int) (side / 2 * 0.25);
			// 小圆球图
			mBarBitmap = coverBitmap((float) (buttonRadius * 2) / mBarBitmap.getWidth(),
					(float) (buttonRadius * 2) / mBarBitmap.getWidth(), mBarBitmap);
			// Matches the size the bar bitmap was just scaled to, so the whole image is drawn into
			// the destination rect.
			mBarSrcRect = new Rect(0, 0, buttonRadius * 2, buttonRadius * 2);
			mBarDstRectF = new RectF(xPosition - buttonRadius, yPosition - buttonRadius, xPosition + buttonRadius,
					yPosition + buttonRadius);
			// 大圆背景图
			joystickRadius = (int) (side / 2 * 0.75);
			mBkSrcRect = new Rect(0, 0, joystickRadius * 2, joystickRadius * 2);
			mBkDstRectF = new RectF(xPosition - joystickRadius, yPosition - joystickRadius, xPosition + joystickRadius,
					yPosition + joystickRadius);
			// 大圆背景图
			mBkBitmap = coverBitmap((float) (joystickRadius * 2) / mBkBitmap.getWidth(),
					(float) (joystickRadius * 2) / mBkBitmap.getHeight(), mBkBitmap);
			// 蓝色大圆背景图
			mSelectBkBitmap = coverBitmap((float) (joystickRadius * 2) / mSelectBkBitmap.getWidth(),
					(float) (joystickRadius * 2) / mSelectBkBitmap.getHeight(), mSelectBkBitmap);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		xPosition = (int) event.getX();
		yPosition = (int) event.getY();

		double distance = Math.sqrt((xPosition - centerX) * (xPosition - centerX)
				+ (yPosition - centerY) * (yPosition - centerY));
		// Projects a touch outside the disc onto its rim. Example: center (200,200), radius 150,
		// touch (400,200), distance 200 gives x = 200*150/200 + 200 = 350.
		if (distance > joystickRadius) {
			xPosition = (int) ((xPosition - centerX) * joystickRadius / distance + centerX);
			yPosition = (int) ((yPosition - centerY) * joystickRadius / distance + centerY);
		}

		mBarDstRectF = new RectF(xPosition - buttonRadius, yPosition - buttonRadius, xPosition + buttonRadius,
				yPosition + buttonRadius);
		// invalidate only schedules a redraw, so on ACTION_UP the centered rect set below is the
		// one drawn.
		invalidate();

		if (event.getAction() == MotionEvent.ACTION_UP) {
			xPosition = (int) centerX;
			yPosition = (int) centerY;

			mBarDstRectF = new RectF(xPosition - buttonRadius, yPosition - buttonRadius, xPosition + buttonRadius,
					yPosition + buttonRadius);
			if (onJoystickMoveListener != null) {
				// With the knob back at the center, getAngle returns 0 and getPower returns 0, so
				// the release is reported as direction 0.
				onJoystickMoveListener.onValueChanged(getAngle(), getPower(), getDirection());
			}
			isShowBlueBk = false;
			isDown = false;
			// Starts the click window that the next ACTION_DOWN checks.
			oneclicktime = System.currentTimeMillis();
			// Sends the up half of a click pair begun on ACTION_DOWN.
			if (isSendOnBarclick) {
				if (onJoystickMoveListener != null) {
					onJoystickMoveListener.onBarClick(event.getAction());
					isSendOnBarclick = false;
				}
			}
		}

		if (onJoystickMoveListener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
			isDown = true;
			if (keyHandler != null) {
				// Schedules sendRunnable once, loopInterval milliseconds after the down.
				keyHandler.postDelayed(sendRunnable, loopInterval);
			}
			if (onJoystickMoveListener != null) {
				onJoystickMoveListener.onValueChanged(getAngle(), getPower(), getDirection());
			}
			isShowBlueBk = true;
			// Example: an up at time t and a down at t+150 ms fall within the 200 ms window, so
			// onBarClick receives ACTION_DOWN. On the first touch oneclicktime is 0, so the gap is
			// far too large.
			if (System.currentTimeMillis() - oneclicktime < CLICKTIME && onJoystickMoveListener != null) {
				if (!isSendOnBarclick) {
					onJoystickMoveListener.onBarClick(event.getAction());
					isSendOnBarclick = true;
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (onJoystickMoveListener != null) {
				onJoystickMoveListener.onValueChanged(getAngle(), getPower(), getDirection());
			}
		}

		return true;
	}

	/**
	 * Returns degrees clockwise from straight up, in screen coordinates with y growing downward.
	 * Up gives 0, right 90, left -90 and down ±180. Example: dx = 1, dy = -1 gives atan(-1) = -45,
	 * plus 90 = 45. A centered knob gives 0.
	 */
	private int getAngle() {
		if (xPosition > centerX) {
			if (yPosition < centerY) {
				return lastAngle = (int) (Math.atan((yPosition - centerY) / (xPosition - centerX)) * RAD + 90);
			} else if (yPosition > centerY) {
				return lastAngle = (int) (Math.atan((yPosition - centerY) / (xPosition - centerX)) * RAD) + 90;
			} else {
				return lastAngle = 90;
			}
		} else if (xPosition < centerX) {
			if (yPosition < centerY) {
				return lastAngle = (int) (Math.atan((yPosition - centerY) / (xPosition - centerX)) * RAD - 90);
			} else if (yPosition > centerY) {
				return lastAngle = (int) (Math.atan((yPosition - centerY) / (xPosition - centerX)) * RAD) - 90;
			} else {
				return lastAngle = -90;
			}
		} else {
			if (yPosition <= centerY) {
				return lastAngle = 0;
			} else {
				// On the vertical line below center, the previous angle's sign is kept, so sliding
				// down the left side ends at -180 and down the right side ends at 180.
				if (lastAngle < 0) {
					return lastAngle = -180;
				} else {
					return lastAngle = 180;
				}
			}
		}
	}

	/**
	 * Distance from center as a percentage of joystickRadius, capped at 100. Example: radius 150
	 * and distance 75 give 50.
	 */
	private int getPower() {
		int power = (int) (100 * Math.sqrt((xPosition - centerX) * (xPosition - centerX)
				+ (yPosition - centerY) * (yPosition - centerY)) / joystickRadius);
		return lastPower = power >= 100 ? 100 : power;
	}

	/**
	 * Reads lastAngle and lastPower. Java evaluates the arguments of onValueChanged(getAngle(),
	 * getPower(), getDirection()) left to right, so these values are fresh. Returns 0 for a
	 * centered knob.
	 */
	private int getDirection() {
		if (lastPower == 0 && lastAngle == 0) {
			return 0;
		}
		int offsetAngle = 0;
		// offsetAngle is counter-clockwise from the right: right 0, up 90, left 180, down 270.
		if (lastAngle <= 0) {
			// Example: left (-90) gives 180, and down (-180) gives 270.
			offsetAngle = (lastAngle * -1 + 90);
		} else if (lastAngle > 0) {
			if (lastAngle <= 90) {
				offsetAngle = 90 - lastAngle;
			} else {
				// Example: lower right (135) gives 360 - 45 = 315.
				offsetAngle = 360 - (lastAngle - 90);
			}
		}
		// 360/16 is integer 22, so each 45-degree sector is centered on its axis. Example: up,
		// offsetAngle = 90, 112 / 45 = 2, so direction 3.
		offsetAngle = (offsetAngle + 360 / 16) % 360;
		// Example: right gives 0 + 22 = 22, and 22 / 45 = 0, so direction 1. Down gives 292 / 45 =
		// 6, so direction 7.
		int direction = offsetAngle / (360 / 8);
		direction += 1;// 返回的是1-8，上下左右
		if (direction > 8) {
			direction = 1;
		}
		return direction;
	}

	/**
	 * repeatInterval replaces loopInterval, the delay used after each ACTION_DOWN.
	 */
	public void setOnJoystickMoveListener(OnJoystickMoveListener listener, long repeatInterval) {
		this.onJoystickMoveListener = listener;
		this.loopInterval = repeatInterval;
	}

	/**
	 * onValueChanged receives the angle (-180..180, clockwise from up), power (0..100) and
	 * direction (0..8). onBarClick receives ACTION_DOWN and then ACTION_UP for each click pair.
	 */
	public interface OnJoystickMoveListener {

		public void onValueChanged(int angle, int power, int direction);

		public void onBarClick(int action);

	}

	/**
	 * A bitmap set after layout is drawn through the existing source rect and is not rescaled to
	 * the view.
	 */
	public void setmBarBitmap(Bitmap bitmap) {
		this.mBarBitmap = bitmap;
	}

	public void setmBkBitmap(Bitmap bitmap) {
		this.mBkBitmap = bitmap;
	}

	public void setmSelectBkBitmap(Bitmap bitmap) {
		this.mSelectBkBitmap = bitmap;
	}
}
