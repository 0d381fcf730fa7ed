package com.elriren.geometry;

import android.opengl.Matrix;

/** Calculates orthographic projection matrices that adapt the aspect ratio of an image
 * to the viewport by adjusting the x, y plane values passed to
 * {@link Matrix#orthoM(float[], int, float, float, float, float, float, float) }
 * */
public class AspectOrthoMatrices {
    /**
     * Fits the image into the viewport: if the viewport's aspect ratio is greater than the image's,
     * the vertical range is widened, otherwise the horizontal range is widened.
     *
     * @param vWidth Viewport width in pixels
     * @param vHeight ViewPort height in pixels
     * @param imageWidth Image width
     * @param imageHeight Image height
     * @param mViewportToTexture Receives the projection matrix
     *      */
    public static void fitAspectOrtho(int vWidth, int vHeight, int imageWidth, int imageHeight,  float [] mViewportToTexture) {
        // A zero imageHeight or vHeight produces Infinity or NaN here rather than an exception,
        // and that value flows into the matrix.
        final float iAR = ((float) imageWidth) / imageHeight;
        final float vAR = (float) vWidth / vHeight;
        // e.g. viewport 1080x1920 (0.5625) against image 480x640 (0.75) takes the else branch,
        // giving x range ±1.333.
        if (vAR > iAR){
            Matrix.orthoM(mViewportToTexture, 0,
                    -1.0F, 1.0F, //left , right
                    -(vAR / iAR), (vAR / iAR), // bottom , top
                    -1.0F,1.0F //near , far
            );
        }else{
            Matrix.orthoM(mViewportToTexture, 0,
                    -(iAR / vAR), (iAR / vAR), // left , right
                    -1.0f, 1.0f, //bottom, top
                    -1.0f, 1.0f //near, far
            );
        }

    }

    /**
     * Fills the viewport with the image, cropping it: narrows the vertical range when the
     * viewport's aspect ratio is less than the image's, otherwise the horizontal range.
     *
     * @param vWidth Viewport width in pixels
     * @param vHeight ViewPort height in pixels
     * @param imageWidth Image width
     * @param imageHeight Image height
     * @param viewportOffset Receives the projection matrix
     */
    public static void fillAspectOrtho(int vWidth, int vHeight, int imageWidth, int imageHeight,  float [] viewportOffset) {
        float iAR = ((float) imageWidth) / imageHeight;
        final float vAR = (float) vWidth / vHeight;
        // e.g. viewport 0.5625 against image 0.75 gives y range ±0.75, narrowing rather than
        // widening the vertical span.
        if (vAR < iAR){
            Matrix.orthoM(viewportOffset, 0,
                    -1.0F, 1.0F, //left , right
                    -(vAR / iAR), (vAR / iAR), // bottom , top
                    -1.0F,1.0F //near , far
            );
        }else{
            // e.g. a landscape viewport 1.778 against a portrait image 0.5625 gives x range
            // ±0.316.
            Matrix.orthoM(viewportOffset, 0,
                    -(iAR / vAR), (iAR / vAR), // left , right
                    -1.0f, 1.0f, //bottom, top
                    -1.0f, 1.0f //near, far
            );
        }
    }

}
