/*
 * Fixed set of languages the app can switch to, each with a language code, a country code and a
 * string resource for its display name. The "language_country" key is the form stored and parsed
 * throughout. LAN_DEF, keyed "system_DEFAULT", stands for following the device language.
 */
package com.priberix.i18n;

import android.content.Context;

/**
 * 语言 允许列表
 */
public enum SupportLocal {
	LAN_DEF("system", "DEFAULT", R.string.system),
	ZH_CN("zh", "CN", R.string.lang_zh_cn),
	ZH_HK("zh", "HK", R.string.lang_zh_hk),
	ZH_TW("zh", "TW", R.string.lang_zh_tw),
	EN_US("en", "US", R.string.lang_en_us),
	PL_PL("pl", "PL", R.string.lang_pl_pl),
	;

	/**
	 * Exact, case-sensitive match on the first two underscore parts: "zh_CN" gives ZH_CN, while
	 * "zh_cn", "en" or "fr_FR" give LAN_DEF. Parts after the country are ignored, and null fails
	 * on split.
	 */
	public static SupportLocal obtainLocal(String lang_and_country) {
		String[] arr = lang_and_country.split("_");
		if (arr.length == 0) {
			return LAN_DEF;
		}
		if (arr.length >= 2) {
			String country = arr[1];
			String language = arr[0];
			for (SupportLocal item : SupportLocal.values()) {
				if (item.language.equals(language) && item.country.equals(country)) {
					return item;
				}
			}
		}
		return LAN_DEF;
	}

	private final String country;
	private final String language;
	private int stringResId;

	public String getCountry() {
		return country;
	}

	public String getDesc(Context context) {
		return context.getString(stringResId);
	}

	public String getLanguage() {
		return language;
	}

	SupportLocal(String language, String country, int stringResId) {
		this.country = country;
		this.language = language;
		this.stringResId = stringResId;
	}

	public String getClkey() {
		return language + "_" +
				country;
	}
}
