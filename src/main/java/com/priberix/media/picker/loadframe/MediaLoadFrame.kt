package com.priberix.media.picker.loadframe

/**
 * Marker for the pluggable loaders the host app hands to PickerManager (image, video, audio).
 */
interface MediaLoadFrame
