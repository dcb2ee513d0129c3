/*
 * A sort area that can also act as a tree node with a list of child areas. It holds a display
 * name, a code, a completion state, a selection flag and layout fields that WareSortAdapter uses.
 * Fields marked JSONField(serialize = false) are left out of fastjson output, and toSimpleJson
 * writes only name and code. Identity, through equals and hashCode, depends on name and code
 * alone.
 */
package com.priberix.wms.picker.batchscandetail.o2omarket;

import androidx.core.util.ObjectsCompat;

import com.alibaba.fastjson.annotation.JSONField;
import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.constants.Constants;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.rta.wms.picker.R;
import com.ixlevia.picker.common.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class WareSort extends BaseModel {

    /**
     * WareSortAdapter writes the clicked row's adapter position here just before reporting the
     * click.
     */
    public int pos;
    public boolean choosed;
    public String sortName;
    public String sortCode;
    /**
     * 分拣区完成状态
     */
    public int sortState;

    /**
     * 子项展开状态：0 收起，1 展开
     */
    @JSONField(serialize = false)
    public int itemState;

    /**
     * WareSortAdapter gives selected rows the back-room colours when this is 2.
     */
    @JSONField(serialize = false)
    public int storeHouse;

    @JSONField(serialize = false)
    private List<WareSort> wareSortList = new ArrayList<>();

    @JSONField(serialize = false)
    public int itemLevel;

    public WareSort(String name, String code) {
        this.sortName = name;
        this.sortCode = code;
    }

    public WareSort(String name, String code, int storeHouse) {
        this.sortName = name;
        this.sortCode = code;
        this.storeHouse = storeHouse;
    }

    public WareSort(boolean choosed, String name, String code) {
        this.choosed = choosed;
        this.sortName = name;
        this.sortCode = code;
    }

    public WareSort(boolean choosed, String name, String code, int sortState) {
        this.choosed = choosed;
        this.sortName = name;
        this.sortCode = code;
        this.sortState = sortState;
    }

    public static WareSort allSort() {
        // The "all" entry starts selected, and its code is the value WareSortAdapter checks to
        // render the row bold.
        return new WareSort(true, PickerAppHelper.getString(R.string.sort_all_tag), Constants.minValueText);
    }

    public static WareSort noHouseCodeSort() {
        // The "no house code" entry starts unselected and uses Constants.maxValueText as its code.
        return new WareSort(false, PickerAppHelper.getString(R.string.sort_none_tag), Constants.maxValueText);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WareSort sort = (WareSort) o;
        return ObjectsCompat.equals(sortName, sort.sortName) &&
                ObjectsCompat.equals(sortCode, sort.sortCode);
    }

    public List<WareSort> getWareSortList() {
        return wareSortList;
    }

    @Override
    public int hashCode() {

        // Uses the same two fields as equals, so equal entries always share a hash code.
        return ObjectsCompat.hash(sortName, sortCode);
    }

    public void setWareSortList(List<WareSort> wareSortList) {
        this.wareSortList = wareSortList;
    }

    public String toSimpleJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("sortName", sortName);
            jo.put("sortCode", sortCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JSONObjectInstrumentation.toString(jo);
    }

    @Override
    public String toString() {
        // Leaves out storeHouse, itemState, itemLevel and the child list.
        return "WareSort{" +
                "pos=" + pos +
                ", choosed=" + choosed +
                ", sortName='" + sortName + '\'' +
                ", sortCode='" + sortCode + '\'' +
                ", sortState=" + sortState +
                '}';
    }
}
