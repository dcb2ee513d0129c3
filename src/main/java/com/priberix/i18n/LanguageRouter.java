package com.priberix.i18n;

import android.content.ComponentName;
import android.content.Context;

/**
 * 语言路由,处理页面跳转
 */
public interface LanguageRouter {

	/**
	 * 跳转到主页,刷新语言
	 *
	 * @param pageActivity      调用的页面
	 * @param mainPageComponent 主页类
	 */
	void forword2MainPage(Context pageActivity, ComponentName mainPageComponent);
}
