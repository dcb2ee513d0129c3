/*
 * Holds video-picking options as an immutable IVideoPickConfig that is made through the nested
 * Builder. Callers chain setters on a Builder, then call build, which passes the builder to the
 * private constructor so each property is read from it once. Changes made to the builder after
 * build do not reach a config that already exists.
 */
package com.priberix.media.picker.config.impl

import com.priberix.media.picker.config.IVideoPickConfig
import com.priberix.media.picker.config.MediaPickConfig

class VideoPickConfig private constructor(builder: Builder) : IVideoPickConfig {
    override val count: Int = builder.count
    override val size: Long = builder.size
    override val duration: Long = builder.duration
    override val recordMessage: String = builder.recordMessage
    override val isRecordVideo: Boolean = builder.isRecordVideo

    // Taken from the builder's choose type; multiple choice unless set otherwise.
    override val chooseType: MediaPickConfig.ChooseType = builder.chooseType

    /**
     * Defaults: one item, size and duration -1, recording off, message "Record Video".
     */
    class Builder {
        internal var isRecordVideo = false
        internal var count = 1
        internal var size: Long = -1
        internal var duration: Long = -1
        internal var recordMessage: String = "Record Video"
        internal var chooseType: MediaPickConfig.ChooseType = MediaPickConfig.ChooseType.MULTIPLE_CHOOSE_TYPE

        /**
         * Each setter stores its value and returns this builder so calls can be chained.
         */
        fun setRecordVideo(recordVideo: Boolean): Builder {
            this.isRecordVideo = recordVideo
            return this
        }

        fun setCount(count: Int): Builder {
            this.count = count
            return this
        }

        fun setSize(size: Long): Builder {
            this.size = size
            return this
        }

        fun setDuration(duration: Long): Builder {
            this.duration = duration
            return this
        }

        fun setRecordMessage(recordMessage: String): Builder {
            this.recordMessage = recordMessage
            return this
        }

        fun setChooseType(chooseType: MediaPickConfig.ChooseType): Builder {
            this.chooseType = chooseType
            return this
        }

        fun build(): VideoPickConfig {
            return VideoPickConfig(this)
        }

        /**
         * Starts from a fresh Builder, so the result always has the defaults whatever was set on
         * this builder.
         */
        fun create(): VideoPickConfig = Builder().build()
    }
}
