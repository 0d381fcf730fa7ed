/*
 * Converts face rectangles and landmarks in place, from rotated-image coordinates to frame
 * coordinates. mapFaces runs each point through map. map undoes the rotation for the degree code,
 * then mirrors x across the frame width.
 */
package com.elriren.vface;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Maps faces found on the rotated bitmap back to the width × height frame it came from. degree is
 * Vface's code: 1 = the frame was turned 90°, 2 = 180°, 3 = -90°; a mirrored front camera flips x.
 */
public class FaceCoordMapper {

    public static FaceInfo[] mapFaces(FaceInfo[] faces, int width, int height, int degree, boolean isFrontMirror) {
        for (FaceInfo face : faces) {
            if (face.getRect() != null) {
                PointF a = map(face.getRect().left, face.getRect().top, width, height, degree, isFrontMirror);
                PointF b = map(face.getRect().right, face.getRect().bottom, width, height, degree, isFrontMirror);
                // Rotation can swap which corner is top-left, so the rectangle is rebuilt from
                // both mapped corners with min and max.
                face.setRect(new RectF(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y)));
            }
            PointF[] landmarks = face.getLandmarks();
            if (landmarks != null) {
                for (int i = 0; i < landmarks.length; i++) {
                    landmarks[i] = map(landmarks[i].x, landmarks[i].y, width, height, degree, isFrontMirror);
                }
            }
        }
        return faces;
    }

    private static PointF map(float x, float y, int width, int height, int degree, boolean isFrontMirror) {
        float fx;
        float fy;
        switch (degree) {
            case 1:
                // With a 720x1280 frame, (100, 200) becomes (200, 1180), and (520, 1180) when
                // mirrored.
                fx = y;
                fy = height - x;
                break;
            case 2:
                fx = width - x;
                fy = height - y;
                break;
            case 3:
                fx = width - y;
                fy = x;
                break;
            default:
                fx = x;
                fy = y;
                break;
        }
        // Mirroring comes after rotation and always uses the frame width.
        return new PointF(isFrontMirror ? width - fx : fx, fy);
    }
}
