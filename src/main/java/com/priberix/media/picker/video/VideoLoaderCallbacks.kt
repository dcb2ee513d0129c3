/*
 * Queries the device's external video library through a CursorLoader, turns each usable row into a
 * GAVideoImpl and hands the list to a listener. Building the object starts the loader. The
 * LoaderManager then calls onCreateLoader to build the query and onLoadFinished to deliver the
 * cursor, and this class walks that cursor.
 */
package com.priberix.media.picker.video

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
import java.text.DecimalFormat

/**
 * The context must be an AppCompatActivity, or the init block fails with a ClassCastException.
 */
class VideoLoaderCallbacks(private val context: Context,
                      private val videoSourceListener: OnMediaLoadedListener
) : LoaderManager.LoaderCallbacks<Cursor> {

    // 根据媒体属性协议
    private val projectionColumns = arrayOf(
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DURATION
    )

    init {
        val supportLoaderManager = (context as AppCompatActivity).supportLoaderManager
        // initLoader uses id 102. If a loader with that id already exists in this activity, it is
        // reused instead of a new query being run.
        supportLoaderManager.initLoader(102, null, this)
    }

    // Returns the second-to-last segment of the path, i.e. the parent folder name
    private fun extractParentFolder(path: String): String {
        // For example, "/storage/emulated/0/Movies/a.mp4" splits into "", "storage", "emulated",
        // "0", "Movies", "a.mp4", and the index size-2 gives "Movies". A path with fewer than two
        // segments throws an index error, which the catch in onLoadFinished absorbs.
        val split = path.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return split[split.size - 2]
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        //媒体内容域，媒体文件类型(一般为EXTERNAL_CONTENT_URI)
        val mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        //要过滤的列
        val selection: String? = null
        //要返回的列
        val columns = projectionColumns
        //筛选条件
        val selectionArgs: Array<String>? = null
        //结果排序
        val sortOrder = "${projectionColumns[1]} DESC"
        // The query has no selection, so every external video is returned. Results are sorted by
        // DATE_ADDED (projectionColumns[1]) in descending order, newest first.
        return CursorLoader(context, mediaUri, columns, selection, selectionArgs, sortOrder)
    }

    /**
     * For 1536, log10(1536)/log10(1024) is about 1.06, which truncates to 1. So 1536/1024 formats
     * as "1.5 KB". Zero or negative sizes return "0" with no unit.
     */
    fun readableFileSize(size: Long): String {
        if (size <= 0) return "0"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val digitGroups = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(size / Math.pow(1024.0, digitGroups.toDouble())) + " " + units[digitGroups]
    }

    //Cursor: a random, read-write access to result set returned by a database query
    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        val list: MutableList<GAVideoModel> = ArrayList()
        if (null != cursor) {
            try {
                // The first moveToNext moves from before the first row to the first row, and
                // returns false when the result is empty.
                if (cursor.moveToNext()) {
                    do {
                        // Each column is looked up by its position in projectionColumns.
                        // Reordering that array would break these lookups and the sort order.
                        val path = cursor.getString(cursor.getColumnIndexOrThrow(projectionColumns[8]))
                        val dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(projectionColumns[0]))
                        val dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(projectionColumns[1]))
                        val fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(projectionColumns[3]))
                        val displayName = cursor.getString(cursor.getColumnIndexOrThrow(projectionColumns[2]))
                        val type = cursor.getString(cursor.getColumnIndexOrThrow(projectionColumns[6]))
                        val width = cursor.getInt(cursor.getColumnIndexOrThrow(projectionColumns[4]))
                        val height = cursor.getInt(cursor.getColumnIndexOrThrow(projectionColumns[5]))
                        val title = cursor.getString(cursor.getColumnIndexOrThrow(projectionColumns[7]))
                        val duration = cursor.getLong(cursor.getColumnIndexOrThrow(projectionColumns[9]))

                        if (path != null) {
                            // Inside a do-while, continue jumps to the moveToNext condition. Rows
                            // with an empty path or a size under 1 byte are skipped. Rows with a
                            // null path are also skipped, by the outer check.
                            if (fileSize < 1 || path.isEmpty()) continue
                            val parentFolder = extractParentFolder(path)
                            list.add(GAVideoImpl(parentFolder, path, dateModified, dateAdded, fileSize, title, displayName, height, width, type, duration))
                        }
                    } while (cursor.moveToNext())
                }
                // The listener is called only when at least one video survived the filters. An
                // empty result produces no callback.
                if (list.size > 0) videoSourceListener.onMediaLoaded(list)
            } catch (ex: Exception) {
                // Any exception, such as a missing column or a bad path, ends the walk with no
                // callback, and the cursor is closed only on this path.
                if (cursor != null) {
                    cursor.close()
                }
            }
        }
    }

    /**
     * No reference to the cursor is kept after onLoadFinished, since the list is built right away.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {
    }

    interface OnMediaLoadedListener {
        fun onMediaLoaded(list: List<GAVideoModel>)
    }
}
