/*
 * Runs one MediaStore image query through the activity's LoaderManager. The init block registers
 * this object as the callbacks, and onCreateLoader builds the query. onLoadFinished turns each
 * usable row into a GAImageImpl and adds it to the all-images list and to the folder of its parent
 * directory. It then passes the folders to the callback, which the LoaderManager can run again
 * when the query is delivered again.
 */
package com.priberix.media.picker.loader

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import com.priberix.media.picker.model.GAFolderModel
import com.priberix.media.picker.model.GAMediaModel
import com.priberix.media.picker.model.impl.GAFolderImpl
import com.priberix.media.picker.model.impl.GAImageImpl
import java.io.File

/**
 * Loads all external images from the MediaStore, newest first, and groups them by folder. The
 * first folder of the result is always "all images" (every image, possibly none); the folders
 * that follow hold the images of one directory each, in order of their newest image. Starts
 * loading as soon as it is constructed.
 */
class FolderLoader(
    private val activity: FragmentActivity,
    args: Bundle?,
    private val callback: FolderLoadCallback
) : LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Gets the folder list built in onLoadFinished. Its first entry is the all-images folder.
     */
    interface FolderLoadCallback {
        fun onMediaLoaded(mediaList: List<GAFolderModel>)
    }

    companion object {
        /**
         * A fixed ID, so initLoader on the same activity reuses an existing loader with this ID
         * rather than starting a new query.
         */
        private const val LOADER_ID = 302
        private const val ALL_IMAGES_NAME = "All"
    }

    /**
     * The order matters: onLoadFinished reads the columns by index, for example columns[3] is
     * SIZE.
     */
    private val columns = arrayOf(
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.DATE_MODIFIED,
        MediaStore.Images.Media.DATE_ADDED,
        MediaStore.Images.Media.SIZE,
        MediaStore.Images.Media.TITLE,
        MediaStore.Images.Media.DISPLAY_NAME,
        MediaStore.Images.Media.HEIGHT,
        MediaStore.Images.Media.WIDTH,
        MediaStore.Images.Media.MIME_TYPE
    )

    init {
        LoaderManager.getInstance(activity).initLoader(LOADER_ID, args, this)
    }

    /**
     * No selection arguments, so every external image is returned, newest DATE_ADDED first.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return CursorLoader(
            activity,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            columns,
            null,
            null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        val allImages = ArrayList<GAMediaModel>()
        val folders = LinkedHashMap<String, GAFolderImpl>()
        if (cursor != null && !cursor.isClosed) {
            // A cursor can be delivered more than once, so it is rewound before each read through.
            cursor.moveToPosition(-1)
            while (cursor.moveToNext()) {
                val path = cursor.getString(cursor.getColumnIndexOrThrow(columns[0]))
                val size = cursor.getLong(cursor.getColumnIndexOrThrow(columns[3]))
                // Rows with no path or a size below one byte are left out of every folder.
                if (path.isNullOrEmpty() || size < 1) {
                    continue
                }
                val image = GAImageImpl(
                    path,
                    cursor.getLong(cursor.getColumnIndexOrThrow(columns[1])),
                    cursor.getLong(cursor.getColumnIndexOrThrow(columns[2])),
                    size,
                    cursor.getString(cursor.getColumnIndexOrThrow(columns[4])) ?: "",
                    cursor.getString(cursor.getColumnIndexOrThrow(columns[5])) ?: "",
                    cursor.getInt(cursor.getColumnIndexOrThrow(columns[6])),
                    cursor.getInt(cursor.getColumnIndexOrThrow(columns[7])),
                    cursor.getString(cursor.getColumnIndexOrThrow(columns[8])) ?: "image/*"
                )
                allImages.add(image)
                // An image whose path has no parent stays in the all-images list but joins no
                // folder.
                val parent = File(path).parentFile ?: continue
                // The first image seen from a directory creates its folder. LinkedHashMap keeps
                // that insertion order, and rows come newest first, so folders are ordered by
                // their newest image.
                folders.getOrPut(parent.absolutePath) {
                    GAFolderImpl(parent.name, parent.absolutePath, ArrayList())
                }.mediaList.add(image)
            }
        }
        val result = ArrayList<GAFolderModel>(folders.size + 1)
        // The directory of the newest image, or an empty path when no image was loaded.
        val allPath = allImages.firstOrNull()?.let { File(it.path).parent } ?: ""
        result.add(GAFolderImpl(ALL_IMAGES_NAME, allPath, allImages, true))
        result.addAll(folders.values)
        callback.onMediaLoaded(result)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
    }
}
