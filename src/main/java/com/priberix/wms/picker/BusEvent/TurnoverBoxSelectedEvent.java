/*
 * Event carrying the selected AssetsTypeVO box, read through a getter; it calls the no-argument
 * BaseEvent constructor, so eventType stays 0.
 */
package com.priberix.wms.picker.BusEvent;

import com.priberix.wms.picker.model.AssetsTypeVO;

public class TurnoverBoxSelectedEvent extends BaseEvent{

    private AssetsTypeVO selectedBox;

    public TurnoverBoxSelectedEvent(AssetsTypeVO selectedBox){
        super();
        this.selectedBox = selectedBox;
    }

    public AssetsTypeVO getSelectedBox(){
        return selectedBox;
    }
}
