package com.dortevio.penwriterlib.node.common;

import android.graphics.Rect;
import android.graphics.RectF;

import com.dortevio.penwriterlib.utils.ZipDataInputStream;
import com.dortevio.penwriterlib.utils.ZipDataOutputStream;

/**
 * One element of a page (stroke, picture, text box). The id is unique within its page.
 */
public abstract class AbsNode implements IGraphicsNode {
    private int mId;

    protected AbsNode(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    /**
     * @return 1 stroke, 2 picture, 3 text box; the page file stores it before each node
     */
    public abstract int getType();

    public abstract void setVisible(boolean visible);

    public abstract RectF getRectF();

    public abstract boolean save(ZipDataOutputStream out) throws Exception;

    /**
     * @param edition the page file's edition
     */
    public abstract boolean load(float edition, ZipDataInputStream in) throws Exception;

    public abstract void setSelected(boolean selected);

    public abstract boolean isSelected();

    /**
     * @return whether the node touches the rect at all
     */
    public abstract boolean isIntersects(Rect rect);

    /**
     * @return whether the rect covers the node enough to select it
     */
    public abstract boolean isIntersectsMuch(Rect rect);

    public abstract void setTranslate(float dx, float dy);

    public abstract void setRotate(float degrees, float px, float py);

    public abstract void setScale(float sx, float sy, float px, float py);
}
