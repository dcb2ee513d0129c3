/*
 * Captures everything one media item click needs when the listener is created. On click it hands
 * those values, plus the clicked view, to the static MediaItemClickHandler.onMediaItemClick.
 */
package com.priberix.media.picker.media;

import android.content.Context;
import android.view.View;

import com.priberix.media.picker.databinding.MediaItemBinding;
import com.priberix.media.picker.model.GAMediaModel;

public final class MediaClickListener implements View.OnClickListener {
    public final GAMediaModel model;
    public final int position;
    public final MediaItemClickHandler handler;
    public final MediaItemBinding binding;
    public final int total;
    public final Context context;

    public MediaClickListener(GAMediaModel model, int position, MediaItemClickHandler handler, MediaItemBinding binding, int total, Context context) {
        this.model = model;
        this.position = position;
        this.handler = handler;
        this.binding = binding;
        this.total = total;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // Values are fixed at construction, so a reused listener reports its original position and
        // total.
        MediaItemClickHandler.onMediaItemClick(model, position, handler, binding, total, context, view);
    }
}
