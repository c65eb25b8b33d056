/*
 * Handles double taps on a ZoomLayout by stepping its scale through fixed levels. The constructor
 * flag chooses either a two-level cycle (min and max) or a three-level cycle that adds a point 30%
 * of the way from min to max. Zooming in is anchored at the tap point, while returning to the
 * minimum uses no anchor.
 */
package com.dortevex.battery.cam.common.zoomlayout;

public class ZoomOnDoubleTapListener implements ZoomLayout.OnDoubleTapListener {

    private boolean mThreeStep = false;

    public ZoomOnDoubleTapListener(boolean intermediateZoomEnabled) {
        mThreeStep = intermediateZoomEnabled;
    }

    @Override
    public boolean onDoubleTap(final ZoomLayout zoomLayout, final ZoomLayout.TapInfo info) {
        try {
            if (mThreeStep) {
                threeStep(zoomLayout, info.getX(), info.getY());
            } else {
                twoStep(zoomLayout, info.getX(), info.getY());
            }
        } catch (ArrayIndexOutOfBoundsException e) {

        }

        // The tap is always reported as consumed, even when the ArrayIndexOutOfBoundsException
        // above was swallowed.
        return true;
    }

    /**
     * Switching between min and max zoom if double tapped.
     */
    private void twoStep(final ZoomLayout zoomLayout, final float x,
                         final float y) {
        // Any scale above the minimum resets to it, so after a partial pinch zoom a double tap
        // zooms out rather than in.
        if (zoomLayout.getScale() > zoomLayout.getMinScale()) {
            zoomLayout.setScale(zoomLayout.getMinScale(), true);
        } else {
            zoomLayout.setScale(zoomLayout.getMaxScale(), x, y,
                    true);
        }
    }

    /**
     * Switching between min, max and medium value (between min and max) zoom if double tapped.
     */
    private void threeStep(final ZoomLayout zoomLayout, final float x,
                           final float y) {
        final float minZoom = zoomLayout.getMinScale();
        final float maxZoom = zoomLayout.getMaxScale();
        // With min 1 and max 4, midZoom is 1 + 3 * 0.3 = 1.9. A scale below 1.9 goes to 1.9, a
        // scale from 1.9 up to just under 4 goes to 4, and a scale of 4 or more goes back to 1.
        final float midZoom = minZoom + ((maxZoom - minZoom) * 0.3f);

        final float currentZoom = zoomLayout.getScale();
        if (currentZoom < midZoom) {
            zoomLayout.setScale(midZoom, x, y,
                    true);
        } else if (currentZoom >= midZoom && currentZoom < maxZoom) {
            zoomLayout.setScale(maxZoom, x, y,
                    true);
        } else {
            zoomLayout.setScale(minZoom, true);
        }
    }
}
