package com.talnemex.baselib;

/**
 * Each constant holds an R.anim id, for AnimationUtils.loadAnimation.
 */
public final class AnimationIds {
    public static final int alpha_animation = R.anim.alpha_animation;
    public static final int alpha_animation_back = R.anim.alpha_animation_back;
}
