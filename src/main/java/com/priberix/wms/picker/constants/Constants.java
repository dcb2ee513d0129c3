/*
 * Shared constants: the int bounds as text, trade type codes with display names, and store type
 * tests. isWMStore checks a fixed set filled once in the static block, and isBackHouse checks two
 * codes. The OOS cancel value is read from PickerAppHelper the first time its interface field is
 * used.
 */
package com.priberix.wms.picker.constants;

import com.priberix.wms.picker.PickerAppHelper;
import com.priberix.wms.picker.util.SystemUtils;
import com.ixlevia.picker.common.CommonBase;

import java.util.HashSet;
import java.util.Set;

public class Constants extends CommonBase {

    /**
     * Decimal text of the int bounds, "-2147483648" here and "2147483647" below.
     */
    public static final String minValueText = String.valueOf(Integer.MIN_VALUE);
    public static final String maxValueText = String.valueOf(Integer.MAX_VALUE);
    /**
     * Filled only in the static block; nothing shown adds to it afterwards.
     */
    private static Set<Integer> wmStoreTypes = new HashSet<>();
    public static String defaultStoreType = "8";

    /**
     * The codes skip numbers such as 4, 6, 8 and 10, so the type field, not ordinal(), carries the
     * code. For example, COMMON has ordinal 0 but type 1.
     */
    public enum TradeType {
        COMMON(1, "O2O订单"),
        GLOBAL_SELL(2, "全球精选"),
        QUICK_SELL(3, "抢购"),
        FIGHT_GROUP(5, "拼团"),
        OVERSEA_SHOPPING(7, "海淘"),
        OFFLINE_EXPE_SHOP(9, "线下体验店"),
        VIRTUAL_CARD(11, "虚拟卡"),
        OFFLINE_MARKET(12, "线下超市"),
        MINI_SITE(13, "活动推广"),
        REPLENISH(15, "补货订单"),
        MEITONG_CARD(16, "实物购物卡"),
        PRIBERIX_REAL_CARD(17, "实物储值卡"),
        OFFLINE_SELF_PAY(18, "智能购"),
        TAKE_OUT_FOOD(19, "便当"),
        SHOPPING_REAL_CARD(20, "实物卡券"),
        VENDOR_HOUSE(21, "家居"),
        LOTTERY(22, "抽奖"),
        EXTERNAL_ORDER(23, "外单"),
        COMMUNITY_GROUP(24, "社区拼团"),
        TRY_FRESH(25, "尝鲜"),
        ENTERPRISE_GROUP(26, "企业团购");

        public int type;
        public String name;

        TradeType(int type, String name) {
            this.type = type;
            this.name = name;
        }

    }

    static {
        wmStoreTypes.add(1);
        wmStoreTypes.add(2);
        wmStoreTypes.add(56);
        wmStoreTypes.add(57);
        wmStoreTypes.add(58);
        wmStoreTypes.add(65);
        wmStoreTypes.add(85);
        wmStoreTypes.add(111);
        wmStoreTypes.add(129);
        wmStoreTypes.add(130);
        wmStoreTypes.add(131);
        wmStoreTypes.add(132);
        wmStoreTypes.add(139);
        wmStoreTypes.add(219);
    }


    /**
     * 100 dp converted to pixels by SystemUtils.dp2px with the app context, recomputed on every
     * call.
     */
    public static int getTopImageMoveDistance() {
        return SystemUtils.dp2px(PickerAppHelper.getContext(), 100);
    }

    public static boolean isWMStore(int type) {
        return wmStoreTypes.contains(type);
    }

    /**
     * True only for 12 and 15.
     */
    public static boolean isBackHouse(int type) {
        return type == 12 || type == 15;
    }

    /**
     * Interface fields are implicitly static final, so getOOSCancel() runs once, when the field is
     * first read, and later changes to its result are not seen here.
     */
    public interface OosCancelConstants {
        String oosCancel = PickerAppHelper.getOOSCancel();

    }

}
