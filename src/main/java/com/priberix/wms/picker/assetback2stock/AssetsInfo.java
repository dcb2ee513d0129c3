/*
 * Response holder that wraps a single AssetsCard inside a BaseDto, through a plain getter and
 * setter.
 */
package com.priberix.wms.picker.assetback2stock;

import com.priberix.wms.picker.model.BaseDto;

public class AssetsInfo extends BaseDto {

    private AssetsCard assetsCard;

    public AssetsCard getAssetsCard() {
        return assetsCard;
    }

    public void setAssetsCard(AssetsCard assetsCard) {
        this.assetsCard = assetsCard;
    }
}
