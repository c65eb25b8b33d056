/*
 * Keeps a colour list lined up with the box list by index, so adding or removing a box never
 * changes the colour any other box is drawn with.
 */
package com.dortevex.battery.cam.common.croplayout;

import com.dortevex.battery.cam.common.croplayout.model.ColorInfo;
import com.dortevex.battery.cam.common.croplayout.model.ScalableBox;

import java.util.ArrayList;
import java.util.List;

/**
 * The image size and the boxes drawn over it, each with its colours. A box without a colour of
 * its own takes the last colour given.
 */
public class EditableImage {

    private int mWidth;
    private int mHeight;
    private final List<ScalableBox> mBoxes = new ArrayList<>();
    private final List<ColorInfo> mColors = new ArrayList<>();

    public void setImageSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    int getWidth() {
        return mWidth;
    }

    int getHeight() {
        return mHeight;
    }

    public void setBoxes(List<ScalableBox> boxes, List<ColorInfo> colors) {
        mBoxes.clear();
        mBoxes.addAll(boxes);
        mColors.clear();
        mColors.addAll(colors);
    }

    public List<ScalableBox> getBoxes() {
        return mBoxes;
    }

    void addBox(ScalableBox box, ColorInfo color) {
        mBoxes.add(box);
        // Pads with the last colour so the new colour lands at the new box's index: a fourth box
        // added to colours [a] leaves [a, a, a, color].
        while (mColors.size() < mBoxes.size() - 1 && !mColors.isEmpty()) {
            mColors.add(mColors.get(mColors.size() - 1));
        }
        mColors.add(color);
    }

    void removeBox(int index) {
        mBoxes.remove(index);
        // The last colour stays while boxes past it still draw it: with 3 boxes and colours [a,
        // b], removing box 1 keeps [a, b].
        if (index < mColors.size() && (index < mColors.size() - 1 || index >= mBoxes.size())) {
            mColors.remove(index);
        }
    }

    ColorInfo colorOf(int index) {
        if (mColors.isEmpty()) {
            return null;
        }
        return mColors.get(Math.min(index, mColors.size() - 1));
    }
}
