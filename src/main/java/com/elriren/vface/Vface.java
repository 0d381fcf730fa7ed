/*
 * Wraps a native face detector loaded from lib-vface. The constructor copies model_net.zip from
 * assets into the app's external files directory, unpacks it there, and initialises the native
 * model from the model_net/ folder; release unloads it. detectFacesFromYuv turns an NV21 frame
 * into a JPEG, decodes it, rotates it by a degree code and hands it to detectFaces. detectFaces
 * shrinks the bitmap so its long side is at most maxSize, passes its raw pixel bytes to native
 * FaceDetect, and turns the returned int array into FaceInfo rects and 106 landmarks scaled back
 * by the shrink factor. The scale field is written by scaleToLimit and read by detectFaces, so
 * overlapping calls on one instance share it.
 */
package com.elriren.vface;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Vface {

    private Context context;

    private String modelPath;

    /**
     * Upper limit, in pixels, for the longer side of a bitmap before detection.
     */
    private int maxSize = 250;

    // 按比例缩放的尺度
    private float scale = 1;

    static {
        // Runs once when the class loads, so the native methods are bound before any constructor
        // calls them.
        System.loadLibrary("lib-vface");
    }

    /**
     * 每张脸用int值保存，下面表示每张人脸值保存的Item数量
     */
    private static final int numIntsPerFace = 216;

    /**
     * 矩形框坐标在返回数组中占用的int数量
     */
    private static final int numRectCoord = 4;

    /**
     * 特征点的横坐标、纵坐标在返回数组中占用的int数量
     */
    private static final int numLandmarksCoord = 212;

    public Vface(Context context) {
        this.context = context;
        // Runs on every construction: the zip is deleted, copied again and extracted again each
        // time.
        unpackModel(context);
        // Without an external files directory there is no model to load, as in unpackModel.
        modelPath = getModelFilePath(context, "model_net/");
        if (modelPath != null) {
            FaceDetectionModelInit(modelPath);
        }
    }

    public boolean hasFaces(FaceInfo[] faces) {
        return faces.length > 0;
    }

    /**
     * Reads only the first face, so faces must be non-empty. The array holds 106 points, which
     * matches what detectFaces creates for each face.
     */
    public PointF[][] getLandmarks(FaceInfo[] faces) {
        ArrayList<PointF> list = toFaceList(faces[0].getLandmarks());
        PointF[][] landmarks = new PointF[1][106];
        int index = 0;
        for (PointF p : list) {
            landmarks[0][index] = p;
            index++;
        }
        return landmarks;
    }

    private ArrayList<PointF> toFaceList(PointF[] old) {
        ArrayList<PointF> nlist = new ArrayList<PointF>();
        for (int i = 0; i < old.length; i++) {
            nlist.add(i, old[i]);
        }
        return nlist;
    }

    /**
     * 将nv21数据压缩为图片，按方向旋转后识别人脸
     */
    public FaceInfo[] detectFacesFromYuv(byte[] data, int degree, int width, int height, boolean isFrontMirror) {
        long tsStart = System.currentTimeMillis();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, width, height, null);
        // Quality 50 is lossy; the decoded bitmap is what detection sees, not the raw frame.
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 50, out);
        byte[] imageBytes = out.toByteArray();
        Bitmap nbitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        long tsSize = System.currentTimeMillis() - tsStart;
        Log.i(TAG, "转换图片使用的时间：" + tsSize);

        // Degree codes: 1 rotates 90 degrees clockwise, 2 rotates 180 degrees, 3 rotates 90
        // degrees counter-clockwise, and any other value, including 0, leaves the bitmap as it is.
        switch (degree) {
            case 1:
                nbitmap = rotateBitmap(nbitmap, 90);
                break;
            case 2:
                nbitmap = rotateBitmap(nbitmap, -180);
                break;
            case 3:
                nbitmap = rotateBitmap(nbitmap, -90);
                break;
            default:
                break;
        }

        FaceInfo[] face = detectFaces(nbitmap);
        // The faces are in the rotated bitmap's coordinates; the original frame size, the degree
        // code and the mirror flag go to FaceCoordMapper with them.
        return FaceCoordMapper.mapFaces(face, width, height, degree, isFrontMirror);
    }

    public FaceInfo[] detectFaces(Bitmap bitmap) {
        // Also sets scale, which the loop below inverts to map points back to the input bitmap's
        // size.
        bitmap = scaleToLimit(bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The bytes are the bitmap's raw pixels in its own config, laid out in rows of width
        // pixels.
        byte[] data = bitmapToRgbBytes(bitmap);
        long tsStart = System.currentTimeMillis();
        int[] intValRet = FaceDetect(data, width, height, 4);
        long timeSpend = System.currentTimeMillis() - tsStart;
        Log.i(TAG, "人脸识别使用时间：" + timeSpend);
        // 返回数组的第一个值为人脸数量
        FaceInfo[] faces = new FaceInfo[intValRet[0]];

        // Example: a 1000x500 bitmap shrunk to 250x125 gives scale 0.25 and sc 4, so a native x of
        // 100 maps to 400. Because native values are ints, the mapped coordinates move in steps of
        // sc pixels.
        float sc = 1 / scale;
        // Face i starts at index i*216+1 and holds four ints for left, top, right and bottom, then
        // 106 x values, then 106 y values. For face 1 the rect starts at 217, landmark 0's x is at
        // 221 and its y is at 327.
        for (int i = 0; i < intValRet[0]; i++) {
            faces[i] = new FaceInfo();
            RectF rect = new RectF(intValRet[i * numIntsPerFace + 1] * sc, intValRet[i * numIntsPerFace + 2] * sc,
                    intValRet[i * numIntsPerFace + 3] * sc, intValRet[i * numIntsPerFace + 4] * sc);
            faces[i].setRect(rect);
            PointF[] landMarks = new PointF[106];
            for (int lmIdx = 0; lmIdx < landMarks.length; lmIdx++) {
                landMarks[lmIdx] = new PointF(intValRet[i * numIntsPerFace + 1 + numRectCoord + lmIdx] * sc,
                        intValRet[i * numIntsPerFace + 1 + numRectCoord + numLandmarksCoord / 2 +
                                lmIdx] * sc);
            }
            faces[i].setLandmarks(landMarks);
        }

        return faces;
    }

    public FaceInfo[] detectFaceRects(byte[] data, int degree, int width, int height, boolean isFrontMirror) {
        // Passes data straight to native without scaling, JPEG conversion or rotation. degree and
        // isFrontMirror are not used. The result has detectFaces' layout; only the rects are read,
        // and as the data was not scaled they need no scaling back.
        int[] intValRet = FaceDetect(data, width, height, 4);

        // Only rects are filled here; each FaceInfo's landmarks are left unset.
        FaceInfo[] faces = new FaceInfo[intValRet[0]];

        for (int i = 0; i < intValRet[0]; i++) {
            faces[i] = new FaceInfo();
            RectF rect = new RectF(intValRet[i * numIntsPerFace + 1], intValRet[i * numIntsPerFace + 2],
                    intValRet[i * numIntsPerFace + 3], intValRet[i * numIntsPerFace + 4]);
            faces[i].setRect(rect);
        }

        return faces;
    }

    /**
     * 初始化模型
     *
     * @param modelPath 模型所在目录
     */
    //JNI
    public native boolean FaceDetectionModelInit(String modelPath);

    /**
     * Returns the face count at index 0 followed by 216 ints per face, which is the layout
     * detectFaces and detectFaceRects read.
     */
    public native int[] FaceDetect(byte[] imageData, int imageWidth, int imageHeight, int detectMode);

    /**
     * 卸载模型
     */
    //JNI
    public native boolean FaceDetectionModelUnInit();

    /**
     * 释放
     */
    public void release() {
        FaceDetectionModelUnInit();
    }

    /**
     * 拷贝模型至外部存储并解压
     */
    private static void unpackModel(Context context) {
        // Null when the app has no external files directory; in that case nothing is copied.
        String zipPath = getModelFilePath(context, "model_net.zip");
        if (zipPath == null) {
            return;
        }

        File desFile = new File(zipPath);
        try {
            // Deleting and re-creating gives an empty file, so a previous copy is always replaced.
            if (desFile.exists()) {
                desFile.delete();
            }
            desFile.createNewFile();
            String resModelPath = "model_net.zip";
            // AssetManager.open throws IOException when the asset is missing, which reaches the
            // catch below that deletes the empty zip.
            InputStream is = context.getApplicationContext().getAssets().open(resModelPath);
            if (is == null) {
                Log.e("MultiTrack106", "the src module is not existed");
            }
            OutputStream os = new FileOutputStream(desFile);
            byte[] buffer = new byte[1024 * 4];
            int len;
            // Copies the asset in 4 KB chunks until read reports no more bytes.
            while ((len = is.read(buffer)) > 0) {
                os.write(buffer, 0, len);
            }
            is.close();
            os.close();

            //进行解压
            Log.i("unzip", "prepare to unzip");
            // Entries are extracted under the external files directory root, where the constructor
            // then looks for the model_net/ folder.
            unzip(zipPath, context.getApplicationContext().getExternalFilesDir(null).getAbsolutePath());
        } catch (IOException e) {
            desFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //解压
    private static void unzip(String zipFileName, String outputDirectory) throws Exception {
        Log.i("unzip", "file path" + zipFileName + " output path is" + outputDirectory);
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipFileName));
        ZipEntry z;
        String name = "";
        while ((z = in.getNextEntry()) != null) {
            name = z.getName();
            if (z.isDirectory()) {
                // Directory entry names end in a slash, which is dropped before the folders are
                // created.
                name = name.substring(0, name.length() - 1);
                File f = new File(outputDirectory + File.separator + name);
                f.mkdirs();
            } else {
                File f = new File(outputDirectory + File.separator + name);
                // createNewFile throws IOException if the parent folder does not exist yet, so a
                // file entry needs its folder created by an earlier entry.
                f.createNewFile();
                FileOutputStream out = new FileOutputStream(f);
                int c;
                byte[] by = new byte[1024];
                // read on a ZipInputStream returns -1 at the end of the current entry, so this
                // loop copies exactly one file.
                while ((c = in.read(by)) != -1) {
                    out.write(by, 0, c);
                    out.flush();
                }
                out.close();
            }
        }
        in.close();
    }

    //通过拼路径的方法找到可以存储模型文件的地路径
    protected static String getModelFilePath(Context context, String modelName) {
        // Example: modelName "model_net/" yields the external files path plus "/model_net/",
        // keeping the trailing separator.
        String fullPath = null;
        File dir = context.getApplicationContext().getExternalFilesDir(null);
        if (dir != null) {
            fullPath = dir.getAbsolutePath() + File.separator + modelName;
        }
        return fullPath;
    }

    /**
     * 获取图片的像素字节
     */
    private byte[] bitmapToRgbBytes(Bitmap bitmap) {
        // getByteCount is the row bytes times the height, so the buffer fits every pixel. For
        // ARGB_8888 each pixel is four bytes, alpha included.
        ByteBuffer buf = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buf);
        return buf.array();
    }

    //限制输入的图片大小
    private Bitmap scaleToLimit(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The longer side is capped at maxSize and the aspect ratio is kept. Example: 640x480
        // gives scale 0.390625 and a height of 187, because intValue drops the .5. Square images
        // take the else branch.
        if (width > height) {
            if (width > maxSize) {
                scale = new Float(maxSize) / new Float(width);
                int targetHeight = new Float(height * scale).intValue();
                return Bitmap.createScaledBitmap(bitmap, maxSize, targetHeight, true);
            }
        } else {
            if (height > maxSize) {
                scale = new Float(maxSize) / new Float(height);
                int targetWidth = new Float(width * scale).intValue();
                return Bitmap.createScaledBitmap(bitmap, targetWidth, maxSize, true);
            }
        }
        // Resetting to 1 keeps an earlier call's factor from being applied to a bitmap that was
        // not shrunk.
        scale = 1;
        return bitmap;
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotateBitmap(Bitmap origin, float alpha) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        // A positive angle turns clockwise on screen; for 90 or -90 the new bitmap's width and
        // height are swapped.
        matrix.postRotate(alpha);
        // 围绕原地进行旋转
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }
}
