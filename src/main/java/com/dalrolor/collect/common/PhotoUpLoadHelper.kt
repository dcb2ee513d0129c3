/*
 * Lets a screen take photos, show them in a four-column grid and upload them together with a
 * separately stored signature image. Each photo from the camera is compressed, added to selectList
 * and passed to a pool thread that watermarks the compressed file in place with the server time.
 * The list is then posted back to the main thread, which rebinds the adapter. cacheWaterMarkerList
 * is the shared, locked record of which compressed paths already carry a mark. The upload methods
 * return Observables that reuse the addresses in upLoadedMapImg for photos still selected, send
 * only new ones, and store the merged map back on the main thread.
 */
package com.dalrolor.collect.common

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrolor.collect.R
import com.dalrolor.collect.core.time.ServerTimeManager
import com.dalrolor.collect.callback.ResultCallback
import com.dalrolor.collect.response.DeliveryTaskInfo
import com.dalrolor.collect.response.WellImage
import com.dalrolor.collect.toast.adapter.PickingToolAdapter
import com.dalrolor.collect.ui.activity.BaseActivity
import com.dalrolor.collect.util.BitmapUtils
import com.dalrolor.collect.util.CommonUtils
import com.dalrolor.collect.util.DateTimeUtils
import com.dalrolor.collect.util.WaterMaskUtils
import com.dalrolor.collect.widget.FullyGridLayoutManager
import com.priberix.compress.image.config.impl.CompressConfig
import com.priberix.compress.image.extend.compressImage
import com.priberix.media.picker.image.extend.takePhoto
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.ixlevia.picker.common.thread.ThreadPools
import com.ixlevia.picker.common.session.Base64Util
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

/**
 * Bound to one activity, which supplies the context for the grid, camera, preview, watermarking
 * and uploads.
 */
class PhotoUpLoadHelper(val baseActivity: BaseActivity, val code: Int = 188) {
    var saveHandWritePath: String? = null
    var saveHandWriteNetPath: String? = null
    var adapter: PickingToolAdapter? = null
    var selectList = mutableListOf<LocalMedia>()
    /**
     * Maps each photo already uploaded to its returned address; replaced after every successful
     * upload so later calls can skip photos sent before.
     */
    var upLoadedMapImg: HashMap<LocalMedia, String> = hashMapOf()
    var maxSelectNum = 5
    var themeId = R.style.picture_default_style
    var photoUploadMap: HashMap<DeliveryTaskInfo, MutableList<LocalMedia>> = hashMapOf()
    var handWritePhotoMap: HashMap<String, String> = hashMapOf()
    fun checkLocalDoWellPhoto(): Boolean {

        return true
    }

    /**
     * Compressed paths that are marked or being marked; guarded by its own monitor because pool
     * threads and the main thread both use it.
     */
    val cacheWaterMarkerList: MutableList<String> = mutableListOf()
    /**
     * Bitmap decoding and file writing run on a long-task pool thread rather than the main thread.
     */
    fun setupSelectDoWelResult(obtainMultipleResult: MutableList<LocalMedia>) {
        ThreadPools.getLongPool().execute {
            applyWaterMarks(obtainMultipleResult, this@PhotoUpLoadHelper)
        }
    }

    // Stamps the server time onto each not yet marked image, then hands the list back on the main thread
    private fun applyWaterMarks(obtainMultipleResult: MutableList<LocalMedia>, helper: PhotoUpLoadHelper) {
        // Copies under the list's own lock, the same one the camera callback takes before adding,
        // so iterating here cannot collide with a concurrent add.
        val snapshot = synchronized(obtainMultipleResult) { ArrayList(obtainMultipleResult) }
        snapshot.forEach { localMedia: LocalMedia ->
            val path = localMedia.compressPath
            // The check and the add happen in one locked step, so when two runs overlap on the
            // same path only the first claims it and the image is not marked twice.
            val claimed = synchronized(helper.cacheWaterMarkerList) {
                !helper.cacheWaterMarkerList.contains(path) && helper.cacheWaterMarkerList.add(path)
            }
            if (claimed) {
                val btp = BitmapUtils.getBtp(path)
                val outBtp = WaterMaskUtils.createWaterMaskImage(helper.baseActivity
                        .applicationContext, btp, DateTimeUtils.getDateTime(ServerTimeManager.getInstance()
                        .serverTime));
                // Overwrites the compressed file at the same path, so the preview and later
                // uploads both read the marked image.
                BitmapUtils.saveBitmapFile(outBtp, path)
            }
        }
        // Posts the original list rather than the snapshot, so a photo added while this run was
        // busy is still shown; its marking is done by the run started for it.
        helper.mHandler.post { postSelectResult(helper, obtainMultipleResult) }
    }

    private fun postSelectResult(helper: PhotoUpLoadHelper, obtainMultipleResult: MutableList<LocalMedia>) {
        helper.setupSelectResult(obtainMultipleResult)
    }

    /**
     * Main-thread handler that returns watermarking results to the UI.
     */
    val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Binds the grid to selectList and caps selection at maxSelectNum; the camera is reached only
     * through the add listener given to the adapter here.
     */
    fun setupSelectPhoto(rv_upload_photos: RecyclerView) {
        val fullyGridLayoutManager = FullyGridLayoutManager(baseActivity, 4, GridLayoutManager.VERTICAL, false)
        rv_upload_photos.layoutManager = fullyGridLayoutManager
        adapter = PickingToolAdapter(baseActivity, createAddPicClickListener())
        rv_upload_photos.adapter = adapter
        adapter?.list = selectList
        adapter?.setSelectMax(maxSelectNum)
        rv_upload_photos.adapter = adapter
        adapter?.setOnItemClickListener(object : PickingToolAdapter.OnItemClickListener {
            // Only drops the watermark record for the photo at pos, after checking pos is inside
            // the list, so a photo later saved at that same path would be marked again.
            override fun onCancelClick(pos: Int) {
                val size = selectList.size
                if (size > 0 && size > pos) {
                    val mediaFile = selectList[pos]
                    synchronized(cacheWaterMarkerList) { cacheWaterMarkerList.remove(mediaFile.compressPath) }
                }
            }

            override fun onItemClick(position: Int, v: View) {
                if (selectList.size > 0) {
                    val mediaFile = selectList.get(position)
                    val pictureType = mediaFile.pictureType
                    val mediaType = PictureMimeType.pictureToVideo(pictureType)
                    // Only media type 1 opens the external preview at the tapped position; any
                    // other type is ignored.
                    when (mediaType) {
                        1 -> // 预览图片
                            PictureSelector.create(baseActivity).themeStyle(themeId) // xml设置主题
                                    .openExternalPreview(position, selectList);
                    }
                }

            }
        })
    }

    private fun createAddPicClickListener(): PickingToolAdapter.AddPicClickListener {
        return object : PickingToolAdapter.AddPicClickListener {
            override fun onAddPicClick() {
                // Returns without change when the camera gives no file or the file does not exist.
                baseActivity.takePhoto { image ->
                    if (image == null) {
                        return@takePhoto
                    }
                    if (!image.exists()) {
                        return@takePhoto
                    }
                    val srcPath = image.absolutePath
                    compressImage(srcPath, CompressConfig.Builder().create()) { result ->
                        result.run {
                            val localMedia = LocalMedia(
                                    path,
                                    0, false, 1, 0, 1)
                            // The compressed output path serves as both path and compressPath, so
                            // watermarking and upload use the compressed file, not the camera
                            // original.
                            localMedia.compressPath = path
                            synchronized(selectList) { selectList.add(localMedia) }
                            // Hands over the whole list, not only the new photo; paths already
                            // marked are skipped by the claim check.
                            setupSelectDoWelResult(selectList)
                        }
                    }
                }
            }

        }
    }


    /**
     * Replaces selectList with the given list, which may be the same object, and refreshes every
     * grid cell; runs on the main thread when reached from the watermark post.
     */
    fun setupSelectResult(obtainMultipleResult: MutableList<LocalMedia>) {
        selectList = obtainMultipleResult
        adapter?.list = obtainMultipleResult
        adapter?.notifyDataSetChanged()
    }

    /**
     * Uploads the signature file and emits its address; with no local signature it clears
     * saveHandWriteNetPath and emits an empty string, so subscribers still get one value.
     */
    fun uploadHandWriteImg(): Observable<String> {
        return Observable.create<String> { emitter ->
            if (saveHandWritePath.isNullOrEmpty()) {
                saveHandWriteNetPath = null
                emitter.onNext("")
            } else {
                CommonUtils.uploadCommonPhoto(baseActivity,
                        File(saveHandWritePath), object : com.dalrolor.collect.callback.ResultCallback {
                    override fun onFail(msg: String?, code: String?) {
                        emitter.onError(Exception(msg))
                    }

                    override fun onSuccess(urls: MutableList<String>) {
                        // Takes only the first returned address as the signature's.
                        saveHandWriteNetPath = urls.get(0)
                        emitter.onNext(saveHandWriteNetPath!!)
                    }

                })
            }
        }.observeOn(AndroidSchedulers.mainThread()).doOnNext { e ->
            saveHandWriteNetPath = e
        }
    }

    /**
     * Emits a map from every selected photo to its address, uploading only photos missing from
     * upLoadedMapImg.
     */
    fun uploadSelectedImgs(): Observable<HashMap<LocalMedia, String>> {
        return Observable.create<HashMap<LocalMedia, String>> { emitter ->
            if (selectList.isEmpty()) {
                upLoadedMapImg = hashMapOf<LocalMedia, String>()
                emitter.onNext(HashMap(upLoadedMapImg))
            } else {
                val keySet: MutableSet<LocalMedia> = upLoadedMapImg.keys
                // retainAll on the keys view removes the entries for deselected photos from
                // upLoadedMapImg itself, not from a copy.
                keySet.retainAll(selectList)
                val uploadedMap: HashMap<LocalMedia, String>
                // Map filter returns a new LinkedHashMap, a HashMap subclass, so the cast holds;
                // this new map then receives the fresh addresses.
                uploadedMap = upLoadedMapImg.filter {
                    keySet.contains(it.key)
                } as HashMap<LocalMedia, String>
                // Example: selected A, B, C with A and D uploaded earlier leaves A after pruning
                // and newList B, C; two returned addresses u1, u2 complete the map as A to its old
                // address, B to u1, C to u2.
                val newList = ArrayList<LocalMedia>(selectList)
                newList.removeAll(keySet)
                if (newList.isEmpty()) {
                    emitter.onNext(HashMap(upLoadedMapImg))
                } else {
                    val map = newList.map {
                        File(it.compressPath)
                    }
                    CommonUtils.uploadCommonPhoto(baseActivity, map, object : ResultCallback {
                        override fun onSuccess(urls: MutableList<String>) {
                            // Addresses are paired with files by position, so the server's list
                            // order must match newList.
                            urls.forEachIndexed { index, s ->
                                uploadedMap[newList[index]] = s
                            }
                            emitter.onNext(uploadedMap)
                        }

                        override fun onFail(msg: String?, errCode: String?) {
                            emitter.onError(Exception(msg))
                        }
                    })
                }

            }
        }.observeOn(AndroidSchedulers.mainThread()).doOnNext {
            // Runs on the main thread after observeOn, so the stored map is replaced there rather
            // than inside the upload callback.
            upLoadedMapImg = it
        }
    }

    /**
     * Sends new photos and the signature as Base64 strings in one WellImage for orderId;
     * forceUpload sends the request even when no new photos remain.
     */
    fun uploadSelectedImgs2(orderId: String, forceUpload: Boolean = false): Observable<HashMap<LocalMedia, String>> {
        return Observable.create<HashMap<LocalMedia, String>> { emitter ->
            if (selectList.isEmpty() && !forceUpload) {
                upLoadedMapImg = hashMapOf<LocalMedia, String>()
                emitter.onNext(HashMap(upLoadedMapImg))
            } else {
                val keySet: MutableSet<LocalMedia> = upLoadedMapImg.keys
                keySet.retainAll(selectList)
                val uploadedMap: HashMap<LocalMedia, String>
                uploadedMap = upLoadedMapImg.filter {
                    keySet.contains(it.key)
                } as HashMap<LocalMedia, String>
                val newList = ArrayList<LocalMedia>(selectList)
                newList.removeAll(keySet)
                if (newList.isEmpty() && !forceUpload) {
                    emitter.onNext(HashMap(upLoadedMapImg))
                } else {
                    val map = newList.map {
                        File(it.compressPath)
                    }
                    val wellImage = WellImage(orderId)
                    val base64DeliveredPhotos = mutableListOf<String>()
                    // Each new photo is read and encoded whole, in newList order, which the
                    // address pairing below depends on.
                    map.forEach { f ->
                        val base64 = Base64Util.imgToBase64(f)
                        base64DeliveredPhotos.add(base64)
                    }
                    wellImage.base64DeliveredPhotos = base64DeliveredPhotos
                    // The signature is attached only when a local signature path is set.
                    if (!saveHandWritePath.isNullOrEmpty()) {
                        wellImage.base64DeliveredSignature = Base64Util.imgToBase64(File(saveHandWritePath))
                    }
                    CommonUtils.uploadCommonPhoto2(baseActivity, wellImage, object : ResultCallback {
                        override fun onSuccess(urls: MutableList<String>) {
                            // Addresses are matched by position: indexes below newList.size go to
                            // the new photos, and index newList.size goes to the signature when
                            // one was sent. Example: two new photos plus a signature give three
                            // addresses, the third becoming saveHandWriteNetPath; with no new
                            // photos, index 0 is the signature's.
                            urls.forEachIndexed { index, s ->
                                if (index == newList.size && !saveHandWritePath.isNullOrEmpty()) {
                                    // The signature's address follows the photos'.
                                    saveHandWriteNetPath = s
                                } else if (newList.isEmpty()) {
                                    // With no new photos, as under forceUpload, each address other
                                    // than the signature's is keyed by a fresh empty LocalMedia.
                                    uploadedMap[LocalMedia()] = s
                                } else {
                                    uploadedMap[newList[index]] = s
                                }
                            }
                            emitter.onNext(uploadedMap)
                        }

                        override fun onFail(msg: String?, errCode: String?) {
                            emitter.onError(Exception(msg))
                        }
                    })
                }

            }
        }.observeOn(AndroidSchedulers.mainThread()).doOnNext {
            // Stores the merged map on the main thread so the next call skips these photos.
            upLoadedMapImg = it
        }
    }
}
