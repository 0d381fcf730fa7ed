/*
 * Builds and edits a chain of GPU image filters that draws makeup over a face image. Each make…
 * method finds a material folder under materialDir and asks a fresh MakeupApiAbstract to build one
 * or more filters. It tags each filter with a catalog id and appends it to the inherited filter
 * list in call order. The rm… methods find filters again by tag or by exact class, take them out
 * of both filters and mergedFilters, and then destroy them. The intensity setters walk the same
 * list, and setIntensity scales each tag by the factors of the theme last loaded by makeTheme.
 */
package com.elriren.makeup.filters.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Log;

import com.google.gson.Gson;
import com.elriren.gpuimage.GPUImageFilter;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.MakeupFilterGroupBase;
import com.elriren.makeup.filters.single.BeautityFiltere;
import com.elriren.makeup.filters.single.Fundations;
import com.elriren.makeup.filters.single.NormalFilter;
import com.elriren.makeup.filters.single.SEyesFilter;
import com.elriren.makeup.filters.single.SFaceFilter;
import com.elriren.makeup.filters.single.TransformFilter;
import com.elriren.makeup.filters.single.WaterMarkFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.FloatBuffer;

/**
 * Filter group that builds the makeup pipeline. Each makeup filter is tagged with a catalog id
 * (the _…ID constants) so it can later be found by type for intensity changes or removal. The
 * first filter added is always the beauty filter.
 */
public class MakeupHandler extends MakeupFilterGroupBase {
    /**
     * Folder names under materialDir. Each make… method appends one of these to form the material
     * path, e.g. materialDir + _LIPS.
     */
    public final static String _COMMON_DYNAMIC = "commondynamic";
    public final static String _DYNAMIC_THERE_01 = "dynamic01";
    public final static String _LIPS = "lips";
    public final static String _ER = "er";
    public final static String _BEARD = "beard";
    public final static String _BROW = "brow";
    public final static String _BLUSH = "blush";
    public final static String _LINE = "line";
    public final static String _SHADOW = "shadow";
    public final static String _FUNDATION = "fundation";
    public final static String _PUPIL = "pupil";
    public final static String _LASH = "lash";
    public final static String _THEME = "theme";
    public final static String _NOSE = "nose";
    public final static String _DEYE = "deye";

    /**
     * Folder shared by makeLutFilterBase and makeOriginFilterBase.
     */
    public final static String _ORIGIN_FILTER = "originfilter";

    /**
     * Catalog tags stored on filters through setMakeupType, which rmMakeupFilter, setIntensity and
     * setIntensityById match on. makeFactory accepts only ten of them: lips, blush, brow, shadow,
     * line, deye, lash, fundation, pupil and beard.
     */
    public final static int _LIPSID = 1;
    public final static int _BLUSHID = 2;
    public final static  int _BROWID = 3;
    public final static int _SHADOWID = 4;
    public final static int _LINEID = 5;
    public final static int _DEYEID = 6;
    public final static int _LASHID = 7;
    public final static int _THEMEID = 8;
    public final static int _FUNDATIONID = 9;
    public final static int _PUPILID = 10;
    public final static int _BEARDID = 11;
    public final static int _ERID = 12;
    public final static int _NOSEID = 13;
    public final static int _DYNAMICTHERE01ID = 14;
    public final static int _COMMONDYNAMICID = 15;
    public final static int _ORIGINFILTERID = 16;
    /**
     * rmMap removes whatever filters carry this tag.
     */
    public final static int _MAPID = 21;

    private boolean enabled = false;
    private Context context;
    private BeautityFiltere beautityFilter;
    private String materialDir;
    /**
     * Set by makeLips to the lips material name, even when that material is not found.
     */
    public String styleName;
    TransformFilter transformFilter;
    private MakeupApiAbstract makeupApi;
    /**
     * Theme from the last makeTheme call. It becomes null when that load fails, which makes
     * setIntensity fall back to the plain level.
     */
    private MaterialMakeupTheme theme;
    private int outputWidth;
    private int outputHeight;
    private WaterMarkFilter waterMarkFilter;
    /**
     * Last levels passed to the reshaping filters. They are kept for the getters even after those
     * filters are removed.
     */
    private float sfaceIntensity;
    private float beyeIntensity;

    public MakeupHandler(Context context) {
        this.context = context;
        // Material folders are resolved under the app's external files dir, e.g.
        // ".../files/makeup/material/lips". Without that dir (external storage unavailable) no
        // material is found, and each make… call adds nothing.
        this.materialDir = GetMakeupStyleNames.buildExternalFilePath(this.context, "makeup/material/");
        // rmNormalFilter keeps this exact instance by reference, so it survives that cleanup.
        beautityFilter = new BeautityFiltere(context);
        this.addFilter(beautityFilter);
    }
    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        super.onDraw(textureId,cubeBuffer, textureBuffer);
    }

    /**
     * Sends a catalog id to its make… method. Only foundation replaces what is already there. For
     * the other ids each call appends more filters, so choosing the same part twice adds a second
     * set unless rm… is called in between. Ids not listed, such as _THEMEID, _NOSEID or the
     * dynamic ids, do nothing.
     */
    public void makeFactory(int catalogId,String materialName){
        switch (catalogId){
            case _BEARDID:
                this.makeBeard(materialName);
                break;
            case _LIPSID:
                this.makeLips(materialName);
                break;
            case _BLUSHID:
                this.makeBlusher(materialName);
                break;
            case _BROWID:
                this.makeBrow(materialName);
                break;
            case _SHADOWID:
                this.makeShadow(materialName);
                break;
            case _DEYEID:
                this.makeDeye(materialName);
                break;
            case _FUNDATIONID:{
                // Removing first keeps a single foundation filter, since rmFundation matches by
                // exact class.
                this.rmFundation();
                this.makeFundation(materialName);
            }
            break;
            case _PUPILID:
                this.makePupil(materialName);
                break;
            case _LASHID:
                this.makeLash(materialName);
                break;
            case _LINEID:
                this.makeLine(materialName);
                break;
        }
    }

    @Override
    public void setMouthOpen(boolean mouthOpen){
        // Only stored here. makeLips reads it when it builds its API, so it takes effect for lips
        // made after this call.
        this.mouthOpen = mouthOpen;
    }

    public void makeNose(String materialName){
        this.addSingleFilter(materialName,_NOSE,_NOSEID);
    }

    public void makeEr(String materialName){
        this.addSingleFilter(materialName,_ER,_ERID);
    }

    /**
     * Builds one filter from the material under materialDir + dir and tags it with id. A missing
     * material yields no filter, which is skipped.
     */
    private void addSingleFilter(String materialName,String dir,int id){
        // Each call builds a fresh API bound to one folder, e.g. materialDir + "nose".
        MakeupApiAbstract api = new MakeupApiAbstract(this.materialDir +dir);
        api.addFilter(materialName,id);
        MakeUpFilterBase f = api.getMakeUpFilter();
        if(f != null){
            f.setMakeupType(id);
            this.addFilter(f);
        }
    }

    public void makeLips(String materialName){
        this.styleName = materialName;
        // The mouth-open flag is handed over here, at build time.
        makeupApi = new MakeupApiAbstract(this.materialDir +_LIPS,this.mouthOpen);
        makeupApi.addLipsFilter(materialName,_LIPSID);
        MakeUpFilterBase filterUp = makeupApi.getMakeUpFilterUp();
        MakeUpFilterBase filterLower = makeupApi.getMakeUpFilterLower();
        // A missing material builds none of the three.
        if(filterUp == null){
            return;
        }
        // Only filterUp is tested; the lower and final filters are used as soon as it exists.
        filterUp.setMakeupType(_LIPSID);
        filterLower.setMakeupType(_LIPSID);
        MakeUpFilterBase finalfilter = makeupApi.getMakeUpFilter();
        finalfilter.setMakeupType(_LIPSID);

        // Added in the order upper, lower, final, all with the lips tag, so rmLips removes all
        // three together.
        this.addFilter(filterUp);
        this.addFilter(filterLower);
        this.addFilter(finalfilter);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // Stored before the base class resizes its children.
        this.outputWidth = width;
        this.outputHeight = height;
        Log.i("MakeupHandler_tao","out size change ");
        super.onOutputSizeChanged(width, height);
    }

    public void makeBlusher(String materialName){
        this.addPairFilter(materialName,_BLUSH,_BLUSHID);
    }
    public void makeBrow(String materialName){
        this.addPairFilter(materialName,_BROW,_BROWID);
    }

    public void makePupil(String materialName){
        this.addPairFilter(materialName,_PUPIL,_PUPILID);
    }

    public void makeBeard(String materialName){
        MakeupApiAbstract api = new MakeupApiAbstract(this.materialDir +_BEARD);
        api.addFilter(materialName,_BEARDID);
        MakeUpFilterBase filter = api.getMakeUpFilter();
        if(filter != null){
            filter.setMakeupType(_BEARDID);
        }
        this.addFilter(filter);
    }

    public void makeShadow(String materialName){
        this.addPairFilter(materialName,_SHADOW,_SHADOWID);
    }
    public void makeLine(String materialName){
        this.addPairFilter(materialName,_LINE,_LINEID);
    }
    public void makeDeye(String materialName){
        this.addPairFilter(materialName,_DEYE,_DEYEID);
    }
    public void makeLash(String materialName){
        this.addPairFilter(materialName,_LASH,_LASHID);
    }

    public void makeDynamicThere01(String materialName){
        this.makeDynamicBase(materialName,_DYNAMIC_THERE_01,_DYNAMICTHERE01ID);
    }
    public void makeCommonDynamic(String materialName){
        this.makeDynamicBase(materialName,_COMMON_DYNAMIC,_COMMONDYNAMICID);
    }

    /**
     * Foundation filters are found by class in rmFundation and setBeautityFiltereIntensity, and by
     * their tag in setIntensityById.
     */
    public void makeFundation(String materialName){
        MakeupApiAbstract api = new MakeupApiAbstract(this.materialDir +_FUNDATION);
        GPUImageFilter filter = api.addFilterFundations(materialName);
        // addFilterFundations returns a GPUImageFilter, and this cast relies on a non-null result
        // being a MakeUpFilterBase.
        if(filter != null){
            ((MakeUpFilterBase)filter).setMakeupType(_FUNDATIONID);
        }
        this.addFilter(filter);
    }

    /**
     * The id goes only to the API. The result gets no makeup tag here, so rmMakeupFilter cannot
     * select it by id.
     */
    public void makeLutFilterBase(String materialName,int id){
        MakeupApiAbstract api = new MakeupApiAbstract(this.materialDir +_ORIGIN_FILTER);
        GPUImageFilter filter = api.addLutFilter(materialName,id);
        this.addFilter(filter);
    }

    public void makeOriginFilterBase(String materialName,int id){
        MakeupApiAbstract api = new MakeupApiAbstract(this.materialDir +_ORIGIN_FILTER);
        api.addOriginFilter(materialName,id);
        // The origin filter is taken from the API's second slot, and like the LUT filter it is not
        // tagged here.
        MakeUpFilterBase filter = api.getMakeUpFilter2();
        this.addFilter(filter);
    }

    /**
     * Each call appends another SFaceFilter, while setSfaceIntensity updates any that already
     * exist.
     */
    public void makeSface(float level){
        this.sfaceIntensity = level;
        this.addFilter(new SFaceFilter(level));
    }

    public void makeMark(Bitmap bp){
        // Only the first bitmap is used; while the field is set, later calls change nothing.
        if(waterMarkFilter == null){
            // The shader draws the mark over the image by the mark's alpha: each colour channel is
            // mark + image × (1 − mark alpha), and the output alpha is the mark's alpha. Where the
            // mark alpha is 1 the image is hidden, and where it is 0 the image shows through
            // unchanged.
            waterMarkFilter = new WaterMarkFilter("varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform lowp float intensity;\nvoid main() {lowp vec4 newColor = texture2D(inputImageTexture2,textureCoordinate2); \n    lowp vec4 vColor = texture2D(inputImageTexture, textureCoordinate); \n    newColor.r = newColor.r + vColor.r * (1.0 - newColor.a);\n    newColor.g = newColor.g + vColor.g * (1.0 - newColor.a);\n    newColor.b = newColor.b + vColor.b * (1.0 - newColor.a);\n    gl_FragColor = newColor; \n}");
            waterMarkFilter.setBitmap(bp);
            waterMarkFilter.setPosition("LeftDown",30,20);
            this.addFilter(waterMarkFilter);
        }
    }

    public WaterMarkFilter getWaterMarkFilter(){
        return waterMarkFilter;
    }

    public void makeBeye(float level){
        this.beyeIntensity = level;
        this.addFilter(new SEyesFilter(level));
    }

    @Override
    public void setFaceLandmarkPoints(final PointF[][] pointF, final int width, final int height, final boolean flip) {
        // The base class gets the points first. Then each filter of exact class SFaceFilter or
        // SEyesFilter gets the same points, width, height and flip.
        super.setFaceLandmarkPoints(pointF, width, height, flip);
        // Any exception is swallowed, and it also ends the loop, so filters later in the list keep
        // their old points.
        try {
            for (GPUImageFilter filter : filters) {
                if (filter.getClass().equals(SFaceFilter.class)) {
                    ((SFaceFilter)filter).setFaceLandmarkPoints(pointF, width, height, flip);
                }else if(filter.getClass().equals(SEyesFilter.class)){
                    ((SEyesFilter)filter).setFaceLandmarkPoints(pointF, width, height, flip);
                }
            }
        }catch (Exception ex){
        }
    }

    /**
     * Loads the named theme and applies each non-empty part in a fixed order: lips, blush, brow,
     * lash, line, shadow, deye, foundation, pupil, then the two dynamic sets. The beard, er and
     * nose entries are not applied. Parts are appended to what is already in the list, and
     * foundation goes through makeFundation directly, so an existing foundation filter stays.
     */
    public void makeTheme(String themeName){
        // Overwritten even when loading fails, so a missing theme also clears the factors used by
        // setIntensity.
        theme = loadTheme(themeName);
        if(theme != null){
            if(theme.getLips() != null && !theme.getLips().equals("")){
                this.makeLips(theme.getLips());
            }
            if(theme.getBlush() != null && !theme.getBlush().equals("")){
                this.makeBlusher(theme.getBlush());
            }
            if(theme.getBrow() != null && !theme.getBrow().equals("")){
                this.makeBrow(theme.getBrow());
            }
            if(theme.getLash() != null && !theme.getLash().equals("")){
                this.makeLash(theme.getLash());
            }
            if(theme.getLine() != null && !theme.getLine().equals("")){
                this.makeLine(theme.getLine());
            }
            if(theme.getShadow() != null && !theme.getShadow().equals("")){
                this.makeShadow(theme.getShadow());
            }
            if(theme.getDeye() != null && !theme.getDeye().equals("")){
                this.makeDeye(theme.getDeye());
            }
            if(theme.getFundation() != null && !theme.getFundation().equals("")){
                this.makeFundation(theme.getFundation());
            }
            if(theme.getPupil() != null && !theme.getPupil().equals("")){
                this.makePupil(theme.getPupil());
            }
            if(theme.getDynamic_there_01() != null && !theme.getDynamic_there_01().equals("")){
                this.makeDynamicThere01(theme.getDynamic_there_01());
            }
            if(theme.getCommon_dynamic() != null && !theme.getCommon_dynamic().equals("")){
                this.makeCommonDynamic(theme.getCommon_dynamic());
            }
        }
    }

    /**
     * Loads materialDir/theme/<name>.data as JSON. It returns null for a null name or a missing
     * file.
     */
    private MaterialMakeupTheme loadTheme(String theme){
        // For the name "spring" the path is materialDir + "theme/spring.data". An empty name
        // returns null just like a null one.
        String path = "";
        if(theme == null || theme.equals("")){
            return null;
        }else{
            path = this.materialDir +_THEME+"/" + theme + ".data";
        }
        File file = new File(path);
        if(!file.exists()){
            return null;
        }else{
            try {
                // convertStreamToString reads the whole file, and Gson maps the JSON keys to
                // MaterialMakeupTheme fields by name.
                InputStream in = new FileInputStream(file);
                String s = convertStreamToString(in);
                Gson gson = new Gson();
                return gson.fromJson(s,MaterialMakeupTheme.class);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * Sets one level on every filter whose direct superclass is MakeUpFilterBase. With a theme,
     * the level is scaled by that part's factor: level 0.8 with lips_intensity 0.5 gives lips 0.4.
     * The common dynamic set is pinned to 1 whatever the level, and tags not listed, such as
     * beard, nose and er, get the plain level. Without a theme every such filter gets the plain
     * level, and unlike setIntensityById nothing is clamped.
     */
    public void setIntensity(float mIntensity){
        for(GPUImageFilter filter:filters){
            // Subclasses deeper than one level, and any plain MakeUpFilterBase instance, fail this
            // test and are left unchanged.
            if(filter.getClass().getSuperclass().equals(MakeUpFilterBase.class)){
                if(theme != null){
                    switch (((MakeUpFilterBase)filter).getMakeupType()) {
                        case _LIPSID:
                            ((MakeUpFilterBase)filter).setIntensity(mIntensity * theme.getLips_intensity());
                            break;
                        case _BLUSHID:
                            ((MakeUpFilterBase)filter).setIntensity(mIntensity * theme.getBlush_intensity());
                            break;
                        case _BROWID:
                            ((MakeUpFilterBase)filter).setIntensity(mIntensity * theme.getBrow_intensity());
                            break;
                        case _SHADOWID:
                            ((MakeUpFilterBase)filter).setIntensity(mIntensity * theme.getShadow_intensity());
                            break;
                        case _LINEID:
                            ((MakeUpFilterBase)filter).setIntensity(mIntensity * theme.getLine_intensity());
                            break;
                        case _DEYEID:
                            ((MakeUpFilterBase)filter).setIntensity(mIntensity * theme.getDeye_intensity());
                            break;
                        case _LASHID:
                            ((MakeUpFilterBase)filter).setIntensity(mIntensity * theme.getLash_intensity());
                            break;
                        case _PUPILID:
                            ((MakeUpFilterBase)filter).setIntensity(mIntensity * theme.getPupil_intensity());
                            break;
                        case _FUNDATIONID:
                            ((MakeUpFilterBase)filter).setIntensity(mIntensity * theme.getFundation_intensity());
                            break;
                        case _DYNAMICTHERE01ID:
                            ((MakeUpFilterBase)filter).setIntensity(mIntensity * theme.getDynamic_there_01_intensity());
                            break;
                        case _COMMONDYNAMICID:
                            ((MakeUpFilterBase)filter).setIntensity(1f);
                            break;
                        default:
                            ((MakeUpFilterBase)filter).setIntensity(mIntensity);
                            break;
                    }
                }else{
                    ((MakeUpFilterBase)filter).setIntensity(mIntensity);
                }
            }
        }
    }

    public void rmWaterMarkFilter(){
        // Walks mergedFilters backwards so that removing an entry does not shift the ones still to
        // be visited. Each match leaves both lists before it is destroyed.
        for(int i=mergedFilters.size()-1;i >=0;i--){
            GPUImageFilter f = mergedFilters.get(i);
            if(f.getClass().equals(WaterMarkFilter.class)){
                filters.remove(f);
                mergedFilters.remove(f);
                f.destroy();
            }
        }
    }

    /**
     * Runs init and a resize to the inherited imageWidth and imageHeight on the watermark filters
     * already in mergedFilters, without adding or removing any.
     */
    public void initWaterMarkFilter(){
        for(int i=mergedFilters.size()-1;i >=0;i--){
            GPUImageFilter f = mergedFilters.get(i);
            if(f.getClass().equals(WaterMarkFilter.class)){
                f.init();
                f.onOutputSizeChanged(imageWidth,imageHeight);
            }

        }
    }

    /**
     * Removes every filter whose direct superclass is MakeUpFilterBase, whatever its tag. Other
     * filters stay unless they pass that same test.
     */
    public void rmMakeupFilters(){
        for(int i=mergedFilters.size()-1;i >=0;i--){
            GPUImageFilter f = mergedFilters.get(i);
            if(f.getClass().getSuperclass().equals(MakeUpFilterBase.class)){
                filters.remove(f);
                mergedFilters.remove(f);
                f.destroy();
            }
        }
    }

    /**
     * Keeps the beauty filter, the pass-through frame and all makeup filters, and destroys
     * everything else. The
     * loop runs forward, so i is stepped back after each removal to avoid skipping the entry that
     * slides into place.
     */
    public void rmNormalFilter(){
        for(int i=0;i < filters.size();i++){
            GPUImageFilter f = filters.get(i);
            // Filters that match are kept by doing nothing in this branch.
            if(f.getClass().getSuperclass().equals(MakeUpFilterBase.class) || f == beautityFilter || f instanceof NormalFilter){

            }else{
                filters.remove(f);
                mergedFilters.remove(f);
                f.destroy();
                i--;
            }
        }
    }

    /**
     * Removes every filter that carries the tag, so both filters of a pair, the three lips filters
     * or up to five dynamic filters go together. A tag with no filters leaves the list as it is.
     */
    public void rmMakeupFilter(int catalogid){
        for(int i=mergedFilters.size()-1;i >=0;i--){
            GPUImageFilter f = mergedFilters.get(i);
            if(f.getClass().getSuperclass().equals(MakeUpFilterBase.class) && ((MakeUpFilterBase)f).getMakeupType() == catalogid){
                filters.remove(f);
                mergedFilters.remove(f);
                f.destroy();
            }
        }
    }

    public void rmSfaceFilter(){
        for(int i=mergedFilters.size()-1;i >=0;i--){
            GPUImageFilter f = mergedFilters.get(i);
            if(f.getClass().equals(SFaceFilter.class)){
                filters.remove(f);
                mergedFilters.remove(f);
                f.destroy();
            }
        }
    }

    public void rmBeyeFilter(){
        for(int i=mergedFilters.size()-1;i >=0;i--){
            GPUImageFilter f = mergedFilters.get(i);
            if(f.getClass().equals(SEyesFilter.class)){
                filters.remove(f);
                mergedFilters.remove(f);
                f.destroy();
            }
        }
    }

    /**
     * Sets the level on every SFaceFilter in the list and keeps it for getSfaceIntensity.
     */
    public void setSfaceIntensity(float level){
        this.sfaceIntensity = level;
        boolean made = false;
        for(GPUImageFilter f : filters){
            if(f.getClass().equals(SFaceFilter.class)){
                ((SFaceFilter)f).setmDelevel(level);
                made = true;
            }
        }
        // the reshaping filter is made on the first slide
        if (!made) {
            makeSface(level);
        }
    }

    /**
     * Works like setSfaceIntensity, for SEyesFilter and getBeyeIntensity.
     */
    public  void setBeyeIntensity(float level){
        this.beyeIntensity = level;
        boolean made = false;
        for(GPUImageFilter f : filters){
            if(f.getClass().equals(SEyesFilter.class)){
                ((SEyesFilter)f).setmDelevel(level);
                made = true;
            }
        }
        // the reshaping filter is made on the first slide
        if (!made) {
            makeBeye(level);
        }
    }

    /**
     * Only filters of exact class Fundations get the level, not the beauty filter. The value is
     * passed without scaling or clamping.
     */
    public void setBeautityFiltereIntensity(float level){
        for(GPUImageFilter f : filters){
            if(f.getClass().equals(Fundations.class)){
                ((Fundations)f).setIntensity(level);
            }
        }
    }

    /**
     * Scales the given level by each matching filter's own factor and clamps the result to 0..1.
     * Factor 1.5 with level 0.8 gives 1.2, stored as 1.0, and a negative product is stored as 0.
     * Only direct subclasses of MakeUpFilterBase with this tag are changed.
     */
    public void setIntensityById(int id,float intensity){
        for(GPUImageFilter filter:filters) {
            if (filter.getClass().getSuperclass().equals(MakeUpFilterBase.class) && ((MakeUpFilterBase)filter).getMakeupType() == id) {
                float curIntensity =((MakeUpFilterBase) filter).getIntensity_factor() * intensity;
                if(curIntensity > 1.0f){
                    curIntensity = 1.0f;
                } else if(curIntensity < 0){
                    curIntensity = 0f;
                }
                ((MakeUpFilterBase) filter).setIntensity(curIntensity);
            }
        }
    }

    public float getSfaceIntensity(){
        return sfaceIntensity;
    }

    public float getBeyeIntensity(){
        return beyeIntensity;
    }

    public BeautityFiltere getBeautityFiltere(){
        return beautityFilter;
    }

    public void rmLips(){
        this.rmMakeupFilter(_LIPSID);
    }
    public void rmBlush(){this.rmMakeupFilter(_BLUSHID);}
    public void rmLash(){this.rmMakeupFilter(_LASHID);}
    public void rmBrow(){this.rmMakeupFilter(_BROWID);}
    public void rmLine(){this.rmMakeupFilter(_LINEID);}
    public void rmShadow(){this.rmMakeupFilter(_SHADOWID); }
    public void rmDeye(){this.rmMakeupFilter(_DEYEID);}
    public void rmDynamicthere01(){this.rmMakeupFilter(_DYNAMICTHERE01ID);}
    public void rmCommondynamic(){this.rmMakeupFilter(_COMMONDYNAMICID);}
    public void rmMap(){this.rmMakeupFilter(_MAPID);}

    /**
     * Removal is by exact class rather than tag, so it takes any Fundations filter, tagged or not.
     */
    public void rmFundation() {
        for(int i=mergedFilters.size()-1;i >=0;i--){
            GPUImageFilter f = mergedFilters.get(i);
            if(f.getClass().equals(Fundations.class)){
                filters.remove(f);
                mergedFilters.remove(f);
                f.destroy();
            }
        }
    }

    /**
     * Paired parts (such as brow, blush and shadow) produce two filters, both tagged with id. A
     * missing material yields neither, and nothing is added.
     */
    private void addPairFilter(String materialName,String dir,int id){
        MakeupApiAbstract api = new MakeupApiAbstract(this.materialDir +dir);
        api.addFilter(materialName,id);
        MakeUpFilterBase f = api.getMakeUpFilter();
        MakeUpFilterBase f2 = api.getMakeUpFilter2();
        // When only one of the two is built, that one is dropped too.
        if(f != null && f2 != null){
            f.setMakeupType(id);
            f2.setMakeupType(id);
            this.addFilter(f);
            this.addFilter(f2);
        }
    }

    /**
     * Takes up to five filters from one dynamic material. Each non-null one is added on its own,
     * in slot order 1 to 5, with the same tag. An empty slot, such as slot 2, does not stop slots
     * 3 to 5.
     */
    public void makeDynamicBase(String materialName,String dir,int id){
        MakeupApiAbstract api = new MakeupApiAbstract(this.materialDir +dir);
        api.addDynamicFilter(materialName,id);
        MakeUpFilterBase f = api.getMakeUpFilter();
        MakeUpFilterBase f2 = api.getMakeUpFilter2();
        MakeUpFilterBase f3 = api.getMakeUpFilter3();
        MakeUpFilterBase f4 = api.getMakeUpFilter4();
        MakeUpFilterBase f5 = api.getMakeUpFilter5();
        if(f != null){
            f.setMakeupType(id);
            this.addFilter(f);
        }
        if(f2 != null){
            f2.setMakeupType(id);
            this.addFilter(f2);
        }
        if(f3 != null){
            f3.setMakeupType(id);
            this.addFilter(f3);
        }
        if(f4 != null){
            f4.setMakeupType(id);
            this.addFilter(f4);
        }
        if(f5 != null){
            f5.setMakeupType(id);
            this.addFilter(f5);
        }
    }
}
