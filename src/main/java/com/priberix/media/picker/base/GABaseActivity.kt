package com.priberix.media.picker.base

import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.priberix.media.picker.PickerManager
import com.priberix.media.picker.R
import com.priberix.media.picker.config.MediaThemeConfig

/**
 * Base of the picker screens. Their layouts share a toolbar (R.id.toolbar) with a centre title
 * (toolbarCenterTitle), a left text (toolbarLeftTitle) and a right confirm text
 * (toolbarRightTitle); the getters below find them in the current content view and return null
 * where a layout has none. The theme comes from the "item_image_theme_config" extra, else from
 * PickerManager.
 */
abstract class GABaseActivity : AppCompatActivity() {

    companion object {
        private const val ITEM_IMAGE_THEME_CONFIG = "item_image_theme_config"
    }

    private var themeConfig: MediaThemeConfig? = null

    private var statusBarVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        (intent?.getSerializableExtra(ITEM_IMAGE_THEME_CONFIG) as? MediaThemeConfig)?.let {
            themeConfig = it
        }
        super.onCreate(savedInstanceState)
        applyStatusBar()
    }

    /**
     * Gives the toolbar of each new content view a back arrow that acts as the back key. A screen
     * that wants none removes it with setNavigationIcon(null).
     */
    override fun onContentChanged() {
        super.onContentChanged()
        getToolbar()?.let { toolbar ->
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
    }

    /**
     * Shows the title in the centre title view as well as in the window title.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        getToolbarTitle()?.text = title
    }

    fun getToolbar(): Toolbar? = findViewById(R.id.toolbar)

    fun getToolbarTitle(): TextView? = findViewById(R.id.toolbarCenterTitle)

    fun getTitleView(): TextView? = getToolbarTitle()

    fun getTextView(): TextView? = getToolbarTitle()

    fun getToolbarLeftTitle(): TextView? = findViewById(R.id.toolbarLeftTitle)

    fun getToolbarRightTitle(): TextView? = findViewById(R.id.toolbarRightTitle)

    /** The right toolbar text doubles as the confirm button. */
    fun getConfirmView(): TextView? = getToolbarRightTitle()

    fun getThemeConfig(): MediaThemeConfig = themeConfig ?: PickerManager.getInstance().themeConfig

    fun setThemeConfig(themeConfig: MediaThemeConfig) {
        this.themeConfig = themeConfig
    }

    /**
     * false hides the status bar (full screen). May be called before onCreate.
     */
    fun setStatusBarVisible(visible: Boolean) {
        statusBarVisible = visible
        applyStatusBar()
    }

    private fun applyStatusBar() {
        val window = window ?: return
        if (statusBarVisible) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}
