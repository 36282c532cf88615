/*
 * Fades a list item view in after a delay that grows with its position, so items appear one after
 * another.
 */
package com.dranevik.bestfreeringtone.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

class AnimationItemRV {
    companion object {
        var DURATION:Long = 200
        var on_attach:Boolean = true

        fun setAnimation(itemView: View, position: Int) {
            var position = position
            // With on_attach false every position becomes -1, which selects the fixed
            // half-duration delay below.
            if (!on_attach) {
                position = -1
            }
            val isNotFirstItem = position == -1
            position++
            itemView.setAlpha(0f)
            val animatorSet = AnimatorSet()
            val animator = ObjectAnimator.ofFloat(itemView, "alpha", 0f, 0.5f, 1.0f)
            val animator1 = ObjectAnimator.ofFloat(itemView, "alpha", 0f)
            animator1.start()
            // With on_attach true, position 0 becomes 1 and waits 1*200/3 = 66 ms, and position 2
            // waits 3*200/3 = 200 ms; with on_attach false every item waits 200/2 = 100 ms.
            animator.setStartDelay(if (isNotFirstItem) DURATION / 2 else position * DURATION / 3)
            animator.setDuration(500)
            animatorSet.play(animator)
            animator.start()
        }
    }
}
