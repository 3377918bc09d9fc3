package app.core.cache;

import app.database.DbTable_Cache;

/**
 * The CacheHelper: the write side of the local per-account cache
 * (ProjectFragment saves the chosen business line with it; login saves the user JSON).
 * Rows go to DbTable_Cache, where CachedUserInfoStore reads them back.
 */
public class CacheHelper {
    private static final CacheHelper INSTANCE = new CacheHelper();

    public static CacheHelper getInstance() {
        return INSTANCE;
    }

    /** Saves content under account name and cache type (UserCacheType.getType()), replacing the old row. */
    public void save(String key, int type, String content) {
        DbTable_Cache.getInstance().saveCache(key, type, content);
    }
}
