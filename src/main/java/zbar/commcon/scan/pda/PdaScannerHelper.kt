/*
 * Wraps a scanner object built by reflection and switches it on or off around chosen activities.
 * The class android.device.ScanDevice is loaded once, when this object is first used. If that
 * fails, scanDevice stays null and every scanner call does nothing. init registers lifecycle
 * callbacks: they close the scanner when a listed activity is created or started from zero started
 * activities. They reopen it when such an activity is destroyed, or is stopped and the started
 * count falls to zero.
 */
package zbar.commcon.scan.pda

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

/**
 * PDA 扫码帮助工具
 */
object PdaScannerHelper{

    /**
     * Null when reflective creation in the init block fails, which makes every scanner method
     * below a no-op.
     */
    private var scanDevice:Any? = null

    private val debug = false

    init {
        try {
            val clazz = Class.forName("android.device.ScanDevice")
            scanDevice = clazz.newInstance()
        }catch (e:Throwable) {

        }

    }

    /**
     * 初始化接口
     */
    @JvmStatic
    fun init(application: Application, vararg classes: Class<*>) {

        // Activities are matched by exact runtime class equality, so a subclass of a listed
        // activity does not match.
        val classList = classes.toList()

        //监听生命周期
        application.registerActivityLifecycleCallbacks(object: Application.ActivityLifecycleCallbacks{

            // Counts started but not yet stopped activities of any class; it is shared by all
            // activities, not only the listed ones.
            private var count = 0

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (debug) {
                    Log.d("PDAControlHelper","Lifecycle.Event.onActivityCreated")
                }
                if (classList.contains(activity.javaClass)) {
                    closePdaScanner()
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (debug) {
                    Log.d("PDAControlHelper","Lifecycle.Event.onActivityDestroyed")
                }
                if (classList.contains(activity.javaClass)) {
                    openPdaScanner()
                }
            }

            /**
             * 进入前台
             */
            override fun onActivityStarted(activity: Activity) {


                // Only a start from zero started activities, such as returning to the app, can
                // close the scanner, and only for a listed activity.
                if (count <= 0) {
                    if (debug) {
                        Log.d("PDAControlHelper", "Lifecycle.Event.ON_START")
                    }
                    if (classList.contains(activity.javaClass)) {
                        closePdaScanner()
                    }
                }
                count++
            }

            override fun onActivityStopped(activity: Activity) {
                count--
                if (count <= 0) {
                    if (debug) {
                        Log.d("PDAControlHelper", "Lifecycle.Event.Back")
                    }
                    if (classList.contains(activity.javaClass)) {
                        openPdaScanner()
                    }
                }
            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {

            }

        })
    }

    fun closePdaScanner(){
        scanDevice?.let{
            try {
                // getDeclaredMethod finds only methods declared on the runtime class itself;
                // lookup or invocation errors are printed and swallowed.
                it.javaClass.getDeclaredMethod("closeScan").invoke(it)
            }catch (e:Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun openPdaScanner() {
        scanDevice?.let{
            try {
                it.javaClass.getDeclaredMethod("openScan").invoke(it)
            }catch (e:Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun startPdaScan() {
        scanDevice?.let{
            try {
                it.javaClass.getDeclaredMethod("startScan").invoke(it)
            }catch (e:Throwable) {
                e.printStackTrace()
            }
        }
    }


    fun stopPdaScan() {
        scanDevice?.let{
            try {
                it.javaClass.getDeclaredMethod("stopScan").invoke(it)
            }catch (e:Throwable) {
                e.printStackTrace()
            }
        }
    }


}
