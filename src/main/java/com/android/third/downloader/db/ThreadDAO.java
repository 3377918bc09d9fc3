/*
 * Declares storage operations for per-thread download progress records, keyed by download URL and
 * thread id: insert, delete, progress update, lookup by URL and existence check.
 */
package com.android.third.downloader.db;

import com.android.third.downloader.model.ThreadInfo;

import java.util.List;

public interface ThreadDAO {
    //插入线程信息
    public void insertThread(ThreadInfo threadInfo);
    //删除线程信息
    public void deleteThread(String url,int thread_id);
    public void deleteThread(String url);
    //更新线程信息
    public void updateThread(String url,int thread_id,int finished);
    //查询文件的线程信息
    public List<ThreadInfo> getThread(String url);
    //判断线程是否存在
    public boolean isExists(String url,int thread_id);
}
