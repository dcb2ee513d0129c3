/*
 * Holds the settings for an image pick: a count, a size, whether the camera entry shows, a photo
 * file location, the choose type and an already selected list. Values are set on the Builder
 * through chained setters, then build() copies them into this read-only config. After that,
 * setting new values on the Builder does not change a config that was already built.
 */
package com.priberix.media.picker.config.impl

import android.os.Environment
import com.priberix.media.picker.config.IImagePickConfig
import com.priberix.media.picker.config.MediaPickConfig
import com.priberix.media.picker.model.GAMediaModel
import java.io.File

/**
 * Only the nested Builder can construct it, because the constructor is private.
 */
class ImagePickConfig private constructor(builder: Builder) : IImagePickConfig {
    override val count:Int = builder.count
    override val size:Long = builder.size
    /**
     * Kept private and exposed through showCamera() rather than as an overridden property.
     */
    private val showCamera:Boolean = builder.showCamera
    override val photoFile:File = builder.photoFile
    override val chooseType:MediaPickConfig.ChooseType = builder.chooseType
    /**
     * Holds the same list object the Builder was given, so later changes to that list are seen
     * through this config.
     */
    override val selectList:List<GAMediaModel> = builder.selectList

    override fun showCamera():Boolean = showCamera

    class Builder {
        var count = 9
            private set
        var size = -1L
            private set
        var chooseType = MediaPickConfig.ChooseType.MULTIPLE_CHOOSE_TYPE
            private set
        var showCamera = true
            private set
        /**
         * Evaluated once, when the Builder is created. If external storage is mounted, it points
         * at DCIM/camera under the external storage directory; otherwise it points at the data
         * directory.
         */
        var photoFile =
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) File(Environment.getExternalStorageDirectory(), "/DCIM/camera/") else Environment.getDataDirectory()
            private set
        var selectList:List<GAMediaModel> = mutableListOf()
            private set

        fun setCount(count:Int):Builder {
            this.count = count
            return this
        }

        fun setSize(size:Long):Builder {
            this.size = size
            return this
        }

        fun setShowCamera(showCamera:Boolean):Builder {
            this.showCamera = showCamera
            return this
        }

        fun setChooseType(chooseType:MediaPickConfig.ChooseType):Builder {
            this.chooseType = chooseType
            return this
        }

        fun setPhotoFile(photoFile:File):Builder {
            this.photoFile = photoFile
            return this
        }

        fun setSelectList(selectList:List<GAMediaModel>):Builder {
            this.selectList = selectList
            return this;
        }

        fun build() = ImagePickConfig(this)

        /**
         * Starts from a fresh Builder rather than this one, so settings made on the receiving
         * Builder are ignored. The result carries the same values as the field defaults, with an
         * empty selectList.
         */
        fun create() = Builder().setCount(9).setSize(-1).setChooseType(MediaPickConfig.ChooseType.MULTIPLE_CHOOSE_TYPE)
            .setPhotoFile(if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) File(Environment.getExternalStorageDirectory(), "/DCIM/camera/") else Environment.getDataDirectory()).setShowCamera(true)
            .build()


    }
}
