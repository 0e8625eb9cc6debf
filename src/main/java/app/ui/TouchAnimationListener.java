/*
 * On ACTION_DOWN, loads the scale_button animation fresh and starts it on the touched view. It
 * always returns false, so the touch is not consumed and the view's own press and click handling
 * still run.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jallavo.glowkaleidoscope.MainActivity;
import com.jallavo.glowkaleidoscope.R;

public final class TouchAnimationListener implements View.OnTouchListener {
    public final MainActivity activity;

    public TouchAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        MainActivity ctx = activity;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Animation myAnim = AnimationUtils.loadAnimation(ctx, R.anim.scale_button);
            view.startAnimation(myAnim);
        }
        return false;
    }

}
