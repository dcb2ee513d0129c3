/*
 * Two callbacks: a NewUiPackageUpInfo with shelf id, order type and code, or an order id.
 */
package com.priberix.wms.picker.pickup;

public interface PackageActionListener {

    void onShelfClick(
            NewUiPackageUpInfo shelfVO,
            long shelfId,
            int orderType,
            String confluenceCode);

    void orderDetail(long orderId);

}
