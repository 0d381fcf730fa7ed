/*
 * Lists and downloads material files from the "a1986" object storage bucket through the shared OSS
 * client held on the application class, mirroring keys under materialRoot into a directory of the
 * same path under the app's storage root. listMaterials only logs the keys under a type prefix and
 * blocks until the listing ends. downloadFolder lists one folder synchronously and starts one
 * asynchronous download per file, and downloadFile fetches a single key asynchronously. Each
 * download callback recreates its local file, copies the object stream into it in 2048-byte chunks
 * and deletes the file if copying throws. Failures are only logged, so callers get neither a
 * result nor an error back.
 */
package com.elriren.a1986.binary.mvvm.ui.helper;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.app.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class MaterialDownloader {
    /**
     * Remote key prefix used by buildPrefix and buildObjectKey. prepareDirectory repeats the same
     * text for the local path so the two trees match.
     */
    private static final String materialRoot = "a1986/filters/makeup/material/";

    public void listMaterials(String type) {
        // No delimiter is set here, so the listing also returns keys in nested folders under the
        // prefix, not just direct children.
        ListObjectsRequest listObjects = new ListObjectsRequest("a1986");
        // For example, type "lip" gives "a1986/filters/makeup/material/lip/".
        String prefix = buildPrefix(type);
        listObjects.setPrefix(prefix);
        OSSAsyncTask listObjectsTask = BaseAppliction.ossClient.asyncListObjects(listObjects, new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
            @Override
            public void onSuccess(ListObjectsRequest listObjectsRequest, ListObjectsResult result) {
                handleListResult(listObjectsRequest, result);
            }

            @Override
            public void onFailure(ListObjectsRequest listObjectsRequest, ClientException clientException, ServiceException serviceException) {
                handleListError(listObjectsRequest, clientException, serviceException);
            }

            public void handleListResult(ListObjectsRequest listObjectsRequest, ListObjectsResult result) {
                // 遍历所有Object
                for (int i = 0; i < result.getObjectSummaries().size(); i++) {
                    Log.e("Test111",  "object: " + result.getObjectSummaries().get(i).getKey() + " " +
                            result.getObjectSummaries().get(i).getETag() + " " +
                            result.getObjectSummaries().get(i).getLastModified());
                }
            }

            // Either exception may be null, so each is checked on its own, and both are logged
            // when both are present.
            public void handleListError(ListObjectsRequest listObjectsRequest, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtil.e("Test111", "ErrorCode=" + serviceException.getErrorCode());
                    LogUtil.e("Test111", "RequestId=" + serviceException.getRequestId());
                    LogUtil.e("Test111", "HostId=" + serviceException.getHostId());
                    LogUtil.e("Test111", "RawMessage=" + serviceException.getRawMessage());
                }
            }
        });
        // Blocks the calling thread until the listing and its callback finish, so a call from the
        // main thread stalls the UI for the whole request.
        listObjectsTask.waitUntilFinished();
    }

    /**
     * 下载某个文件夹
     */
    public void downloadFolder(final String folderName) {
        // An exception thrown while making the directory, listing or starting requests is only
        // printed. Requests already started keep running.
        try {
            // 将远程文件夹下载到本地，首选创建本地文件夹
            final File folder = prepareDirectory(folderName);
            // 构造遍历请求类
            ListObjectsRequest listObjects = new ListObjectsRequest("a1986");
            // 使用"/"作为文件夹的分隔符
            listObjects.setDelimiter("/");
            // 在上面前缀的基础上返回此文件夹下所有子文件
            String prefix = buildPrefix(folderName);
            listObjects.setPrefix(prefix);
            // Only this one page of up to 500 keys is read; no next marker is followed, so keys
            // beyond the first 500 are not downloaded.
            listObjects.setMaxKeys(500);
            // This listing is synchronous, unlike listMaterials, so the method blocks on the
            // network until the key list arrives.
            ListObjectsResult objectListing = BaseAppliction.ossClient.listObjects(listObjects);
            List<OSSObjectSummary> sums = objectListing.getObjectSummaries();
            for (OSSObjectSummary s : sums) {
                String key = s.getKey();
                // For example, key "a1986/filters/makeup/material/lip/a.png" gives "a.png", and
                // the folder's own key ending in "/" gives "".
                final String fileName = extractFileName(key);
                if (fileName == null || fileName.equals("")) {//文件名为空时代表是这个文件夹本身
                    continue;
                }
                // Each file gets its own asynchronous request and the loop does not wait, so
                // downloads can finish in any order and after this method returns.
                GetObjectRequest get = new GetObjectRequest("a1986", key);
                OSSAsyncTask task = BaseAppliction.ossClient.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                    @Override
                    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                        handleDownloadResult(request, result);
                    }

                    @Override
                    public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        handleDownloadError(request, clientExcepion, serviceException);
                    }

                    public void handleDownloadResult(GetObjectRequest request, GetObjectResult result) {
                        InputStream inputStream = null;
                        OutputStream outputStream = null;
                        File fileContent = null;
                        try {
                            // 获取Object的输入流
                            inputStream = result.getObjectContent();
                            // A local file with the same name is deleted and recreated first, so
                            // downloading again overwrites it.
                            fileContent = createFile(folder.getPath(), fileName);
                            outputStream = new FileOutputStream(fileContent);

                            // read returns -1 at end of stream, and only the len bytes filled in
                            // each pass are written, so a short last chunk adds no stale bytes.
                            byte[] buffer = new byte[2048];
                            int len;
                            while ((len = inputStream.read(buffer)) != -1) {
                                // 处理下载的数据
                                outputStream.write(buffer, 0, len);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A file cut short by the error is not left as if it were downloaded.
                            if (fileContent != null) {
                                fileContent.delete();
                            }
                        } finally {
                            // The object's stream is closed first; the file's stream is still null
                            // when the file could not be opened.
                            try {
                                inputStream.close();
                                if (outputStream != null) {
                                    outputStream.close();
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    // Same logging as the listing errors, with a "1" before each label so download
                    // failures can be told apart in the log.
                    public void handleDownloadError(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // 请求异常
                        if (clientException != null) {
                            // 本地异常
                            clientException.printStackTrace();
                        }
                        if (serviceException != null) {
                            // 服务异常
                            LogUtil.e("Test111", "1ErrorCode=" + serviceException.getErrorCode());
                            LogUtil.e("Test111", "1RequestId=" + serviceException.getRequestId());
                            LogUtil.e("Test111", "1HostId=" + serviceException.getHostId());
                            LogUtil.e("Test111", "1RawMessage=" + serviceException.getRawMessage());
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //文件夹下载时，取出文件名字
    private String extractFileName(String imgPath) {
        // Takes the text after the last slash. Returns null when the key has no slash, and "" when
        // the key ends with one.
        int lastSlash = imgPath.lastIndexOf("/");
        String fileName = null;
        if (lastSlash != -1) {
            fileName = imgPath.substring(lastSlash + 1, imgPath.length());
        }
        return fileName;
    }

    /**
     * The trailing slash keeps a type such as "lip" from also matching keys under a sibling folder
     * such as "lipstick/".
     */
    private String buildPrefix(String type) {
        StringBuilder materialKeySb = new StringBuilder();
        materialKeySb.append(materialRoot);
        materialKeySb.append(type).append("/");
        return materialKeySb.toString();
    }

    /**
     * Starts one asynchronous download and returns at once. The local directory is made only when
     * the response arrives.
     */
    public void downloadFile(final String folderName, final String fileName) {
        // For example, ("lip", "a.png") gives "a1986/filters/makeup/material/lip/a.png".
        final String objectKey = buildObjectKey(folderName, fileName);
        GetObjectRequest get = new GetObjectRequest("a1986", objectKey);
        // Progress is only logged, with bytes received so far and the total size.
        get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest getObjectRequest, long currentSize, long totalSize) {
                logProgress(getObjectRequest, currentSize, totalSize);
            }

            public void logProgress(GetObjectRequest getObjectRequest, long currentSize, long totalSize) {
                Log.d("Test111", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        //异步可取消
        OSSAsyncTask task = BaseAppliction.ossClient.asyncGetObject(get,
                new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                    @Override
                    public void onSuccess(final GetObjectRequest request, final GetObjectResult result) {
                        handleDownloadResult(request, result);
                    }

                    @Override
                    public void onFailure(final GetObjectRequest request, final ClientException clientExcepion, final ServiceException serviceException) {
                        handleDownloadError(request, clientExcepion, serviceException);
                    }

                    public void handleDownloadResult(GetObjectRequest request, GetObjectResult result) {
                        InputStream inputStream = null;
                        OutputStream outputStream = null;
                        File fileContent = null;
                        try {
                            // 获取Object的输入流
                            inputStream = result.getObjectContent();
                            // Unlike downloadFolder, the directory is made here after a successful
                            // response, so a failed request leaves no empty directory behind.
                            File folder = prepareDirectory(folderName);
                            fileContent = createFile(folder.getPath(), fileName);
                            outputStream = new FileOutputStream(fileContent);

                            byte[] buffer = new byte[2048];
                            int len;
                            while ((len = inputStream.read(buffer)) != -1) {
                                // 处理下载的数据
                                outputStream.write(buffer, 0, len);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A file cut short by the error is not left as if it were downloaded.
                            if (fileContent != null) {
                                fileContent.delete();
                            }
                        } finally {
                            try {
                                inputStream.close();
                                if (outputStream != null) {
                                    outputStream.close();
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    public void handleDownloadError(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // 请求异常
                        if (clientException != null) {
                            // 本地异常
                            clientException.printStackTrace();
                        }
                        if (serviceException != null) {
                            // 服务异常
                            LogUtil.e("Test111", "ErrorCode=" + serviceException.getErrorCode());
                            LogUtil.e("Test111", "RequestId=" + serviceException.getRequestId());
                            LogUtil.e("Test111", "HostId=" + serviceException.getHostId());
                            LogUtil.e("Test111", "RawMessage=" + serviceException.getRawMessage());
                        }
                    }
                });
    }

    /**
     * No slash follows fileName, so the key names one object, unlike buildPrefix, which ends in a
     * slash.
     */
    private String buildObjectKey(String folderName, String fileName) {
        StringBuilder materialKeySb = new StringBuilder();
        materialKeySb.append(materialRoot);
        materialKeySb.append(folderName).append("/").append(fileName);
        return materialKeySb.toString();
    }

    /**
     * Deletes any existing file first, because createNewFile does nothing when the file already
     * exists.
     */
    private File createFile(String folder, String fileName) throws Exception {
        File file = new File(folder, fileName);
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        return file;
    }

    private File recreateFile(File file) throws Exception {
        if(file.exists()){
            file.delete();
        }
        file.createNewFile();
        return file;
    }

    private File prepareDirectory(String folderName) {
        // Folder "lip" becomes <root>/a1986/filters/makeup/material/lip. In the internal-storage
        // case the root already ends with a separator, and File collapses the doubled slash.
        // mkdirs also creates any missing parents.
        File pathFile = new File(getStorageRoot(BaseAppliction.getAppContext()) + "/a1986/filters/makeup/material/" + folderName);
        if(!pathFile.exists()){
            pathFile.mkdirs();
        }
        return pathFile;
    }

    /**
     * Uses the app's own external files directory when external storage is mounted, and the
     * internal files directory otherwise.
     */
    private String getStorageRoot(Context context) {
        String sdRoot = android.os.Environment.getExternalStorageState();
        String destDir;
        if (android.os.Environment.MEDIA_MOUNTED.equals(sdRoot)) {
            // An empty type asks for the root of the app's external files directory rather than a
            // named subfolder.
            destDir = context.getExternalFilesDir("").getAbsolutePath();
        } else {
            destDir = context.getFilesDir() + File.separator;
        }
        return destDir;
    }
}
