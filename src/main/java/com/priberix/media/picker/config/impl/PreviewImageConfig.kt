/*
 * Carries the settings for previewing images: the list to show, the starting position, a maximum
 * select count and a preview model. The Builder collects them through chained setters, and build()
 * copies them into this read-only config.
 */
package com.priberix.media.picker.config.impl

import com.priberix.media.picker.config.IPreviewImageConfig
import com.priberix.media.picker.model.GAMediaModel

public class PreviewImageConfig private constructor(builder:Builder) : IPreviewImageConfig {

    override val maxSelectCount = builder.maxSelectCount
    /**
     * Taken as given, because nothing here checks it against the size of imageList.
     */
    override val currentPosition = builder.currentPosition
    /**
     * Refers to the Builder's list object, so later edits to that list show here.
     */
    override val imageList: ArrayList<GAMediaModel> = builder.imageList
    override val model: IPreviewImageConfig.PreviewModel = builder.selectModel


    class Builder {
        /**
         * These defaults apply when a setter is skipped: 0 for the count and the position, an
         * empty list and the SELECT model.
         */
        var maxSelectCount = 0
            private set
        var currentPosition = 0
            private set
        var imageList: ArrayList<GAMediaModel> = ArrayList()
            private set
        var selectModel: IPreviewImageConfig.PreviewModel = IPreviewImageConfig.PreviewModel.SELECT
            private set

        fun setCurrentPosition(currentPosition:Int): Builder {
            this.currentPosition = currentPosition;
            return this
        }

        fun setImageList(imageList: java.util.ArrayList<GAMediaModel>): Builder {
            this.imageList = imageList
            return this
        }

        fun setMaxCount(maxSelectCount:Int): Builder {
           this.maxSelectCount = maxSelectCount
            return this
        }

        fun setSelectModel(selectModel: IPreviewImageConfig.PreviewModel): Builder {
            this.selectModel = selectModel
            return this
        }

        fun build(): PreviewImageConfig = PreviewImageConfig(this)


    }
}
