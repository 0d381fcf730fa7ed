/*
 * Turns an array of display names into an ordered list of effect items for one makeup category,
 * pairing the name at index i with the i-th preview drawable of that category. Every factory is
 * static, keeps no state and builds a new ArrayList on each call, so a caller can change or keep
 * its result without affecting lists returned by other calls. An item's position in the list
 * matches its name's position in the array, so a selected list position leads back to both the
 * name and the drawable. Each factory reads a fixed number of leading names and ignores any names
 * after that count.
 */
package com.elriren.a1986.camera.makeup;

import com.elriren.a1986.R;
import com.elriren.a1986.camera.makeup.model.EffectItem;

import java.util.ArrayList;

/**
 * Builds the lists of makeup effect items, pairing each given name with its preview drawable.
 */
public class MakeupCatalog {

    /**
     * Builds six theme items, pairing names 0 through 5 with theme_0 through theme_5 in the same
     * order. The array must hold at least six names. A shorter array throws
     * ArrayIndexOutOfBoundsException partway through, after some items were already added to a
     * list that is then lost. A null array throws NullPointerException at the first read.
     */
    public static ArrayList<EffectItem> createThemeSetOne(String[] nameArray) {
        // Items are appended strictly in index order, which is what keeps list position equal to
        // array index.
        ArrayList<EffectItem> items = new ArrayList<>();
        items.add(new EffectItem(nameArray[0], R.drawable.theme_0));
        items.add(new EffectItem(nameArray[1], R.drawable.theme_1));
        items.add(new EffectItem(nameArray[2], R.drawable.theme_2));
        items.add(new EffectItem(nameArray[3], R.drawable.theme_3));
        items.add(new EffectItem(nameArray[4], R.drawable.theme_4));
        items.add(new EffectItem(nameArray[5], R.drawable.theme_5));
        return items;
    }

    /**
     * Builds five theme items, but the drawables start one step later than in createThemeSetOne,
     * and theme_0 is not used. Name 0 gets theme_1, name 1 gets theme_2, and so on up to name 4
     * with theme_5. With names {"a","b","c","d","e"}, item 2 is ("c", theme_3). At least five
     * names are required.
     */
    public static ArrayList<EffectItem> createThemeSetTwo(String[] nameArray) {
        ArrayList<EffectItem> items = new ArrayList<>();
        items.add(new EffectItem(nameArray[0], R.drawable.theme_1));
        items.add(new EffectItem(nameArray[1], R.drawable.theme_2));
        items.add(new EffectItem(nameArray[2], R.drawable.theme_3));
        items.add(new EffectItem(nameArray[3], R.drawable.theme_4));
        items.add(new EffectItem(nameArray[4], R.drawable.theme_5));
        return items;
    }

    /**
     * Builds sixteen eyelash items, pairing name i with the eyelash drawable numbered i + 1. For
     * example, index 9 gets eyelash_010 and index 15 gets eyelash_016. Fewer than sixteen names
     * throws ArrayIndexOutOfBoundsException.
     */
    public static ArrayList<EffectItem> createEyelashes(String[] nameArray) {
        ArrayList<EffectItem> items = new ArrayList<>();
        items.add(new EffectItem(nameArray[0], R.drawable.eyelash_001));
        items.add(new EffectItem(nameArray[1], R.drawable.eyelash_002));
        items.add(new EffectItem(nameArray[2], R.drawable.eyelash_003));
        items.add(new EffectItem(nameArray[3], R.drawable.eyelash_004));
        items.add(new EffectItem(nameArray[4], R.drawable.eyelash_005));
        items.add(new EffectItem(nameArray[5], R.drawable.eyelash_006));
        items.add(new EffectItem(nameArray[6], R.drawable.eyelash_007));
        items.add(new EffectItem(nameArray[7], R.drawable.eyelash_008));
        items.add(new EffectItem(nameArray[8], R.drawable.eyelash_009));
        items.add(new EffectItem(nameArray[9], R.drawable.eyelash_010));
        items.add(new EffectItem(nameArray[10], R.drawable.eyelash_011));
        items.add(new EffectItem(nameArray[11], R.drawable.eyelash_012));
        items.add(new EffectItem(nameArray[12], R.drawable.eyelash_013));
        items.add(new EffectItem(nameArray[13], R.drawable.eyelash_014));
        items.add(new EffectItem(nameArray[14], R.drawable.eyelash_015));
        items.add(new EffectItem(nameArray[15], R.drawable.eyelash_016));
        return items;
    }

    /**
     * Builds ten eye shadow items, pairing name i with eye_shadow drawable i + 1, from index 0
     * with eye_shadow_001 to index 9 with eye_shadow_010. Names past index 9 are ignored. An array
     * of fewer than ten names throws before the list is returned.
     */
    public static ArrayList<EffectItem> createEyeShadows(String[] nameArray) {
        ArrayList<EffectItem> items = new ArrayList<>();
        items.add(new EffectItem(nameArray[0], R.drawable.eye_shadow_001));
        items.add(new EffectItem(nameArray[1], R.drawable.eye_shadow_002));
        items.add(new EffectItem(nameArray[2], R.drawable.eye_shadow_003));
        items.add(new EffectItem(nameArray[3], R.drawable.eye_shadow_004));
        items.add(new EffectItem(nameArray[4], R.drawable.eye_shadow_005));
        items.add(new EffectItem(nameArray[5], R.drawable.eye_shadow_006));
        items.add(new EffectItem(nameArray[6], R.drawable.eye_shadow_007));
        items.add(new EffectItem(nameArray[7], R.drawable.eye_shadow_008));
        items.add(new EffectItem(nameArray[8], R.drawable.eye_shadow_009));
        items.add(new EffectItem(nameArray[9], R.drawable.eye_shadow_010));
        return items;
    }

    /**
     * Builds sixteen pupil items, pairing name i with eye_pupil drawable i + 1, so the last one
     * read, index 15, gets eye_pupil_016. The array must hold at least sixteen names.
     */
    public static ArrayList<EffectItem> createEyePupils(String[] nameArray) {
        ArrayList<EffectItem> items = new ArrayList<>();
        items.add(new EffectItem(nameArray[0], R.drawable.eye_pupil_001));
        items.add(new EffectItem(nameArray[1], R.drawable.eye_pupil_002));
        items.add(new EffectItem(nameArray[2], R.drawable.eye_pupil_003));
        items.add(new EffectItem(nameArray[3], R.drawable.eye_pupil_004));
        items.add(new EffectItem(nameArray[4], R.drawable.eye_pupil_005));
        items.add(new EffectItem(nameArray[5], R.drawable.eye_pupil_006));
        items.add(new EffectItem(nameArray[6], R.drawable.eye_pupil_007));
        items.add(new EffectItem(nameArray[7], R.drawable.eye_pupil_008));
        items.add(new EffectItem(nameArray[8], R.drawable.eye_pupil_009));
        items.add(new EffectItem(nameArray[9], R.drawable.eye_pupil_010));
        items.add(new EffectItem(nameArray[10], R.drawable.eye_pupil_011));
        items.add(new EffectItem(nameArray[11], R.drawable.eye_pupil_012));
        items.add(new EffectItem(nameArray[12], R.drawable.eye_pupil_013));
        items.add(new EffectItem(nameArray[13], R.drawable.eye_pupil_014));
        items.add(new EffectItem(nameArray[14], R.drawable.eye_pupil_015));
        items.add(new EffectItem(nameArray[15], R.drawable.eye_pupil_016));
        return items;
    }

    /**
     * Builds fifteen eyebrow items, pairing name i with eyebrows drawable i + 1. The last index
     * read is 14, which gets eyebrows_015, so at least fifteen names are needed. A sixteenth or
     * later name is ignored.
     */
    public static ArrayList<EffectItem> createEyebrows(String[] nameArray) {
        ArrayList<EffectItem> items = new ArrayList<>();
        items.add(new EffectItem(nameArray[0], R.drawable.eyebrows_001));
        items.add(new EffectItem(nameArray[1], R.drawable.eyebrows_002));
        items.add(new EffectItem(nameArray[2], R.drawable.eyebrows_003));
        items.add(new EffectItem(nameArray[3], R.drawable.eyebrows_004));
        items.add(new EffectItem(nameArray[4], R.drawable.eyebrows_005));
        items.add(new EffectItem(nameArray[5], R.drawable.eyebrows_006));
        items.add(new EffectItem(nameArray[6], R.drawable.eyebrows_007));
        items.add(new EffectItem(nameArray[7], R.drawable.eyebrows_008));
        items.add(new EffectItem(nameArray[8], R.drawable.eyebrows_009));
        items.add(new EffectItem(nameArray[9], R.drawable.eyebrows_010));
        items.add(new EffectItem(nameArray[10], R.drawable.eyebrows_011));
        items.add(new EffectItem(nameArray[11], R.drawable.eyebrows_012));
        items.add(new EffectItem(nameArray[12], R.drawable.eyebrows_013));
        items.add(new EffectItem(nameArray[13], R.drawable.eyebrows_014));
        items.add(new EffectItem(nameArray[14], R.drawable.eyebrows_015));
        return items;
    }

    /**
     * Builds twelve blusher items. The drawable suffixes run from 10001 to 10012, so name i takes
     * the drawable whose suffix is 10001 + i; index 11, for example, gets blusher_color_10012. At
     * least twelve names are required.
     */
    public static ArrayList<EffectItem> createBlushers(String[] nameArray) {
        ArrayList<EffectItem> items = new ArrayList<>();
        items.add(new EffectItem(nameArray[0], R.drawable.blusher_color_10001));
        items.add(new EffectItem(nameArray[1], R.drawable.blusher_color_10002));
        items.add(new EffectItem(nameArray[2], R.drawable.blusher_color_10003));
        items.add(new EffectItem(nameArray[3], R.drawable.blusher_color_10004));
        items.add(new EffectItem(nameArray[4], R.drawable.blusher_color_10005));
        items.add(new EffectItem(nameArray[5], R.drawable.blusher_color_10006));
        items.add(new EffectItem(nameArray[6], R.drawable.blusher_color_10007));
        items.add(new EffectItem(nameArray[7], R.drawable.blusher_color_10008));
        items.add(new EffectItem(nameArray[8], R.drawable.blusher_color_10009));
        items.add(new EffectItem(nameArray[9], R.drawable.blusher_color_10010));
        items.add(new EffectItem(nameArray[10], R.drawable.blusher_color_10011));
        items.add(new EffectItem(nameArray[11], R.drawable.blusher_color_10012));
        return items;
    }

    /**
     * Builds twenty lip items, the largest set in this class, pairing name i with lip drawable i +
     * 1. Index 19 gets lip_020, so the array needs at least twenty names, or the call throws
     * ArrayIndexOutOfBoundsException.
     */
    public static ArrayList<EffectItem> createLips(String[] nameArray) {
        ArrayList<EffectItem> items = new ArrayList<>();
        items.add(new EffectItem(nameArray[0], R.drawable.lip_001));
        items.add(new EffectItem(nameArray[1], R.drawable.lip_002));
        items.add(new EffectItem(nameArray[2], R.drawable.lip_003));
        items.add(new EffectItem(nameArray[3], R.drawable.lip_004));
        items.add(new EffectItem(nameArray[4], R.drawable.lip_005));
        items.add(new EffectItem(nameArray[5], R.drawable.lip_006));
        items.add(new EffectItem(nameArray[6], R.drawable.lip_007));
        items.add(new EffectItem(nameArray[7], R.drawable.lip_008));
        items.add(new EffectItem(nameArray[8], R.drawable.lip_009));
        items.add(new EffectItem(nameArray[9], R.drawable.lip_010));
        items.add(new EffectItem(nameArray[10], R.drawable.lip_011));
        items.add(new EffectItem(nameArray[11], R.drawable.lip_012));
        items.add(new EffectItem(nameArray[12], R.drawable.lip_013));
        items.add(new EffectItem(nameArray[13], R.drawable.lip_014));
        items.add(new EffectItem(nameArray[14], R.drawable.lip_015));
        items.add(new EffectItem(nameArray[15], R.drawable.lip_016));
        items.add(new EffectItem(nameArray[16], R.drawable.lip_017));
        items.add(new EffectItem(nameArray[17], R.drawable.lip_018));
        items.add(new EffectItem(nameArray[18], R.drawable.lip_019));
        items.add(new EffectItem(nameArray[19], R.drawable.lip_020));
        return items;
    }

    /**
     * Builds six double eyelid items, pairing names 0 through 5 with double_eyelid_001 through
     * double_eyelid_006. Six names are the minimum.
     */
    public static ArrayList<EffectItem> createDoubleEyelids(String[] nameArray) {
        ArrayList<EffectItem> items = new ArrayList<>();
        items.add(new EffectItem(nameArray[0], R.drawable.double_eyelid_001));
        items.add(new EffectItem(nameArray[1], R.drawable.double_eyelid_002));
        items.add(new EffectItem(nameArray[2], R.drawable.double_eyelid_003));
        items.add(new EffectItem(nameArray[3], R.drawable.double_eyelid_004));
        items.add(new EffectItem(nameArray[4], R.drawable.double_eyelid_005));
        items.add(new EffectItem(nameArray[5], R.drawable.double_eyelid_006));
        return items;
    }

    /**
     * Builds sixteen eyeliner items, pairing name i with eyeliner drawable i + 1. Index 15 gets
     * eyeliner_016, so sixteen names are required.
     */
    public static ArrayList<EffectItem> createEyeliners(String[] nameArray) {
        ArrayList<EffectItem> items = new ArrayList<>();
        items.add(new EffectItem(nameArray[0], R.drawable.eyeliner_001));
        items.add(new EffectItem(nameArray[1], R.drawable.eyeliner_002));
        items.add(new EffectItem(nameArray[2], R.drawable.eyeliner_003));
        items.add(new EffectItem(nameArray[3], R.drawable.eyeliner_004));
        items.add(new EffectItem(nameArray[4], R.drawable.eyeliner_005));
        items.add(new EffectItem(nameArray[5], R.drawable.eyeliner_006));
        items.add(new EffectItem(nameArray[6], R.drawable.eyeliner_007));
        items.add(new EffectItem(nameArray[7], R.drawable.eyeliner_008));
        items.add(new EffectItem(nameArray[8], R.drawable.eyeliner_009));
        items.add(new EffectItem(nameArray[9], R.drawable.eyeliner_010));
        items.add(new EffectItem(nameArray[10], R.drawable.eyeliner_011));
        items.add(new EffectItem(nameArray[11], R.drawable.eyeliner_012));
        items.add(new EffectItem(nameArray[12], R.drawable.eyeliner_013));
        items.add(new EffectItem(nameArray[13], R.drawable.eyeliner_014));
        items.add(new EffectItem(nameArray[14], R.drawable.eyeliner_015));
        items.add(new EffectItem(nameArray[15], R.drawable.eyeliner_016));
        return items;
    }

    /**
     * Builds eight foundation items, pairing names 0 through 7 with the fundation drawables 001
     * through 008. At least eight names are needed, and any names past index 7 are ignored.
     */
    public static ArrayList<EffectItem> createFoundations(String[] nameArray) {
        ArrayList<EffectItem> items = new ArrayList<>();
        items.add(new EffectItem(nameArray[0], R.drawable.fundation_001));
        items.add(new EffectItem(nameArray[1], R.drawable.fundation_002));
        items.add(new EffectItem(nameArray[2], R.drawable.fundation_003));
        items.add(new EffectItem(nameArray[3], R.drawable.fundation_004));
        items.add(new EffectItem(nameArray[4], R.drawable.fundation_005));
        items.add(new EffectItem(nameArray[5], R.drawable.fundation_006));
        items.add(new EffectItem(nameArray[6], R.drawable.fundation_007));
        items.add(new EffectItem(nameArray[7], R.drawable.fundation_008));
        return items;
    }
}
