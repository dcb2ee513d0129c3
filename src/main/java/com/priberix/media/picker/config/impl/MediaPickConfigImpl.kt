/*
 * Describes a media pick by count, size and choose type, gathered through a serializable Builder
 * and read back through the MediaPickConfig properties.
 */
package com.priberix.media.picker.config.impl

import com.priberix.media.picker.config.MediaPickConfig
import java.io.Serializable

/**
 * picker config
 */
class MediaPickConfigImpl private constructor(val builder:Builder) : MediaPickConfig {

    companion object {
        const val TAKE_MEDIA_CODE: Int = 0x2d8
        const val MEDIA_CONFIG_NAME = "item_media_pick_config"
    }

    /**
     * Each getter reads the Builder at call time, so a setter called on that Builder after build()
     * changes what this config reports.
     */
    override val count: Int
        get() = builder.count
    override val size: Long
        get() = builder.size
    override val chooseType: MediaPickConfig.ChooseType
        get() = builder.chooseType

    class Builder : Serializable {
        internal var count = 1
        internal var size = -1L
        internal var chooseType = MediaPickConfig.ChooseType.MULTIPLE_CHOOSE_TYPE

        fun setCount(count: Int): Builder {
            this.count = count
            return this
        }

        fun setSize(size: Long): Builder {
            this.size = size
            return this
        }

        fun setChooseType(chooseType: MediaPickConfig.ChooseType): Builder {
            this.chooseType = chooseType
            return this
        }

        fun build(): MediaPickConfigImpl = MediaPickConfigImpl(this)

        /**
         * Ignores this Builder's values and builds from a new one, which gives count 1, size -1
         * and multiple choice.
         */
        fun create() = Builder().build()
    }
}
