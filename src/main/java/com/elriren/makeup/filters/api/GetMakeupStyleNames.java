/*
 * Copies makeup.zip from the app assets into the app's external files folder and unpacks it there
 * when an instance is built. Each later call to getStyleMappings or structureStyle then scans
 * every category folder under makeup/material/ for .data files. Each .data file is parsed as JSON
 * into a StyleMapping with its cover bitmap. The mappings are sorted by order id and keyed by
 * category name. The unpack always runs first, in the constructor, so any scan reads the freshly
 * extracted files.
 */
package com.elriren.makeup.filters.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class GetMakeupStyleNames {

    /**
     * Filled only by structureStyle and replaced with a new map on every call; null before the
     * first call.
     */
    private Map<String, List<StyleMapping>> styleMappings;
    private Context context;
    /**
     * Set only after the zip has been copied, to the external files root that the entries are
     * extracted under; null if the copy never got that far.
     */
    private String outPath;
    private String materialPath;


    /**
     * Does all the copying and extraction synchronously, every time an instance is created.
     */
    public GetMakeupStyleNames(Context context) {

        this.context = context;
        // The path ends with a separator, so a folder name such as "lips" can be appended
        // directly. loadStyles relies on this exact prefix. Without external storage it is null, no
        // folder is found and every style list is empty.
        materialPath = buildExternalFilePath(context, "makeup/material/");
        // Extraction overwrites files of the same name, but nothing deletes earlier extracted
        // files, so files absent from the current zip stay on disk.
        unpackMakeupZip();
    }

    /**
     * Each category key equals its folder name, and each folder is scanned with the MakeupHandler
     * id that is stamped on its styles. Only "theme" is parsed with the theme JSON layout.
     */
    public void structureStyle() {

        styleMappings = new HashMap<>();

        List<StyleMapping> lipsStyles = loadStyles(materialPath + "lips", false, MakeupHandler._LIPSID);
        List<StyleMapping> blushStyles = loadStyles(materialPath + "blush", false, MakeupHandler._BLUSHID);
        List<StyleMapping> browStyles = loadStyles(materialPath + "brow", false, MakeupHandler._BROWID);
        List<StyleMapping> deyeStyles = loadStyles(materialPath + "deye", false, MakeupHandler._DEYEID);
        List<StyleMapping> lineStyles = loadStyles(materialPath + "line", false, MakeupHandler._LINEID);
        List<StyleMapping> lashStyles = loadStyles(materialPath + "lash", false, MakeupHandler._LASHID);
        List<StyleMapping> shadowStyles = loadStyles(materialPath + "shadow", false, MakeupHandler._SHADOWID);
        List<StyleMapping> themeStyles = loadStyles(materialPath + "theme", true, MakeupHandler._THEMEID);
        List<StyleMapping> fundationStyles = loadStyles(materialPath + "fundation", false, MakeupHandler._FUNDATIONID);
        List<StyleMapping> pupilStyles = loadStyles(materialPath + "pupil", false, MakeupHandler._PUPILID);
        List<StyleMapping> dynamic01Styles = loadStyles(materialPath + "dynamic01", false, MakeupHandler._DYNAMICTHERE01ID);
        List<StyleMapping> commonDynamicStyles = loadStyles(materialPath + "commondynamic", false, MakeupHandler._COMMONDYNAMICID);
        List<StyleMapping> originFilterStyles = loadStyles(materialPath + "originfilter", false, MakeupHandler._ORIGINFILTERID);
        // Map stickers are built as dynamic filters under MakeupHandler._MAPID. Soothing styles
        // name the camera filters the picker pairs with them by position; they build no makeup.
        List<StyleMapping> mapStyles = loadStyles(materialPath + "map", false, MakeupHandler._MAPID);
        List<StyleMapping> sootStyles = loadStyles(materialPath + "soot", false, 0);

        // Callers look lists up by these exact strings, so a key must change together with its
        // folder name.
        styleMappings.put("lips", lipsStyles);
        styleMappings.put("blush", blushStyles);
        styleMappings.put("brow", browStyles);
        styleMappings.put("deye", deyeStyles);
        styleMappings.put("lash", lashStyles);
        styleMappings.put("line", lineStyles);
        styleMappings.put("shadow", shadowStyles);
        styleMappings.put("theme", themeStyles);
        styleMappings.put("fundation", fundationStyles);
        styleMappings.put("pupil", pupilStyles);
        styleMappings.put("dynamic01", dynamic01Styles);
        styleMappings.put("commondynamic", commonDynamicStyles);
        styleMappings.put("originfilter", originFilterStyles);
        styleMappings.put("map", mapStyles);
        styleMappings.put("soot", sootStyles);
    }

    /**
     * Runs the full scan again on each call, re-reading files and decoding every cover.
     * StyleMapping objects are new each time, so changes made to earlier ones, such as intensity,
     * are not carried over.
     */
    public Map<String, List<StyleMapping>> getStyleMappings() {

        structureStyle();
        return styleMappings;
    }

    /**
     * The parameter shadows the field of the same name. The field, as this.materialPath, is the
     * common prefix, and the parameter is one category folder.
     */
    private List<StyleMapping> loadStyles(String materialPath, boolean isTheme, int styleId) {

        File[] styleFolders = new File(materialPath).listFiles();
        List<StyleMapping> styleMappings = new ArrayList<>();
        // An absent folder (a failed unpack, a category the zip lacks) lists no styles.
        if (styleFolders == null) {
            return styleMappings;
        }

        for (File folder : styleFolders) {

            // Takes the text after the last dot; a name without a dot yields the whole name. Only
            // entries ending in "data" are parsed, and everything else in the folder, such as
            // cover images, is skipped.
            String fileExtension = folder.getName().substring(folder.getName().lastIndexOf(".") + 1);

            if (fileExtension.equals("data")) {

                String styleDesc = null;

                try {
                    styleDesc = MakeupApiAbstract.convertStreamToString(new FileInputStream(folder));
                } catch (IOException ioEx) {
                    ioEx.printStackTrace();
                }

                Gson gson = new Gson();
                StyleMapping styleMapping = new StyleMapping();
                styleMapping.setStyleId(styleId);

                //typeName
                styleMapping.setTypeName(folder.getName().replace(".data", ""));

                // Removing the common prefix leaves the category, for example
                // ".../makeup/material/lips" minus ".../makeup/material/" gives "lips".
                styleMapping.setDynamicType(materialPath.replace(this.materialPath, ""));
                styleMapping.setDynamicTypeId(styleId);

                // 非theme样式
                if (!isTheme) {

                    // The cover field is a file name relative to the category folder, so it is
                    // joined to that folder for both the bitmap and the stored path.
                    MaterialMakeup materialMakeup = gson.fromJson(styleDesc, MaterialMakeup.class);

                    styleMapping.setStyleName(materialMakeup.getStyleName());

                    // BitmapFactory.decodeFile returns null for a missing or undecodable image, so
                    // coverImg can be null while coverPath is still set.
                    styleMapping.setCoverImg(BitmapFactory.decodeFile(materialPath + File.separator + materialMakeup.getCover()));

                    styleMapping.setOrderId(materialMakeup.getOrder_id());

                    styleMapping.setCoverPath(materialPath + File.separator + materialMakeup.getCover());

                } else {// theme

                    // Theme JSON uses a differently named style name field, hence the separate
                    // MaterialMakeupTheme class.
                    MaterialMakeupTheme themeMakeup = gson.fromJson(styleDesc, MaterialMakeupTheme.class);
                    styleMapping.setStyleName(themeMakeup.getStyle_name());
                    styleMapping.setCoverImg(BitmapFactory.decodeFile(materialPath + File.separator + themeMakeup.getCover()));

                    styleMapping.setOrderId(themeMakeup.getOrder_id());
                    styleMapping.setCoverPath(materialPath + File.separator + themeMakeup.getCover());
                }

                styleMappings.add(styleMapping);
            }
        }

        // Ascending by orderId, compared without subtraction, so extreme values cannot overflow.
        // For example, ids 3, 1, 2 come out as 1, 2, 3. Entries with equal ids keep the order
        // listFiles gave, which is not defined.
        Collections.sort(styleMappings, new Comparator<StyleMapping>() {
            @Override
            public int compare(StyleMapping lhs, StyleMapping rhs) {

                if (lhs.getOrderId() < rhs.getOrderId())
                    return -1;
                else if (lhs.getOrderId() > rhs.getOrderId())
                    return 1;
                else
                    return 0;

            }
        });

        return styleMappings;
    }

    /**
     * 解压缩
     */
    private void unpackMakeupZip() {

        //将 assets目录中的makeup.zip包解压到externalFile_files目录中
        String filePathStr = buildExternalFilePath(context, "makeup.zip");

        // With no external files folder the path is null, nothing is copied or unpacked, and
        // outPath stays null.
        if (filePathStr != null) {

            File file = new File(filePathStr);

            try {
                // 如果目标文件已经存在，那么删除它
                if (file.exists()) {
                    // Any earlier copy is removed so the new copy starts from an empty file.
                    file.delete();
                }

                file.createNewFile();

                // 复制资源文件
                InputStream ins = context.getApplicationContext().getAssets().open("makeup.zip");
                // open asset failed?
                if (ins == null) {
                    Log.e("MakeupHandler", "the src material is not existed");
                }

                OutputStream outs = new FileOutputStream(file);

                byte[] buffer = new byte[4096];
                int length = 0;

                // 写入到makeup.zip包文件
                while ((length = ins.read(buffer)) > 0) {
                    outs.write(buffer, 0, length);
                }

                ins.close();
                outs.close();

                Log.i("unzip", "prepare to unzip");
                // Entries are extracted relative to the external files root. The zip must
                // therefore hold a makeup/material/ tree for the materialPath prefix to find the
                // categories.
                outPath = context.getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
                unzipFile(filePathStr, outPath);
            } catch (IOException e) {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null until unpackMakeupZip has copied the zip.
     */
    public String getOutPathStr() {
        return outPath;
    }

    /**
     * Each entry name is joined to destDir. A file entry needs its parent folder to exist already,
     * from an earlier directory entry, or createNewFile throws IOException.
     */
    private static void unzipFile(String srcFile, String destDir) throws Exception {
        Log.i("unzip", "file path" + srcFile + " output path is" + destDir);

        ZipInputStream zipInput = new ZipInputStream(new FileInputStream(srcFile));

        ZipEntry entry = null;
        File file = null;
        while ((entry = zipInput.getNextEntry()) != null) {
            String fileName = entry.getName();
            if (entry.isDirectory()) {
                // Directory entry names end in a slash, which is dropped, for example
                // "makeup/material/" becomes "makeup/material".
                String dirName = fileName.substring(0, fileName.length() - 1);
                file = new File(destDir + File.separator + dirName);
                file.mkdirs();
            } else {
                file = new File(destDir + File.separator + fileName);
                file.createNewFile();
                // 获取文件的输出流
                FileOutputStream out = new FileOutputStream(file);
                int numRead = 0;
                byte[] buf = new byte[1024];
                // 读取数据
                while ((numRead = zipInput.read(buf)) != -1) {
                    out.write(buf, 0, numRead);
                    out.flush();
                }
                out.close();
            }
        }
        zipInput.close();
    }

    /**
     * For example, relativePath "makeup.zip" gives "<external files root>/makeup.zip". Returns
     * null when Android reports no external files folder.
     */
    protected static String buildExternalFilePath(Context context, String relativePath) {
        File baseDir = context.getApplicationContext().getExternalFilesDir(null);
        return baseDir != null ? baseDir.getAbsolutePath() + File.separator + relativePath : null;
    }

    /**
     * Inner, non-static class, so each instance is tied to an enclosing GetMakeupStyleNames.
     * loadStyles never sets filterType or filterTypeId, so they keep their defaults, null and 0.
     */
    public class StyleMapping {

        private String styleName;
        private String coverPath;
        private Bitmap coverImg;
        private int styleId;
        private int orderId;
        private String typeName;
        private String filterType;
        private String dynamicType;

        private int filterTypeId;
        /**
         * The strength the pickers show and apply, 0 to 1; MakeupHandler scales it by the
         * material's intensity factor. A style starts at full strength.
         */
        private float intensity = 1.0f;

        public float getIntensity() {
            return intensity;
        }

        public void setIntensity(float intensity) {
            this.intensity = intensity;
        }

        /**
         * The MakeupHandler id for the category the style was loaded from; 0 for soot styles.
         */
        public int getStyleId() {
            return styleId;
        }

        public Bitmap getCoverImg() {
            return coverImg;
        }

        public String getStyleName() {
            return styleName;
        }

        public int getOrderId() {
            return orderId;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public void setStyleName(String styleName) {
            this.styleName = styleName;
        }

        public void setCoverImg(Bitmap coverImg) {
            this.coverImg = coverImg;
        }

        public void setStyleId(int styleId) {
            this.styleId = styleId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        public void setDynamicType(String dynamicType) {
            this.dynamicType = dynamicType;
        }

        public int getDynamicTypeId() {
            return dynamicTypeId;
        }

        public void setDynamicTypeId(int dynamicTypeId) {
            this.dynamicTypeId = dynamicTypeId;
        }

        /**
         * loadStyles sets this to the same value as styleId.
         */
        private int dynamicTypeId;

        public String getFilterType() {
            return filterType;
        }

        public void setFilterType(String filterType) {
            this.filterType = filterType;
        }

        public int getFilterTypeId() {
            return filterTypeId;
        }

        public void setFilterTypeId(int filterTypeId) {
            this.filterTypeId = filterTypeId;
        }

        /**
         * Returns the default Object identity string, not the style's fields.
         */
        @Override
        public String toString() {

            return super.toString();
        }
    }
}
