/*
 * Parameter base whose constructor attaches a DubboContext, filled from the current session at
 * construction time.
 */
package com.dalrolor.collect.model;

public class BaseDubboApiParam extends ApiParam {
    public DubboContext context;

    public BaseDubboApiParam() {
        context = new DubboContext();
    }

}
