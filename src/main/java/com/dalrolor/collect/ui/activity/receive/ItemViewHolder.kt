package com.dalrolor.collect.ui.activity.receive

import android.os.CountDownTimer
import android.view.View
import com.xwray.groupie.GroupieViewHolder as j

class ItemViewHolder(val containerView: View) : j(containerView) {
    /**
     * Null until a caller assigns one; nothing in this class starts or cancels the timer.
     */
    var countDownTimer: CountDownTimer? = null
}
