/*
 * Geometry helpers for a page-curl effect. Each static method writes its result into PointF
 * objects the caller passes in, instead of returning new ones. Corners are numbered 1–4: 1 and 2
 * are left, 3 and 4 are right, 1 and 3 are top, 2 and 4 are bottom. hypot and atan2 use absolute
 * coordinate differences, so angles stay in [0, π/2] and the corner number alone decides which way
 * each offset is applied. calcBezier sizes its curve through calcBezierLengh, and calcSegmentPoint
 * gets its angle from atan2. Several top- and left-corner formulas measure from coordinate 0
 * rather than from the corner. An unhandled nCornor or nOrientation leaves the outputs as they
 * were.
 */
package com.dortevio.pageeffect;

import android.graphics.PointF;
import android.util.Log;

public class PageMath {
    private static final String TAG = "PageMath";
    private static boolean LOG_RUN = false;
    public static final double GOLDEN_SECTION = 0.618;

    /**
     * 求2个点的距离
     *
     * @param pT1
     * @param pT2
     */
    public static double hypot(PointF pT1, PointF pT2) {
        return Math.hypot(Math.abs(pT1.x - pT2.x), Math.abs(pT1.y - pT2.y));
    }

    /**
     * Folds the line's angle into [0, π/2], so direction is lost. For example, (0,0) to (-3,4)
     * gives atan2(4,3) ≈ 0.927 rad, the same as (0,0) to (3,4).
     */
    public static double atan2(PointF pFrom, PointF pTo) {
        /*
         * 返回两点连线与x轴所成的夹角（取坐标差的绝对值）
         */
        return Math.atan2(Math.abs(pTo.y - pFrom.y), Math.abs(pTo.x - pFrom.x));
    }

    /**
     * 计算二次贝塞尔曲线上参数 t 处的点
     *
     * @param pStartPIonted 贝塞尔曲线的第1个点
     * @param pEnd          贝塞尔曲线的结束点,第3个点
     * @param pControl      贝塞尔曲线的控制点,第2个点
     * @param pBezierP      计算结果
     * @param t             曲线参数
     */
    public static void calcBezierPoint(PointF pStartPIonted,
                                       PointF pEnd,
                                       PointF pControl,
                                       PointF pBezierP,
                                       double t) {
        // Computes B(t) = (1−t)²·start + 2t(1−t)·control + t²·end. t = 0 gives the start, t = 1
        // gives the end, and t = 0.5 gives (start + 2·control + end) / 4. t is not clamped to [0,
        // 1].
        pBezierP.x = (float) (Math.pow(1 - t, 2) * pStartPIonted.x
                + 2 * t * (1 - t) * pControl.x + Math.pow(t, 2) * pEnd.x);
        pBezierP.y = (float) (Math.pow(1 - t, 2) * pStartPIonted.y
                + 2 * t * (1 - t) * pControl.y + Math.pow(t, 2) * pEnd.y);
    }

    /**
     * The expression reduces to |bezierPointOffset / sin(slope)|. Example: offset 10 and slope π/6
     * give 5/tan ≈ 8.66, then ×4×0.5 ≈ 17.32, then / sin(π/3) ≈ 0.866, which is 20. A slope of 0
     * makes the tan division infinite and the result NaN.
     */
    public static double calcBezierLengh(double bezierPointOffset, double slope) {
        double bezierLength;
        double offset = bezierPointOffset / 2;
        double y = (offset / Math.tan(slope)) * 4 * Math.sin(slope);
        bezierLength = Math.abs(y / Math.sin(2 * slope));
        return bezierLength;
    }

    /**
     * nCornor: 1、2 为左侧页角，3、4 为右侧页角；1、3 为上侧页角，2、4 为下侧页角
     */
    public static void calcBezier(PointF pTouch,
                                  PointF pCornor,
                                  double distance,
                                  double slope,
                                  int nCornor,
                                  int nOrientation,
                                  PointF pStartPointPaged,
                                  PointF pEndPointPaged,
                                  PointF pControlPoinPaged) {
        double bezierPointOffset = distance * 0.236;
        // nOrientation 2 puts the control and start points on the vertical line x = corner.x and
        // uses π/2 − slope. nOrientation 1 puts them on the horizontal line y = corner.y and uses
        // slope.
        switch (nOrientation) {
            case 2:
                bezierPointOffset *= Math.abs(pTouch.x - pCornor.x) / Math.abs(pTouch.y - pCornor.y);
                bezierPointOffset = calcBezierLengh(bezierPointOffset, Math.PI / 2 - slope);
                pControlPoinPaged.x = pStartPointPaged.x = pCornor.x;
                switch (nCornor) {
                    case 2:
                    case 4:
                        // Bottom corners: the control sits distance/(2·sin(slope)) above the
                        // corner, and the start lies a further bezierPointOffset above it. The end
                        // lies cos(2·slope)·offset below the control.
                        pControlPoinPaged.y = (float) (pCornor.y - distance / (2 * Math.sin(slope)));
                        pStartPointPaged.y = (float) (pControlPoinPaged.y
                                - bezierPointOffset);
                        pEndPointPaged.y = (float) (pControlPoinPaged.y
                                + Math.cos(slope * 2) * bezierPointOffset);
                        break;
                    case 1:
                    case 3:
                        // Top corners measure down from y = 0 instead of from pCornor.y, with
                        // start and end mirrored.
                        pControlPoinPaged.y = (float) (distance / (2 * Math.sin(slope)));
                        pStartPointPaged.y = (float) (pControlPoinPaged.y
                                + bezierPointOffset);
                        pEndPointPaged.y = (float) (pControlPoinPaged.y
                                - Math.cos(slope * 2) * bezierPointOffset);
                        break;
                }

                // Left corners shift the end point right of the edge and right corners shift it
                // left, by sin(2·slope)·offset in both cases.
                switch (nCornor) {
                    case 1:
                    case 2:
                        pEndPointPaged.x = (float) (pControlPoinPaged.x
                                + Math.sin(slope * 2) * bezierPointOffset);
                        break;
                    case 3:
                    case 4:
                        pEndPointPaged.x = (float) (pControlPoinPaged.x
                                - Math.sin(slope * 2) * bezierPointOffset);
                        break;
                }

                break;
            case 1:
                // Example: distance 100, slope π/4, corner 3 at (400,0) and touch (350,50) give
                // offset 23.6, then calcBezierLengh ≈ 33.38. The control x is ≈ 329.29 and the
                // start x ≈ 295.91. The end is at (≈329.29, ≈33.38), and control y = start y = 0.
                bezierPointOffset *= Math.abs(pTouch.y - pCornor.y) / Math.abs(pTouch.x - pCornor.x);
                bezierPointOffset = calcBezierLengh(bezierPointOffset, slope);
                pControlPoinPaged.y = pStartPointPaged.y = pCornor.y;
                switch (nCornor) {
                    case 3:
                    case 4:
                        // Right corners place the control distance/(2·cos(slope)) left of the
                        // corner, with start and end further left. Left corners mirror this to the
                        // right.
                        pControlPoinPaged.x = (float) (pCornor.x - distance / (2 * Math.cos(slope)));
                        pStartPointPaged.x = (float) (pControlPoinPaged.x
                                - bezierPointOffset);
                        pEndPointPaged.x = (float) (pControlPoinPaged.x
                                - Math.cos(slope * 2) * bezierPointOffset);
                        break;
                    case 1:
                    case 2:
                        pControlPoinPaged.x = (float) (pCornor.x + distance / (2 * Math.cos(slope)));
                        pStartPointPaged.x = (float) (pControlPoinPaged.x
                                + bezierPointOffset);
                        pEndPointPaged.x = (float) (pControlPoinPaged.x
                                + Math.cos(slope * 2) * bezierPointOffset);
                        break;
                }
                switch (nCornor) {
                    case 2:
                    case 4:
                        pEndPointPaged.y = (float) (pCornor.y
                                - Math.sin(slope * 2) * bezierPointOffset);
                        break;
                    case 1:
                    case 3:
                        // Top corners measure the end y from 0, and bottom corners measure it up
                        // from pCornor.y.
                        pEndPointPaged.y = (float) (Math.sin(slope * 2) * bezierPointOffset);
                        break;
                }

                break;
        }

    }

    /**
     * 按黄金分割比例（0.618）计算分割线上的点 pMiddleP0、pMiddleP1、pMiddleP2
     *
     * @param pTouchedPoint 当前手触点（点击点）
     * @param pCornor       拖动页面的起始点
     * @param distance      计算得出的距离
     * @param nCornor       给定页角所在的位置
     * @param slope         给定斜率
     * @param pMiddleP0     分割点
     * @param pMiddleP1     与页角同一水平线上的分割点
     * @param pMiddleP2     与页角同一垂直线上的分割点
     */
    public static void calcMiddleLine(PointF pTouchedPoint, PointF pCornor, double distance, int nCornor, double slope,
                                      PointF pMiddleP0, PointF pMiddleP1, PointF pMiddleP2) {
        // P2 always shares the corner's x and P1 always shares the corner's y. Only the other
        // coordinate of each is computed below.
        pMiddleP2.x = pCornor.x;
        pMiddleP1.y = pCornor.y;

        switch (nCornor) {
            case 3:
            case 4:
                // Example: distance 100, slope π/3 and corner 4 at (400,600) give P0.x = 369.1,
                // P1.x ≈ 276.4 and P2.y ≈ 528.6.
                pMiddleP0.x = (float) (pCornor.x - distance * GOLDEN_SECTION * Math.cos(slope));
                pMiddleP1.x = (float) (pCornor.x - distance * GOLDEN_SECTION / Math.cos(slope));
                break;
            case 1:
            case 2:
                // Left corners measure these offsets from x = 0 instead of from pCornor.x.
                pMiddleP0.x = (float) (distance * GOLDEN_SECTION * Math.cos(slope));
                pMiddleP1.x = (float) (distance * GOLDEN_SECTION / Math.cos(slope));
                break;
        }

        switch (nCornor) {
            case 1:
            case 3:
                // Top corners take P0.y as 0.618 of the touch y and measure P2.y down from 0.
                // Bottom corners measure both up from pCornor.y.
                pMiddleP0.y = (float) (pTouchedPoint.y * GOLDEN_SECTION);
                pMiddleP2.y = (float) (distance * GOLDEN_SECTION / Math.sin(slope));
                break;
            case 2:
            case 4:
                pMiddleP0.y = (float) (pCornor.y - Math.abs(pTouchedPoint.y - pCornor.y) * GOLDEN_SECTION);
                pMiddleP2.y = (float) (pCornor.y - distance * GOLDEN_SECTION / Math.sin(slope));
                break;
        }
    }

    /**
     * 计算阴影点的坐标
     *
     * @param pTouchedPoint
     * @param pCornor          当前触摸点按住翻转的对角起始点
     * @param pControl         翻转控制点，类似于贝塞尔曲线的控制点
     * @param pShadow          阴影点
     * @param nCornor          页角所在的位置
     * @param mShadowWidth     阴影宽度
     * @param slope            弧度
     */
    public static void calcIntersectPoint(PointF pTouchedPoint,
                                          PointF pCornor,
                                          PointF pControl,
                                          PointF pShadow,
                                          int nCornor,
                                          double mShadowWidth,
                                          double slope) {
        // Example: touch (300,100), control (350,0), width 20 and slope π/8 give a length ≈ 111.8,
        // because tan(π/4) = 1. With corner 3, the shadow lands at (≈242.66, ≈79.06).
        double mShadowLengh = hypot(pTouchedPoint, pControl) - mShadowWidth / Math.tan(slope * 2) + mShadowWidth;
        switch (nCornor) {
            case 1:
            case 2:
                // The shadow x moves from the control by width/sin(2·slope) plus
                // cos(2·slope)·length: rightwards for left corners, leftwards for right corners.
                pShadow.x = (float) (pControl.x + mShadowWidth / Math.sin(
                        slope * 2) + Math.cos(slope * 2) * mShadowLengh);
                break;
            case 3:
            case 4:
                pShadow.x = (float) (pControl.x - mShadowWidth / Math.sin(
                        slope * 2) - Math.cos(slope * 2) * mShadowLengh);
                break;
        }

        switch (nCornor) {
            case 1:
            case 3:
                // Top corners take y from 0. Bottom corners subtract the same amount from
                // pCornor.y.
                pShadow.y = (float) (Math.sin(slope * 2) * mShadowLengh);
                break;
            case 2:
            case 4:
                pShadow.y = (float) (pCornor.y - Math.sin(slope * 2) * mShadowLengh);
                break;
        }

    }

    /**
     * 根据斜率计算线段上的一个点距离起始点的位置
     *
     * @param pFrom        线段起始坐标
     * @param pTo          线段终点坐标
     * @param pPosOfSlope  待处理线段上的一个距离起始点 lineLength 位置的坐标点
     * @param lineLength   距离起始点的长度
     * @param nCornor      页角所在的位置
     */
    public static void calcSegmentPoint(PointF pFrom,
                                        PointF pTo,
                                        PointF pPosOfSlope,
                                        double lineLength,
                                        int nCornor) {
        // The angle is folded into [0, π/2], so the step direction comes from nCornor, not from
        // where pTo lies.
        double slope = PageMath.atan2(pFrom, pTo);
        PointF xP = new PointF(3, 4);
        PointF yP = new PointF(0, 0);

        if (LOG_RUN) {
            Log.v(TAG, "PageMath.calcSegmentPoint xOffset=" + Math.sin(slope) * lineLength
                    + ",yOffset=" + Math.cos(slope) * lineLength + ",slop" + slope);
            Log.d(TAG, "PageMath.calcSegmentPoint xOffset=" + (float) (Math.sin(slope) * lineLength)
                    + ",yOffset=" + (float) (Math.cos(slope) * lineLength) + ",slop" + slope);
            Log.i(TAG, "PageMath.calcSegmentPoint xOffset=" + (float) (Math.sin(slope) * lineLength)
                    + ",yOffset=" + (float) Math.cos(slope) * lineLength + ",slop" + slope);
        }

        // Corners 1 and 2 step left, 3 and 4 step right; corners 1 and 3 step down, 2 and 4 step
        // up. Example: from (0,0) toward (-3,4) with length 10 and corner 1 gives (-6, 8).
        switch (nCornor) {
            case 1:
                pPosOfSlope.x = (float) (pFrom.x - (float) Math.cos(slope) * lineLength);
                pPosOfSlope.y = (float) (pFrom.y + (float) Math.sin(slope) * lineLength);
                break;
            case 2:
                pPosOfSlope.x = (float) (pFrom.x - (float) Math.cos(slope) * lineLength);
                pPosOfSlope.y = (float) (pFrom.y - (float) Math.sin(slope) * lineLength);
                break;
            case 3:
                pPosOfSlope.x = (float) (pFrom.x + (float) Math.cos(slope) * lineLength);
                pPosOfSlope.y = (float) (pFrom.y + (float) Math.sin(slope) * lineLength);
                break;
            case 4:
                pPosOfSlope.x = (float) (pFrom.x + (float) Math.cos(slope) * lineLength);
                pPosOfSlope.y = (float) (pFrom.y - (float) Math.sin(slope) * lineLength);
                break;
        }

    }
}
