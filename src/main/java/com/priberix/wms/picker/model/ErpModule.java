/*
 * Describes one app module entry: action, ids, icon, name, description, status, sort order and
 * source code, with getters and setters for each. The static factory builds a fixed
 * exception-report module by parsing an inline JSON template with fastjson. The module name in
 * that template comes from a localized string resource.
 */
package com.priberix.wms.picker.model;

import com.alibaba.fastjson.JSON;
import com.priberix.wms.picker.PickerAppHelper;
import com.rta.wms.picker.R;

public class ErpModule extends BaseDto {

    public static final String TAG = ErpModule.class.getSimpleName();

    public String action;

    public long appId;

    public String icon;

    public String moduleDesc;

    public long moduleId;

    public String moduleName;

    public int moduleStatus;

    public int sortNum;

    public String sourceCode;

    public static ErpModule generateExceptionReportModule() {
        // Every field value is fixed except moduleName, which is the %s slot. Template fields that
        // do not match a property are dropped by fastjson's default parsing. action and appId are
        // absent, so they stay null and 0.
        String json_exception =
                "{\n" +
                        "            \"sourceCode\": \"9ef8a7f1-da9a-44c3-bbbb-4accc6c07249\",\n" +
                        "            \"moduleStatus\": 1,\n" +
                        "            \"moduleDesc\": \"\",\n" +
                        "            \"moduleName\": \"%s\",\n" +
                        "            \"icon\": \"http://img.cdn.example/common/0f9715c4-7f88-47b2-bed3-329cfff57082\",\n" +
                        "            \"sortNum\": 18,\n" +
                        "            \"moduleId\": 18,\n" +
                        "            \"class\": \"com.priberix.produce.external.vo.AppModuleResponse\"\n" +
                        "        }";
        // String.format reads every % sign in the template as a format code, so the template must
        // contain no % other than the single %s. The resource text is inserted as-is between
        // quotes, so it must be valid inside a JSON string.
        return JSON.parseObject(String.format(json_exception, PickerAppHelper.getString(R.string.order_exception_report)), ErpModule.class);
    }

    /**
     * The accessors below only mirror the public fields, with no checks or conversion.
     */
    public String getAction() {
        return action;
    }

    public long getAppId() {
        return appId;
    }

    public String getIcon() {
        return icon;
    }

    public String getModuleDesc() {
        return moduleDesc;
    }

    public long getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getModuleStatus() {
        return moduleStatus;
    }

    public int getSortNum() {
        return sortNum;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setModuleDesc(String moduleDesc) {
        this.moduleDesc = moduleDesc;
    }

    public void setModuleId(long moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setModuleStatus(int moduleStatus) {
        this.moduleStatus = moduleStatus;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }
}
