// Small working replacement for the PushDownAnim library: views shrink while pressed and animate
// back on release; clicks still go through.
package com.thekhaeng.pushdownanim;

import android.animation.TimeInterpolator;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class PushDownAnim implements View.OnTouchListener {
    /** While pressed: scale to the given factor, or shrink by the given dp. */
    public static final int MODE_SCALE = 0, MODE_STATIC_DP = 1;
    public static final TimeInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    private int mode;
    /**
     * Starts at 0, so without setScale a press shrinks the view to nothing; the library defaults
     * to a slight shrink.
     */
    private float scale;
    /**
     * Both start at 0, so without setters the scale jumps; the library has short nonzero defaults.
     */
    private long durationPush, durationRelease;
    private TimeInterpolator interpolatorPush = DEFAULT_INTERPOLATOR, interpolatorRelease = DEFAULT_INTERPOLATOR;

    public static PushDownAnim setPushDownAnimTo(View... views) {
        PushDownAnim anim = new PushDownAnim();
        for (View view : views) {
            view.setOnTouchListener(anim);
        }
        return anim;
    }

    public PushDownAnim setScale(int mode, float scale) {
        this.mode = mode;
        this.scale = scale;
        return this;
    }

    public PushDownAnim setDurationPush(long duration) {
        durationPush = duration;
        return this;
    }

    public PushDownAnim setDurationRelease(long duration) {
        durationRelease = duration;
        return this;
    }

    public PushDownAnim setInterpolatorPush(TimeInterpolator interpolator) {
        interpolatorPush = interpolator;
        return this;
    }

    public PushDownAnim setInterpolatorRelease(TimeInterpolator interpolator) {
        interpolatorRelease = interpolator;
        return this;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scale, view.getResources().getDisplayMetrics());
            boolean dp = mode == MODE_STATIC_DP;
            view.animate().scaleX(dp ? 1 - px / view.getWidth() : scale).scaleY(dp ? 1 - px / view.getHeight() : scale)
                    .setDuration(durationPush).setInterpolator(interpolatorPush);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.animate().scaleX(1).scaleY(1).setDuration(durationRelease).setInterpolator(interpolatorRelease);
        }
        return false;
    }
}
