/*
 * Keeps one static list of items shared by every ParticleSystem instance, draws it each frame in
 * descending Z order and drops items that report dead after the pass. Since isUseSemaphore is
 * constant true, each public method first takes the single GSemaphore permit, and the draw and add
 * paths also hold the list's monitor. The static isStop flag is set by start() and stop() and is
 * applied to each newly added item. The acceleration setters give each matching Particle its own
 * random value in the given range, divided by 1000, filtered by class number.
 */
package com.dortevio.particle;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.Semaphore;

/**
 * 功能：粒子、特效 系统<br>
 */
public class ParticleSystem {

    /**
     * Static, so all instances read and change the same list; every method here touches it only
     * while holding the GSemaphore permit.
     */
    public static ArrayList<Item> GItemList = new ArrayList<>();

    /**
     * Constant true, so every acquire and release branch below always runs.
     */
    static final boolean isUseSemaphore = true;

    /**
     * Starts true, so items added before the first start() are stopped as they are added.
     */
    protected static boolean isStop = true;

    /**
     * 绘制回调：Z不小于drawZ的Item画完之后、其余Item画之前调用<br>
     */
    public interface OnCallDrawBack {
        void onDraw(Canvas canvas);
    }

    /**
     * One permit makes this a mutex, and a Semaphore is not reentrant: a thread that already holds
     * it and calls any of these methods again, for example from the draw callback, blocks forever.
     */
    public static Semaphore GSemaphore = new Semaphore(1);
    private static String TAG = "ParticleSystem";
    /**
     * A single comparator is reused for every sort.
     */
    private ComparatorItem comparator = new ComparatorItem();

    /**
     * Draws in two passes split at drawZ, calling the callback between them. With Z values 5, 3, 1
     * and drawZ 3, the first loop draws 5 and 3 and breaks at 1 with i = 2, the callback runs, and
     * the second loop draws 1. When drawZ is 0 or less there is no break, so all items are drawn
     * first and the callback runs last.
     */
    public void onDraw(Canvas canvas, OnCallDrawBack onCallDrawBack, int drawZ) {
        synchronized (GItemList) {
            try {
                if (isUseSemaphore){
                    // The permit is taken inside the monitor, so this thread waits for both before
                    // touching the list.
                    GSemaphore.acquire();
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
                // On interrupt no permit was taken, so the method returns without drawing and
                // without a release.
                return;
            }
            try {
                // A failed sort is only logged, and drawing continues in the list's current order.
                Collections.sort(GItemList, comparator);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Dead items are gathered here and removed after both loops, because removing by index
            // inside the loop would shift and skip the next item.
            ArrayList<Item> deadParticleList = new ArrayList<Item>();
            // Declared outside the loop so the second loop can resume at the index where the first
            // one broke off.
            int i = 0;
            for (i = 0; i < GItemList.size(); i++) {
                try {
                    Item pt = GItemList.get(i);
                    if (drawZ > 0) {
                        if (pt.getZ() < drawZ) {
                            break;
                        }
                    }

                    if (!pt.isDead()) {
                        pt.onDraw(canvas);
                    }
                    // Checked again after drawing, so an item that reports dead once its draw has
                    // run is also removed in this same frame.
                    if (pt.isDead()) {
                        deadParticleList.add(pt);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (onCallDrawBack != null) {
                try {
                    onCallDrawBack.onDraw(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Resumes at the break point; if the first loop ran to the end, i already equals the
            // size and nothing more is drawn.
            for (; i < GItemList.size(); i++) {
                try {
                    Item pt = GItemList.get(i);
                    if (!pt.isDead()) {
                        pt.onDraw(canvas);
                    }
                    if (pt.isDead()) {
                        deadParticleList.add(pt);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (Item deadpt : deadParticleList) {
                // remove(Object) drops the first equal element, one per collected entry.
                GItemList.remove(deadpt);
            }
            deadParticleList.clear();

            if (isUseSemaphore){
                GSemaphore.release();
            }
        }
    }

    /**
     * Same pass as the overload above, without the Z split or the callback: sort, draw the live
     * items, then remove the dead ones.
     */
    public void onDraw(Canvas canvas) {
        synchronized (GItemList) {
            try {
                if (isUseSemaphore){
                    GSemaphore.acquire();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
            try {
                Collections.sort(GItemList, comparator);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayList<Item> deadParticleList = new ArrayList<Item>();
            for (int i = 0; i < GItemList.size(); i++) {
                try {
                    Item pt = GItemList.get(i);

                    if (!pt.isDead()) {
                        pt.onDraw(canvas);
                    }
                    if (pt.isDead()) {
                        deadParticleList.add(pt);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            for (Item deadpt : deadParticleList) {
                GItemList.remove(deadpt);
            }
            deadParticleList.clear();

            if (isUseSemaphore){
                GSemaphore.release();
            }

        }
    }


    public void addItem(Item pt) {
        synchronized (GItemList) {
            try {
                if (isUseSemaphore){
                    GSemaphore.acquire();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }


            // A null item is ignored, but the permit is still released below.
            if (pt != null) {
                GItemList.add(pt);
                // The new item is stopped or started to match the system's current state.
                if (isStop) {
                    pt.stop();
                } else {
                    pt.start();
                }
            }

            if (isUseSemaphore){
                GSemaphore.release();
            }

        }
    }

    /**
     * Removes the first occurrence of the particle; if it is not in the list, nothing changes.
     */
    public void removeParticle(final Particle pt) {
        try {
            if (isUseSemaphore){
                GSemaphore.acquire();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }
        GItemList.remove(pt);
        if (isUseSemaphore){
            GSemaphore.release();
        }
    }

    public void clear() {
        try {
            if (isUseSemaphore){
                GSemaphore.acquire();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }
        // Removes every item of every class; the isStop flag is left as it was.
        GItemList.clear();

        if (isUseSemaphore){
            GSemaphore.release();
        }
    }

    /**
     * Removes all items whose class number equals classnum, collecting them first so the index
     * loop never skips an entry.
     */
    public void clear(int classnum) {
        try {
            if (isUseSemaphore){
                GSemaphore.acquire();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }
        ArrayList<Item> clearParticleList = new ArrayList<Item>();
        for (int i = 0; i < GItemList.size(); i++) {
            try {
                Item pt = GItemList.get(i);
                // An exception from one item's class lookup is logged, and that item stays in the
                // list.
                if (pt.getClassNum() == classnum) {
                    clearParticleList.add(pt);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (Item deadpt : clearParticleList) {
            GItemList.remove(deadpt);
        }
        clearParticleList.clear();

        if (isUseSemaphore){
            GSemaphore.release();
        }
    }

    /**
     * Starts every current item, then clears isStop so items added afterwards are started as well.
     */
    public void start() {
        try {
            if (isUseSemaphore){
                GSemaphore.acquire();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }

        for (int i = 0; i < GItemList.size(); i++) {
            Item pt = GItemList.get(i);
            pt.start();
        }
        isStop = false;

        if (isUseSemaphore){
            GSemaphore.release();
        }
    }

    public void stop() {
        try {
            if (isUseSemaphore){
                GSemaphore.acquire();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }

        // Set before the items are stopped; since the permit is held, no add can run in between.
        isStop = true;
        for (int i = 0; i < GItemList.size(); i++) {
            Item pt = GItemList.get(i);
            pt.stop();
        }

        if (isUseSemaphore){
            GSemaphore.release();
        }

    }

    /**
     * 设置V方向加速度：取两值之间的随机数再除以1000
     */
    public void setAccelerationV(float minAcceleration, float maxAcceleration, int classNum) {
        try {
            if (isUseSemaphore){
                GSemaphore.acquire();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }
        for (int i = 0; i < GItemList.size(); i++) {
            Item it = GItemList.get(i);
            // Items that are not Particle instances are skipped even when their class number
            // matches.
            if (it instanceof Particle) {
                if (it.getClassNum() == classNum) {
                    Particle pt = (Particle) it;
                    // Each matching particle draws its own random value. With min 2, max 6 and a
                    // random draw of 0.5: |2 − 6| × 0.5 + 2 = 4, divided by 1000 gives 0.004.
                    // Because abs and min are used, passing the bounds in either order gives the
                    // same range.
                    float maxV = (float) ((Math.abs(minAcceleration - maxAcceleration) * Math.random() + Math.min(minAcceleration, maxAcceleration)) / 1000.0);
                    pt.setVAcceleration(maxV);
                }
            }
        }

        if (isUseSemaphore){
            GSemaphore.release();
        }
    }

    /**
     * 设置H方向加速度：取两值之间的随机数再除以1000
     */
    public void setAccelerationH(float minAcceleration, float maxAcceleration, int classNum) {
        try {
            if (isUseSemaphore){
                GSemaphore.acquire();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }
        for (int i = 0; i < GItemList.size(); i++) {
            Item it = GItemList.get(i);
            if (it instanceof Particle) {
                if (it.getClassNum() == classNum) {
                    Particle pt = (Particle) it;
                    // Same formula as the vertical setter, min plus a random part of the span,
                    // divided by 1000, stored as the horizontal acceleration.
                    float maxH = (float) ((Math.abs(minAcceleration - maxAcceleration) * Math.random() + Math.min(minAcceleration, maxAcceleration)) / 1000.0);
                    pt.setHAcceleration(maxH);
                }
            }
        }

        if (isUseSemaphore){
            GSemaphore.release();
        }

    }

    /**
     * Array form of the horizontal setter; a particle matches when its class number appears
     * anywhere in classNums.
     */
    public void setAccelerationH(float aMin, float aMax, int[] classNums) {
        try {
            if (isUseSemaphore){
                GSemaphore.acquire();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }
        for (int i = 0; i < GItemList.size(); i++) {
            Item it = GItemList.get(i);
            if (it instanceof Particle) {
                // A null or empty classNums matches nothing, so no particle is changed.
                if (isCotain(classNums, it.getClassNum())) {
                    Particle pt = (Particle) it;


                    float maxH = (float) ((Math.abs(aMin - aMax) * Math.random() + Math.min(aMin, aMax)) / 1000.0);
                    pt.setHAcceleration(maxH);
                }
            }
        }

        if (isUseSemaphore){
            GSemaphore.release();
        }
    }

    /**
     * Array form of the vertical setter, with the same matching rules as the horizontal one above.
     */
    public void setAccelerationV(float aMin, float aMax, int[] classNums) {
        try {
            if (isUseSemaphore){
                GSemaphore.acquire();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }
        for (int i = 0; i < GItemList.size(); i++) {
            Item it = GItemList.get(i);
            if (it instanceof Particle) {
                if (isCotain(classNums, it.getClassNum())) {
                    Particle pt = (Particle) it;


                    float maxH = (float) ((Math.abs(aMin - aMax) * Math.random() + Math.min(aMin, aMax)) / 1000.0);
                    pt.setVAcceleration(maxH);
                }
            }
        }

        if (isUseSemaphore){
            GSemaphore.release();
        }
    }

    /**
     * Array form of the Z setter; each matching particle gets an independent value in [min, max) /
     * 1000.
     */
    public void setAccelerationZ(float aMin, float aMax, int[] classNums) {
        try {
            if (isUseSemaphore){
                GSemaphore.acquire();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }
        for (int i = 0; i < GItemList.size(); i++) {
            Item it = GItemList.get(i);
            if (it instanceof Particle) {
                if (isCotain(classNums, it.getClassNum())) {
                    Particle pt = (Particle) it;


                    float maxH = (float) ((Math.abs(aMin - aMax) * Math.random() + Math.min(aMin, aMax)) / 1000.0);
                    pt.setZAcceleration(maxH);
                }
            }
        }

        if (isUseSemaphore){
            GSemaphore.release();
        }
    }


    /**
     * Single-class Z setter; only Particle items whose class number equals classNum are changed.
     */
    public void setAccelerationZ(float minAcceleration, float maxAcceleration, int classNum) {
        try {
            if (isUseSemaphore){
                GSemaphore.acquire();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }
        for (int i = 0; i < GItemList.size(); i++) {
            Item it = GItemList.get(i);
            if (it instanceof Particle) {
                if (it.getClassNum() == classNum) {
                    Particle pt = (Particle) it;
                    float maxH = (float) ((Math.abs(minAcceleration - maxAcceleration) * Math.random() + Math.min(minAcceleration, maxAcceleration)) / 1000.0);
                    pt.setZAcceleration(maxH);
                }
            }
        }

        if (isUseSemaphore){
            GSemaphore.release();
        }

    }

    /**
     * No class filter: every Particle in the list gets a new vertical acceleration.
     */
    public void setAccelerationV(float aMin, float aMax) {
        try {
            if (isUseSemaphore){
                GSemaphore.acquire();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }
        for (int i = 0; i < GItemList.size(); i++) {
            Item it = GItemList.get(i);
            if (it instanceof Particle) {
                Particle pt = (Particle) it;
                float maxV = (float) ((Math.abs(aMin - aMax) * Math.random() + Math.min(aMin, aMax)) / 1000.0);
                pt.setVAcceleration(maxV);
            }
        }

        if (isUseSemaphore){
            GSemaphore.release();
        }
    }

    /**
     * No class filter: every Particle in the list gets a new horizontal acceleration.
     */
    public void setAccelerationH(float aMin, float aMax) {
        try {
            if (isUseSemaphore){
                GSemaphore.acquire();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }
        for (int i = 0; i < GItemList.size(); i++) {
            Item it = GItemList.get(i);
            if (it instanceof Particle) {
                Particle pt = (Particle) it;
                float maxV = (float) ((Math.abs(aMin - aMax) * Math.random() + Math.min(aMin, aMax)) / 1000.0);
                pt.setHAcceleration(maxV);
            }
        }

        if (isUseSemaphore){
            GSemaphore.release();
        }
    }

    /**
     * No class filter: every Particle in the list gets a new Z acceleration.
     */
    public void setAccelerationZ(float aMin, float aMax) {
        try {
            if (isUseSemaphore){
                GSemaphore.acquire();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }
        for (int i = 0; i < GItemList.size(); i++) {
            Item it = GItemList.get(i);
            if (it instanceof Particle) {
                Particle pt = (Particle) it;
                float maxV = (float) ((Math.abs(aMin - aMax) * Math.random() + Math.min(aMin, aMax)) / 1000.0);
                pt.setZAcceleration(maxV);
            }
        }

        if (isUseSemaphore){
            GSemaphore.release();
        }
    }

    /**
     * Linear scan that returns true on the first equal entry and false when nothing matches,
     * including for a null or empty array.
     */
    private boolean isCotain(int[] classNums, int curClassNum) {
        if (classNums != null && classNums.length > 0) {
            for (int i = 0; i < classNums.length; i++) {
                if (classNums[i] == curClassNum) {
                    return true;
                }
            }
        }
        return false;
    }

    //按Z从大到小排序
    public class ComparatorItem implements Comparator<Item> {
        /**
         * Returns a negative value when lhs has the larger Z, so larger Z sorts first. Equal Z
         * returns 0, and since Collections.sort is stable, items with equal Z keep their insertion
         * order.
         */
        @Override
        public int compare(Item lhs, Item rhs) {
            if (lhs.getZ() < rhs.getZ()) {
                return 1;
            } else if (lhs.getZ() > rhs.getZ()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

}
