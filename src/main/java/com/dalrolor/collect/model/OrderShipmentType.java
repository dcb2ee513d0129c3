/*
 * Maps shipment type ids 1 to 5 to display names read from string resources. The names are
 * resolved when the enum class first loads, so the application context from AppManager must be
 * available by then. reLoad rereads all five names from the current context and replaces the
 * cached ones.
 */
package com.dalrolor.collect.model;

import com.dalrolor.collect.R;
import com.ixlevia.picker.common.AppManager;

/**
 * @类名称: OrderShipmentType
 * @类描述: 订单承运类型枚举值
 */

public enum OrderShipmentType {
    /**
     * 订单承运类型
     */
    SHIPMENT_DELIVERY(1,
            AppManager.Companion.getContext().getString(R.string.hint_dispatching)),
    SHIPMENT_SELF(2,
            AppManager.Companion.getContext().getString(R.string.hint_self_take)),
    SHIPMENT_PICK(3,
            AppManager.Companion.getContext().getString(R.string.hint_take_order)),
    SHIPMENT_BARTER(4,
            AppManager.Companion.getContext().getString(R.string.hint_exchange_foods)),
    SHIPMENT_REPLENISHMENT(5,
            AppManager.Companion.getContext().getString(R.string.hint_replenishment));

    /**
     * Both fields are public and mutable. name is overwritten by reLoad, and the new value is seen
     * everywhere the constant is used.
     */
    public int id;
    public String name;

    OrderShipmentType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Scans the constants in order. For example, id 3 returns the SHIPMENT_PICK name, and any id
     * outside 1 to 5 returns null.
     */
    public static String getNameById(int id) {
        for (OrderShipmentType type : OrderShipmentType.values()) {
            if (id == type.id) {
                return type.name;
            }
        }
        return null;
    }

    /**
     * Each assignment calls getString again, so the names reflect the resources of the context at
     * the moment this runs.
     */
    public static void reLoad() {
        OrderShipmentType.SHIPMENT_DELIVERY.name = AppManager.Companion.getContext().getString(R.string.hint_dispatching);
        OrderShipmentType.SHIPMENT_SELF.name = AppManager.Companion.getContext().getString(R.string.hint_self_take);
        OrderShipmentType.SHIPMENT_PICK.name = AppManager.Companion.getContext().getString(R.string.hint_take_order);
        OrderShipmentType.SHIPMENT_BARTER.name = AppManager.Companion.getContext().getString(R.string.hint_exchange_foods);
        OrderShipmentType.SHIPMENT_REPLENISHMENT.name = AppManager.Companion.getContext().getString(R.string.hint_replenishment);
    }

}
