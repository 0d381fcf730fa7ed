/*
 * Compares a reported latest version with the installed versionCode, offers an update dialog,
 * downloads the APK on a background thread and hands it to the system installer. showUpdateDialog
 * stores the download URL and, on confirm, calls showProgressDialog, which opens a progress dialog
 * and starts downloadApk. The download thread writes the file to a fixed path under external
 * storage and reports through handler messages, which update the bar, install on completion or
 * report an error. When forceCode is above the installed version, neither dialog offers a way to
 * back out. Before installing, the archive's package name and signature set must match those of
 * the running app.
 */
package com.elriren.a1986.app.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.elriren.a1986.R;
import com.elriren.a1986.app.BaseAppliction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

/**
 * 版本更新的管理类
 */

public class UpdateManager {
    /**
     * The APK always goes to the same path, and FileOutputStream truncates the file, so each
     * download overwrites the previous one.
     */
    private  static String  SAVE_DIR = Environment.getExternalStorageDirectory() + "/updateAPK/";
    private static final String APK_PATH=SAVE_DIR+"eryuan.apk";
    private ProgressBar progress_bar;

    /**
     * Message what codes sent from the download thread to handler, for progress, finished and
     * failed.
     */
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_DOWNLOAD_DONE = 2;
    private static final int MSG_DOWNLOAD_ERROR = 3;

    private Context context;
    /**
     * Percent done, written by the download thread just before each MSG_PROGRESS and read by the
     * handler.
     */
    private int progress;
    /**
     * Set by the progress dialog's cancel button; the download loop checks it after each chunk and
     * stops writing once it is true.
     */
    private boolean cancelled = false;

    private String downloadUrl = "";


    private AlertDialog updateDialog;
    private AlertDialog progressDialog;

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * 显示版本更新的对话框
     * @param latestCode
     * 最新版本号
     * @param forceCode
     * 强制更新的版本号
     * @param description
     * 对话框的显示内容
     * @param versionName
     * 版本名
     */
    public void showUpdateDialog(Context context, int latestCode, int forceCode, String description, String downloadUrl, String versionName, String apkUrl) {
        // Does nothing while an earlier update dialog is still showing.
        if (updateDialog == null || !updateDialog.isShowing()) {
            // Example: with installed versionCode 12, latestCode 13 shows the dialog, while
            // latestCode 12 shows nothing.
            if (latestCode > UpdateManager.getVersionCode(this.context)) {
                this.downloadUrl = downloadUrl;
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setTitle("发现新版本 ：" + versionName);
                builder.setMessage(description);
                // 更新
                builder.setPositiveButton("现在更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //显示下载对话框
                        showProgressDialog(forceCode, apkUrl);
                    }
                });
                // With installed version 12, forceCode 12 adds the later button, but forceCode 13
                // leaves only the update button; since the dialog is not cancelable, that button
                // is then the only way out.
                if (forceCode <= getVersionCode(this.context)) {
                    builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }

                updateDialog = builder.create();
                updateDialog.setCancelable(false);
                updateDialog.show();

            }
        }

    }

    /**
     * 显示软件下载的对话框
     */
  public void showProgressDialog(int forceCode, String url) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("正在更新中,请勿进行其他操作");
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.softupdate_progress, null);
            progress_bar = (ProgressBar) v.findViewById(R.id.update_progress);
            builder.setView(v);
            // Same rule as in the update dialog: cancel is offered only when the update is not
            // forced.
            if (forceCode <= getVersionCode(context)) {
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The download thread notices the flag only at its next loop check, so one
                        // more chunk may still be written.
                        cancelled = true;
                    }
                });
            }
            progressDialog = builder.create();
            progressDialog.setCancelable(false);
            progressDialog.show();
            // 下载文件

            downloadApk(url);

    }

    public void downloadApk(final String url) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // create the new connection
                    URL url = new URL(downloadUrl);
                    // Connects to the downloadUrl field stored by showUpdateDialog.
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                    connection.connect();

                    // this will be useful for displaying download percentage
                    // might be -1: server did not report the length
                    int fileLength = connection.getContentLength();

                    // download the file
                    InputStream input = connection.getInputStream();
                    //创建下载目录
                    File file = new File(SAVE_DIR);
                    // mkdir creates only the last directory level; if it cannot be made, opening
                    // the output stream throws and the catch reports MSG_DOWNLOAD_ERROR.
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    //下载路径
                    File apkFile = new File(UpdateManager.APK_PATH);
                    FileOutputStream output = new FileOutputStream(apkFile);
                    int total = 0;
                    byte data[] = new byte[1024];
                    int count;
                    // Each pass reads up to 1024 bytes and posts progress; for example, with
                    // fileLength 2048, two full reads bring total to 2048 and progress to
                    // 2048/2048*100 = 100.
                    do {
                        count = input.read(data);
                        total += count;
                        // publishing the progress....
                        progress = (int) ((float) total / fileLength * 100.0f);
                        handler.sendEmptyMessage(MSG_PROGRESS);
                        // A read of -1 at end of stream, or of 0, ends the loop and triggers
                        // installation.
                        if (count <= 0) {
                            handler.sendEmptyMessage(MSG_DOWNLOAD_DONE);
                            break;
                        }
                        output.write(data, 0, count);
                    } while (!cancelled);
                    output.close();
                    input.close();
                } catch (Exception e) {
                    handler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
                    e.printStackTrace();
                }

            }
        }).start();

    }

    /**
     * 删除目录下的文件
     * @param
     */

    public static void deleteDir(File dir) {
        // Returns quietly for null, missing or non-directory input; otherwise it deletes the files
        // throughout the tree but leaves the directories themselves in place.
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;

        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDir(file); // 递归的方式删除文件夹
        }
    }

    /**
     * Created along with this object, so messages run on that thread's looper, which must be the
     * main thread for the dialog and progress bar updates.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    progress_bar.setProgress(progress);
                    break;
                case MSG_DOWNLOAD_DONE:
                    // Every activity is finished through ActivityNavigator after installApk, even
                    // when installApk returned early without starting the installer.
                    installApk();
                    ActivityNavigator.finishAll();
                    break;
                case MSG_DOWNLOAD_ERROR:
                    progressDialog.dismiss();
                    // After a one-second wait, a working network means the error is reported as a
                    // storage-permission problem through an EventBus String event; otherwise a
                    // network toast is shown.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (NetworkUtil.isNetworkConnected(BaseAppliction.getAppContext())) {
                                EventBus.getDefault().post("存储权限被禁用");
                            } else
                            ToastUtil.showLong("网络连接异常，请检查当前网络后重试");
                            ;

                        }
                    }, 1000);

                    break;

            }
        }

        ;
    };

    /**安装新版本
     *
     */
    public void installApk() {
        // Returns without action if the file is missing, and deletes a file whose signers do not
        // match.
        File apkfile = new File(APK_PATH);
        if (!apkfile.exists()) {
            return;
        }
        if (!hasSameSigner(apkfile)) {
            apkfile.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets startActivity work from a non-Activity context, and the read grant lets
        // the installer open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The installer reads the file through the app's FileProvider.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkfile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Compares the signers as sets, so their order does not matter. It returns false for a null or
     * empty archive signer set, a null installed set, a package name different from this app's, or
     * any exception.
     */
    private boolean hasSameSigner(File apkfile) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null) {
                return false;
            }
            if (!context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**获取当前版本号
     *
     * @param context
     *
     * @return
     */

    public static int getVersionCode(Context context) {
        // getPackageInfo returns null on failure, which would throw here.
        return getPackageInfo(context).versionCode;
    }

    /**
     * 获取版本信息
     *
     * @param context
     * @return
     */

    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Any failure is printed and leaves pi null.
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }
    /*** *
     * 判断对话框是否显示
     *@param
     **/
    public boolean isDialogShowing() {

        return updateDialog.isShowing();
    }

}
