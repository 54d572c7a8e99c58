/*
 * Downloads the app's APK through the system DownloadManager, then offers it for installation once
 * the download ends. startDownload deletes any earlier copy, queues the download into the app's
 * external Downloads folder, stores the download id and registers a receiver for completion
 * broadcasts. That receiver checks the status of its own download and, on success, unregisters
 * itself and calls installApk. installApk starts the system installer only when the downloaded
 * archive carries the same signatures as the installed app. The receiver, the DownloadManager and
 * the context are shared fields, so a second startDownload replaces the stored receiver.
 */
package com.app.hunterapp.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;

public class UpdateAppUtil {

    private BroadcastReceiver receiver;
    private DownloadManager downloadManager;


    /**
     * The receiver is registered on this context, so it must stay alive until the download
     * finishes.
     */
    private Context context;
    private String tag="UpdataAppUtil";
    private File apkFile;

    public UpdateAppUtil(Context context) {


        this.context = context;
    }

    //开始下载
    public void startDownload() {
        /**
         * 在开始下载之前删除已存在的旧安装包
         */
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "应用猎人" + ".apk");
        // installApk later opens this exact path, so an earlier copy is removed and the path holds
        // only the new download.
        if (file != null && file.exists() && file.isFile()) {
            file.delete();
        }


        /**
         * 获取下载服务
         */


        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        /**
         * 开启一个下载任务
         */
        DownloadManager.Request request = new DownloadManager.
                        Request(Uri.parse("https://cdn.example/app-release.apk"));
        /**
         * 制定下载的网络类型
         * 移动网络、wifi都行
         */
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        /**
         * 设置在通知栏是否显示下载通知(下载进度), 有 3 个值可选:
         VISIBILITY_VISIBLE                   :下载过程中可见, 下载完后自动消失 (默认)
         VISIBILITY_VISIBLE_NOTIFY_COMPLETED  :下载过程中和下载完成后均可见
         VISIBILITY_HIDDEN                    :始终不显示通知
         */
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        /**
         * 设置可以被MediaScanner扫描到
         */
        request.allowScanningByMediaScanner();
        /**
         * 设置下载的文件是否可见
         */
        request.setVisibleInDownloadsUi(true);
        /**
         * 设置下载文件的名字和类型
         */
        request.setTitle("应用猎人");
        request.setDescription("正在下载，请耐心等待...");
        // The APK MIME type lets the downloads UI and the notification open the file as a package.
        request.setMimeType("application/vnd.android.package-archive");

        /**
         * 设置文件下载的位置
         */
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "应用猎人" + ".apk");

        /**
         * 把下载任务加入到队列中
         * 并返回一个下载任务的id
         */
        long downloadId = downloadManager.enqueue(request);

        // The download id is saved under the key "应用猎人" in preferences, next to the in-memory id
        // that the receiver captures.
        SpUtils.putLong(context,"应用猎人",downloadId);

        ToastUtils.showToast(context, "开始下载：" + "应用猎人");


        /**
         * 注册广播接受器
         * 当下载完成之后应该销毁广播接受器
         */
        registerReceiver(downloadId);

    }

    /**
     * 接收下载完成的广播
     *
     * @param downloadId
     */
    private void registerReceiver(final long downloadId) {

        /**
         * 注册广播接收器
         */
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // A broadcast without the id extra reads as -1.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                // The check compares against the captured id, so completions of other apps' or
                // earlier downloads are ignored.
                if (id == downloadId) {
                    handleDownloadStatus(downloadId, downloadManager);
                }
            }
        };

        context.registerReceiver(receiver, intentFilter);
        // This flag records that the receiver is registered; the success branch checks it before
        // unregistering.
        SpUtils.putBoolean(context,"SPKEY_ISREGISTERRECEIVER",true);
    }


    /**
     * 处理下载任务的状态
     *
     * @param downloadId
     * @param downloadManager
     */
    private void handleDownloadStatus(long downloadId, DownloadManager downloadManager) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        // The cursor is empty when the id is no longer known to DownloadManager; then nothing is
        // shown, and the cursor is still closed below.
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            switch (cursor.getInt(columnIndex)) {
                // Paused or pending gives no toast, and the receiver stays registered for a later
                // completion broadcast.
                case DownloadManager.STATUS_PAUSED:
                    break;
                case DownloadManager.STATUS_PENDING:
                    break;
                case DownloadManager.STATUS_RUNNING:
                    ToastUtils.showToast(context,"任务正在下载，请等待");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:

                    ToastUtils.showToast(context,"应用猎人下载完成");
                    /**
                     * 当下载完成之后
                     * 关闭广播接收器
                     */
                    if(  SpUtils.getBoolean(context,"SPKEY_ISREGISTERRECEIVER")){
                    context.unregisterReceiver(receiver);
                        SpUtils.putBoolean(context,"SPKEY_ISREGISTERRECEIVER",false);
                    }
                    /**
                     * 下载完成后
                     * 调用安装Apk
                     */
                    installApk();
                    break;
                case DownloadManager.STATUS_FAILED:
                    // On failure the receiver is not unregistered; only the success branch removes
                    // it.
                    ToastUtils.showToast(context,"下载失败，请重试!");

                    break;


            }
        }
        cursor.close();
    }

    /**
     * 打开系统安装界面
     * 安装下载好的Apk
     */
    private void installApk() {
        Intent intent = new Intent();
        // Starting an activity from a context that may not be an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        apkFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "应用猎人" + ".apk");
        // An archive that fails the signature check is deleted and reported as a failed download,
        // and no installer is opened.
        if (!hasSameSignatureAsApp(apkFile)) {
            apkFile.delete();
            ToastUtils.showToast(context, "下载失败，请重试!");
            return;
        }
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private boolean hasSameSignatureAsApp(File file) {
        PackageManager pm = context.getPackageManager();
        // getPackageArchiveInfo returns null when the file cannot be parsed as a package, which is
        // counted as a mismatch.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element in order and needs equal lengths;
            // Signature.equals compares the encoded certificate bytes.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package cannot be looked up, the archive is treated as not
            // matching.
            return false;
        }
    }

}
