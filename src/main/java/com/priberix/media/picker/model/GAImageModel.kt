package com.priberix.media.picker.model

/**
 * An image file from the MediaStore.
 */
interface GAImageModel : GAMediaModel
