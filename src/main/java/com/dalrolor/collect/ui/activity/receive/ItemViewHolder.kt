/*
 * Groupie view holder for the sign items, exposing the root view and a nullable countdown timer
 * slot.
 */
package com.dalrolor.collect.ui.activity.receive

import android.os.CountDownTimer
import android.view.View
import com.xwray.groupie.GroupieViewHolder

class ItemViewHolder(val containerView: View) : GroupieViewHolder(containerView) {
    var countDownTimer: CountDownTimer? = null
}
