package com.priberix.media.picker.model

/**
 * A video or audio file from the MediaStore (both carry a duration).
 */
interface GAVideoModel : GAMediaModel
