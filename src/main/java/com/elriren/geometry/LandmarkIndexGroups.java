/*
 * Selects fixed subsets of a landmark list by position and turns a two-row coordinate matrix into
 * vertex arrays. Each get method allocates an array sized for its group. It returns that array
 * still full of nulls when the list is null or empty, and otherwise fills it with the PointF
 * references found at hard-coded positions, so the results share objects with the caller's list.
 * The build methods read row 0 as x and row 1 as y, derive one extra x and one shared y, and pair
 * every x with two y values to yield 24 floats. Nothing is kept between calls, so the methods can
 * be called in any order.
 */
package com.elriren.geometry;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * Picks groups of face landmark points by index and builds vertex arrays
 * from normalized landmark coordinates.
 * @see LandmarkPointFactory
 */
public class LandmarkIndexGroups {


    /**
     * Copies the list's references into an array of equal size, in list order. An empty list
     * yields a zero-length array, and a null list throws NullPointerException at size().
     */
    private static PointF[] toPointArray(ArrayList<PointF> points){
        PointF[] pointarray = new PointF[points.size()];
        for (int i = 0; i < points.size(); i++){
            pointarray[i] = points.get(i);
        }
        return pointarray;
    }


    /**
     * Slots 0 and 1 come from positions 33 and 42. With the list from LandmarkPointFactory these
     * are (171.50726, 292.50046) and (533.5134, 284.8797). A non-empty list with fewer than 43
     * entries throws IndexOutOfBoundsException from get.
     */
    public static  PointF[] getBrowEnds(ArrayList<PointF> landmarks){
        PointF[] browEnds = new PointF[2];
        // Null and empty input both return the unfilled array, so callers must null-check the
        // elements, not just the array; every get method below follows this rule.
        if (landmarks == null || landmarks.size() == 0){
            return browEnds;
        }
        browEnds[0] = landmarks.get(33);
        browEnds[1] = landmarks.get(42);

        return browEnds;
    }

    /**
     * Slot 0 is position 46, followed by the same two points getBrowEnds returns, so those points
     * sit one slot later than in that method. Needs at least 47 entries.
     */
    public static PointF[] getNoseTipAndBrowEnds(ArrayList<PointF> landmarks){
        PointF[] noseTipAndBrowEnds = new PointF[3];
        if (landmarks == null || landmarks.size() == 0){
            return noseTipAndBrowEnds;
        }
        noseTipAndBrowEnds[0] = landmarks.get(46);
        noseTipAndBrowEnds[1] = landmarks.get(33);
        noseTipAndBrowEnds[2] = landmarks.get(42);
        return noseTipAndBrowEnds;
    }

    /* get values by indexes */
    public static PointF[] getPointsAt(ArrayList<PointF> landmarks, int[] indexes){
        // The result length follows indexes, not landmarks, so an empty list gives indexes.length
        // nulls. A null indexes throws NullPointerException here, before the list is checked.
        PointF[] points = new PointF[indexes.length];
        if (landmarks == null || landmarks.size() == 0){
            return points;
        }
        // Duplicate indexes are allowed and put the same PointF in several slots. A negative or
        // too-large index throws IndexOutOfBoundsException, and no partial array is returned.
        for (int i = 0; i < indexes.length; i++){
            points[i] = landmarks.get(indexes[i]);
        }
        return points;
    }

    /**
     * Same result as getBrowEnds, written with an explicit else branch.
     */
    public static PointF[] getBrowEndsChecked(ArrayList<PointF> landmarks){
        PointF[] browEnds = new PointF[2];
        if (landmarks == null || landmarks.size() == 0){
            return browEnds;
        }else{
            browEnds[0] = landmarks.get(33);
            browEnds[1] = landmarks.get(42);
        }
        return browEnds;
    }

    /**
     * Same result and order as getNoseTipAndBrowEnds.
     */
    public static PointF[] getNoseTipAndBrowEndsChecked(ArrayList<PointF> landmarks){
        PointF[] noseTipAndBrowEnds = new PointF[3];
        if (landmarks == null || landmarks.size() == 0){
            return noseTipAndBrowEnds;
        }else{
            noseTipAndBrowEnds[0] = landmarks.get(46);
            noseTipAndBrowEnds[1] = landmarks.get(33);
            noseTipAndBrowEnds[2] = landmarks.get(42);
        }

        return noseTipAndBrowEnds;
    }

    /**
     * Order 0, 32, 5, 27. In the reference data the x values are 137.7, 565.9, 160.9 and 551.5 and
     * the y values are 295, 281, 438 and 425, so the array alternates between sides as it moves
     * down. Needs at least 33 entries.
     */
    public static  PointF[] getFaceOutlinePointsChecked(ArrayList<PointF> landmarks){
        PointF[] faceOutlinePoints = new PointF[4];
        if (landmarks == null || landmarks.size() == 0){
            return  faceOutlinePoints;
        }else{
            faceOutlinePoints[0] = landmarks.get(0);
            faceOutlinePoints[1] = landmarks.get(32);
            faceOutlinePoints[2] = landmarks.get(5);
            faceOutlinePoints[3] = landmarks.get(27);
        }

        return faceOutlinePoints;
    }

    /**
     * Starts at position 84, then pairs each of 85..89 with a descending partner from 95..91, and
     * ends at 90, so each run of three consecutive slots zig-zags between the two runs. Needs at
     * least 96 entries.
     */
    public static  PointF[] getMouthOuterPoints(ArrayList<PointF> landmarks){
        PointF[] mouthouterpoints = new PointF[12];
        if (landmarks == null || landmarks.size() == 0){
            return mouthouterpoints;
        }
        mouthouterpoints[0] = landmarks.get(84);
        mouthouterpoints[1] = landmarks.get(85);
        mouthouterpoints[2] = landmarks.get(95);
        mouthouterpoints[3] = landmarks.get(86);
        mouthouterpoints[4] = landmarks.get(94);
        mouthouterpoints[5] = landmarks.get(87);
        mouthouterpoints[6] = landmarks.get(93);
        mouthouterpoints[7] = landmarks.get(88);
        mouthouterpoints[8] = landmarks.get(92);
        mouthouterpoints[9] = landmarks.get(89);
        mouthouterpoints[10] = landmarks.get(91);
        mouthouterpoints[11] = landmarks.get(90);

        return mouthouterpoints;
    }

    /**
     * Two points, 98 and 102; needs at least 103 entries.
     */
    public static  PointF[] getInnerLipMiddlePoints(ArrayList<PointF> landmarks){
        PointF[] innerLipMiddles = new PointF[2];
        if (landmarks == null || landmarks.size() == 0){
            return innerLipMiddles;
        }
        innerLipMiddles[0] = landmarks.get(98);
        innerLipMiddles[1] = landmarks.get(102);

        return innerLipMiddles;
    }


    //contour points
    public static  PointF[] getUpperLipPoints(ArrayList<PointF> landmarks){
        // Same end points 84 and 90 as getMouthOuterPoints, but the partners ascend through
        // 96..100 instead of descending through 95..91. Needs at least 101 entries.
        PointF[] mouthcontourpoints = new PointF[12];
        if (landmarks == null || landmarks.size() == 0){
            return mouthcontourpoints;
        }
        mouthcontourpoints[0] = landmarks.get(84);
        mouthcontourpoints[1] = landmarks.get(85);
        mouthcontourpoints[2] = landmarks.get(96);
        mouthcontourpoints[3] = landmarks.get(86);
        mouthcontourpoints[4] = landmarks.get(97);
        mouthcontourpoints[5] = landmarks.get(87);
        mouthcontourpoints[6] = landmarks.get(98);
        mouthcontourpoints[7] = landmarks.get(88);
        mouthcontourpoints[8] = landmarks.get(99);
        mouthcontourpoints[9] = landmarks.get(89);
        mouthcontourpoints[10] = landmarks.get(100);
        mouthcontourpoints[11] = landmarks.get(90);

        return mouthcontourpoints;
    }

    /**
     * Even slots hold 84, then 95 down to 91. Odd slots hold 96, then 103 down to 100, then 90.
     * Needs at least 104 entries, the most among the mouth groups.
     */
    public static  PointF[] getLowerLipPoints(ArrayList<PointF> landmarks){
        PointF[] lipcontourpoints = new PointF[12];
        if (landmarks == null || landmarks.size() == 0){
            return  lipcontourpoints;
        }
        lipcontourpoints[0] = landmarks.get(84);
        lipcontourpoints[1] = landmarks.get(96);
        lipcontourpoints[2] = landmarks.get(95);
        lipcontourpoints[3] = landmarks.get(103);
        lipcontourpoints[4] = landmarks.get(94);
        lipcontourpoints[5] = landmarks.get(102);
        lipcontourpoints[6] = landmarks.get(93);
        lipcontourpoints[7] = landmarks.get(101);
        lipcontourpoints[8] = landmarks.get(92);
        lipcontourpoints[9] = landmarks.get(100);
        lipcontourpoints[10] = landmarks.get(91);
        lipcontourpoints[11] = landmarks.get(90);

        return lipcontourpoints;
    }
    /**
     * Three points, from positions 3, 73 and 47, which is enough for a single triangle. Needs at
     * least 74 entries.
     */
    public static  PointF[] getLeftCheekPoints(ArrayList<PointF> landmarks){
        PointF[] leftCheekPoints = new PointF[3];
        if (landmarks == null || landmarks.size() == 0){
            return leftCheekPoints;
        }
        leftCheekPoints[0] = landmarks.get(3);
        leftCheekPoints[1] = landmarks.get(73);
        leftCheekPoints[2] = landmarks.get(47);


        return leftCheekPoints;
    }

    /**
     * Counterpart using 29, 76 and 51; needs at least 77 entries.
     */
    public static  PointF[] getRightCheekPoints(ArrayList<PointF> landmarks){
        PointF[] rightCheekPoints = new PointF[3];
        if (landmarks == null || landmarks.size() == 0){
            return rightCheekPoints;
        }

        rightCheekPoints[0] = landmarks.get(29);
        rightCheekPoints[1] = landmarks.get(76);
        rightCheekPoints[2] = landmarks.get(51);

        return rightCheekPoints;

    }

    /**
     * The end point 33, then each upper point 34..37 followed by the lower point 64..67 beneath
     * it, giving 9 slots that draw as a strip; needs at least 68 landmarks.
     */
    public static  PointF[] getLeftBrowPoints(ArrayList<PointF> landmarks){
        PointF[] leftBrowPoints = new PointF[9];
        if (landmarks == null || landmarks.size() == 0){
            return leftBrowPoints;
        }
        leftBrowPoints[0] = landmarks.get(33);
        leftBrowPoints[1] = landmarks.get(34);
        leftBrowPoints[2] = landmarks.get(64);
        leftBrowPoints[3] = landmarks.get(35);
        leftBrowPoints[4] = landmarks.get(65);
        leftBrowPoints[5] = landmarks.get(36);
        leftBrowPoints[6] = landmarks.get(66);
        leftBrowPoints[7] = landmarks.get(37);
        leftBrowPoints[8] = landmarks.get(67);

        return leftBrowPoints;
    }



    /**
     * Mirrors getLeftBrowPoints but starts on 38 and ends on 42, with 68..71 in the odd slots.
     */
    public static  PointF[] getRightBrowPoints(ArrayList<PointF> landmarks){
        // Needs at least 72 entries; a shorter non-empty list throws on the first get past its
        // end.
        PointF[] rightBrowPoints = new PointF[9];

        if (landmarks == null || landmarks.size() == 0){
            return rightBrowPoints;
        }
        rightBrowPoints[0] = landmarks.get(38);
        rightBrowPoints[1] = landmarks.get(68);
        rightBrowPoints[2] = landmarks.get(39);
        rightBrowPoints[3] = landmarks.get(69);
        rightBrowPoints[4] = landmarks.get(40);
        rightBrowPoints[5] = landmarks.get(70);
        rightBrowPoints[6] = landmarks.get(41);
        rightBrowPoints[7] = landmarks.get(71);
        rightBrowPoints[8] = landmarks.get(42);

        return rightBrowPoints;
    }


    /**
     * Order 52, 53, 72, 54, 55, 73: positions 72 and 73 are interleaved with the ascending run.
     * getLeftEyeOutlinePoints extends this same order with 56 and 57. Needs at least 74 entries.
     */
    public static  PointF[] getLeftEyelidPoints(ArrayList<PointF> landmarks){
        PointF[] lefteyelidpoints = new PointF[6];

        if (landmarks == null || landmarks.size() == 0){
            return lefteyelidpoints;
        }
        lefteyelidpoints[0] = landmarks.get(52);
        lefteyelidpoints[1] = landmarks.get(53);
        lefteyelidpoints[2] = landmarks.get(72);
        lefteyelidpoints[3] = landmarks.get(54);
        lefteyelidpoints[4] = landmarks.get(55);
        lefteyelidpoints[5] = landmarks.get(73);

        return lefteyelidpoints;
    }



    /**
     * Right-side counterpart using 58..61, with 75 and 76 in the slots that 72 and 73 take on the
     * left. Needs at least 77 entries.
     */
    public static  PointF[] getRightEyelidPoints(ArrayList<PointF> landmarks){
        PointF[] righteyelidpoints = new PointF[6];

        if (landmarks == null || landmarks.size() == 0){
            return righteyelidpoints;
        }
        righteyelidpoints[0] = landmarks.get(58);
        righteyelidpoints[1] = landmarks.get(59);
        righteyelidpoints[2] = landmarks.get(75);
        righteyelidpoints[3] = landmarks.get(60);
        righteyelidpoints[4] = landmarks.get(61);
        righteyelidpoints[5] = landmarks.get(76);

        return righteyelidpoints;
    }



    /**
     * Shares 52 and 55 with getLeftEyelidPoints but walks 57, 73 and 56 around them and ends on
     * 72. This is the same set of positions that buildLeftEyeVertices reads.
     */
    public static  PointF[] getLeftEyeCornerPoints(ArrayList<PointF> landmarks){
        PointF[] lefteyecornerpoints = new PointF[6];

        if (landmarks == null || landmarks.size() == 0){
            return lefteyecornerpoints;
        }
        lefteyecornerpoints[0] = landmarks.get(52);
        lefteyecornerpoints[1] = landmarks.get(57);
        lefteyecornerpoints[2] = landmarks.get(73);
        lefteyecornerpoints[3] = landmarks.get(56);
        lefteyecornerpoints[4] = landmarks.get(55);
        lefteyecornerpoints[5] = landmarks.get(72);

        return lefteyecornerpoints;
    }


    /**
     * Counterpart ordered 58, 63, 76, 62, 61, 75; buildRightEyeCornerVertices reads this same set
     * of positions.
     */
    public static  PointF[] getRightEyeCornerPoints(ArrayList<PointF> landmarks){

        PointF[] righteyecornerpoints = new PointF[6];

        if (landmarks == null || landmarks.size() == 0){
            return righteyecornerpoints;
        }
        righteyecornerpoints[0] = landmarks.get(58);
        righteyecornerpoints[1] = landmarks.get(63);
        righteyecornerpoints[2] = landmarks.get(76);
        righteyecornerpoints[3] = landmarks.get(62);
        righteyecornerpoints[4] = landmarks.get(61);
        righteyecornerpoints[5] = landmarks.get(75);


        return righteyecornerpoints;
    }


    /**
     * Eight points: the eyelid order 52, 53, 72, 54, 55, followed by 56, 73, 57. The array
     * therefore covers every position from 52 to 57 plus 72 and 73.
     */
    public static  PointF[] getLeftEyeOutlinePoints(ArrayList<PointF> landmarks){
        PointF[] lefteyeoutlinepoints = new PointF[8];

        if (landmarks == null || landmarks.size() == 0){
            return lefteyeoutlinepoints;
        }
        lefteyeoutlinepoints[0] = landmarks.get(52);
        lefteyeoutlinepoints[1] = landmarks.get(53);
        lefteyeoutlinepoints[2] = landmarks.get(72);
        lefteyeoutlinepoints[3] = landmarks.get(54);
        lefteyeoutlinepoints[4] = landmarks.get(55);
        lefteyeoutlinepoints[5] = landmarks.get(56);
        lefteyeoutlinepoints[6] = landmarks.get(73);
        lefteyeoutlinepoints[7] = landmarks.get(57);

        return  lefteyeoutlinepoints;

    }


    /**
     * Counterpart covering 58..63 plus 75 and 76; needs at least 77 entries.
     */
    public static  PointF[] getRightEyeOutlinePoints(ArrayList<PointF> landmarks){
        PointF[] righteyeoutlinepoints = new PointF[8];

        if (landmarks == null || landmarks.size() == 0){
            return righteyeoutlinepoints;
        }

        righteyeoutlinepoints[0] = landmarks.get(58);
        righteyeoutlinepoints[1] = landmarks.get(59);
        righteyeoutlinepoints[2] = landmarks.get(75);
        righteyeoutlinepoints[3] = landmarks.get(60);
        righteyeoutlinepoints[4] = landmarks.get(61);
        righteyeoutlinepoints[5] = landmarks.get(62);
        righteyeoutlinepoints[6] = landmarks.get(76);
        righteyeoutlinepoints[7] = landmarks.get(63);

        return righteyeoutlinepoints;
    }




    /**
     * Five points with 104 in the middle slot. That is the highest position read for the left
     * side, so the list needs at least 105 entries.
     */
    public static  PointF[] getLeftPupilPoints(ArrayList<PointF> landmarks){
        PointF[] leftPupilPoints = new PointF[5];

        if (landmarks == null || landmarks.size() == 0){
            return leftPupilPoints;
        }
        leftPupilPoints[0] = landmarks.get(52);
        leftPupilPoints[1] = landmarks.get(55);
        leftPupilPoints[2] = landmarks.get(104);
        leftPupilPoints[3] = landmarks.get(56);
        leftPupilPoints[4] = landmarks.get(57);


        return  leftPupilPoints;

    }

    /**
     * Reads position 105, so only a list of at least 106 entries, such as the full reference set,
     * works here.
     */
    public static  PointF[] getRightPupilPoints(ArrayList<PointF> landmarks){
        PointF[] rightPupilPoints = new PointF[5];

        if (landmarks == null || landmarks.size() == 0){
            return rightPupilPoints;
        }
        rightPupilPoints[0] = landmarks.get(58);
        rightPupilPoints[1] = landmarks.get(61);
        rightPupilPoints[2] = landmarks.get(105);
        rightPupilPoints[3] = landmarks.get(62);
        rightPupilPoints[4] = landmarks.get(63);


        return  rightPupilPoints;

    }
    /**
     * Four points, 49, 16, 7 and 25; needs at least 50 entries.
     */
    public static  PointF[] getJawlinePoints(ArrayList<PointF> landmarks){
        PointF[] jawlinepoints = new PointF[4];
        if (landmarks == null || landmarks.size() == 0){
            return jawlinepoints;
        }
        jawlinepoints[0] = landmarks.get(49);
        jawlinepoints[1] = landmarks.get(16);
        jawlinepoints[2] = landmarks.get(7);
        jawlinepoints[3] = landmarks.get(25);


        return jawlinepoints;
    }


    /**
     * Builds 12 (x, y) vertex pairs from a normalized landmark matrix whose row 0 holds
     * the x values and row 1 the y values.
     */
    public static float[] buildLeftEyeVertices(float[][] normalized){
        float[] quadvertices = new float[24];
        // Only null or a zero-row matrix returns 24 zeros. Otherwise both rows must exist and each
        // must hold at least 74 columns, or ArrayIndexOutOfBoundsException is thrown.
        if (normalized == null || normalized.length == 0){
            return quadvertices;
        }

        //setting index 52, 57, 72, 73, 56, 55 in that order
        float leftiriswidth = normalized[0][52];
        float leftirisheight = normalized[1][52];

        float leftlowerwidth = normalized[0][57];
        float leftlowerheight = normalized[1][57];

        float lefttopwidth = normalized[0][72];
        float lefttopheight = normalized[1][72];

        float leftbrowwidth = normalized[0][73];
        float leftbrowheight = normalized[1][73];

        float leftouterwidth = normalized[0][56];
        float leftouterheight = normalized[1][56];

        float leftinnerwidth = normalized[0][55];
        float leftinnerheight = normalized[1][55];


        //filling
        float leftlowertempwidth = leftiriswidth - (leftinnerwidth - leftiriswidth)/2f;
        // The x above extends past point 52 by half the gap to point 55: x52 = 0.2 and x55 = 0.3
        // give 0.15. This y adds the y step from 72 to 73 onto y52: y72 = 0.4, y73 = 0.5 and y52 =
        // 0.45 give 0.55.
        float lefttoptempheight = leftbrowheight - lefttopheight + leftirisheight;

        // Each group of four floats is one column of two vertices: first at the shared height
        // computed above, then at a point's own y. Columns run through the extended x, then 52,
        // 57, 73, 56 and 55, so the 12 vertices alternate between the shared height and the
        // landmark heights.
        quadvertices[0] = leftlowertempwidth; //w
        quadvertices[1] = lefttoptempheight; //h
        // The extended column has no landmark of its own, so its lower vertex borrows y52.
        quadvertices[2] = leftlowertempwidth;
        quadvertices[3] = leftirisheight;

        quadvertices[4] = leftiriswidth;
        quadvertices[5] = lefttoptempheight;
        quadvertices[6] = leftiriswidth;
        quadvertices[7] = leftirisheight;

        quadvertices[8] = leftlowerwidth;
        quadvertices[9] = lefttoptempheight;
        quadvertices[10] = leftlowerwidth;
        quadvertices[11] = leftlowerheight;

        quadvertices[12] = leftbrowwidth;
        quadvertices[13] =lefttoptempheight;
        quadvertices[14] = leftbrowwidth;
        quadvertices[15] = leftbrowheight;

        quadvertices[16] = leftouterwidth;
        quadvertices[17] = lefttoptempheight;
        quadvertices[18] = leftouterwidth;
        quadvertices[19] = leftouterheight;

        quadvertices[20] = leftinnerwidth;
        quadvertices[21] = lefttoptempheight;
        quadvertices[22] = leftinnerwidth;
        quadvertices[23] = leftinnerheight;

        return quadvertices;
    }

    /**
     * Reads positions 58, 59, 75, 60, 61 and 76 from rows 0 and 1. It returns 24 zeros only for
     * null or zero-row input; otherwise it needs two rows of at least 77 columns.
     */
    public static float[] buildRightEyeVertices(float[][] normalized) {
        float[] quadvertices = new float[24];
        if (normalized == null || normalized.length == 0) {
            return quadvertices;
        }

        //setting index 58, 59, 75, 60, 61, 76 in that order
        float rightbrowwidth = normalized[0][58];
        float rightbrowheight = normalized[1][58];

        float lefteyewidth = normalized[0][59];
        float lefteyeheight = normalized[1][59];

        float righttopwidth = normalized[0][75];
        float righttopheight = normalized[1][75];

        float leftinnerwidth = normalized[0][60];
        float leftinnerheight = normalized[1][60];

        float leftiriswidth = normalized[0][61];
        float leftiritsheight = normalized[1][61];

        float rightlowerwidth = normalized[0][76];
        float rightlowerheight = normalized[1][76];


        //filling
        float righttoptempheight = leftiritsheight - (rightlowerheight - righttopheight);
        // The shared y is y61 minus the y step from 75 to 76: y61 = 0.4, y75 = 0.35 and y76 = 0.45
        // give 0.3. The extra x lies half the 58-to-61 span beyond 61: x58 = 0.6 and x61 = 0.8
        // give 0.9.
        float leftiriusifyempwidth = (leftiriswidth - rightbrowwidth)/2f + leftiriswidth;



        // Unlike buildLeftEyeVertices, each column lists the landmark's own vertex first and the
        // shared-height vertex second, which reverses the alternation a strip renderer sees.
        // Columns run 58, 59, 75, 60, 61, then the extra x paired with y61.
        quadvertices[0] = rightbrowwidth; //w
        quadvertices[1] = rightbrowheight; //h
        quadvertices[2] = rightbrowwidth;
        quadvertices[3] = righttoptempheight;

        quadvertices[4] = lefteyewidth;
        quadvertices[5] = lefteyeheight;
        quadvertices[6] = lefteyewidth;
        quadvertices[7] = righttoptempheight;

        quadvertices[8] = righttopwidth;
        quadvertices[9] = righttopheight;
        quadvertices[10] = righttopwidth;
        quadvertices[11] = righttoptempheight;

        quadvertices[12] = leftinnerwidth;
        quadvertices[13] = leftinnerheight;
        quadvertices[14] = leftinnerwidth;
        quadvertices[15] = righttoptempheight;

        quadvertices[16] = leftiriswidth;
        quadvertices[17] = leftiritsheight;
        quadvertices[18] = leftiriswidth;
        quadvertices[19] = righttoptempheight;

        quadvertices[20] = leftiriusifyempwidth;
        quadvertices[21] = leftiritsheight;
        quadvertices[22] = leftiriusifyempwidth;
        quadvertices[23] = righttoptempheight;

        return quadvertices;
    }


    public static float[] buildRightEyeCornerVertices(float[][] normalized) {
        float[] quadvertices = new float[24];
        // Only null or zero-row input returns 24 zeros; otherwise it needs two rows of at least 77
        // columns.
        if (normalized == null || normalized.length == 0) {
            return quadvertices;
        }


        //setting pts 58, 63, 75, 76, 62, 61 in that order
        float rightbrowwidth = normalized[0][58];
        float rightbrowheight = normalized[1][58];

        float righteyewidth = normalized[0][63];
        float righteyeheight = normalized[1][63];

        float rightlowerwidth = normalized[0][75];
        float rightlowerheight = normalized[1][75];

        float righttoptwidth = normalized[0][76];
        float righttoptheight = normalized[1][76];


        float righttopwidth = normalized[0][62];
        float righttopheight = normalized[1][62];

        float rightinnerwidth = normalized[0][61];
        float rightinnerheight = normalized[1][61];

        // The extra x lies half the 58-to-61 span past 61: x58 = 0.6 and x61 = 0.8 give 0.9. The
        // shared y is y61 shifted by the step from y75 to y76: y75 = 0.35, y76 = 0.45 and y61 =
        // 0.4 give 0.5.
        float rightbrouwinner = rightinnerwidth + (rightinnerwidth - rightbrowwidth)/2f;
        float righttoptflipheight = righttoptheight - rightlowerheight + rightinnerheight;


        // Columns follow 58, 63, 76, 62, 61 and the extra x. Each lists the shared height first
        // and the landmark's own y second, the same order as buildLeftEyeVertices. The extra
        // column reuses y61.
        quadvertices[0] = rightbrowwidth; //w
        quadvertices[1] = righttoptflipheight; //h
        quadvertices[2] = rightbrowwidth;
        quadvertices[3] = rightbrowheight;

        quadvertices[4] = righteyewidth;
        quadvertices[5] = righttoptflipheight;
        quadvertices[6] = righteyewidth;
        quadvertices[7] = righteyeheight;

        quadvertices[8] = righttoptwidth;
        quadvertices[9] = righttoptflipheight;
        quadvertices[10] = righttoptwidth;
        quadvertices[11] = righttoptheight;


        quadvertices[12] = righttopwidth;
        quadvertices[13] = righttoptflipheight;
        quadvertices[14] = righttopwidth;
        quadvertices[15] =righttopheight;

        quadvertices[16] = rightinnerwidth;
        quadvertices[17] = righttoptflipheight;
        quadvertices[18] = rightinnerwidth;
        quadvertices[19] = rightinnerheight;

        quadvertices[20] = rightbrouwinner;
        quadvertices[21] =righttoptflipheight;
        quadvertices[22] = rightbrouwinner;
        quadvertices[23] = rightinnerheight;

        return quadvertices;
    }

}
