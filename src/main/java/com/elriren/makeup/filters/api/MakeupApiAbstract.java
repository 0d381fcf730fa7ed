/*
 * Builds the GPU makeup filters for one makeup material, whose settings come from a JSON
 * descriptor on disk. Each public add method appends a material filename to the base path, reads
 * the JSON with Gson into the shared fields (bitmaps, coordinate arrays, blend mode, intensity
 * factor), builds filters for a feature flag in createFilters, gives each filter its bitmap and
 * screen coordinates, then sets a starting intensity. createFilters picks a fragment shader from
 * renderMode, so it must run after loadMaterial has read the mode. Callers then fetch the built
 * filters through the getMakeUpFilter getters and can adjust their strength later with
 * setIntensity.
 */
package com.elriren.makeup.filters.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.Gson;
import com.elriren.gpuimage.GPUImageFilter;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.single.BaseDynamicFilter;
import com.elriren.makeup.filters.single.BeardFilter;
import com.elriren.makeup.filters.single.BlusherFilterLeft;
import com.elriren.makeup.filters.single.BlusherFilterRight;
import com.elriren.makeup.filters.single.BrowFilterLeft;
import com.elriren.makeup.filters.single.BrowFilterRight;
import com.elriren.makeup.filters.single.DeyeFilterLeft;
import com.elriren.makeup.filters.single.DeyeFilterRight;
import com.elriren.makeup.filters.single.DynamicErColorFiter;
import com.elriren.makeup.filters.single.DynamicNoseColorFiter;
import com.elriren.makeup.filters.single.DynamicRabbitEarsFilter;
import com.elriren.makeup.filters.single.DynamicRabbitFootFilter;
import com.elriren.makeup.filters.single.DynamicRabbitNoseFilter;
import com.elriren.makeup.filters.single.Fundations;
import com.elriren.makeup.filters.single.LineFilterLeft;
import com.elriren.makeup.filters.single.LineFilterRight;
import com.elriren.makeup.filters.single.LipsFilterClose;
import com.elriren.makeup.filters.single.LipsFilterLower;
import com.elriren.makeup.filters.single.LipsFilterUpper;
import com.elriren.makeup.filters.single.OriginFilter;
import com.elriren.makeup.filters.single.PupilFilterLeft;
import com.elriren.makeup.filters.single.PupilFilterRight;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MakeupApiAbstract implements MakeupApiInterface {

  // shader mode :
  // 0: debug
  // 1: simple average blending by alpha opacity
  // 2: multiply blending of overlayer and input image
  // 3: sprite-sheet sampling
  protected int renderMode = 1;

  /**
   * Path of the JSON descriptor; it starts as the constructor's directory and grows by one
   * "/<name>.data" segment on every add call.
   */
  protected String materialPath;
  /**
   * Directory prefix, ending in "/", that image names from the descriptor are resolved against; it
   * is fixed at construction.
   */
  protected String materialDir;
  /**
   * Per-region vertex coordinate arrays read from the descriptor and passed to filter constructors
   * in createFilters; any may be null when the JSON omits it.
   */
  protected float[] coordLeft;
  protected float[] coordRight;
  protected float[] coord3;
  protected float[] coord4;
  protected float[] coord5;
  protected float[] coordUp;
  protected float[] coordLower;
  protected float[] coordClose;
  /**
   * Decoded images from the descriptor; mainBitmap and coverBitmap are always requested, bitmap2
   * to bitmap5 only when their paths are non-empty, and each can be null if decoding fails.
   */
  protected Bitmap mainBitmap;
  protected Bitmap coverBitmap;
  protected Bitmap bitmap2;
  protected Bitmap bitmap3;
  protected Bitmap bitmap4;
  protected Bitmap bitmap5;
  /**
   * Per-material multiplier read from the descriptor and handed to each filter through
   * setIntensity_factor; setIntensity sets a different value.
   */
  protected float intensityFactor;
  /**
   * Filter slots filled by createFilters; a case assigns only the slots it uses, so slots it skips
   * keep whatever an earlier call left there.
   */
  protected MakeUpFilterBase primaryMakeupFilter;
  protected MakeUpFilterBase secondaryMakeupFilter;
  protected MakeUpFilterBase tertiaryMakeupFilter;
  protected MakeUpFilterBase quaternaryMakeupFilter;
  protected MakeUpFilterBase quinaryMakeupFilter;
  protected MakeUpFilterBase upperMakeupFilter;
  protected MakeUpFilterBase lowerMakeupFilter;
  /**
   * Screen coordinates given to filters through setScreen, but only by addDynamicFilter.
   */
  protected float[] screenCoords1;
  protected float[] screenCoords2;
  protected float[] screenCoords3;
  protected float[] screenCoords4;
  protected float[] screenCoords5;
  /**
   * With the faceCoord arrays and ruleMethod values below, these feed createDynamicFilter; slot n
   * pairs verruleCoordsn with faceCoordn and ruleMethodn.
   */
  protected float[] verruleCoords1;
  protected float[] verruleCoords2;
  protected float[] verruleCoords3;
  protected float[] verruleCoords4;
  protected float[] verruleCoords5;
  private int[] faceCoordLeft;
  private int[] faceCoordRight;
  private int[] faceCoord3;
  private int[] faceCoord4;
  private int[] faceCoord5;

  /**
   * Integer rule selectors from the descriptor, passed unchanged to BaseDynamicFilter for the
   * matching slot.
   */
  private int ruleMethod1;
  private int ruleMethod2;
  private int ruleMethod3;
  private int ruleMethod4;
  private int ruleMethod5;

  private boolean dynamic;

  /**
   * Stores the material directory; with this constructor dynamic keeps its default of false.
   */
  MakeupApiAbstract(String filePath) {
    materialPath = filePath;
    materialDir = materialPath + "/";
  }

  /**
   * Same as the one-argument constructor but also records the dynamic flag; unboxing a null
   * isDynamic throws a NullPointerException.
   */
  MakeupApiAbstract(String filePath, Boolean isDynamic) {
    materialPath = filePath;
    materialDir = materialPath + "/";
    dynamic = isDynamic;
  }

  /**
   * Appends to the current path rather than rebuilding it from materialDir, so for base "m" and
   * filename "lip01" the path becomes "m/lip01.data".
   */
  protected void appendMaterialFile(String filename) {
    materialPath += "/" + filename + ".data";
  }

  /**
   * Returns true only when the descriptor exists and all parsing and bitmap loading finish without
   * an exception; fields assigned before a failure keep their new values.
   */
  protected boolean loadMaterial() {

    File file = new File(materialPath);
    // A missing file is only logged; the caller sees false and stops before creating filters.
    if (file.exists()) {
      try {
        InputStream inputStream = new FileInputStream(file);
        String jsonData = convertStreamToString(inputStream);
        Gson gson = new Gson();
        // Gson maps JSON keys onto MaterialMakeup, so any key absent from the JSON comes back as
        // null for arrays and zero for primitive numbers.
        MaterialMakeup data = gson.fromJson(jsonData, MaterialMakeup.class);
        mainBitmap = MakeupApiAbstract.loadBitmap(materialDir + data.getMpath());
        coverBitmap = MakeupApiAbstract.loadBitmap(materialDir + data.getCover());
        // Optional images are loaded only for non-null, non-empty names; otherwise the field keeps
        // its previous value, and the add methods fall back to other images when it is null.
        if (data.getMpath2() != null && !data.getMpath2().equals("")) {
          bitmap2 = MakeupApiAbstract.loadBitmap(materialDir + data.getMpath2());
        }
        if (data.getMpath3() != null && !data.getMpath3().equals("")) {
          bitmap3 = MakeupApiAbstract.loadBitmap(materialDir + data.getMpath3());
        }
        if (data.getMpath4() != null && !data.getMpath4().equals("")) {
          bitmap4 = MakeupApiAbstract.loadBitmap(materialDir + data.getMpath4());
        }
        if (data.getMpath5() != null && !data.getMpath5().equals("")) {
          bitmap5 = MakeupApiAbstract.loadBitmap(materialDir + data.getMpath5());
        }
        coordLeft = data.getCoordl();
        coordRight = data.getCoordr();
        coord3 = data.getCoord3();
        coord4 = data.getCoord4();
        coord5 = data.getCoord5();
        coordClose = data.getCoordclose();
        coordUp = data.getCoordUp();
        coordLower = data.getCoordlower();
        // Overwrites the default blend mode of 1 with the descriptor's value before createFilters
        // reads it; an absent key gives 0.
        renderMode = data.getMethod();
        intensityFactor = data.getIntensity_factor();
        screenCoords1 = data.getScreen();
        screenCoords2 = data.getScreen2();
        screenCoords3 = data.getScreen3();
        screenCoords4 = data.getScreen4();
        screenCoords5 = data.getScreen5();
        verruleCoords1 = data.getVerrule();
        verruleCoords2 = data.getVerrule2();
        verruleCoords3 = data.getVerrule3();
        verruleCoords4 = data.getVerrule4();
        verruleCoords5 = data.getVerrule5();
        faceCoordLeft = data.getFacecoordl();
        faceCoordRight = data.getFacecoordr();
        faceCoord3 = data.getFacecoord3();
        faceCoord4 = data.getFacecoord4();
        faceCoord5 = data.getFacecoord5();

        ruleMethod1 = data.getRulemethod1();
        ruleMethod2 = data.getRulemethod2();
        ruleMethod3 = data.getRulemethod3();
        ruleMethod4 = data.getRulemethod4();
        ruleMethod5 = data.getRulemethod5();

        return true;
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      Log.e("MakeupApiAbstract", "No material file json found");
    }
    return false;
  }

  /**
   * Used for two-sided features: loads the material, builds filters for the flag, and gives the
   * secondary filter bitmap2 or mainBitmap when bitmap2 is null.
   */
  @Override
  public void addFilter(String filename, int filterFlag) {
    appendMaterialFile(filename);
    if (!loadMaterial()) {
      return;
    }
    createFilters(filterFlag);

    // Called without a null check, so the flag's case must assign primaryMakeupFilter; the dynamic
    // and map flags may leave it null.
    primaryMakeupFilter.setBitmap(mainBitmap);
    if (secondaryMakeupFilter != null) {
      if (bitmap2 == null) {
        secondaryMakeupFilter.setBitmap(mainBitmap);
      } else {
        secondaryMakeupFilter.setBitmap(bitmap2);
      }
    }

    // Starting strength is 0.3, so the sample in the createFilters shader comment blends 30% of
    // the way toward the overlay.
    setIntensity(0.3f);
  }

  /**
   * For lips: the close, upper and lower filters created by the _LIPSID case get their images, and
   * the upper and lower contours prefer bitmap2 the same way the secondary filter does.
   */
  public void addLipsFilter(String filename, int filterFlag) {
    appendMaterialFile(filename);
    if (!loadMaterial()) {
      return;
    }
    createFilters(filterFlag);
    if (primaryMakeupFilter != null) {
      if (mainBitmap == null) {
        primaryMakeupFilter.setBitmap(mainBitmap);
      } else {
        primaryMakeupFilter.setBitmap(mainBitmap);
      }
    }

    // With the lips flag this block only runs if a filter from an earlier call is still in the
    // secondary slot, since _LIPSID does not assign it.
    if (secondaryMakeupFilter != null) {
      if (bitmap2 == null) {
        secondaryMakeupFilter.setBitmap(mainBitmap);
      } else {
        secondaryMakeupFilter.setBitmap(bitmap2);
      }
    }
    if (upperMakeupFilter != null) {
      if (bitmap2 == null) {
        upperMakeupFilter.setBitmap(mainBitmap);
      } else {
        upperMakeupFilter.setBitmap(bitmap2);
      }
    }

    if (lowerMakeupFilter != null) {
      if (bitmap2 == null) {
        lowerMakeupFilter.setBitmap(mainBitmap);
      } else {
        lowerMakeupFilter.setBitmap(bitmap2);
      }
    }
    setIntensity(0.3f);
  }

  /**
   * Parses the descriptor itself instead of calling loadMaterial, reading only the main image,
   * cover and intensity factor, and returns a new Fundations filter without storing it in any
   * slot; it returns null when the file is missing or loading fails.
   */
  public GPUImageFilter addFilterFundations(String filename) {
    appendMaterialFile(filename);
    File file = new File(materialPath);
    if (file.exists()) {

      try {
        InputStream inputStream = new FileInputStream(file);
        String jsonData = convertStreamToString(inputStream);
        Gson gson = new Gson();
        MaterialMakeup data = gson.fromJson(jsonData, MaterialMakeup.class);
        mainBitmap = MakeupApiAbstract.loadBitmap(materialDir + data.getMpath());
        coverBitmap = MakeupApiAbstract.loadBitmap(materialDir + data.getCover());
        intensityFactor = data.getIntensity_factor();
        Fundations fundation = new Fundations();
        fundation.setIntensity_factor(intensityFactor);
        fundation.setBitmap(mainBitmap);
        return fundation;
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      Log.e("MakeupApiAbstract", "No material file json found");
    }
    return null;
  }

  /**
   * For animated stickers: each of the five slots gets its bitmap and screen coordinates, and the
   * result is shown at full strength.
   */
  public void addDynamicFilter(String filename, int filterFlag) {
    appendMaterialFile(filename);
    if (!loadMaterial()) {
      return;
    }
    createFilters(filterFlag);

    if (primaryMakeupFilter != null) {
      if (mainBitmap != null) {
        primaryMakeupFilter.setBitmap(mainBitmap);
      }
      if (screenCoords1 != null) {
        primaryMakeupFilter.setScreen(screenCoords1);
      }

    }

    // Even slots borrow from the slot before when their own data is missing: with screen2 absent,
    // the secondary filter gets screenCoords1, and with mpath2 empty it gets mainBitmap.
    if (secondaryMakeupFilter != null) {
      if (bitmap2 == null) {
        secondaryMakeupFilter.setBitmap(mainBitmap);
      } else {
        secondaryMakeupFilter.setBitmap(bitmap2);
      }
      if (screenCoords2 == null) {
        secondaryMakeupFilter.setScreen(screenCoords1);
      } else {
        secondaryMakeupFilter.setScreen(screenCoords2);
      }
    }

    if (tertiaryMakeupFilter != null) {

      if (bitmap3 != null) {
        tertiaryMakeupFilter.setBitmap(bitmap3);
      }
      if (screenCoords3 != null) {
        tertiaryMakeupFilter.setScreen(screenCoords3);
      }
    }

    // Borrows bitmap3 and screenCoords3 when its own values are null, so a material that defines
    // only a third sprite uses it for both the third and fourth slots.
    if (quaternaryMakeupFilter != null) {
      if (bitmap4 == null) {
        quaternaryMakeupFilter.setBitmap(bitmap3);
      } else {
        quaternaryMakeupFilter.setBitmap(bitmap4);
      }
      if (screenCoords4 == null) {
        quaternaryMakeupFilter.setScreen(screenCoords3);
      } else {
        quaternaryMakeupFilter.setScreen(screenCoords4);
      }
    }

    if (quinaryMakeupFilter != null) {

      if (bitmap5 != null) {
        quinaryMakeupFilter.setBitmap(bitmap5);
      }
      if (screenCoords5 != null) {
        quinaryMakeupFilter.setScreen(screenCoords5);
      }
    }

    // The argument 1 is within setIntensity's clamp range, so every built filter blends fully
    // toward its overlay.
    setIntensity(1);
  }

  /**
   * Same flow as addFilter but starts at full strength; with _ORIGINFILTERID the primary slot is a
   * Fundations filter and the secondary an OriginFilter.
   */
  public void addOriginFilter(String filename, int filterFlag) {
    appendMaterialFile(filename);
    if (!loadMaterial()) {
      return;
    }
    createFilters(filterFlag);

    primaryMakeupFilter.setBitmap(mainBitmap);
    if (secondaryMakeupFilter != null) {
      if (bitmap2 == null) {
        secondaryMakeupFilter.setBitmap(mainBitmap);
      } else {
        secondaryMakeupFilter.setBitmap(bitmap2);
      }
    }

    setIntensity(1.0f);
  }

  /**
   * Same loading and return value as addFilterFundations; filterFlag is not read, and setIntensity
   * is reached only on the failure path, acting on whatever filters are already in the slots.
   */
  public GPUImageFilter addLutFilter(String filename, int filterFlag) {
    appendMaterialFile(filename);
    File file = new File(materialPath);
    if (file.exists()) {

      try {
        InputStream inputStream = new FileInputStream(file);
        String jsonData = convertStreamToString(inputStream);
        Gson gson = new Gson();
        MaterialMakeup data = gson.fromJson(jsonData, MaterialMakeup.class);
        mainBitmap = MakeupApiAbstract.loadBitmap(materialDir + data.getMpath());
        coverBitmap = MakeupApiAbstract.loadBitmap(materialDir + data.getCover());
        intensityFactor = data.getIntensity_factor();
        Fundations fundation = new Fundations();
        fundation.setIntensity_factor(intensityFactor);
        fundation.setBitmap(mainBitmap);
        return fundation;
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      Log.e("MakeupApiAbstract", "No material file json found");
    }
    setIntensity(1.0f);
    return null;
  }

  /**
   * These getters return the slots as they are, so each may be null when the last flag or material
   * did not fill it.
   */
  public MakeUpFilterBase getMakeUpFilter() {
    return primaryMakeupFilter;
  }

  public MakeUpFilterBase getMakeUpFilter2() {
    return secondaryMakeupFilter;
  }

  public MakeUpFilterBase getMakeUpFilter3() {
    return tertiaryMakeupFilter;
  }

  public MakeUpFilterBase getMakeUpFilter4() {
    return quaternaryMakeupFilter;
  }

  public MakeUpFilterBase getMakeUpFilter5() {
    return quinaryMakeupFilter;
  }

  public MakeUpFilterBase getMakeUpFilterUp() {
    return upperMakeupFilter;
  }

  public MakeUpFilterBase getMakeUpFilterLower() {
    return lowerMakeupFilter;
  }

  /**
   * Must run after loadMaterial, because both the shader choice and the constructor arguments come
   * from the fields it fills.
   */
  protected void createFilters(int filterFlag) {

    // The default matches mode 1 and is kept for any renderMode outside 0 to 3. Sample trace:
    // overlay red 0.4 with alpha 0.5 over base red 0.6 gives 0.4 + 0.6 × 0.5 = 0.7, and intensity
    // 0.3 outputs mix(0.6, 0.7, 0.3) = 0.63.
    String fshader = "varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform lowp float intensity;\nvoid main() {lowp vec4 newColor = texture2D(inputImageTexture2,textureCoordinate2); \n    lowp vec4 vColor = texture2D(inputImageTexture, textureCoordinate); \n    newColor.r = newColor.r + vColor.r * (1.0 - newColor.a);\n    newColor.g = newColor.g + vColor.g * (1.0 - newColor.a);\n    newColor.b = newColor.b + vColor.b * (1.0 - newColor.a);\n    gl_FragColor = vec4(mix(vColor.rgb, newColor.rgb, intensity), newColor.a); \n}";

    // The shader text is fixed here and passed to every filter built below, so every slot of one
    // material uses the same blend mode.
    switch (renderMode) {

      case 0:
        // Computes the blend but then writes opaque red, so the area each filter covers shows up
        // as a solid block.
        fshader = "varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform lowp float intensity;\nvoid main() {lowp vec4 newColor = texture2D(inputImageTexture2,textureCoordinate2); \n    lowp vec4 vColor = texture2D(inputImageTexture, textureCoordinate); \n    newColor.r = newColor.r + vColor.r * (1.0 - newColor.a);\n    newColor.g = newColor.g + vColor.g * (1.0 - newColor.a);\n    newColor.b = newColor.b + vColor.b * (1.0 - newColor.a);\n    gl_FragColor = vec4(1.0,0.0,0.0,1.0); \n}";
        break;

      case 1:
        fshader = "varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform lowp float intensity;\nvoid main() {lowp vec4 newColor = texture2D(inputImageTexture2,textureCoordinate2); \n    lowp vec4 vColor = texture2D(inputImageTexture, textureCoordinate); \n    newColor.r = newColor.r + vColor.r * (1.0 - newColor.a);\n    newColor.g = newColor.g + vColor.g * (1.0 - newColor.a);\n    newColor.b = newColor.b + vColor.b * (1.0 - newColor.a);\n    gl_FragColor = vec4(mix(vColor.rgb, newColor.rgb, intensity), newColor.a); \n}";
        break;

      case 2:
        // The overlay is multiplied by the base, and each layer's exposed part is added: with base
        // red 0.6, overlay red 0.5 and both alphas 1, the new red is 0.3, and intensity mixes from
        // 0.6 toward it.
        fshader = "varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform lowp float intensity;\nvoid main() {     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n     lowp vec4 overlayer = texture2D(inputImageTexture2, textureCoordinate2);\n          \n     lowp vec4 newColor = overlayer * base + overlayer * (1.0 - base.a) + base * (1.0 - overlayer.a);\n    gl_FragColor = vec4(mix(base.rgb, newColor.rgb, intensity), newColor.a); \n}";
        break;

      case 3:
        // Samples one cell of a sprite sheet: with width 0.25 and indexrow 2, x = u × 0.25 + 0.5,
        // so u in [0, 1] maps to [0.5, 0.75]; hight and indexcolumn do the same for y. Blending
        // then follows mode 1.
        fshader = "varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform lowp float intensity;\nuniform lowp float width;\nuniform lowp float indexrow;\nuniform lowp float hight;\nuniform lowp float indexcolumn;\nvoid main() {\nhighp vec2 newTextureCoordinate2=textureCoordinate2;\nnewTextureCoordinate2.x=textureCoordinate2.x*width+indexrow*width;\nnewTextureCoordinate2.y=textureCoordinate2.y*hight+indexcolumn*hight;\nlowp vec4 newColor = texture2D(inputImageTexture2,newTextureCoordinate2);\nlowp vec4 vColor = texture2D(inputImageTexture, textureCoordinate);\nnewColor.r = newColor.r + vColor.r * (1.0 - newColor.a);\nnewColor.g = newColor.g + vColor.g * (1.0 - newColor.a);\nnewColor.b = newColor.b + vColor.b * (1.0 - newColor.a);\ngl_FragColor = vec4(mix(vColor.rgb, newColor.rgb, intensity), newColor.a);\n}";
        break;
    }

    // Each case fills only its own slots; flag values outside these cases create nothing and leave
    // all slots unchanged.
    switch (filterFlag) {

      // Lips use three filters, with the close, upper and lower coordinate sets and one shared
      // shader.
      case MakeupHandler._LIPSID:
        primaryMakeupFilter = new LipsFilterClose(fshader, coordClose);
        primaryMakeupFilter.setIntensity_factor(intensityFactor);
        upperMakeupFilter = new LipsFilterUpper(fshader, coordUp);
        lowerMakeupFilter = new LipsFilterLower(fshader, coordLower);
        upperMakeupFilter.setIntensity_factor(intensityFactor);
        lowerMakeupFilter.setIntensity_factor(intensityFactor);
        break;

      // Eyeliner, lash and shadow share the left/right line filter pair, with coordLeft and
      // coordRight.
      case MakeupHandler._LINEID:
      case MakeupHandler._LASHID:
      case MakeupHandler._SHADOWID:
        primaryMakeupFilter = new LineFilterLeft(fshader, coordLeft);
        secondaryMakeupFilter = new LineFilterRight(fshader, coordRight);
        primaryMakeupFilter.setIntensity_factor(intensityFactor);
        secondaryMakeupFilter.setIntensity_factor(intensityFactor);
        break;

      case MakeupHandler._FUNDATIONID:
        primaryMakeupFilter = new Fundations();
        primaryMakeupFilter.setIntensity_factor(intensityFactor);
        break;

      // Neither filter gets an intensity factor here, unlike the other cases.
      case MakeupHandler._ORIGINFILTERID:
        primaryMakeupFilter = new Fundations();
        secondaryMakeupFilter = new OriginFilter(fshader, coordLeft);
        break;

      case MakeupHandler._DYNAMICTHERE01ID:
        primaryMakeupFilter = new DynamicRabbitEarsFilter(fshader, coordLeft);
        secondaryMakeupFilter = new DynamicRabbitNoseFilter(fshader, coordRight);
        tertiaryMakeupFilter = new DynamicRabbitFootFilter(fshader, coord3);
        primaryMakeupFilter.setIntensity_factor(intensityFactor);
        secondaryMakeupFilter.setIntensity_factor(intensityFactor);
        tertiaryMakeupFilter.setIntensity_factor(intensityFactor);
        break;

      // Any of the five slots may end up null when createDynamicFilter rejects its inputs, so each
      // factor assignment is guarded.
      case MakeupHandler._COMMONDYNAMICID:
      case MakeupHandler._MAPID:
        primaryMakeupFilter = createDynamicFilter(fshader, coordLeft, faceCoordLeft, verruleCoords1,
            ruleMethod1);
        secondaryMakeupFilter = createDynamicFilter(fshader, coordRight, faceCoordRight,
            verruleCoords2, ruleMethod2);
        tertiaryMakeupFilter = createDynamicFilter(fshader, coord3, faceCoord3, verruleCoords3,
            ruleMethod3);
        quaternaryMakeupFilter = createDynamicFilter(fshader, coord4, faceCoord4, verruleCoords4,
            ruleMethod4);
        quinaryMakeupFilter = createDynamicFilter(fshader, coord5, faceCoord5, verruleCoords5,
            ruleMethod5);
        if (primaryMakeupFilter != null) {
          primaryMakeupFilter.setIntensity_factor(intensityFactor);
        }
        if (secondaryMakeupFilter != null) {
          secondaryMakeupFilter.setIntensity_factor(intensityFactor);
        }
        if (tertiaryMakeupFilter != null) {
          tertiaryMakeupFilter.setIntensity_factor(intensityFactor);
        }
        if (quaternaryMakeupFilter != null) {
          quaternaryMakeupFilter.setIntensity_factor(intensityFactor);
        }
        if (quinaryMakeupFilter != null) {
          quinaryMakeupFilter.setIntensity_factor(intensityFactor);
        }
        break;

      case MakeupHandler._BLUSHID:
        primaryMakeupFilter = new BlusherFilterLeft(fshader, coordLeft);
        secondaryMakeupFilter = new BlusherFilterRight(fshader, coordRight);
        primaryMakeupFilter.setIntensity_factor(intensityFactor);
        secondaryMakeupFilter.setIntensity_factor(intensityFactor);
        break;

      case MakeupHandler._BROWID:
        primaryMakeupFilter = new BrowFilterLeft(fshader, coordLeft);
        secondaryMakeupFilter = new BrowFilterRight(fshader, coordRight);
        primaryMakeupFilter.setIntensity_factor(intensityFactor);
        secondaryMakeupFilter.setIntensity_factor(intensityFactor);
        break;

      case MakeupHandler._DEYEID:
        primaryMakeupFilter = new DeyeFilterLeft(fshader, coordLeft);
        secondaryMakeupFilter = new DeyeFilterRight(fshader, coordRight);
        primaryMakeupFilter.setIntensity_factor(intensityFactor);
        secondaryMakeupFilter.setIntensity_factor(intensityFactor);
        break;

      case MakeupHandler._BEARDID:
        primaryMakeupFilter = new BeardFilter(fshader, coordLeft);
        primaryMakeupFilter.setIntensity_factor(intensityFactor);
        break;

      case MakeupHandler._ERID:
        primaryMakeupFilter = new DynamicErColorFiter(fshader, coordLeft);
        primaryMakeupFilter.setIntensity_factor(intensityFactor);
        break;

      case MakeupHandler._NOSEID:
        primaryMakeupFilter = new DynamicNoseColorFiter(fshader, coordLeft);
        primaryMakeupFilter.setIntensity_factor(intensityFactor);
        break;

      case MakeupHandler._PUPILID:
        primaryMakeupFilter = new PupilFilterLeft(fshader, coordLeft);
        secondaryMakeupFilter = new PupilFilterRight(fshader, coordRight);
        primaryMakeupFilter.setIntensity_factor(intensityFactor);
        secondaryMakeupFilter.setIntensity_factor(intensityFactor);
        break;
    }
  }

  /**
   * Returns null unless the face coordinates and rule coordinates are both non-null and non-empty;
   * only then is a BaseDynamicFilter built with the given rule.
   */
  private MakeUpFilterBase createDynamicFilter(String fshader, float[] coord, int[] facecoord,
      float[] verrule, int rule) {
    BaseDynamicFilter f = null;

    if (facecoord != null && verrule != null && facecoord.length > 0 && verrule.length > 0) {
      // A missing or empty coord array is replaced by a fixed eight-value default rather than
      // blocking the filter.
      if (coord == null || coord.length == 0) {
        coord = new float[]{1.0F, 1.0F, 0.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F};
      }
      f = new BaseDynamicFilter(fshader, coord, facecoord, verrule, rule);
    }
    return f;
  }

  /**
   * Sets the shader mix weight on every non-null slot, including the lips contours; it does not
   * change the descriptor's intensity factor.
   */
  public void setIntensity(float intensity) {
    // Clamps to [0, 1]: 1.5 becomes 1.0 and −0.2 becomes 0.0. NaN fails both tests and passes
    // through unchanged.
    if (intensity < 0.0f) {
      intensity = 0.0f;
    } else if (intensity > 1.0f) {
      intensity = 1.0f;
    }

    // Null slots are skipped, so this can be called at any time, even before any filter exists.
    if (primaryMakeupFilter != null) {
      primaryMakeupFilter.setIntensity(intensity);
    }
    if (secondaryMakeupFilter != null) {
      secondaryMakeupFilter.setIntensity(intensity);
    }
    if (tertiaryMakeupFilter != null) {
      tertiaryMakeupFilter.setIntensity(intensity);
    }
    if (quaternaryMakeupFilter != null) {
      quaternaryMakeupFilter.setIntensity(intensity);
    }
    if (quinaryMakeupFilter != null) {
      quinaryMakeupFilter.setIntensity(intensity);
    }
    if (upperMakeupFilter != null) {
      upperMakeupFilter.setIntensity(intensity);
    }
    if (lowerMakeupFilter != null) {
      lowerMakeupFilter.setIntensity(intensity);
    }
  }

  /**
   * Reads with the platform default charset and ends every line with "\n", the last one included;
   * an empty stream yields "". The stream is not closed here.
   */
  public static String convertStreamToString(InputStream is) throws IOException {
    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
    StringBuilder sb = new StringBuilder();
    String line;
    // readLine drops "\r\n" and "\n" terminators alike, so descriptors with Windows line endings
    // come out with plain "\n".
    while ((line = reader.readLine()) != null) {
      sb.append(line).append("\n");
    }
    return sb.toString();
  }

  /**
   * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
   * callers must allow a null bitmap.
   */
  public static Bitmap loadBitmap(String filepath) {
    return BitmapFactory.decodeFile(filepath);
  }


}
