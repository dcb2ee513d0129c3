/*
 * Runs the sheet item from the long-press dialog, saving the pressed item's image to the album and
 * confirming success with a toast.
 */
package com.priberix.media.picker.image.activity

import android.widget.Toast

import com.priberix.media.picker.R
import com.priberix.media.picker.model.GAMediaModel
import com.priberix.ui.dialog.ActionBottomOptionDialog

internal class SaveToAlbumClickListener(
        private val activity: GAPreviewImageActivity,
        private val model: GAMediaModel
) : ActionBottomOptionDialog.OnSheetItemClickListener {

    override fun onClick(pos: Int) {
        // A false result, including a remote path still downloading, shows nothing here.
        val result = activity.saveImgToSystemAlbum(model.path)
        if (result) {
            Toast.makeText(activity, R.string.tips_save_pic_success, Toast.LENGTH_SHORT).show()
        }
    }
}
