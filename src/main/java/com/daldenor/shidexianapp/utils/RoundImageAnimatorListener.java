/*
 * Forwards every frame of a ValueAnimator to ShopHelper.updateFlyPosition for one fixed
 * RoundImageView, so the owning instance decides how the view moves. Instances are built only
 * through create.
 */
package com.daldenor.shidexianapp.utils;

import android.animation.ValueAnimator;
import android.plus.RoundImageView;

final class RoundImageAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final ShopHelper owner;
    private final RoundImageView imageView;

    private RoundImageAnimatorListener(ShopHelper owner, RoundImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    public static ValueAnimator.AnimatorUpdateListener create(ShopHelper owner, RoundImageView imageView) {
        return new RoundImageAnimatorListener(owner, imageView);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.updateFlyPosition(imageView, animation);
    }
}
