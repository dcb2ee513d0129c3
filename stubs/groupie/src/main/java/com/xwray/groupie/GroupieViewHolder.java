/*
 * Stand-in for com.xwray.groupie.GroupieViewHolder of the groupie RecyclerView library
 * (com.github.lisawray.groupie:groupie), which no registry here serves. The decompiled app names it
 * by its obfuscated name com.xwray.groupie.j.
 */
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {

    /** The item bound to this holder last, or null before the first bind. */
    Item item;

    public GroupieViewHolder(@NonNull View rootView) {
        super(rootView);
    }

    public View getRoot() {
        return itemView;
    }

    public Item getItem() {
        return item;
    }
}
