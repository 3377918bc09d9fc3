package com.calratro.iot.newsimplifywork.database;

/**
 * The UserCacheType: the kinds of per-account rows in the local cache table
 * (DbTable_Cache). USERS holds the logged-in user's JSON (UserVO), RUNWACH the chosen business
 * line (RunWatchInfoVO JSON).
 */
public enum UserCacheType {
    USERS(1),
    RUNWACH(2);

    private final int type;

    UserCacheType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
