/*
 * Process-wide language switcher that turns stored "language_COUNTRY" keys into Locales and writes
 * them into resource configurations and the process default locale. A single instance is made by
 * Builder.build and reached through ins(). LanguageStorage holds the chosen key under "i18n_lang"
 * and the fallback under "i18n_lang_default", and LocaleConfig holds the captured system locale
 * and the selectable list. AppLifecycleCallbacks relays activity and system changes, and
 * LanguageRouter leads to the main page after a user choice. Every resource change here goes
 * through updateAppLanguage(Context, String), which also stores the key it applies.
 */
package com.priberix.i18n;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.priberix.i18n.navigation.IntentMainPageNavigator;
import com.priberix.i18n.storage.PreferenceStore;
import com.priberix.i18n.view.LanguageChooser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LanguageManager {
	/**
	 * Volatile so the double-checked locking in Builder.build publishes a fully constructed
	 * instance.
	 */
	private static volatile LanguageManager instance;
	/**
	 * 存储适配器
	 */
	private LanguageStorage storage;
	AppLifecycleCallbacks lifecycle;
	private LanguageRouter router;
	private volatile LocaleConfig config;

	/**
	 * Builds an enum name from the locale, so zh and CN give ZH_CN. A locale with no such
	 * constant, such as fr_FR, falls back to the stored default key, and obtainLocal turns an
	 * unknown key into LAN_DEF.
	 */
	private SupportLocal toSupportLocal(Locale locale) {
		String clKey = locale.getLanguage().toLowerCase() + "_" +
				locale.getCountry().toUpperCase();
		try {
			// 枚举名为大写,如 ZH_CN
			return SupportLocal.valueOf(clKey.toUpperCase());
		} catch (Exception e) {
		}
		return SupportLocal.obtainLocal(getDefaultAppLanguage());
	}

	private Locale toLocale(String clKey) {
		String country;
		String language;

		// The system-default key resolves to the saved system locale, not to a literal Locale.
		if (clKey.contains(SupportLocal.LAN_DEF.getClkey())) {
			return config.locale;
		}

		// "zh_CN" gives Locale("zh", "CN"), and a key with no country such as "en" gives
		// Locale("en", ""). A null key fails at the contains check above.
		String[] arr = clKey.split("_");
		language = arr[0];
		if (arr.length >= 2) {
			country = arr[1];
		} else {
			country = "";
		}
		return new Locale(language, country);
	}

	/**
	 * 获取单例,未初始化时抛出异常
	 */
	public static LanguageManager ins() {
		if (instance == null) {
			throw new RuntimeException("MultiLanguageManager instance has not init");
		}
		return instance;
	}


	/**
	 * 改变当前语言
	 * 切换语言后重启界面，要注意：如果有其他地方改变语言，请同步这些地方的语言配置
	 *
	 * @param currentActivity  当前活动的Activity
	 * @param supportLocal     改变的语言
	 * @param mainPageActivity 主页Activity/新开的Activity
	 */
	public synchronized void appSaveLanguage(Activity currentActivity, SupportLocal supportLocal, ComponentName mainPageActivity) {
		// The activity goes first, and this also stores the new key. notifyConfigurationChanged
		// then re-reads that key for every tracked activity and the application, so these calls
		// must stay in this order before the router runs.
		updateAppLanguage(currentActivity, supportLocal.getClkey());
		updateAppLanguage(currentActivity.getApplication(), supportLocal.getClkey());
		lifecycle.notifyConfigurationChanged();
		router.forword2MainPage(currentActivity, mainPageActivity);
	}

	public void chooseLanguage(Activity currentActivity, ComponentName mainPageActivity) {
		new LanguageChooser(currentActivity, mainPageActivity, obtainAvailableLocals()).show();
	}

	/**
	 * An unknown stored key comes back as LAN_DEF; Builder.applyLanguage stores a key during
	 * build, so obtainLocal is not handed null afterwards.
	 */
	public SupportLocal getAppLanguage() {
		return SupportLocal.obtainLocal(getSavedLanguageCLKey());
	}

	public String getDefaultAppLanguage() {
		return storage.get("i18n_lang_default");
	}

	/**
	 * 当前语言:continents_Country
	 */
	public String getSavedLanguageCLKey() {
		return storage.get("i18n_lang");
	}


	/**
	 * Both branches read process defaults that updateAppLanguage overwrites, so after a switch
	 * this returns the app's language, not the device's; the constructor captures the device
	 * locale into config.locale first.
	 */
	public Locale getSystemLocal() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return LocaleList.getDefault().get(0);
		} else {
			return Locale.getDefault();
		}
	}

	/**
	 * continents_COUNTRY
	 * lower_UPPER
	 */
	public String getSystemLocalString() {
		Locale locale = getSystemLocal();
		return locale.getLanguage().toLowerCase() + "_" + locale.getCountry().toUpperCase();
	}

	/**
	 * Only LAN_DEF can change. If the system locale has no enum constant and the stored default
	 * key maps to LAN_DEF, ZH_CN comes back instead. For example, system fr_FR with default
	 * "en_US" keeps LAN_DEF, and with default "system_DEFAULT" it becomes ZH_CN.
	 */
	public SupportLocal justifyLang(SupportLocal toLang) {
		boolean isDef = toLang == SupportLocal.LAN_DEF;
		SupportLocal current = toLang;
		if (isDef) {
			Locale locale = getSystemLocal();
			String language = locale.getLanguage().toLowerCase();
			String country = locale.getCountry().toUpperCase();
			try {
				// 仅检查系统语言是否受支持
				SupportLocal.valueOf((language + "_" + country).toUpperCase());
			} catch (Exception e) {
				String clkDef = storage.get("i18n_lang_default");
				SupportLocal lancDef = SupportLocal.obtainLocal(clkDef);
				if (lancDef == SupportLocal.LAN_DEF)
					current = SupportLocal.ZH_CN;
			}
		}
		return current;
	}

	public List<SupportLocal> obtainAvailableLocals() {
		return config.supportLocales;
	}

	public void onConfigurationChanged(Application application, Configuration newConfig) {
		try {
			// An unknown stored key also counts as following the system here.
			if (getAppLanguage() == SupportLocal.LAN_DEF) {
				// The new device locale replaces the captured one and is mapped to a supported
				// key, or to the default, and applied. updateAppLanguage stores that concrete key,
				// so the LAN_DEF key is written back afterwards to keep the follow-system choice.
				config.locale = getSystemLocal(newConfig);
				String clkey = toSupportLocal(getSystemLocal(newConfig)).getClkey();
				updateAppLanguage(application, clkey);
				storage.set("i18n_lang", SupportLocal.LAN_DEF.getClkey());
			} else {
				// A fixed choice is applied again over the incoming system configuration.
				updateAppLanguage(application);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs in the constructor before any language is applied, while process defaults still hold
	 * the device locale; toLocale returns this locale for the LAN_DEF key.
	 */
	public void saveSystemCurrentLanguage() {
		config.locale = getSystemLocal();
	}

    public Locale getSystemLocal(Configuration cfg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return cfg.getLocales().get(0);
        } else {
            return cfg.locale;
        }
    }
	/**
	 * Throws a checked Exception when no key is stored yet, as on first run before
	 * Builder.applyLanguage; every caller here logs and ignores it.
	 */
	public void updateAppLanguage(Context context) throws Exception {
		String lang = storage.get("i18n_lang");
		if (TextUtils.isEmpty(lang)) {
			throw new Exception("i18n 需要配置,Constants.TAG_LANG");
		}
		updateAppLanguage(context, getSavedLanguageCLKey());
	}

	/**
	 * 设置多语言支持
	 *
	 * @param context
	 * @param languages 如:zh_CN
	 */
	public void updateAppLanguage(Context context, String languages) {

		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// The configuration from getResources is changed directly and then applied with
		// updateConfiguration at the end.
		android.content.res.Configuration config = resources.getConfiguration();
		Locale targetLocale = toLocale(languages);
		config.locale = targetLocale;
		// API 24 and up set the locale list and the process-wide default list, KitKat through 23
		// use setLocale, and older levels rely only on the locale field assigned above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			LocaleList localeList = new LocaleList(targetLocale);
			LocaleList.setDefault(localeList);
			config.setLocales(localeList);
			config.setLocale(targetLocale);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			config.setLocale(targetLocale);
		}
		// Changes the default for the whole process, which getSystemLocal() then reads.
		Locale.setDefault(targetLocale);
		// The key is stored as given, so applying the LAN_DEF key stores that key, and it resolves
		// through config.locale.
		storage.set("i18n_lang", languages);
		resources.updateConfiguration(config, dm);
	}

	/**
	 * 设置界面语言
	 */
	private LanguageManager(Application application, LanguageStorage globalStore, AppLifecycleCallbacks lifecycle, LanguageRouter router, LocaleConfig config) {

		this.storage = globalStore;
		this.lifecycle = lifecycle;
		this.router = router;
		this.config = config;
		// Captured before updateAppLanguage because that call overwrites the process default
		// locale. On first run nothing is stored, so the next call throws and is only logged.
		// instance is still unset while this runs, so nothing here may call ins().
		saveSystemCurrentLanguage();
		try {
			updateAppLanguage(application);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void chooseLanguage(ComponentName clz) {
		// Needs an activity created since the callbacks were registered; currentActivity is null
		// before that, and its referent may already be collected.
		new LanguageChooser(lifecycle.currentActivity.get(), clz, obtainAvailableLocals()).show();
	}

	public synchronized void appSaveLanguage(SupportLocal supportLocal, ComponentName clz) {
		Activity currentActivity = lifecycle.currentActivity.get();
		appSaveLanguage(currentActivity, supportLocal, clz);
	}

	/**
	 * Collects settings for the single LanguageManager; only the first build() uses them, and
	 * later builds return the existing instance unchanged.
	 */
	public static class Builder {
		Application application;

		LanguageStorage storage;
		AppLifecycleCallbacks lifecycle;
		LanguageRouter router;

		SupportLocal defaultLang;
		SupportLocal lang;
		//applyRecentLang 是否应用最近一次选择的语言
		boolean applyRecentLang;
		List<SupportLocal> supportLocales;


		public Builder(Application application) {
			this.application = application;
			this.storage = new PreferenceStore(application);
			// This default instance registers itself with the application here and stays
			// registered even if setStatusObserver supplies another one.
			this.lifecycle = new AppLifecycleCallbacks(application);
			this.supportLocales = new ArrayList<>();
			this.router = new IntentMainPageNavigator();//default navigate
		}

		/**
		 * app 语言
		 */
		void applyLanguage() {
			//in case 0,保存默认语言
			if (defaultLang != null) {
				// Stored first so toSupportLocal and justifyLang can read it; EN_US when no
				// default was set.
				storage.set("i18n_lang_default", defaultLang.getClkey());
			} else {
				storage.set("i18n_lang_default", SupportLocal.EN_US.getClkey());
			}


			//in case 1
			if (applyRecentLang) {
				// A stored choice overrides setLang only when it is a concrete language: stored
				// "pl_PL" replaces setLang(ZH_CN), while "system_DEFAULT" or an unknown key leaves
				// ZH_CN.
				String lang = storage.get("i18n_lang");

				if (!TextUtils.isEmpty(lang)) {
					SupportLocal obtainLocal = SupportLocal.obtainLocal(lang);
					if (obtainLocal != SupportLocal.LAN_DEF) {
						//若存在最近语言,且不需要使用系统默认,则覆盖
						this.lang = obtainLocal;
					}
				}
			}
			//in case 2
			if (this.lang != null) {
				// Without setLang or a usable recent choice EN_US is applied, not the default
				// language; the call also stores the applied key.
				LanguageManager.ins().updateAppLanguage(application, lang.getClkey());
			} else {
				//in case 3
				LanguageManager.ins().updateAppLanguage(application, SupportLocal.EN_US.getClkey());
			}
			// With no setSupportLang calls every enum constant, LAN_DEF included, is offered.
			if (supportLocales.isEmpty()) {
				LanguageManager.ins().config.supportLocales = Arrays.asList(SupportLocal.values());
			} else {
				LanguageManager.ins().config.supportLocales = supportLocales;
			}

		}

		public LanguageManager build() {
			if (instance == null) {
				synchronized (LanguageManager.class) {
					// The second check under the lock keeps two threads from both constructing.
					if (instance == null) {
						instance = new LanguageManager(
								application,
								storage,
								lifecycle, router,
								new LocaleConfig()
						);
						// Runs only after instance is assigned, because applyLanguage calls ins().
						applyLanguage();
					}
				}
			}
			return instance;
		}

		/**
		 * 是否要使用以往的语言配置,默认false
		 */
		public Builder isApplyRecentlyLang(boolean applyRecentLang) {
			this.applyRecentLang = applyRecentLang;
			return this;
		}

		/**
		 * 设置默认语言
		 */
		public Builder setDefaultLang(SupportLocal supportLocal) {
			this.defaultLang = supportLocal;
			return this;
		}

		public Builder setLang(SupportLocal supportLocal) {
			//设置当前语言
			this.lang = supportLocal;
			return this;
		}

		public Builder setRouter(LanguageRouter router) {
			this.router = router;
			return this;
		}

		public Builder setStatusObserver(AppLifecycleCallbacks lifecycle) {
			//注册状态变更
			//   1, 应用内的界面改变
			//   2, 系统的语言变更
			this.lifecycle = lifecycle;
			return this;
		}

		public Builder setStorageAdapter(LanguageStorage storage) {
			//设置存储
			this.storage = storage;
			return this;
		}

		public Builder setSupportLang(SupportLocal supportLocal) {
			//设置支持的语言
			this.supportLocales.add(supportLocal);
			return this;
		}
	}


}
