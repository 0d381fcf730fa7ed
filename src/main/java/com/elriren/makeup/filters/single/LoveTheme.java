/*
 * Precomputes makeup regions of one face (closed lips, upper and lower open lips, both cheeks,
 * both brows, both eyelids and both eye corners) from the point list LandmarkPointFactory creates,
 * measured against the pixel size of a bundled face photo. For each region the points become three
 * parallel arrays: normalized vertex positions, unit texture coordinates and a Y-flipped copy,
 * each reordered by a ContourPoints helper. The setCoordData_ methods then copy one region at a
 * time into the buffers inherited from MakeUpFilterBase, so the caller selects a region, draws,
 * and repeats. loadPhotoSize must run before any region is built.
 */
package com.elriren.makeup.filters.single;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.util.Log;

import com.elriren.geometry.ContourPoints;
import com.elriren.geometry.LandmarkIndexGroups;
import com.elriren.geometry.LandmarkPointFactory;
import com.elriren.geometry.PointUtils;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.util.DataBuffer;

import java.util.ArrayList;

import jp.app.makeup.gpu.res.MakeupResources.ShadowResourceIds;

public class LoveTheme extends MakeUpFilterBase{

    /**
     * Pixel size of the face photo; zero until loadPhotoSize runs, which the constructor calls
     * before building any region.
     */
    private int photoWidth;
    private int photoHeight;
    private int spareSize1;
    private int spareSize2;
    private int spareSize3;
    private int spareSize4;
    private int spareSize5;
    private int spareSize6;
    private int spareSize7;
    private int spareSize8;
    private int spareSize9;
    private int spareSize10;
    /**
     * Second-texture coordinates shared by every region; each setCoordData_ method re-sends this
     * same array.
     */
    private float[] sampleTextureCoord;
    private float[] eyeLeftVertexCoord;
    private float[] eyeLeftOriginCoord;
    private float[] eyeLeftFlipCoord;
    private float[] eyeRightVertexCoord;
    private float[] eyeRightOriginCoord;
    private float[] eyeRightFlipCoord;
    private float[] eyeShadowLeftVertexCoord;
    private float[] eyeShadowLeftOriginCoord;
    private float[] eyeShadowLeftFlipCoord;
    private float[] eyeShadowRightVertexCoord;
    private float[] eyeShadowRightOriginCoord;
    private float[] eyeShadowRightFlipCoord;
    private float[] spareCoords1;
    private float[] spareCoords2;
    private float[] spareCoords3;
    private float[] spareCoords4;
    private float[] spareCoords5;
    private float[] spareCoords6;
    private float[] spareCoords7;
    private float[] spareCoords8;
    private float[] lipCloseVertexCoord;
    private float[] lipCloseOriginCoord;
    private float[] lipCloseFlipCoord;
    /**
     * The six open-lip arrays are final and assigned exactly once in the constructor; the other
     * region arrays are not final, and the eye arrays are refilled whenever getAllEyeCoord is
     * called.
     */
    private final float[] lipOpenUpperVertexCoord;
    private final float[] lipOpenUpperOriginCoord;
    private final float[] lipOpenUpperFlipCoord;
    private final float[] lipOpenLowerVertexCoord;
    private final float[] lipOpenLowerOriginCoord;
    private final float[] lipOpenLowerFlipCoord;
    private float[] blusherLeftVertexCoord;
    private float[] blusherLeftOriginCoord;
    private float[] blusherLeftFlipCoord;
    private float[] blusherRightVertexCoord;
    private float[] blusherRightOriginCoord;
    private float[] blusherRightFlipCoord;
    private float[] browLeftVertexCoord;
    private float[] browLeftOriginCoord;
    private float[] browLeftFlipCoord;
    private float[] browRightVertexCoord;
    private float[] browRightOriginCoord;
    private float[] browRightFlipCoord;
    /**
     * The fragment shader goes to the base and the sample coordinates are kept for every region;
     * work then runs in order: photo size, eye regions, and finally the other regions from a
     * second landmark list.
     */
    public LoveTheme(Context context, String fragmentShader, float[] sampleTextureCoord) {
        super(fragmentShader);
        this.sampleTextureCoord = sampleTextureCoord;
        loadPhotoSize(context);
        // Runs after the photo size is known; it creates its own landmark list rather than sharing
        // the one created below.
        getAllEyeCoord(context);

        ArrayList<PointF> faceLandmarkPoints1 = LandmarkPointFactory.createLandmarkPoints();

        //嘴唇_闭合
        PointF[] mouthRegion = LandmarkIndexGroups.getMouthOuterPoints(faceLandmarkPoints1);
        // The closed mouth uses copyPoints12Wide on all three arrays; a region's three arrays must
        // share one reorder helper so vertex i lines up with texture coordinate i.
        float[][] lipCloseVertex = PointUtils.toNormalized(mouthRegion,photoWidth, photoHeight);
        float[][] lipCloseOrigin= PointUtils.scaleToUnit(mouthRegion,photoWidth, photoHeight);
        float[][] lipCloseFlipY = PointUtils.scaleFlipY(mouthRegion,photoWidth, photoHeight);
        lipCloseVertexCoord = ContourPoints.copyPoints12Wide(lipCloseVertex);
        lipCloseOriginCoord = ContourPoints.copyPoints12Wide(lipCloseOrigin);
        lipCloseFlipCoord = ContourPoints.copyPoints12Wide(lipCloseFlipY);


        //腮红  区分坐标，添加两组
        //left
        PointF[] blusherRegion_left = LandmarkIndexGroups.getLeftCheekPoints(faceLandmarkPoints1);
        float[][] blusherLeftVertex = PointUtils.toNormalized(blusherRegion_left,photoWidth, photoHeight);
        float[][] blusherLeftOrigin= PointUtils.scaleToUnit(blusherRegion_left,photoWidth, photoHeight);
        float[][] blusherLeftFlipY = PointUtils.scaleFlipY(blusherRegion_left,photoWidth, photoHeight);
        // Both cheeks reorder with copyPoints4, but their points come from separate groups, so
        // each cheek is loaded and drawn with its own call.
        blusherLeftVertexCoord = ContourPoints.copyPoints4(blusherLeftVertex);
        blusherLeftOriginCoord = ContourPoints.copyPoints4(blusherLeftOrigin);
        blusherLeftFlipCoord = ContourPoints.copyPoints4(blusherLeftFlipY);

        //right
        PointF[] blusherRegion_right = LandmarkIndexGroups.getRightCheekPoints(faceLandmarkPoints1);
        float[][] blusherRightVertex = PointUtils.toNormalized(blusherRegion_right,photoWidth, photoHeight);
        float[][] blusherRightOrigin= PointUtils.scaleToUnit(blusherRegion_right,photoWidth, photoHeight);
        float[][] blusherRightFlipY = PointUtils.scaleFlipY(blusherRegion_right,photoWidth, photoHeight);
        blusherRightVertexCoord = ContourPoints.copyPoints4(blusherRightVertex);
        blusherRightOriginCoord = ContourPoints.copyPoints4(blusherRightOrigin);
        blusherRightFlipCoord = ContourPoints.copyPoints4(blusherRightFlipY);


        //眉毛 区分坐标，添加两组
        //left
        PointF[] browRegion_left = LandmarkIndexGroups.getLeftBrowPoints(faceLandmarkPoints1);
        float[][] browLeftVertex = PointUtils.toNormalized(browRegion_left,photoWidth, photoHeight);
        float[][] browLeftOrigin= PointUtils.scaleToUnit(browRegion_left,photoWidth, photoHeight);
        float[][] browLeftFlipY = PointUtils.scaleFlipY(browRegion_left,photoWidth, photoHeight);
        // Both brows reorder with copyPoints9.
        browLeftVertexCoord = ContourPoints.copyPoints9(browLeftVertex);
        browLeftOriginCoord = ContourPoints.copyPoints9(browLeftOrigin);
        browLeftFlipCoord = ContourPoints.copyPoints9(browLeftFlipY);


        //right
        PointF[] browRegion_right = LandmarkIndexGroups.getRightBrowPoints(faceLandmarkPoints1);
        float[][] browRightVertex = PointUtils.toNormalized(browRegion_right,photoWidth, photoHeight);
        float[][] browRightOrigin= PointUtils.scaleToUnit(browRegion_right,photoWidth, photoHeight);
        float[][] browRightFlipY = PointUtils.scaleFlipY(browRegion_right,photoWidth, photoHeight);
        browRightVertexCoord = ContourPoints.copyPoints9(browRightVertex);
        browRightOriginCoord = ContourPoints.copyPoints9(browRightOrigin);
        browRightFlipCoord = ContourPoints.copyPoints9(browRightFlipY);


        // 画嘴唇
        //嘴唇_上半部分
        PointF[] mouthRegion_90_up = LandmarkIndexGroups.getUpperLipPoints(faceLandmarkPoints1);
        float[][] lipOpenUpperVertex = PointUtils.toNormalized(mouthRegion_90_up,photoWidth, photoHeight);
        float[][] lipOpenUpperOrigin= PointUtils.scaleToUnit(mouthRegion_90_up,photoWidth, photoHeight);
        float[][] lipOpenUpperFlipY = PointUtils.scaleFlipY(mouthRegion_90_up,photoWidth, photoHeight);
        // Upper open lip uses copyPoints11 and lower open lip copyPoints12, the same pairing
        // LipsOpenFilter uses.
        lipOpenUpperVertexCoord = ContourPoints.copyPoints11(lipOpenUpperVertex);
        lipOpenUpperOriginCoord = ContourPoints.copyPoints11(lipOpenUpperOrigin);
        lipOpenUpperFlipCoord = ContourPoints.copyPoints11(lipOpenUpperFlipY);

        // 画嘴唇
        //嘴唇_下半部分
        PointF[] mouthRegion_90_down = LandmarkIndexGroups.getLowerLipPoints(faceLandmarkPoints1);
        float[][] lipOpenLowerVertex = PointUtils.toNormalized(mouthRegion_90_down,photoWidth, photoHeight);
        float[][] lipOpenLowerOrigin= PointUtils.scaleToUnit(mouthRegion_90_down,photoWidth, photoHeight);
        float[][] lipOpenLowerFlipY = PointUtils.scaleFlipY(mouthRegion_90_down,photoWidth, photoHeight);
        lipOpenLowerVertexCoord = ContourPoints.copyPoints12(lipOpenLowerVertex);
        lipOpenLowerOriginCoord = ContourPoints.copyPoints12(lipOpenLowerOrigin);
        lipOpenLowerFlipCoord = ContourPoints.copyPoints12(lipOpenLowerFlipY);
    }


    /**
     * Loads the closed mouth into the shared buffers; whatever region was loaded before is
     * replaced, so it must be drawn first.
     */
    public void setCoordData_lipClose() {
       
        cubeBuffer = DataBuffer.createFloatBuffer(lipCloseVertexCoord);
        textureBuffer = DataBuffer.createFloatBuffer(lipCloseOriginCoord);
        textureBufferFlip = DataBuffer.createFloatBuffer(lipCloseFlipCoord);
        setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(sampleTextureCoord));
        // The vertex count is half the float count: an array of 24 floats would give 12 vertices.
        setVnums(lipCloseVertexCoord.length / 2);
       
    }

    /**
     * To draw a whole open mouth, call this and draw, then call setCoordData_lipopen_down and draw
     * again, since each call replaces the buffers.
     */
    public void setCoordData_lipopen_up() {
       
        cubeBuffer = DataBuffer.createFloatBuffer(lipOpenUpperVertexCoord);
        textureBuffer = DataBuffer.createFloatBuffer(lipOpenUpperOriginCoord);
        textureBufferFlip = DataBuffer.createFloatBuffer(lipOpenUpperFlipCoord);
        setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(sampleTextureCoord));
        setVnums(lipOpenUpperVertexCoord.length / 2);

    }

    /**
     * Lower open lip, counterpart of setCoordData_lipopen_up, with its own copyPoints12 ordering.
     */
    public void setCoordData_lipopen_down() {
        
        cubeBuffer = DataBuffer.createFloatBuffer(lipOpenLowerVertexCoord);
        textureBuffer = DataBuffer.createFloatBuffer(lipOpenLowerOriginCoord);
        textureBufferFlip = DataBuffer.createFloatBuffer(lipOpenLowerFlipCoord);
        setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(sampleTextureCoord));
        setVnums(lipOpenLowerVertexCoord.length / 2);
       
    }

    /**
     * Left cheek only; the right cheek needs its own call and draw.
     */
    public void setCoordData_blusher_left() {

        cubeBuffer = DataBuffer.createFloatBuffer(blusherLeftVertexCoord);
        textureBuffer = DataBuffer.createFloatBuffer(blusherLeftOriginCoord);
        textureBufferFlip = DataBuffer.createFloatBuffer(blusherLeftFlipCoord);
        setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(sampleTextureCoord));
        setVnums(blusherLeftVertexCoord.length / 2);

    }

    /**
     * Right cheek, built from the right-cheek point group with the same copyPoints4 order as the
     * left.
     */
    public void setCoordData_blusher_right() {

        cubeBuffer = DataBuffer.createFloatBuffer(blusherRightVertexCoord);
        textureBuffer = DataBuffer.createFloatBuffer(blusherRightOriginCoord);
        textureBufferFlip = DataBuffer.createFloatBuffer(blusherRightFlipCoord);
        setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(sampleTextureCoord));
        setVnums(blusherRightVertexCoord.length / 2);

    }

    /**
     * Left brow; each call rebuilds all four buffers from the stored arrays, which are set only in
     * the constructor and never change afterwards.
     */
    public void setCoordData_brow_left() {

        cubeBuffer = DataBuffer.createFloatBuffer(browLeftVertexCoord);
        textureBuffer = DataBuffer.createFloatBuffer(browLeftOriginCoord);
        textureBufferFlip = DataBuffer.createFloatBuffer(browLeftFlipCoord);
        setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(sampleTextureCoord));
        setVnums(browLeftVertexCoord.length / 2);

    }

    /**
     * Right brow, reordered by copyPoints9 like the left.
     */
    public void setCoordData_brow_right() {

        cubeBuffer = DataBuffer.createFloatBuffer(browRightVertexCoord);
        textureBuffer = DataBuffer.createFloatBuffer(browRightOriginCoord);
        textureBufferFlip = DataBuffer.createFloatBuffer(browRightFlipCoord);
        setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(sampleTextureCoord));
        setVnums(browRightVertexCoord.length / 2);

    }

    /**1 (左)眼睑*/
    public void setCoordData_Eye_left(){
        // Reads arrays filled by getAllEyeCoord; the constructor always runs that method, so they
        // are set once the object exists.
        cubeBuffer = DataBuffer.createFloatBuffer(eyeLeftVertexCoord);
        textureBuffer = DataBuffer.createFloatBuffer(eyeLeftOriginCoord);
        textureBufferFlip = DataBuffer.createFloatBuffer(eyeLeftFlipCoord);
        setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(sampleTextureCoord));
        setVnums(eyeLeftVertexCoord.length/2);
    }


    /**2 (右)眼睑*/
    public void setCoordData_Eye_right() {
        // Right eyelid, reordered by eyelidRightOutline rather than by the left eyelid's helper.
        cubeBuffer = DataBuffer.createFloatBuffer(eyeRightVertexCoord);
        textureBuffer = DataBuffer.createFloatBuffer(eyeRightOriginCoord);
        textureBufferFlip = DataBuffer.createFloatBuffer(eyeRightFlipCoord);
        setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(sampleTextureCoord));
        setVnums(eyeRightVertexCoord.length/2);
    }

    /**眼睛阴影 四组*/
    public void getAllEyeCoord(Context context){
        // Builds its own landmark list from the same factory call the constructor uses for the
        // other regions.
        ArrayList<PointF> faceLandmarkPoints = LandmarkPointFactory.createLandmarkPoints();
        //1 左眼睑
        PointF[] eyeLeft = LandmarkIndexGroups.getLeftEyelidPoints(faceLandmarkPoints);
        PointF[] eyeRight = LandmarkIndexGroups.getRightEyelidPoints(faceLandmarkPoints);
        PointF[] eyeShadowLeft = LandmarkIndexGroups.getLeftEyeCornerPoints(faceLandmarkPoints);
        PointF[] eyeShadowRight = LandmarkIndexGroups.getRightEyeCornerPoints(faceLandmarkPoints);
        // Uses the current photoWidth and photoHeight, so this must run after loadPhotoSize for
        // the coordinates to match the photo.
        float[][] eyeLeftVertex = PointUtils.toNormalized(eyeLeft,photoWidth, photoHeight);
        float[][] eyeLeftOrigin = PointUtils.scaleToUnit(eyeLeft,photoWidth, photoHeight);
        float[][] eyeLeftFlipY = PointUtils.scaleFlipY(eyeLeft,photoWidth, photoHeight);

        // Each eye region uses its own reorder function, for example eyelidLeftOutline on the left
        // eyelid. All three arrays of a region must use the same one.
        eyeLeftVertexCoord = ContourPoints.eyelidLeftOutline(eyeLeftVertex);
        eyeLeftOriginCoord = ContourPoints.eyelidLeftOutline(eyeLeftOrigin);
        eyeLeftFlipCoord = ContourPoints.eyelidLeftOutline(eyeLeftFlipY);



        //2 右眼睑
        float[][] eyeRightVertex = PointUtils.toNormalized(eyeRight,photoWidth, photoHeight);
        float[][] eyeRightOrigin = PointUtils.scaleToUnit(eyeRight,photoWidth, photoHeight);
        float[][] eyeRightFlipY = PointUtils.scaleFlipY(eyeRight,photoWidth, photoHeight);

        // The right eyelid's three arrays all use eyelidRightOutline so their indices stay paired.
        eyeRightVertexCoord = ContourPoints.eyelidRightOutline(eyeRightVertex);
        eyeRightOriginCoord = ContourPoints.eyelidRightOutline(eyeRightOrigin);
        eyeRightFlipCoord = ContourPoints.eyelidRightOutline(eyeRightFlipY);


        //3 左眼角
        float[][] eyeShadowLeftVertex = PointUtils.toNormalized(eyeShadowLeft,photoWidth, photoHeight);
        float[][] eyeShadowLeftOrigin = PointUtils.scaleToUnit(eyeShadowLeft,photoWidth, photoHeight);
        float[][] eyeShadowLeftFlipY = PointUtils.scaleFlipY(eyeShadowLeft,photoWidth, photoHeight);

        // The left eye corner's three arrays all use lowerEyelidLeftOutline so their indices stay
        // paired.
        eyeShadowLeftVertexCoord = ContourPoints.lowerEyelidLeftOutline(eyeShadowLeftVertex);
        eyeShadowLeftOriginCoord = ContourPoints.lowerEyelidLeftOutline(eyeShadowLeftOrigin);
        eyeShadowLeftFlipCoord = ContourPoints.lowerEyelidLeftOutline(eyeShadowLeftFlipY);


        //4 右眼角
        float[][] eyeShadowRightVertex = PointUtils.toNormalized(eyeShadowRight,photoWidth, photoHeight);
        float[][] eyeShadowRightOrigin = PointUtils.scaleToUnit(eyeShadowRight,photoWidth, photoHeight);
        float[][] eyeShadowRightFlipY = PointUtils.scaleFlipY(eyeShadowRight,photoWidth, photoHeight);

        // The right eye corner uses lowerEyelidRightOutline while the left uses lowerEyelidLeftOutline, so the two
        // corners are not mirror copies.
        eyeShadowRightVertexCoord = ContourPoints.lowerEyelidRightOutline(eyeShadowRightVertex);
        eyeShadowRightOriginCoord = ContourPoints.lowerEyelidRightOutline(eyeShadowRightOrigin);
        eyeShadowRightFlipCoord = ContourPoints.lowerEyelidRightOutline(eyeShadowRightFlipY);

       
    }

    /**
     * With inJustDecodeBounds set, decodeResource fills only the photo's width and height and
     * decodes no pixels; if decoding fails, BitmapFactory reports -1 for both.
     */
    private void loadPhotoSize(Context context){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), ShadowResourceIds.facePhoto , options);
        photoWidth = options.outWidth;
        photoHeight = options.outHeight;
        Log.i("msg","photo_height:"+photoHeight+" --- photo_width:"+photoWidth);
    }
}
