/*
 * Reacts to share results by showing a message through ActivityHelper for success, failure and
 * cancel. On failure, if the listener was built with an Activity and the error message for the QQ
 * or WEIXIN platform contains the error-code 2008 text, it shows a dialog offering to open that
 * client's app market page. The no-argument constructor leaves activity null, so with it that
 * dialog never appears.
 */
package com.elriren.a1986.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elriren.a1986.app.BaseAppliction;

/**
 * 分享结果的回调
 */
public class ShareResultListener implements UMShareListener {

    private Activity activity;
    private AlertDialog dialog;
    private Context context = BaseAppliction.getAppContext();

    public ShareResultListener() {
    }

    public ShareResultListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ActivityHelper.showMessage("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ActivityHelper.showMessage("分享失败");
        if (activity != null)
            switch (share_media.toString()) {
                case "QQ":
                    // String.valueOf turns a null message into the text null, so the contains
                    // check itself does not throw.
                    if (String.valueOf(throwable.getMessage()).contains("错误码：2008")) {
                        showInstallDialog("QQ");
                    }
                    break;
                case "WEIXIN":
                    if (String.valueOf(throwable.getMessage()).contains("错误码：2008")) {
                        showInstallDialog("WEIXIN");
                    }
                    break;
            }
        if (throwable != null) {
            LogUtil.e("throw", "throw:==" + throwable.getMessage());
        }

    }

    private void showInstallDialog(final String platform) {
        // A dialog is built only if none exists yet or the previous one is no longer showing, so
        // repeated failures do not stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            switch (platform) {
                case "QQ":
                    builder.setMessage("检测到您未安装QQ客户端，是否去应用市场下载?");
                    break;

                case "WEIXIN":
                    builder.setMessage("检测到您未安装微信客户端，是否去应用市场下载?");
                    break;
            }
            builder.setPositiveButton("去下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    switch (platform) {
                        case "QQ":
                            // Hands the client's package name to AppStoreHelper, which opens the
                            // matching market page.
                            AppStoreHelper.openMarket(activity, "com.tencent.mobileqq");
                            break;

                        case "WEIXIN":
                            AppStoreHelper.openMarket(activity, "com.tencent.mm");
                            break;
                    }
                }
            });

            builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog = builder.create();
            // Because the dialog is not cancelable, the back key cannot close it and one of the
            // two buttons must be used.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ActivityHelper.showMessage("取消分享");
        // A cancel shows two messages: one through ActivityHelper and one through the shared toast
        // in ToastUtil.
        ToastUtil.showShortShared("取消分享");

    }
}
