/*
 * Decides from an error code whether the login state is lost, and handles a lost login by showing
 * a short toast and then logging out.
 */
package com.priberix.wms.picker.network;

import com.priberix.wms.picker.util.CoroutineUtils;
import com.priberix.wms.picker.util.ToastUtils;

public class LoginStateHelper {

    //只有收到 {\"errorCode\":\"GW1003\"} 才弹出登录框
    public static boolean isLossLoginState(String code){
        // Only the exact string GW1003 counts; a null or any other code returns false.
        if("GW1003".equals(code)){
            return true;
        }
        return false;
    }


    /**
     * token已失效，跳转到登录页面
     * */
    public static synchronized void gotoLoginActivity(String content){
        ToastUtils.showShort(content);
        CoroutineUtils.Companion.logout();
    }

}
