package com.priberix.wms.picker.util;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/**
 * Pinyin spelling of Chinese text for searching store names by their latin letters: "北京店"
 * becomes "beijingdian". Uses ICU's Han-Latin transliteration (Android 10 and later); on older
 * systems the text is only lower-cased.
 */
public class PinyinHelper {

    private static volatile PinyinHelper instance;

    private final Transliterator transliterator;

    private PinyinHelper() {
        transliterator = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? Transliterator.getInstance("Han-Latin; Latin-ASCII") : null;
    }

    public static PinyinHelper getInstance() {
        if (instance == null) {
            synchronized (PinyinHelper.class) {
                if (instance == null) {
                    instance = new PinyinHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The lower-case pinyin of text without tones or spaces; "" for null.
     */
    public String getSelling(String text) {
        if (text == null) {
            return "";
        }
        String latin = transliterator != null ? transliterator.transliterate(text) : text;
        return latin.replace(" ", "").toLowerCase(Locale.ROOT);
    }
}
