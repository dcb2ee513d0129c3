/*
 * Resolves the app's UI locale from a saved language tag and applies it to a context.
 * attachBaseContext reads the tag through getLanguageSelect and maps it with
 * getLanguageSelectLocale. It then sets the process default locale and updates the base context's
 * resources in place. On API 24 and later it also returns a new configuration context.
 * setLanguageSelect stores the tag that later attachBaseContext calls read.
 */
package com.priberix.media.picker.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.os.ConfigurationCompat;

import com.priberix.gastorage.GAStorage;

import java.util.Locale;

/*
多语言工具类
 */
public class LocaleUtils {
    //港式中文
    public static final Locale LOCALE_ZH_HK = new Locale("zh", "HK");
    //英文
    public static final Locale LOCALE_EN_US = new Locale("en", "US");

    /**
     * | AttachBaseContext
     * 根据当前选择的语言重写 AttachBaseContext
     */
    public static Context attachBaseContext(Context baseContext) {
        String languageTag = getLanguageSelect();
        // With no saved choice the context is returned untouched and the default locale is left as
        // it was.
        if (TextUtils.isEmpty(languageTag)) {
            return baseContext;
        }
        Locale locale = getLanguageSelectLocale(languageTag);
        // Changes the default for the whole process, including locale-sensitive formatting that
        // does not pass a locale.
        Locale.setDefault(locale);
        // Runs on every API level; below N this in-place update is the only change, because the
        // same context is returned.
        applyResourcesLocale(baseContext, locale);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? createLocaleContext(baseContext, locale) : baseContext;
    }

    /**
     * | 根据locale更新当前的资源配置
     */
    private static Context applyResourcesLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    /**
     * | 创建Locale配置
     */
    @TargetApi(24)
    private static Context createLocaleContext(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * 根据手机当前语言改选择对应的语言Locale
     * 如果在中文语言地区，返回香港语言，其他地区均为英文
     */
    public static Locale getAutoSelectLocale() {
        String language = getSystemLocale().getLanguage();
        // Only the language is compared, so "zh" with any region, such as zh_CN, maps to zh_HK;
        // every other language maps to en_US.
        return "zh".equals(language) ? LOCALE_ZH_HK : LOCALE_EN_US;
    }

    /**
     * | 获取语言选择的配置
     */
    public static String getLanguageSelect() {
        String language = null;
        try {
            language = GAStorage.getInstance().get("special_key_language");
            // An empty stored value and a failure reading storage both yield null, so callers
            // treat them alike as no selection.
            if (TextUtils.isEmpty(language)) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return language;
    }

    /**
     * | 根据获取当前配置的语言
     */
    public static Locale getLanguageSelectLocale(String languageTag) {
        // Tags must match exactly: "en_US" selects English, while "en-US" or any unknown tag falls
        // through to the system locale. A null tag would throw here.
        switch (languageTag) {
            case "en_US":
                return LOCALE_EN_US;
            case "zh_HK":
                return LOCALE_ZH_HK;
        }
        return getSystemLocale();
    }

    /**
     * | 获取系统语言
     */
    public static Locale getSystemLocale() {
        // Reads the first system locale from Resources.getSystem(), so changes made by
        // applyResourcesLocale to app resources do not affect it.
        return ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
    }

    /**
     * | 语言选择配置
     */
    public static void setLanguageSelect(String languageTag) {
        // Only stores the tag; contexts already created keep their locale until attachBaseContext
        // runs again.
        GAStorage.getInstance().set("special_key_language", languageTag);
    }
}
