/*
 * Holds up to thirteen face-region filters for one makeup look and manages them as a group.
 * Subclasses call the init and set methods, and each one hands its shader, path and bitmaps to
 * createFilter with a fixed index that picks the filter class. Subclasses then call addAllFilters
 * once to register every non-null filter with the parent group. One intensity, clamped to 0–1, is
 * shared by all the filters and is pushed to each built filter whenever setmIntensity is called.
 */
package com.elriren.makeup.filters.themes;

import android.content.Context;
import android.graphics.Bitmap;

import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.MakeupFilterGroupBase;
import com.elriren.makeup.filters.single.BlusherFilterLeft;
import com.elriren.makeup.filters.single.BlusherFilterRight;
import com.elriren.makeup.filters.single.BrowFilterLeft;
import com.elriren.makeup.filters.single.BrowFilterRight;
import com.elriren.makeup.filters.single.LipsFilterClose;
import com.elriren.makeup.filters.single.LipsFilterLower;
import com.elriren.makeup.filters.single.LipsFilterUpper;
import com.elriren.makeup.filters.single.ShadowFilterLeft;
import com.elriren.makeup.filters.single.ShadowFilterRight;

public class ThemeBase extends MakeupFilterGroupBase {

    private Context context;

    /**
     * Each region slot stays null until its setter runs, and null slots are skipped by both
     * addAllFilters and setmIntensity.
     */
    private MakeUpFilterBase mBlusherLeft;
    private MakeUpFilterBase mBlusherRight;
    private MakeUpFilterBase mBrowLeft;
    private MakeUpFilterBase mBrowRight;
    private MakeUpFilterBase mShadowLeft;
    private MakeUpFilterBase mShadowRight;
    private MakeUpFilterBase mLineLeft;
    private MakeUpFilterBase mLineRight;
    private MakeUpFilterBase mLashLeft;
    private MakeUpFilterBase mLashRight;
    private MakeUpFilterBase mLipsUpper;
    private MakeUpFilterBase mLipsLower;
    private MakeUpFilterBase mLipsClose;
    /**
     * Starts at 0.5 but only reaches the filters through setmIntensity, so filters built before
     * any such call keep whatever intensity they start with.
     */
    private float mIntensity = 0.5f;

    /**
     * Only stores the context and creates no filter, so a bare ThemeBase adds nothing until
     * subclass setters and addAllFilters run.
     */
    public ThemeBase(Context ctx) {
        context = ctx;
    }

    /**
     * Index 1 selects LipsFilterUpper in createFilter. Each setter below follows the same pattern
     * with its own index, and calling one again replaces the field with a new filter.
     */
    protected void initUpperLips(String fragsShader, float[] path,
                                 Bitmap bitmap, Bitmap lutBitmap) {
        mLipsUpper = createFilter(fragsShader, path, bitmap, lutBitmap, 1);
    }

    protected void initLowerLips(String fragsShader, float[] path,
                                 Bitmap bitmap, Bitmap lutBitmap) {
        mLipsLower = createFilter(fragsShader, path, bitmap, lutBitmap, 2);
    }

    protected void initLeftBlusher(String fragsShader, float[] path,
                                   Bitmap bitmap, Bitmap lutBitmap) {

        mBlusherLeft = createFilter(fragsShader, path, bitmap, lutBitmap, 3);
    }

    public void setmBlusherRight(String fragsShader, float[] path,
                                 Bitmap bitmap, Bitmap lutBitmap) {
        mBlusherRight = createFilter(fragsShader, path, bitmap, lutBitmap, 4);
    }

    public void setmBrowLeft(String fragsShader, float[] path,
                             Bitmap bitmap, Bitmap lutBitmap) {
        mBrowLeft = createFilter(fragsShader, path, bitmap, lutBitmap, 5);
    }

    public void setmBrowRight(String fragsShader, float[] path,
                              Bitmap bitmap, Bitmap lutBitmap) {
        mBrowRight = createFilter(fragsShader, path, bitmap, lutBitmap, 6);
    }

    public void setmShadowLeft(String fragsShader, float[] path,
                               Bitmap bitmap, Bitmap lutBitmap) {
        mShadowLeft = createFilter(fragsShader, path, bitmap, lutBitmap, 7);
    }

    public void setmShadowRight(String fragsShader, float[] path,
                                Bitmap bitmap, Bitmap lutBitmap) {
        mShadowRight = createFilter(fragsShader, path, bitmap, lutBitmap, 8);
    }

    public void setmLashLeft(String fragsShader, float[] path,
                             Bitmap bitmap, Bitmap lutBitmap) {
        mLashLeft = createFilter(fragsShader, path, bitmap, lutBitmap, 9);
    }

    public void setmLashRight(String fragsShader, float[] path,
                              Bitmap bitmap, Bitmap lutBitmap) {
        mLashRight = createFilter(fragsShader, path, bitmap, lutBitmap, 10);
    }

    public void setmLineLeft(String fragsShader, float[] path,
                             Bitmap bitmap, Bitmap lutBitmap) {
        mLineLeft = createFilter(fragsShader, path, bitmap, lutBitmap, 11);
    }

    public void setmLineRight(String fragsShader, float[] path,
                              Bitmap bitmap, Bitmap lutBitmap) {
        mLineRight = createFilter(fragsShader, path, bitmap, lutBitmap, 12);
    }

    public void setmLipsClose(String fragsShader, float[] path,
                              Bitmap bitmap, Bitmap lutBitmap) {
        mLipsClose = createFilter(fragsShader, path, bitmap, lutBitmap, 13);
    }

    /**
     * Adds filters in a fixed order (lips, blusher, brows, lashes, shadows, lines, closed lips),
     * whatever order the setters ran in. Nothing records what was already added, so a second call
     * passes every non-null filter to addFilter again.
     */
    protected void addAllFilters() {
        addIfNotNull(mLipsUpper);
        addIfNotNull(mLipsLower);
        addIfNotNull(mBlusherLeft);
        addIfNotNull(mBlusherRight);
        addIfNotNull(mBrowLeft);
        addIfNotNull(mBrowRight);
        addIfNotNull(mLashLeft);
        addIfNotNull(mLashRight);
        addIfNotNull(mShadowLeft);
        addIfNotNull(mShadowRight);
        addIfNotNull(mLineLeft);
        addIfNotNull(mLineRight);
        addIfNotNull(mLipsClose);
    }

    public float getmIntensity() {
        return mIntensity;
    }

    /**
     * Out-of-range values are clamped before they are stored: 1.4 becomes 1.0 and −0.2 becomes
     * 0.0. A NaN fails both comparisons and is stored unchanged. The parameter shadows the field,
     * so the clamp rewrites the local value before this.mIntensity is assigned.
     */
    public void setmIntensity(float mIntensity) {
        if (mIntensity > 1.0f) {
            mIntensity = 1.0f;
        } else if (mIntensity < 0.0f) {
            mIntensity = 0.0f;
        }

        this.mIntensity = mIntensity;
        // Only filters already built get the value; a filter created later by a setter is not
        // updated until setmIntensity runs again.
        if (mLipsUpper != null) {
            mLipsUpper.setIntensity(this.mIntensity);
        }
        if (mLipsLower != null) {
            mLipsLower.setIntensity(this.mIntensity);
        }
        if (mBlusherLeft != null) {
            mBlusherLeft.setIntensity(this.mIntensity);
        }
        if (mBlusherRight != null) {
            mBlusherRight.setIntensity(this.mIntensity);
        }
        if (mBrowLeft != null) {
            mBrowLeft.setIntensity(this.mIntensity);
        }
        if (mBrowRight != null) {
            mBrowRight.setIntensity(this.mIntensity);
        }
        if (mLashLeft != null) {
            mLashLeft.setIntensity(this.mIntensity);
        }
        if (mLashRight != null) {
            mLashRight.setIntensity(this.mIntensity);
        }
        if (mShadowLeft != null) {
            mShadowLeft.setIntensity(this.mIntensity);
        }
        if (mShadowRight != null) {
            mShadowRight.setIntensity(this.mIntensity);
        }
        if (mLineLeft != null) {
            mLineLeft.setIntensity(this.mIntensity);
        }
        if (mLineRight != null) {
            mLineRight.setIntensity(this.mIntensity);
        }
        if (mLipsClose != null) {
            mLipsClose.setIntensity(this.mIntensity);
        }
    }

    /**
     * Keeps the group free of null entries for regions a theme never configures.
     */
    private void addIfNotNull(MakeUpFilterBase filter) {
        if (filter != null) {
            addFilter(filter);
        }

    }

    /**
     * Maps an index from 1 to 13 to a filter class built from the shader and path, then attaches
     * the overlay bitmap. Callers in this class pass only 1 to 13; any other index leaves filter
     * null, and the setBitmap call then throws a NullPointerException.
     */
    private MakeUpFilterBase createFilter(String fragsShader, float[] path, Bitmap bitmap, Bitmap lutBitmap, int index) {
        MakeUpFilterBase filter = null;

        switch (index) {
            case 1:
                filter = new LipsFilterUpper(fragsShader, path);
                break;
            case 2:
                filter = new LipsFilterLower(fragsShader, path);
                break;
            case 3:
                filter = new BlusherFilterLeft(fragsShader, path);
                break;
            case 4:
                filter = new BlusherFilterRight(fragsShader, path);
                break;
            case 5:
                filter = new BrowFilterLeft(fragsShader, path);
                break;
            case 6:
                filter = new BrowFilterRight(fragsShader, path);
                break;
            case 7:
                filter = new ShadowFilterLeft(fragsShader, path);
                break;
            case 8:
                filter = new ShadowFilterRight(fragsShader, path);
                break;
            case 9:
                filter = new ShadowFilterLeft(fragsShader, path);
                break;
            case 10:
                filter = new ShadowFilterRight(fragsShader, path);
                break;
            case 11:
                filter = new ShadowFilterLeft(fragsShader, path);
                break;
            case 12:
                filter = new ShadowFilterRight(fragsShader, path);
                break;
            case 13:
                filter = new LipsFilterClose(fragsShader, path);
                break;
            default:

                break;
        }
        filter.setBitmap(bitmap);
        // The lookup bitmap is optional: a null one leaves the filter without a lookup bitmap
        // instead of passing null to setLutBitmap.
        if (lutBitmap != null)
            filter.setLutBitmap(lutBitmap);

        return filter;

    }
}
