package de.fendazo.sharedui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;

public final class AnimatorUtil {

    private AnimatorUtil() {
    }

    /**
     * Calls the listener once, when the view animation has ended.
     */
    public static void addEndListener(ViewPropertyAnimator animator, final IAnimationEndedListener listener) {
        animator.withEndAction(new Runnable() {
            @Override
            public void run() {
                listener.onAnimationEnded();
            }
        });
    }

    /**
     * Calls the listener once, when the animation has ended.
     */
    public static void addEndListener(Animator animator, final IAnimationEndedListener listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeListener(this);
                listener.onAnimationEnded();
            }
        });
    }
}
