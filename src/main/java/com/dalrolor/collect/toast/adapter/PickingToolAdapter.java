/*
 * Shows the picked photos and videos as a grid of cells, plus an extra "add" cell after them while
 * there is still room. getItemCount and isAddCell decide whether that add cell exists,
 * getItemViewType labels each position from it, and onBindViewHolder fills every cell according to
 * its label. All cells use the same layout, and holders are recycled between photos and the add
 * cell. Delete and item clicks look up the cell's current adapter position when tapped, not the
 * position it was bound at.
 */
package com.dalrolor.collect.toast.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrolor.collect.R;
import com.dalrolor.collect.ui.activity.BaseActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Grid of the photos picked for upload. While fewer than selectMax are picked, the last cell is an
 * "add" cell that calls AddPicClickListener. Each photo has a delete button: the listener's
 * onCancelClick gets the position while the photo is still in the list, then it is removed.
 * The list is shared with the caller (setList does not copy it).
 */
public class PickingToolAdapter extends RecyclerView.Adapter<PickingToolAdapter.ViewHolder> {
    /**
     * Marks the add cell. TYPE_PICTURE marks a photo or video cell.
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;

    private final BaseActivity activity;
    private final LayoutInflater inflater;
    private final AddPicClickListener addPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * With the default of 9, the add cell shows while 0 to 8 items are picked.
     */
    private int selectMax = 9;
    private OnItemClickListener onItemClickListener;

    public PickingToolAdapter(BaseActivity activity, AddPicClickListener addPicClickListener) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.addPicClickListener = addPicClickListener;
    }

    public List<LocalMedia> getList() {
        return list;
    }

    public void setList(List<LocalMedia> list) {
        // A null argument becomes a new empty list, so list is never null.
        this.list = list == null ? new ArrayList<LocalMedia>() : list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // For example, 3 picked with selectMax 9 gives 4 cells, and 9 picked gives 9 cells with no
        // add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isAddCell(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    private boolean isAddCell(int position) {
        // The add cell sits one past the last photo, and only while the list is below selectMax.
        return position == list.size() && list.size() < selectMax;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored here because both kinds share the layout, and onBindViewHolder sets
        // it up for each kind.
        return new ViewHolder(inflater.inflate(R.layout.gv_filter_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // A recycled holder keeps what its last bind set, so each branch resets the scale
            // type, visibility and click listeners that the other branch changes.
            holder.image.setImageResource(R.drawable.addimg_1x);
            holder.image.setScaleType(ImageView.ScaleType.CENTER);
            holder.delete.setVisibility(View.INVISIBLE);
            holder.duration.setVisibility(View.GONE);
            holder.image.setOnClickListener(v -> {
                if (addPicClickListener != null) {
                    addPicClickListener.onAddPicClick();
                }
            });
            // Clears a photo's item click that this recycled holder may still carry.
            holder.itemView.setOnClickListener(null);
            return;
        }
        LocalMedia media = list.get(position);
        // The compressed file is shown when it has a path, otherwise the original.
        String path = !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getPath();
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.image.setOnClickListener(null);
        // setOnClickListener makes the view clickable even with a null listener, so this is reset
        // to let taps on the image reach itemView's listener.
        holder.image.setClickable(false);
        if (!TextUtils.isEmpty(path)) {
            Glide.with(activity).load(new File(path)).centerCrop().into(holder.image);
        } else {
            // Clears any image left from the holder's last bind.
            holder.image.setImageDrawable(null);
        }
        if (PictureMimeType.pictureToVideo(media.getPictureType()) == PictureConfig.TYPE_VIDEO) {
            // The duration is in ms: 125000 gives 125 s, shown as "02:05". Minutes are not
            // wrapped, so 3600 s shows as "60:00".
            long seconds = media.getDuration() / 1000;
            holder.duration.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            holder.duration.setVisibility(View.VISIBLE);
        } else {
            holder.duration.setVisibility(View.GONE);
        }
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(v -> {
            // Earlier removals shift positions after binding, so the position is read at tap time.
            // NO_POSITION or an index past the list (the add cell) is ignored.
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION || index >= list.size()) {
                return;
            }
            if (onItemClickListener != null) {
                // The listener is called before removal, so it can still read the item at index.
                onItemClickListener.onCancelClick(index);
            }
            list.remove(index);
            notifyItemRemoved(index);
            // Every cell from index to the end is rebound, so the shifted photos and the add cell
            // take their new positions.
            notifyItemRangeChanged(index, getItemCount() - index);
        });
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (onItemClickListener != null && index != RecyclerView.NO_POSITION && index < list.size()) {
                onItemClickListener.onItemClick(index, v);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;
        final TextView duration;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.fiv);
            delete = itemView.findViewById(R.id.iv_del);
            duration = itemView.findViewById(R.id.tv_duration);
        }
    }

    public interface AddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        /** A photo's delete button: position still points at it in the list. */
        void onCancelClick(int pos);
    }
}
