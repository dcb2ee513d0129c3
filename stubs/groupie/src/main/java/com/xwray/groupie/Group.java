/*
 * Stand-in for com.xwray.groupie.Group of the groupie RecyclerView library
 * (com.github.lisawray.groupie:groupie), which no registry here serves. Only what the app calls.
 */
package com.xwray.groupie;

/**
 * A block of adapter rows. An Item is a group of one row.
 */
public interface Group {

    int getItemCount();

    Item getItem(int position);
}
