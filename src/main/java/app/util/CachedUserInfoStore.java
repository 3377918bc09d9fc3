/*
 * Loads the current account's cached user and RunWatch records from the cache table and turns
 * their JSON content into value objects. The account name comes from this preference store under
 * "accName", and the record kind comes from a UserCacheType value. Each getter returns null when
 * no row matches or the content cannot be parsed.
 */
package app.util;

import app.database.DbTable_Cache;

import com.alibaba.fastjson.JSON;
import com.android.third.util.PreferUtil;
import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.database.CacheBean;
import com.calratro.iot.newsimplifywork.database.UserCacheType;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.calratro.iot.newsimplifywork.vo.UserVO;

public class CachedUserInfoStore extends PreferUtil {

    /*转换对象*/
    private <T> T parseJson(String json, Class<T> clazz) {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /*从缓存中读取当前账号的RunWatch信息*/
    public RunWatchInfoVO getRunWatchInfo() {
        CacheBean cacheBean = DbTable_Cache.getInstance().findCache(
                this.getString("accName", ""),
                UserCacheType.RUNWACH.getType()
        );
        if (cacheBean == null) {
            return null;
        }
        return parseJson(cacheBean.getContent(), RunWatchInfoVO.class);
    }

    /*从缓存中读取当前账号的用户信息*/
    public UserVO getUserInfo() {
        CacheBean cacheBean = DbTable_Cache.getInstance().findCache(this.getString("accName", ""), UserCacheType.USERS.getType());
        if (cacheBean == null) {
            return null;
        }
        return parseJson(cacheBean.getContent(), UserVO.class);
    }
}
