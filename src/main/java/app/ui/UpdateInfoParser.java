/*
 * Turns the update server's JSON reply into the update library's UpdateEntity. Both parseJson
 * overrides go through parseUpdateEntity, which deserializes the reply with fastjson and maps the
 * flags, version and package fields onto the entity. The callback form calls the callback before
 * returning, and isAsyncParser reports false.
 */
package app.ui;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.vo.UpdateVO2;
import com.xuexiang.xupdate.entity.UpdateEntity;

import app.common.AppEnvironment;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.utils.UpdateUtils;

/**
 * 可根据服务器返回的 json 数据自行解析，创建 UpdateEntity 对象
 */
public class UpdateInfoParser implements IUpdateParser {
    @Override
    public boolean isAsyncParser() {
        return false;
    }

    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        return parseUpdateEntity(json);
    }

    @Override
    public void parseJson(String json, @NonNull IUpdateParseCallback callback) throws Exception {
        callback.onParseResult(parseUpdateEntity(json));
    }

    private UpdateEntity parseUpdateEntity(String json) {
        // The result stays null when the JSON is blank, fails to parse, or has no data object, and
        // that null is what callers receive.
        UpdateEntity updateEntity =null ;
        UpdateVO2 updateInfo = parseJson(json, UpdateVO2.class);
        if (updateInfo != null && updateInfo.getData() !=null ){
            // For both flags, any value other than the string "0" counts as true, including null.
            // For example, "1" and a missing flag both give true.
            boolean isIgnorable = !"0".equals(updateInfo.getData().getIsIgnoreUpdate());
            boolean isForceUpdate = !"0".equals(updateInfo.getData().getIsForceUpdate());
            // hasUpdate is true only when the UpdateUtils.getVersionCode value for the app context is lower than the
            // server's version code. For example, 12 against 13 gives true, and 13 against 13
            // gives false.
            boolean hasUpdate = !(UpdateUtils.getVersionCode(AppEnvironment.getContext()) >= updateInfo.getData().getVersionCode());
            updateEntity = new UpdateEntity().setHasUpdate(hasUpdate)
                    .setForce(isForceUpdate)
                    .setIsIgnorable(isIgnorable)
                    .setVersionCode(updateInfo.getData().getVersionCode())
                    .setVersionName(updateInfo.getData().getVersion())
                    .setUpdateContent(updateInfo.getData().getUpgradeContents())
                    .setDownloadUrl(updateInfo.getData().getPackagePath())
                    .setSize(updateInfo.getData().getPackageSize());
        }
        return updateEntity;
    }


    /**
     * Returns null for blank input. It also returns null when fastjson throws, after printing the
     * stack trace, so parse exceptions do not reach the caller.
     */
    public <T> T parseJson(final String jsonStr, final Class<T> clazz) {
        if (StringUtils.isBlank(jsonStr)) {
            return null;
        }
        T t = null;
        try {
            t = JSON.parseObject(jsonStr, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }


}
