/*
 * Container details response wrapping the container list; the getter returns null until the setter
 * runs.
 */
package com.priberix.wms.picker.containerstatistics;

import com.priberix.wms.picker.model.BaseDto;

import java.util.List;

/**
 * 周转箱信息
 */

public class ContainerInfoResult extends BaseDto {
    private List<ContainerData> containerVoList;

    public List<ContainerData> getContainerVoList() {
        return containerVoList;
    }

    public void setContainerVoList(List<ContainerData> containerVoList) {
        this.containerVoList = containerVoList;
    }
}
