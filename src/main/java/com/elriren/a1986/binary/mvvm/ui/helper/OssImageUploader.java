/*
 * Uploads a local image file to the "a1986" bucket under a new random key through the shared OSS
 * client and reports the outcome over the default EventBus. On success it posts an
 * ImageUploadEvent with the key prefixed by "/" and the width and height as strings. On failure it
 * posts a plain string message. uploadImage returns as soon as the request starts, so subscribers,
 * not the caller, learn the outcome.
 */
package com.elriren.a1986.binary.mvvm.ui.helper;

import android.os.Handler;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.app.event.ImageUploadEvent;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class OssImageUploader {
    /**
     * new Handler() binds to the Looper of the thread that constructs this object, so construction
     * must happen on a thread with a Looper, such as the main thread, or it throws.
     */
    private Handler handler = new Handler();

    /**
     * width and height are not read from the file; they are passed through unchanged to the
     * success event. They are final because the callback captures them.
     */
    public void uploadImage(String localPath, final int width, final int height, final String folder) {
        handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
        // A new key is made per call, so uploading the same file twice stores two separate
        // objects.
        String key = buildImageKey(folder);
        PutObjectRequest put = new PutObjectRequest("a1986", key, localPath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                logProgress(request, currentSize, totalSize);
            }

            public void logProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Progress is only logged, with bytes sent so far and the total size.
                Log.d("Test111", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // Asynchronous: the method returns before the upload finishes, and the result comes only
        // through the callbacks below.
        BaseAppliction.ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                handleUploadResult(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                handleUploadError(request, clientExcepion, serviceException);
            }

            public void handleUploadResult(PutObjectRequest request, PutObjectResult result){
                Log.e("Test111", "UploadSuccess");
                Log.e("Test111", "getETag=" + result.getETag());
                Log.e("Test111", "getRequestId=" + result.getRequestId());
                // The key is read back from the request; "a1986/image/avatar/<32 hex chars>.jpg"
                // is posted as "/a1986/image/avatar/<32 hex chars>.jpg", width 100 as "100".
                String key = request.getObjectKey();
                EventBus.getDefault().post(new ImageUploadEvent("/" + key,
                        width + "", height + ""));
            }

            public void handleUploadError(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                EventBus.getDefault().post("图片上传失败");
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("Test111", serviceException.getErrorCode());
                    Log.e("Test111", serviceException.getRequestId());
                    Log.e("Test111", serviceException.getHostId());
                    Log.e("Test111", serviceException.getRawMessage());
                }
            }
        });
    }

    private String buildImageKey(String folder) {
        StringBuilder materialKeySb = new StringBuilder();
        // Removing the dashes from a random UUID leaves 32 hex characters. The ".jpg" suffix is
        // added whatever the source file's format.
        materialKeySb.append("a1986/image/").append(folder).append("/").append(UUID.randomUUID().toString().replaceAll("-", ""))
                .append(".jpg");
        return materialKeySb.toString();
    }
}
