/*
 * Adds no fields; an instance holds only what BaseDubboApiParam defines.
 */
package com.dalrolor.collect.model.param;

import com.dalrolor.collect.model.BaseDubboApiParam;

public class GetRefuseParam extends BaseDubboApiParam {
}
