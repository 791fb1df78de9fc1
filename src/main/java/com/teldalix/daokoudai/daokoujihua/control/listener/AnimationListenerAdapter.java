/*
 * Abstract animation listener whose repeat and start callbacks do nothing, so subclasses only have
 * to implement onAnimationEnd.
 */
package com.teldalix.daokoudai.daokoujihua.control.listener;

import android.view.animation.Animation;

/**
 * 动画监听器空适配器，提供只覆盖部分监听方法的便利。
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
