package com.dalrolor.collect.header

import androidx.annotation.ColorInt

import com.dalrolor.collect.R

/**
 * 头部itemDecoration
 */
class HeaderItemDecoration(@ColorInt background: Int, sidePaddingPixels: Int) :StickyHeaderDecoration (background, sidePaddingPixels, R.layout.item_header)
