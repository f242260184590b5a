package com.dortevio.penwriterlib.node;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.dortevio.penwriterlib.PenWriterView;
import com.dortevio.penwriterlib.node.common.AbsNode;
import com.dortevio.penwriterlib.node.common.IGraphicsNode;
import com.dortevio.penwriterlib.utils.ZipDataInputStream;
import com.dortevio.penwriterlib.utils.ZipDataOutputStream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The nodes of a page in drawing order (later ones on top), and the page's size.
 */
public class RootNode implements IGraphicsNode {

    public interface OnRootNoteListener {
        /** The page got its first node. */
        void onNotEmpty();

        /** The page lost its last node. */
        void onSetEmpty();
    }

    private static final int TYPE_STROKE = 1;
    private static final int TYPE_PICTURE = 2;
    private static final int TYPE_TEXT_BOX = 3;

    private final List<AbsNode> mChildren = new ArrayList<AbsNode>();
    private final Rect mRect = new Rect();
    private final Rect mRenderedRect = new Rect();
    private int mWidth;
    private int mHeight;
    private int mSaveWidth;
    private int mSaveHeight;
    private int mNextId;
    private boolean mModified;
    private OnRootNoteListener mListener;

    public void setOnRootNodeListener(OnRootNoteListener listener) {
        mListener = listener;
    }

    public void setWidthHeight(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * @return the width the page is saved with: the view's, else the width it was loaded with, else
     * the right edge of its nodes
     */
    public int getSaveWidth() {
        if (mWidth > 0) {
            return mWidth;
        }
        return mSaveWidth > 0 ? mSaveWidth : getRanderedRect().right;
    }

    public int getSaveHeight() {
        if (mHeight > 0) {
            return mHeight;
        }
        return mSaveHeight > 0 ? mSaveHeight : getRanderedRect().bottom;
    }

    public boolean isModified() {
        return mModified;
    }

    public void setModified(boolean modified) {
        mModified = modified;
    }

    /**
     * @return a new id for a node of this page, or -1 when none is left
     */
    public int createUniqueId() {
        if (mNextId == Integer.MAX_VALUE) {
            return -1;
        }
        return mNextId++;
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public AbsNode[] getChildArr() {
        return mChildren.toArray(new AbsNode[mChildren.size()]);
    }

    public Iterator<AbsNode> getChilds() {
        return mChildren.iterator();
    }

    public void addNode(AbsNode node) {
        boolean wasEmpty = mChildren.isEmpty();
        mChildren.add(node);
        changed(wasEmpty);
    }

    /**
     * Puts the nodes back where they stood: node i at index indexList.get(i), lowest index first
     * (an index past the end appends).
     */
    public void addNodeList(List<AbsNode> nodeList, List<Integer> indexList) {
        if (nodeList.isEmpty()) {
            return;
        }
        boolean wasEmpty = mChildren.isEmpty();
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < nodeList.size(); i++) {
            order.add(i);
        }
        final List<Integer> indexes = indexList;
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Integer.compare(indexOf(indexes, a), indexOf(indexes, b));
            }
        });
        for (int i : order) {
            AbsNode node = nodeList.get(i);
            int index = indexOf(indexes, i);
            if (index < 0 || index > mChildren.size()) {
                mChildren.add(node);
            } else {
                mChildren.add(index, node);
            }
        }
        changed(wasEmpty);
    }

    /**
     * @return whether the node was on the page
     */
    public boolean removeNode(AbsNode node) {
        if (!mChildren.remove(node)) {
            return false;
        }
        mModified = true;
        if (mChildren.isEmpty() && mListener != null) {
            mListener.onSetEmpty();
        }
        return true;
    }

    public void removeAllNodes() {
        boolean wasEmpty = mChildren.isEmpty();
        mChildren.clear();
        mModified = true;
        if (!wasEmpty && mListener != null) {
            mListener.onSetEmpty();
        }
    }

    /**
     * @return the index of each node on the page (-1 for one that is not on it)
     */
    public List<Integer> getNodeIndexList(List<AbsNode> nodeList) {
        List<Integer> indexList = new ArrayList<Integer>(nodeList.size());
        for (AbsNode node : nodeList) {
            indexList.add(mChildren.indexOf(node));
        }
        return indexList;
    }

    /**
     * @return a new list of the selected nodes, in drawing order
     */
    public List<AbsNode> getSelectedNodeList() {
        List<AbsNode> list = new ArrayList<AbsNode>();
        for (AbsNode node : mChildren) {
            if (node.isSelected()) {
                list.add(node);
            }
        }
        return list;
    }

    public List<AbsNode> getUnselectedNodeList() {
        List<AbsNode> list = new ArrayList<AbsNode>();
        for (AbsNode node : mChildren) {
            if (!node.isSelected()) {
                list.add(node);
            }
        }
        return list;
    }

    /**
     * Selected nodes become plain again: unselected and shown.
     */
    public void clearSelected() {
        for (AbsNode node : mChildren) {
            if (node.isSelected()) {
                node.setSelected(false);
                node.setVisible(true);
            }
        }
    }

    /**
     * @return the bounds of all nodes (empty for an empty page)
     */
    public Rect getRanderedRect() {
        mRenderedRect.setEmpty();
        for (AbsNode node : mChildren) {
            mRenderedRect.union(node.getRect());
        }
        return mRenderedRect;
    }

    @Override
    public void draw(Canvas canvas) {
        for (AbsNode node : mChildren) {
            if (node.isVisible()) {
                node.draw(canvas);
            }
        }
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    /**
     * @return the whole page
     */
    @Override
    public Rect getRect() {
        mRect.set(0, 0, mWidth, mHeight);
        return mRect;
    }

    /**
     * Writes the page size, then each node after its type.
     */
    public boolean save(ZipDataOutputStream out) throws Exception {
        out.writeInt(getSaveWidth());
        out.writeInt(getSaveHeight());
        out.writeInt(mChildren.size());
        for (AbsNode node : mChildren) {
            out.writeInt(node.getType());
            if (!node.save(out)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads a page written by save in place of this one. On any fault the page stays as it was.
     */
    public boolean load(float edition, ZipDataInputStream in) throws Exception {
        int saveWidth = in.readInt();
        int saveHeight = in.readInt();
        int count = in.readInt();
        if (count < 0) {
            return false;
        }
        List<AbsNode> nodes = new ArrayList<AbsNode>();
        int maxId = -1;
        for (int i = 0; i < count; i++) {
            AbsNode node;
            switch (in.readInt()) {
                case TYPE_STROKE:
                    node = StrokeNode.Creator.create(edition, in);
                    break;
                case TYPE_PICTURE:
                    node = PictureNode.Creator.create(edition, in);
                    break;
                case TYPE_TEXT_BOX:
                    node = TextBoxNode.Creator.create(PenWriterView.getContextStatic(), edition, in);
                    break;
                default:
                    node = null;
                    break;
            }
            if (node == null) {
                return false;
            }
            maxId = Math.max(maxId, node.getId());
            nodes.add(node);
        }

        mSaveWidth = saveWidth;
        mSaveHeight = saveHeight;
        removeAllNodes();
        if (!nodes.isEmpty()) {
            mChildren.addAll(nodes);
            changed(true);
        }
        mNextId = maxId + 1;
        mModified = false;
        return true;
    }

    private void changed(boolean wasEmpty) {
        mModified = true;
        if (wasEmpty && !mChildren.isEmpty() && mListener != null) {
            mListener.onNotEmpty();
        }
    }

    private static int indexOf(List<Integer> indexList, int i) {
        return i < indexList.size() ? indexList.get(i) : -1;
    }
}
