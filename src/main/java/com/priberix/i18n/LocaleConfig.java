package com.priberix.i18n;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * @desc: 切换语言后会改变当前的locale,使用后记得使用系统locale
 */
public class LocaleConfig {
	/**
	 * 系统语言,在初始化时保存
	 */
	public Locale locale;
	/**
	 * 允许使用的语言
	 */
	public List<SupportLocal> supportLocales = new ArrayList<>(Arrays.asList(SupportLocal.values()));
}
