/*
 * The app's downloader callback com.android.third.downloader.dowload.OnDownload:
 * only held and returned by TaskInfo (the download task model); nothing in the app calls it, so it has
 * no members.
 */
package com.android.third.downloader.dowload;

public interface OnDownload {
}
