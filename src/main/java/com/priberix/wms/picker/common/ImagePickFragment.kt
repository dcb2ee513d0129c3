/*
 * Forwards successful activity results to imageDialog. Request 11 calls onResult with no data, and
 * request 12 passes the intent's data; all other codes and non-OK results are ignored.
 */
package com.priberix.wms.picker.common

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

class ImagePickFragment : Fragment() {
    internal var imageDialog: ChooseImageDialog? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                11 -> imageDialog?.onResult()
                // Under request 12, a null intent is dropped without calling the dialog.
                12 -> if (data != null) {
                    imageDialog?.onResult(data.data)
                }
            }
        }
    }
}
