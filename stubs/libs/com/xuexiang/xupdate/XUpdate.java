// Stands in for XUpdate (com.github.xuexiangjys:XUpdate): global setup and the entry to an update check.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.LinkedHashMap;
import java.util.Map;

public final class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();

    private IUpdateHttpService updateHttpService;
    private final Map<String, Object> params = new LinkedHashMap<>();

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    /** Nothing to set up beyond the service and params: kept for the Application's call. */
    public XUpdate init(Application application) {
        return this;
    }

    /** How update checks reach the server (required before a check). */
    public XUpdate setIUpdateHttpService(IUpdateHttpService updateHttpService) {
        this.updateHttpService = updateHttpService;
        return this;
    }

    /** A parameter sent with every update check. */
    public XUpdate param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public IUpdateHttpService getIUpdateHttpService() {
        return updateHttpService;
    }

    public Map<String, Object> getParams() {
        return new LinkedHashMap<>(params);
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }
}
