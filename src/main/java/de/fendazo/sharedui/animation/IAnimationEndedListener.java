package de.fendazo.sharedui.animation;

/**
 * Called, when an animation has ended
 */
public interface IAnimationEndedListener {
    void onAnimationEnded();
}
