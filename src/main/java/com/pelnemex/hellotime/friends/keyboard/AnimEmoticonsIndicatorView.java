/*
 * Extends EmoticonsIndicatorView so page changes animate: the two-page method shrinks the old
 * view, swaps drawables and grows the new one, while the single-position method resets every view
 * and grows only the chosen one. Each grow or shrink is a 100 ms scale AnimatorSet kept in a field
 * so a later call can cancel it.
 */
package com.pelnemex.hellotime.friends.keyboard;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import keyboard.b.e_2;
import keyboard.widget.EmoticonsIndicatorView;

// 带缩放动画的表情页指示器
public class AnimEmoticonsIndicatorView extends EmoticonsIndicatorView {
    public AnimEmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Kept as fields so the next call can cancel a set that is still running; selectAnimatorSet
     * belongs to the single-position method.
     */
    protected AnimatorSet deselectAnimatorSet;
    protected AnimatorSet selectAnimatorSet;
    protected AnimatorSet nextSelectAnimatorSet;

    /**
     * Changes from prePage to nextPage: returns early when a(pageSet) is false, otherwise calls a
     * with the page count before touching the views.
     */
    @Override
    public void a(int prePage, int nextPage,
                     e_2 pageSet) {
        if (!a(pageSet)) {
            return;
        }
        a(pageSet.getPageCount());

        // Invalid or unchanged pages collapse to page 0; for example, prePage -1 with nextPage 3
        // becomes 0 and 0, so view 0 shrinks and grows back. No upper bound is checked.
        if (prePage < 0 || nextPage < 0 || nextPage == prePage) {
            prePage = 0;
            nextPage = 0;
        }

        ImageView oldImageView = null;
        ImageView curImageView = null;
        boolean animPlay = false;
        if (prePage < 0) {
            animPlay = true;
            nextPage = 0;
            prePage = 0;
        }

        oldImageView = e.get(prePage);
        curImageView = e.get(nextPage);

        final ImageView oldImageViewFinal = oldImageView;
        final ImageView curImageViewFinal = curImageView;

        /********** scaleDown *********/
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(oldImageView, "scaleX", 1f, 0.25f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(oldImageView, "scaleY", 1f, 0.25f);
        if (null != deselectAnimatorSet && deselectAnimatorSet.isRunning()) {
            deselectAnimatorSet.cancel();
            deselectAnimatorSet = null;
        }
        deselectAnimatorSet = new AnimatorSet();
        deselectAnimatorSet.play(scaleDownX).with(scaleDownY);
        deselectAnimatorSet.setDuration(100);
        /***scaleDown end**/

        /********** scaleUp *********/
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(curImageView, "scaleX", 0.25f, 1f);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(curImageView, "scaleY", 0.25f, 1f);
        if (null != nextSelectAnimatorSet && nextSelectAnimatorSet.isRunning()) {
            nextSelectAnimatorSet.cancel();
            nextSelectAnimatorSet = null;
        }
        nextSelectAnimatorSet = new AnimatorSet();
        nextSelectAnimatorSet.play(scaleUpX).with(scaleUpY);
        nextSelectAnimatorSet.setDuration(100);
        /***scaleUp end**/

        if (animPlay == false) {
            // The listener sits on scaleDownX only; both scale-down animators start together with
            // the set's 100 ms duration, so its end marks the end of the shrink.
            scaleDownX.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Once shrunk, the old view gets drawable g and a new set scales it back to 1
                    // using the animators' default duration.
                    oldImageViewFinal.setImageDrawable(g);

                    ObjectAnimator scaleDownX2 = ObjectAnimator.ofFloat(oldImageViewFinal, "scaleX", 1f);
                    ObjectAnimator scaleDownY2 = ObjectAnimator.ofFloat(oldImageViewFinal, "scaleY", 1f);
                    AnimatorSet set = new AnimatorSet();
                    set.play(scaleDownX2).with(scaleDownY2);
                    set.start();

                    // The new view gets drawable f and only then starts growing; this reads the
                    // field at end time, so if another page change has replaced
                    // nextSelectAnimatorSet meanwhile, that newer set is the one started.
                    curImageViewFinal.setImageDrawable(f);
                    nextSelectAnimatorSet.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            deselectAnimatorSet.start();
        } else {
            nextSelectAnimatorSet.start();
        }
    }

    /**
     * Selects one position without a transition: every view gets g, the chosen view gets f, and
     * only that view grows from 0.25 to full scale in 100 ms. position is used as an index with no
     * range check.
     */
    @Override
    public void a(int position, e_2 pageSet) {
        if (!a(pageSet)) {
            return;
        }

        a(pageSet.getPageCount());
        for (ImageView imageView : e) {

            imageView.setImageDrawable(g);
        }

        //选中的页面
        e.get(position).setImageDrawable(f);
        ImageView view = e.get(position);

        /***scaleUp**/
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(view, "scaleX", 0.25f, 1f);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 0.25f, 1f);
        if (null != selectAnimatorSet && selectAnimatorSet.isRunning()) {
            selectAnimatorSet.cancel();
            selectAnimatorSet = null;
        }
        selectAnimatorSet = new AnimatorSet();
        selectAnimatorSet.play(scaleUpX).with(scaleUpY);
        selectAnimatorSet.setDuration(100);
        /**scaleUp end**/
        selectAnimatorSet.start();
    }
}
