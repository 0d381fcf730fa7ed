/*
 * Builds a new list of 106 fixed coordinates on each call and can repackage it as a one-row PointF
 * matrix. createLandmarkPoints allocates new PointF objects every time, so the references that
 * LandmarkIndexGroups hands back from it can be changed without affecting later calls.
 * toPointMatrix calls it and copies the references into a single row. Positions 0 to 105 cover
 * every index the get methods of LandmarkIndexGroups read, the highest being 105.
 */
package com.elriren.geometry;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * Provides a fixed reference set of 106 face landmark points.
 */
public class LandmarkPointFactory {


    /**
     * Returns a new ArrayList whose position i holds point i. Nothing is cached, so each call
     * makes 106 new points and the list, all independent of earlier results.
     */
    public static ArrayList<PointF> createLandmarkPoints(){
        ArrayList<PointF> listtop = new ArrayList<PointF>();

        // add(index, element) inserts at that index, and each index here equals the current size,
        // so it acts as an append. An entry added out of order would shift later points to new
        // positions, and an index larger than the size throws IndexOutOfBoundsException.
        listtop.add(0, new PointF(137.73776f,295.42932f));
        listtop.add(1, new PointF(139.70633f,324.2548f));
        listtop.add(2, new PointF(142.85144f,353.06113f));
        listtop.add(3, new PointF(147.63278f,381.64587f));
        listtop.add(4, new PointF(153.83572f,409.8588f));
        listtop.add(5, new PointF(160.91904f,437.73267f));
        listtop.add(6, new PointF(168.7457f,465.36154f));
        listtop.add(7, new PointF(177.76532f,492.7251f));
        listtop.add(8, new PointF(189.1947f,519.30554f));
        listtop.add(9, new PointF(203.93294f,544.32214f));
        listtop.add(10,new PointF(221.44946f,567.5951f));
        listtop.add(11,new PointF(240.86179f,589.3955f));
        listtop.add(12,new PointF(261.08893f,610.3522f));
        listtop.add(13,new PointF(282.1125f,630.3745f));
        listtop.add(14,new PointF(306.18143f,646.18835f));
        listtop.add(15,new PointF(333.5822f,655.0657f));
        listtop.add(16,new PointF(362.34827f,657.1732f));
        listtop.add(17,new PointF(390.8019f,652.3808f));
        listtop.add(18,new PointF(417.30676f,640.963f));
        listtop.add(19,new PointF(440.30322f,623.0724f));
        listtop.add(20,new PointF(460.6766f,602.2188f));
        listtop.add(21,new PointF(480.32776f,580.756f));
        listtop.add(22,new PointF(498.65552f,558.18365f));
        listtop.add(23,new PointF(515.0051f,534.2412f));
        listtop.add(24,new PointF(528.43225f,508.64218f));
        listtop.add(25,new PointF(538.3147f,481.514f));
        listtop.add(26,new PointF(545.61505f,453.5511f));
        listtop.add(27,new PointF(551.5348f,425.2673f));
        listtop.add(28,new PointF(556.58466f,396.73505f));
        listtop.add(29,new PointF(560.85547f,368.05508f));
        listtop.add(30,new PointF(563.7053f,339.22656f));
        listtop.add(31,new PointF(565.2185f,310.19495f));
        listtop.add(32,new PointF(565.90564f,280.98157f));
        // Positions 33 to 42 feed getBrowEnds and the brow getters; for example, 33 is (171.50726,
        // 292.50046) and 42 is (533.5134, 284.8797).
        listtop.add(33,new PointF(171.50726f,292.50046f));
        listtop.add(34,new PointF(199.85297f,274.86768f));
        listtop.add(35,new PointF(235.41444f,276.62814f));
        listtop.add(36,new PointF(269.571f,286.11f));
        listtop.add(37,new PointF(302.15784f,299.07193f));
        listtop.add(38,new PointF(396.7585f,297.07422f));
        listtop.add(39,new PointF(430.12134f,282.4933f));
        listtop.add(40,new PointF(465.30185f,271.69418f));
        listtop.add(41,new PointF(502.1192f,268.73053f));
        listtop.add(42,new PointF(533.5134f,284.8797f));
        listtop.add(43,new PointF(350.5385f,339.33563f));
        listtop.add(44,new PointF(351.69855f,381.80377f));
        listtop.add(45,new PointF(352.79666f,424.3864f));
        listtop.add(46,new PointF(353.92484f,466.80716f));
        listtop.add(47,new PointF(311.8131f,481.5673f));
        listtop.add(48,new PointF(334.01868f,489.65985f));
        listtop.add(49,new PointF(356.20947f,495.59326f));
        listtop.add(50,new PointF(377.8914f,488.5059f));
        listtop.add(51,new PointF(399.35657f,480.49026f));
        listtop.add(52,new PointF(212.8399f,335.2171f));

        listtop.add(53,new PointF(233.34499f,322.92288f));
        listtop.add(54,new PointF(275.8493f,335.056f));
        listtop.add(55,new PointF(290.10986f,350.73257f));
        listtop.add(56,new PointF(275.2641f,351.91003f));
        listtop.add(57,new PointF(231.04327f,348.3132f));
        listtop.add(58,new PointF(409.37146f,350.81647f));
        listtop.add(59,new PointF(423.59192f,333.69012f));
        listtop.add(60,new PointF(469.9736f,318.31476f));
        listtop.add(61,new PointF(492.05603f,329.36072f));
        listtop.add(62,new PointF(474.96326f,343.07492f));
        listtop.add(63,new PointF(431.3744f,348.95367f));
        listtop.add(64,new PointF(200.38037f,294.27673f));
        listtop.add(65,new PointF(234.72052f,296.35223f));
        listtop.add(66,new PointF(268.20456f,303.50574f));
        listtop.add(67,new PointF(300.4074f,312.22632f));
        listtop.add(68,new PointF(399.05704f,310.24585f));
        listtop.add(69,new PointF(431.99005f,300.00256f));
        listtop.add(70,new PointF(466.83423f,291.31683f));
        listtop.add(71,new PointF(502.64255f,288.03268f));
        listtop.add(72,new PointF(257.75784f,325.8785f));
        listtop.add(73,new PointF(252.8089f,353.37335f));
        listtop.add(74,new PointF(255.15833f,338.6264f));
        listtop.add(75,new PointF(445.49423f,325.45636f));
        listtop.add(76,new PointF(453.7596f,349.1445f));
        listtop.add(77,new PointF(450.04492f,334.83792f));
        listtop.add(78,new PointF(323.86008f,343.66782f));
        listtop.add(79,new PointF(379.93167f,342.68784f));
        listtop.add(80,new PointF(311.7714f,438.35742f));
        listtop.add(81,new PointF(397.67743f,437.09326f));
        listtop.add(82,new PointF(298.28806f,464.0149f));
        listtop.add(83,new PointF(412.37622f,462.68323f));
        listtop.add(84,new PointF(284.2077f,536.52527f));
        listtop.add(85,new PointF(309.0881f,536.304f));
        listtop.add(86,new PointF(334.19324f,533.12396f));
        listtop.add(87,new PointF(358.15662f,538.51416f));
        listtop.add(88,new PointF(382.726f,533.21173f));
        listtop.add(89,new PointF(407.17743f,537.1828f));
        listtop.add(90,new PointF(432.92572f,537.1302f));
        listtop.add(91,new PointF(412.55063f,558.5902f));
        listtop.add(92,new PointF(387.62064f,574.90216f));
        listtop.add(93,new PointF(358.26587f,580.5775f));
        listtop.add(94,new PointF(328.76126f,575.55444f));
        listtop.add(95,new PointF(303.57748f,559.324f));
        listtop.add(96,new PointF(295.71036f,540.81885f));
        listtop.add(97,new PointF(327.3132f,547.0951f));
        listtop.add(98,new PointF(358.48837f,551.8151f));
        listtop.add(99,new PointF(389.64795f,547.27344f));
        listtop.add(100,new PointF(420.97052f,541.423f));
        listtop.add(101,new PointF(389.65802f,549.73553f));
        listtop.add(102,new PointF(358.18378f,553.7084f));
        listtop.add(103,new PointF(326.88678f,549.77545f));
        // Point 104 differs from point 74 by under 0.001 in each coordinate, and 105 differs from
        // 77 the same way. The middle slots of the pupil groups therefore land on nearly the same
        // spots as those positions.
        listtop.add(104,new PointF(255.15811f,338.62622f));
        listtop.add(105,new PointF(450.04468f,334.83783f));

        return listtop;
    }


    /**
     * Returns the reference landmark points as a single-row point matrix.
     */
    public static PointF[][] toPointMatrix() {
        // Builds its own new list, so the matrix shares no objects with earlier
        // createLandmarkPoints results.
        ArrayList<PointF> pointlist = createLandmarkPoints();
        // The shape is one row of 106 PointF columns. It is not the two-row float layout, with x
        // in row 0 and y in row 1, that the build methods of LandmarkIndexGroups read.
        PointF[][] pointones = new PointF[1][pointlist.size()];
        int count = 0;
        // count walks the list in order, so column i holds position i.
        for (PointF p : pointlist) {
            pointones[0][count] = p;
            count++;
        }
        return pointones;
    }

}
