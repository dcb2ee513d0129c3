/*
 * Queries the device's external audio through a CursorLoader, newest first by date added, and
 * turns each usable row into a GAVideoImpl. Creating an instance is enough to start the query,
 * because init registers it with the activity's LoaderManager. The rows arrive in onLoadFinished,
 * which skips entries with no size or no path. It derives a folder name from each path and passes
 * a non-empty list to the MediaLoadListener given at construction.
 */
package com.priberix.media.picker.audio

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import com.priberix.media.picker.model.GAVideoModel
import com.priberix.media.picker.model.impl.GAVideoImpl

class AudioLoaderCallbacks(private val context: Context, private var audioSourceListener: AudioLoaderCallbacks.MediaLoadListener) :
    LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * onLoadFinished reads these by their index in this array, so reordering entries changes which
     * value lands in each field; for example, index 8 must stay DATA because it is used as the
     * file path.
     */
    private val columns = arrayOf(MediaStore.Audio.Media.DATE_MODIFIED,
        MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.DISPLAY_NAME,
        MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.WIDTH,
        MediaStore.Audio.Media.HEIGHT,
        MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.TITLE,
        MediaStore.Audio.Media.DATA,MediaStore.Audio.Media.DURATION)

    interface MediaLoadListener {
        /**
         * Called when the media are loaded.
         */
        fun onMediaLoaded(mediaList: List<GAVideoModel>)
    }

    /**
     * The context must be an AppCompatActivity, or this cast throws. initLoader with id 202 reuses
     * a loader already registered under that id on the activity instead of creating a second
     * query.
     */
    init {
        (context as AppCompatActivity).supportLoaderManager
            .initLoader(202, null, this)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // Sort in descending date order.
        val sortOrder = MediaStore.Audio.AudioColumns.DATE_ADDED + " DESC"
        // Query all the audios in system.
        return CursorLoader(
            context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, null, null, sortOrder
        )
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        val audioList = ArrayList<GAVideoModel>()

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    //获取路径
                    val path = cursor.getString(cursor.getColumnIndexOrThrow(columns[8]))
                    val dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(columns[0]))
                    val dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(columns[1]))
                    val size = cursor.getLong(cursor.getColumnIndexOrThrow(columns[3]))
                    val name = cursor.getString(cursor.getColumnIndexOrThrow(columns[2]))
                    val mimeType = cursor.getString(cursor.getColumnIndexOrThrow(columns[6]))
                    val width = cursor.getInt(cursor.getColumnIndexOrThrow(columns[4]))
                    val height = cursor.getInt(cursor.getColumnIndexOrThrow(columns[5]))
                    val title = cursor.getString(cursor.getColumnIndexOrThrow(columns[7]))
                    val duration = cursor.getLong(cursor.getColumnIndexOrThrow(columns[9]))
                    //大小无效或路径为空时跳过
                    if (size < 1 || path.isNullOrEmpty()) {
                        continue
                    }
                    //文件夹名称
                    val bucketName = getParentFolderName(path)
                    val media = GAVideoImpl(
                        bucketName, path, dateModified, dateAdded,
                        size, title, name, height, width, mimeType, duration
                    )
                    audioList.add(media)
                }
                // An empty result never reaches the listener, so the screen gets no list at all.
                if (audioList.size > 0) {
                    audioSourceListener?.onMediaLoaded(audioList)
                }
            } catch (e: Exception) {
                // Any exception while reading or mapping rows ends the load here: the cursor is
                // closed and the rows collected so far are not delivered.
                if (cursor != null) {
                    cursor.close()
                }
            }
        }

    }

    override fun onLoaderReset(loader: Loader<Cursor>) {

    }

    /**
     * Splits on "/" and returns the second-to-last part, e.g. "/storage/emulated/0/Music/song.mp3"
     * gives "Music". A path with no slash leaves one part, so the index becomes -1 and the
     * resulting exception falls into the catch in onLoadFinished.
     */
    private fun getParentFolderName(path: String): String {
        val pathChar = "/"
        val strArr = path.split(pathChar.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        return strArr[strArr.size - 2]
    }

}
