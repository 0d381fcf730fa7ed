package com.elriren.a1986.app.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The watermarks: the catalogue by tab (文字, 贴纸, 主题), the user's saved ones (tab 我的, kept in
 * preferences) and the ones placed on the picture being edited (the selection).
 */
public class WaterBeanStore {
    private static final String PREFS = "WaterBeanData";
    private static final String KEY_SAVED = "saved";
    /**
     * LinkedHashMap keeps the tabs in the order they are put in.
     */
    private static final Map<String, List<WaterBean>> catalogue = new LinkedHashMap<>();
    /**
     * The selection lives only in memory and is lost with the process, unlike the saved list.
     */
    private static final List<WaterBean> selected = new ArrayList<>();
    /**
     * Loaded from preferences on first use; read it only through saved().
     */
    private static List<WaterBean> saved;

    static {
        // Arrays.asList gives fixed-size lists; getWatersByTab hands out copies, never these
        // lists.
        catalogue.put("文字", Arrays.asList(
                new WaterBean("text_1", "文字", "text_bg_1.png", "1", "0", "1", "二元相机"),
                new WaterBean("text_2", "文字", "text_bg_2.png", "1", "0", "0", "今天也要开心"),
                new WaterBean("scan_1", "扫码", "scan_bg.png", "1", "0", "1", "扫一扫")));
        catalogue.put("贴纸", Arrays.asList(
                new WaterBean("sticker_1", "贴纸", "sticker_1.png", "1", "1", "1", ""),
                new WaterBean("sticker_2", "贴纸", "sticker_2.png", "1", "1", "1", ""),
                new WaterBean("sticker_3", "贴纸", "sticker_3.png", "1", "1", "1", "")));
        catalogue.put("主题", Arrays.asList(
                new WaterBean("theme_1", "主题", "theme_1.png", "0", "1", "1", ""),
                new WaterBean("theme_2", "主题", "theme_2.png", "0", "1", "1", "")));
    }

    /**
     * The watermarks of a tab: "我的" gives the saved ones; a catalogue tab gives copies, which an
     * editor may change; an unknown tab gives an empty list.
     */
    public static List<WaterBean> getWatersByTab(String tab) {
        if ("我的".equals(tab)) {
            // A new list, so callers adding or removing entries leave the saved ones alone; the
            // beans inside are shared.
            return new ArrayList<>(saved());
        }
        List<WaterBean> copies = new ArrayList<>();
        List<WaterBean> list = catalogue.get(tab);
        // An unknown tab, or null, gives an empty list.
        for (WaterBean bean : list == null ? new ArrayList<WaterBean>() : list) {
            copies.add(new WaterBean().copyFrom(bean));
        }
        return copies;
    }

    /** Keeps the watermark (its text, place and turn) among the user's saved ones. */
    public static void save(WaterBean bean) {
        // Replaces a saved bean with the same id, else appends; then the whole list is written
        // again.
        put(saved(), bean);
        // apply writes in the background; the in-memory list is already current for readers.
        prefs().edit().putString(KEY_SAVED, new Gson().toJson(saved)).apply();
    }

    /** A watermark the user edited is saved and placed. */
    public static void saveEditedWater(WaterBean bean) {
        // Saved first, then placed; both lists then hold the same bean instance.
        save(bean);
        saveSelectedWater(bean);
    }

    public static void saveSelectedWater(WaterBean bean) {
        put(selected, bean);
    }

    public static List<WaterBean> getSelectedWaters() {
        return new ArrayList<>(selected);
    }

    /** Empties the selection. */
    public static void clear() {
        selected.clear();
    }

    private static void put(List<WaterBean> list, WaterBean bean) {
        for (int i = 0; i < list.size(); i++) {
            // Matches by id only; a stored bean with a null id makes this throw.
            if (list.get(i).getId().equals(bean.getId())) {
                list.set(i, bean);
                return;
            }
        }
        list.add(bean);
    }

    private static List<WaterBean> saved() {
        if (saved == null) {
            List<WaterBean> list = new Gson().fromJson(prefs().getString(KEY_SAVED, "[]"),
                    new TypeToken<List<WaterBean>>() {}.getType());
            // Gson gives null for blank text, so an empty list is kept instead.
            saved = list == null ? new ArrayList<WaterBean>() : list;
        }
        return saved;
    }

    private static SharedPreferences prefs() {
        // Needs the application created; before its onCreate the context is null.
        return BaseAppliction.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
