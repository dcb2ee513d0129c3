/*
 * Lists the supported locales in a ChooseListDialog and preselects the one that is the app's
 * current language. On submit, the chosen locale and the target activity are passed to
 * LanguageManager.appSaveLanguage.
 */
package com.priberix.i18n.view

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import com.priberix.i18n.LanguageManager
import com.priberix.i18n.R
import com.priberix.i18n.SupportLocal

class LanguageChooser(
    val activity: Activity,
    val targetActivity: ComponentName,
    data: List<SupportLocal>
) : OnItemChosenListener<LanguageChooser.LocaleItem> {


    val dialog = ChooseListDialog<LocaleItem>(activity, R.string.please_choose, this)

    init {
        val list = mutableListOf<LocaleItem>()
        var selectedItem: LocaleItem? = null
        val appLanguage = LanguageManager.ins().appLanguage
        for (itemData in data) {
            // The identity check preselects only the exact same instance; an equal but distinct
            // object stays unselected.
            if (itemData === appLanguage) {
                selectedItem = LocaleItem(activity, itemData)
                list.add(selectedItem)
            } else {
                list.add(LocaleItem(activity, itemData))
            }
        }
        dialog.bindData(list)
        // The dialog view does not exist yet, so this only sets chooseItem, and rows read it when
        // first bound. A null selectedItem clears the choice.
        dialog.getAdapter().setSelectItem(selectedItem)
    }


    fun dismiss() {
        dialog.dismiss()
    }

    fun show() {
        dialog.show()
    }

    override fun onItemChosen(item: LocaleItem?) {
        // Submitting without a choice passes null as the locale.
        LanguageManager.ins().appSaveLanguage(activity, item?.item, targetActivity)
    }

    /**
     * The name is fetched from context on each access and is not cached.
     */
    class LocaleItem(var context: Context, var item: SupportLocal) : NamedItem {
        override val name: String?
            get() = item.getDesc(context)
    }
}
