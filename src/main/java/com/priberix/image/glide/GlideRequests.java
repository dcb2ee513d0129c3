package com.priberix.image.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The RequestManager type that {@link GlideApp#with} returns, as Glide's annotation processor
 * generates it for an app with an AppGlideModule (here {@link PriberixGlideModule}). Glide.with only
 * hands out instances of this class when the Glide instance was built with a request manager
 * factory that creates them (the generated GeneratedAppGlideModuleImpl supplies that factory).
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
