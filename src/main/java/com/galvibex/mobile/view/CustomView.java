/*
 * An ImageView that follows a dragging finger inside its parent. ACTION_DOWN records the grip
 * point and raises the view, and ACTION_MOVE clamps the new top-left to the parent, writes it into
 * the RelativeLayout margins and moves the view at once. ACTION_UP or ACTION_CANCEL ends the drag.
 * The edit button is hidden and restored only if setEditBtn has given one; dragging works either
 * way.
 */
package com.galvibex.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 自定义手柄布局中可拖动的按键。拖动时改写自己的 leftMargin/topMargin，
 * 布局之后 getLeft/getTop 即为新位置，CustomJoystickPadView.saveParams 按此保存。
 */
public class CustomView extends ImageView {
    private ImageView editBtn;
    /**
     * Finger position inside this view at the press, so the button keeps its grip point while it
     * follows the finger.
     */
    private float downX;
    private float downY;

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The edit button is hidden while a button is dragged, so it cannot be hit by the moving
     * finger, and comes back on top when the finger lifts, so a dropped button never covers it.
     */
    public void setEditBtn(ImageView editBtn) {
        this.editBtn = editBtn;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masked so only the action type counts; second-finger downs and ups match no case and are
        // ignored.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Raised above its siblings so the dragged button is drawn over them and keeps
                // getting the touch.
                bringToFront();
                setPressed(true);
                if (editBtn != null) {
                    editBtn.setVisibility(INVISIBLE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) getParent();
                // The new top-left is kept inside the parent. Example: parent 1000 wide, button 100
                // wide, dragged to left 950 stays at 900.
                int left = (int) (getLeft() + event.getX() - downX);
                int top = (int) (getTop() + event.getY() - downY);
                // If the parent is smaller than the button, the upper bound goes negative and max
                // puts the button at 0: parent 80 wide, button 100 wide gives left 0.
                left = Math.max(0, Math.min(left, parent.getWidth() - getWidth()));
                top = Math.max(0, Math.min(top, parent.getHeight() - getHeight()));
                // Assumes the parent is a RelativeLayout; any other kind of layout params throws
                // ClassCastException here.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                params.leftMargin = left;
                params.topMargin = top;
                setLayoutParams(params);
                // Moved at once as well, so the next move event is measured from here.
                layout(left, top, left + getWidth(), top + getHeight());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (editBtn != null) {
                    editBtn.setVisibility(VISIBLE);
                    editBtn.bringToFront();
                }
                break;
        }
        // Consuming every event, the down included, is what makes the view receive the move and up
        // events that follow.
        return true;
    }
}
