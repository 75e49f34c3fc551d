/*
 * Forwards each frame of a value animation to the owning SlideDetailsLayout, which receives the
 * animator so it can read the current animated value itself.
 */
package com.daldenor.shidexianapp.presentation.widget;

import android.animation.ValueAnimator;

final class SlideDetailsAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final SlideDetailsLayout layout;

    private SlideDetailsAnimatorListener(SlideDetailsLayout layout) {
        this.layout = layout;
    }

    /**
     * Each call returns a new listener bound to the given layout.
     */
    public static ValueAnimator.AnimatorUpdateListener create(SlideDetailsLayout layout) {
        return new SlideDetailsAnimatorListener(layout);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        layout.onSlideAnimationUpdate(animator);
    }
}
