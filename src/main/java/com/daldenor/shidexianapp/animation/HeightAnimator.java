/*
 * Animates a view's height between two values. On each ValueAnimator frame it rewrites the height
 * in the view's layout params and then notifies an optional listener. The animator is built once
 * in the constructor, and startAnimation sets the duration in milliseconds before starting it.
 */
package com.daldenor.shidexianapp.animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class HeightAnimator {

    ValueAnimator animator = null;

    public interface HeightListener{
        void onHeightChanged(int newHeight);
    }

    /**
     * This field is never set inside this class. While it is null, frames only resize the view.
     */
    HeightListener heightListener;

    public HeightAnimator(final View view , int initHeight, int endHeight){
        animator = ValueAnimator.ofInt(initHeight,endHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();

                final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = currentValue;
                view.setLayoutParams(layoutParams);

                if( heightListener != null ){
                    heightListener.onHeightChanged(currentValue);
                }
            }
        });

    }

    public void startAnimation(int duration) {
        animator.setDuration(duration).start();
    }
}
