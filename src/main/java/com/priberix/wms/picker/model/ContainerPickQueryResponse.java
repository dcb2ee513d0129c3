/*
 * Holds a container pick query's answer: a long pick count and an integer operate status.
 */
package com.priberix.wms.picker.model;

import com.ixlevia.picker.common.model.BaseModel;

public class ContainerPickQueryResponse extends BaseModel {

    public long pickNum;
    public int operateStatus;

}
