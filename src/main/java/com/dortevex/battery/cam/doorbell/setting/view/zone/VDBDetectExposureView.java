/*
 * Shows editable detection zones as four-corner shapes over a video area that is as tall as the
 * device screen, 4:3 wide and centred horizontally in the view. Zones arrive in video pixels
 * through setDisplayZoneWithPixOnVideo, are turned into view coordinates in onSizeChanged and kept
 * in zonePotList, which onDraw paints as a tinted fill, an outline and, for editable zones, corner
 * dots. Touches drag one corner or move a whole editable zone. On release, a corner drag that
 * makes edges cross is undone from a backup taken at touch down. getRectangleOnVideo turns the
 * zones back into video pixels as two corners each.
 */
package com.dortevex.battery.cam.doorbell.setting.view.zone;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.doorbell.setting.model.VDBLineInfo;
import com.dortevex.battery.cam.doorbell.setting.model.VDBZoneInfo;
import com.dortevex.battery.cam.doorbell.setting.model.VDBZonePoint;
import com.dortevex.battery.cam.doorbell.setting.model.VDBZonePot;
import com.dortevex.cambase.util.ScreenUtils;
import com.dortevex.cambase.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * function:  画面显示view
 **/
public class VDBDetectExposureView extends View {
    /**
     * Used as a prefix in the log messages of verifyZone.
     */
    private String TAG = VDBDetectExposureView.class.getSimpleName();
    private float lineStroke;
    private float lineLength;
    private float dotRadiu;
    /**
     * Color resource ids, read by zone position in zonePotList and resolved with
     * getResources().getColor on each draw pass.
     */
    private int[] rectColor;
    private int shadowColor;
    private int lineColor;
    private Paint mPaint;
    /**
     * Touch hit distance in pixels, DRAG_SENSITIVE dp converted in init. A touch within this
     * distance of a corner on both axes grabs that corner.
     */
    private int mSensitive;
    private static final int DRAG_SENSITIVE = 20;
    /**
     * Zones in view pixel coordinates. addNewZone builds each one as left-top, right-top,
     * right-bottom, left-bottom, and dragPoint and the rectangle test rely on that order.
     */
    private List<VDBZonePot> zonePotList;
    /**
     * Last zone set passed in, still in video pixels. It waits here until the next size change
     * converts it.
     */
    private VDBZoneInfo mZoneInfoOnVideo;
    /**
     * Taken from ScreenUtils.getScreenHeight, not from the view's own height. videoHeight is set
     * equal to it.
     */
    private float screenHeight;
    private float screenWidth;
    private float videoWidth;
    private float videoHeight;
    /**
     * Horizontal edges of the video area in view coordinates. checkBoundary keeps points between
     * them, and between 0 and videoHeight vertically.
     */
    private float rightLimit, leftLimit;
    /**
     * Pixel size of the video the incoming zones refer to. While either value is 0, no conversion
     * takes place.
     */
    private int videoWidthPix;
    private int videoHeightPix;
    /**
     * Maximum number of zones, from the zv_h_zoneMax attribute with a default of 1. It also picks
     * the palette in init and decides whether deleteZonePot clears everything.
     */
    private int zoneMax;
    private Context mContext;
    /**
     * View-level edit mode. While it is true, a tap on a zone without any movement selects that
     * zone in onTouchEvent.
     */
    private boolean isEditable = false;
    /**
     * Chooses the hit test in isRectContainPoint: an inset check against two corners, or a
     * crossing count for any polygon.
     */
    public boolean isRectangle;
    private int dotColor;

    public VDBDetectExposureView(Context context) {
        super(context);
        mContext = context;
        init(context, null);
    }

    public VDBDetectExposureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, attrs);
    }

    public VDBDetectExposureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }

    /**
     * Only stores the zone set and the video size, and returns without changing anything when the
     * zone list is null or empty. Conversion happens only in onSizeChanged, so the zones appear
     * only if this is called before the view gets its size, or before a later size change.
     */
    public void setDisplayZoneWithPixOnVideo(VDBZoneInfo info, int width, int height) {
        if (info == null || info.polygonArray == null || info.polygonArray.size() == 0) {
            return;
        }
        VDBAppLog.d("setDisplayZoneWithPixOnVideo screenWidth: " + screenWidth);
        this.mZoneInfoOnVideo = info;
        this.videoHeightPix = height;
        this.videoWidthPix = width;
    }

    /**
     * Maps each point from video pixels to view pixels: x is scaled by videoWidth/videoWidthPix
     * and shifted right by the left margin, and y is only scaled. Example: view width 2000 and
     * screen height 1080 give videoWidth 1440 and margin 280. For a 1920x1080 video, point
     * (960,540) becomes (960*1440/1920+280, 540) = (1000, 540).
     */
    private void calculateDisplayZoneWithPixOnVideo() {
        if (mZoneInfoOnVideo == null || videoWidthPix == 0 || videoHeightPix == 0) {
            return;
        }
        // (x1,y1),(x2,y2),(x3,y3),(x4,y4)
        float leftMargin = (screenWidth - videoWidth) / 2;
        // The list is cleared first, so a second size change rebuilds the zones instead of adding
        // copies.
        zonePotList.clear();
        for (VDBZonePot pot : mZoneInfoOnVideo.polygonArray) {
            VDBZonePot zonePot = new VDBZonePot();
            for (int i = 0; i < pot.pointArray.size(); i++) {
                final VDBZonePoint point = pot.pointArray.get(i);
                float x = point.x * videoWidth / videoWidthPix + leftMargin;
                float y = point.y * videoHeight / videoHeightPix;
                zonePot.pointArray.add(new VDBZonePoint(x, y));
            }
            zonePotList.add(zonePot);
        }
    }

    /**
     * Returns the field itself, so changes a caller makes to this list show up in drawing and in
     * touch handling.
     */
    public List<VDBZonePot> getZonePotList() {
        return zonePotList;
    }

    public boolean isEditable() {
        return isEditable;
    }

    /**
     * With exactly one zone, that zone's own flag follows the view's edit mode, so its dots and
     * drags switch on or off together with it. With several zones, selection is left to taps in
     * onTouchEvent.
     */
    public void setIsEditable(boolean isEditable) {
        this.isEditable = isEditable;
        if (zonePotList != null && zonePotList.size() == 1) {
            zonePotList.get(0).isEditable = isEditable;
            invalidate();
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // Reads size, shape and zone-count settings from XML attributes, using dp defaults
        // converted to pixels. The TypedArray is recycled once these reads are done.
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.ZoneView);
        lineStroke = attr.getDimension(R.styleable.ZoneView_zv_e_lineStroke, ScreenUtils.dip2px(context, 1));
        lineLength = attr.getDimension(R.styleable.ZoneView_zv_f_lineLength, ScreenUtils.dip2px(context, 120));
        dotRadiu = attr.getDimension(R.styleable.ZoneView_zv_b_dotRadius, ScreenUtils.dip2px(context, 6));
        isRectangle = attr.getBoolean(R.styleable.ZoneView_zv_c_isRectangle, true);
        zoneMax = attr.getInteger(R.styleable.ZoneView_zv_h_zoneMax, 1);
        attr.recycle();
        //允许拖动point的间隔
        mSensitive = ScreenUtils.dip2px(getContext(), DRAG_SENSITIVE);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (zonePotList == null) {
            zonePotList = new ArrayList<>();
        }
        // With a single zone, all six entries share one color. Otherwise each of the first six
        // zone positions has its own color.
        if (zoneMax == 1) {
            rectColor = new int[]{
                    R.color.color_2B88F9,
                    R.color.color_2B88F9,
                    R.color.color_2B88F9,
                    R.color.color_2B88F9,
                    R.color.color_2B88F9,
                    R.color.color_2B88F9
            };
        } else {
            rectColor = new int[]{
                    R.color.color_2B88F9,
                    R.color.color_4BC896,
                    R.color.color_F0A532,
                    R.color.color_F4641E,
                    R.color.color_503791,
                    R.color.color_FA2D50
            };
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The video area comes from the device screen height rather than from h, with width at
        // 4:3. Example: height 1080 gives videoWidth 1440; in a view 2000 wide, leftLimit is 280
        // and rightLimit is 1720.
        super.onSizeChanged(w, h, oldw, oldh);
        VDBAppLog.d("onSizeChanged zoneView width: " + w);
        this.screenWidth = w;
        this.screenHeight = ScreenUtils.getScreenHeight(getContext());
        this.videoHeight = screenHeight;
        this.videoWidth = screenHeight * 4 / 3;
        this.leftLimit = (screenWidth - videoWidth) / 2;
        this.rightLimit = leftLimit + videoWidth;
        // Conversion to view coordinates happens only here, once the sizes are known.
        // setDisplayZoneWithPixOnVideo just stores its input. Each call rebuilds zonePotList
        // from that input.
        calculateDisplayZoneWithPixOnVideo();
    }

    /**
     * The passes run in this order, so the outline lies over the fill and the dots lie over both.
     */
    @Override
    public void onDraw(Canvas canvas) {
        drawShadow(canvas);
        drawLines(canvas);
        drawDot(canvas);

    }

    public int getZoneMax() {
        return zoneMax;
    }

    /**
     * 阴影
     */
    private void drawShadow(Canvas canvas) {
        // Fills each zone with its palette color at alpha 64 of 255, so the video stays visible
        // underneath.
        if (zonePotList == null || zonePotList.size() == 0) {
            return;
        }
        mPaint.reset();//重置
        mPaint.setAntiAlias(true);  //激活抗锯齿功能
        for (int i = 0; i < zonePotList.size(); i++) {
            // The RGB parts are pulled out and passed to setARGB, which replaces the resource's
            // own alpha with the fixed value below.
            int color = getResources().getColor(rectColor[i]);
            int blue = color & 0xff;//获取颜色中蓝色
            int green = (color & 0xff00) >> 8;//获取颜色中绿色
            int red = (color & 0xff0000) >> 16;//获取颜色中红色
            int a = 64;// 透明度范围：0~255，该值越大，透明度越小
            mPaint.setARGB(a, red, green, blue);

            VDBZonePot pot = zonePotList.get(i);
            if (pot.pointArray == null || pot.pointArray.size() == 0) {
                return;
            }
            final Path path = new Path();
            path.moveTo(pot.pointArray.get(0).x, pot.pointArray.get(0).y);
            for (int j = 0; j < pot.pointArray.size(); j++) {
                final VDBZonePoint point = pot.pointArray.get(j);
                path.lineTo(point.x, point.y);
            }
            path.close();
            canvas.drawPath(path, mPaint);
        }
    }

    /**
     * 画闭合线
     */
    private void drawLines(Canvas canvas) {
        // Strokes each zone outline at lineStroke width in its full palette color. path.close
        // joins the last point back to the first.
        if (zonePotList == null || zonePotList.size() == 0) {
            return;
        }
        // The reset clears the alpha and fill style left over from drawShadow before the stroke
        // settings are applied.
        mPaint.reset();//重置
        mPaint.setStrokeWidth(lineStroke);
        mPaint.setAntiAlias(true);  //激活抗锯齿功能
        mPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < zonePotList.size(); i++) {
            mPaint.setColor(getResources().getColor(rectColor[i]));
            VDBZonePot pot = zonePotList.get(i);
            if (pot.pointArray == null || pot.pointArray.size() == 0) {
                return;
            }
            final Path path = new Path();
            path.moveTo(pot.pointArray.get(0).x, pot.pointArray.get(0).y);
            for (int j = 1; j < pot.pointArray.size(); j++) {
                final VDBZonePoint point = pot.pointArray.get(j);
                path.lineTo(point.x, point.y);
            }
            path.close();
            canvas.drawPath(path, mPaint);
        }
    }

    /**
     * 画点
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void drawDot(Canvas canvas) {
        // Only zones flagged isEditable get dots: a filled circle of radius dotRadiu in the zone
        // color, with a white 2 dp centre. The paint is not reset here, so it keeps the anti-alias
        // setting from the earlier passes.
        if (zonePotList == null || zonePotList.size() == 0) {
            return;
        }
        for (int i = 0; i < zonePotList.size(); i++) {
            VDBZonePot pot = zonePotList.get(i);
            if (pot.pointArray == null || pot.pointArray.size() == 0) {
                continue;
            }
            if (pot.isEditable) {
                for (VDBZonePoint point : pot.pointArray) {
                    mPaint.setStrokeWidth(lineStroke);
                    mPaint.setColor(getResources().getColor(rectColor[i]));
                    mPaint.setStyle(Paint.Style.FILL);//设置填满
                    canvas.drawCircle(point.x, point.y, dotRadiu, mPaint);//画圆圈

                    mPaint.setColor(Color.parseColor("#ffffff"));
                    mPaint.setStyle(Paint.Style.FILL);//设置填满
                    canvas.drawCircle(point.x, point.y, ScreenUtils.dip2px(mContext, 2), mPaint);
                }
            }
        }
    }

    /**
     * These indices hold the state of a single gesture between its touch events, and ACTION_UP
     * sets them back to -1.
     */
    int pointIndex = -1;// potIndex中的第几个点被点中或拖动
    int potIndex = -1;// zonePotList中第几个pot被点中或拖动
    int zoneIndex = -1;
    /**
     * Tells a tap from a drag: any ACTION_MOVE sets it, and ACTION_UP reads it before clearing it.
     */
    boolean hasMoved = false;

    /**
     * ACTION_DOWN finds the grabbed corner and the zone under the finger and backs up that
     * corner's zone. ACTION_MOVE applies the step since the previous event, and ACTION_UP
     * validates the result and handles tap selection. Other actions return false. Coordinates are
     * cut to whole pixels by the int cast.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //x轴坐标
        final float motionX = (int) event.getX();
        //y轴坐标
        final float motionY = (int) event.getY();
        VDBAppLog.d("rawX: " + event.getRawX() + " rawY: " + event.getRawY());
        VDBAppLog.d("X: " + event.getX() + " Y: " + event.getY());
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Resetting the previous position here makes the first move step count from the
                // touch-down point.
                prevX = motionX;
                prevY = motionY;
                int[] indexData = getDragPoint(motionX, motionY);
                potIndex = indexData[0];
                pointIndex = indexData[1];
                zoneIndex = translateZoneIndex(new VDBZonePoint(motionX, motionY));
                VDBAppLog.d("dragpoint: " + pointIndex);
                VDBAppLog.d("translateZone: " + zoneIndex);
                // The backup must be taken before any move changes the points, so that verifyZone
                // can put them back on ACTION_UP.
                savePointData();
                break;

            case MotionEvent.ACTION_UP:
                VDBAppLog.d("ACTION_UP: " + zoneIndex);
                // The position at release is treated as the grabbed corner's final place when
                // checking for crossing edges.
                verifyZone(motionX, motionY);

                // A tap with no movement in edit mode selects the tapped zone and clears all other
                // zones. Tapping a zone that is already selected changes nothing and does not
                // redraw.
                if (isEditable && !hasMoved) {
                    if (zoneIndex != -1) {
                        if (!zonePotList.get(zoneIndex).isEditable) {
                            for (int i = 0; i < zonePotList.size(); i++) {
                                zonePotList.get(i).isEditable = i == zoneIndex;
                            }
                            invalidate();
                        }
                    }
                }
                pointIndex = -1;
                potIndex = -1;
                zoneIndex = -1;
                hasMoved = false;
                break;

            case MotionEvent.ACTION_MOVE:
                hasMoved = true;
                float moveX = motionX - prevX;
                float moveY = motionY - prevY;
                // A corner drag takes priority over moving the whole zone, and both need the
                // target zone's own isEditable flag.
                if (potIndex != -1 && pointIndex != -1 && zonePotList.get(potIndex).isEditable) {
                    dragPoint(potIndex, pointIndex, motionX, motionY, moveX, moveY);
                } else if (zoneIndex != -1 && zonePotList.get(zoneIndex).isEditable) {
                    translateZone(zoneIndex, moveX, moveY);
                }
                // Storing this position means the next move applies only the step since this
                // event, not the total since touch down.
                prevX = motionX;
                prevY = motionY;
                break;
            default:
                return false;
        }
        return true;
    }

    private float prevX, prevY;

    /**
     * 获取被拖动的点索引
     */
    private int[] getDragPoint(float motionX, float motionY) {
        int[] data = new int[]{-1, -1};
        if (zonePotList == null || zonePotList.size() == 0) {
            return data;
        }

        VDBAppLog.i("motionX: " + motionX + " motionY: " + motionY);
        for (int i = 0; i < zonePotList.size(); i++) {
            final VDBZonePot pot = zonePotList.get(i);
            for (int j = 0; j < pot.pointArray.size(); j++) {
                final VDBZonePoint point = pot.pointArray.get(j);
                if (Math.abs(motionX - point.x) < mSensitive
                        && Math.abs(motionY - point.y) < mSensitive) {
                    data[0] = i;
                    data[1] = j;

                    VDBAppLog.i("point.x: " + point.x + " point.y: " + point.y);
                    VDBAppLog.i("Math.abs(motionX - point.x): " + Math.abs(motionX - point.x)
                            + " Math.abs(motionY - point.y): " + Math.abs(motionY - point.y));
                    return data;
                }
            }
        }
        return data;
    }

    /**
     * Moves the grabbed corner by the step and shifts the two neighbouring corners along one axis
     * each, so the shape stays an axis-aligned rectangle. Example: a step of (10,-5) on left-top
     * (100,100) gives (110,95), adds 10 to left-bottom x and subtracts 5 from right-top y. The
     * zone needs at least four points.
     */
    private void dragPoint(int potIndex, int pointIndex, float motionX, float motionY, float moveX, float moveY) {
        if (zonePotList == null || zonePotList.size() == 0) {
            return;
        }
        VDBZonePot pot = zonePotList.get(potIndex);
        VDBZonePoint leftTop = pot.pointArray.get(0);
        VDBZonePoint rightUp = pot.pointArray.get(1);
        VDBZonePoint rightDown = pot.pointArray.get(2);
        VDBZonePoint leftDown = pot.pointArray.get(3);
        switch (pointIndex) {
            case 0:
                leftTop.x += moveX;
                leftTop.y += moveY;
                leftDown.x += moveX;
                rightUp.y += moveY;
                break;
            case 1:
                rightUp.x += moveX;
                rightUp.y += moveY;
                leftTop.y += moveY;
                rightDown.x += moveX;
                break;
            case 2:
                rightDown.x += moveX;
                rightDown.y += moveY;
                rightUp.x += moveX;
                leftDown.y += moveY;
                break;
            case 3:
                leftDown.x += moveX;
                leftDown.y += moveY;
                leftTop.x += moveX;
                rightDown.y += moveY;
                break;
            default:
                break;
        }
        // 限制点的移动边界
        for (VDBZonePoint point : pot.pointArray) {
            checkBoundary(point);
        }
        invalidate();
    }

    /**
     * 整个区域拖动
     */
    private void translateZone(int potIndex, float moveX, float moveY) {
        if (zonePotList == null || zonePotList.size() == 0) {
            return;
        }
        // The step is limited for the whole zone, so a zone pushed against a limit stops there and
        // keeps its shape.
        zonePotList.get(potIndex).translateWithin(moveX, moveY, leftLimit, 0, rightLimit, videoHeight);
        invalidate();
    }


    /**
     * 添加新的区域
     */
    public void addNewZone() {
        if (zonePotList == null) {
            zonePotList = new ArrayList<>();
        }
        if (zonePotList.size() >= zoneMax) {
            ToastUtils.show(mContext, getResources().getString(R.string.vdb_setting_doorbell_detect_zone_up_to_six), 0);
            return;
        }
        final List<VDBZonePoint> pointArray = new ArrayList<>();
        float lineLeftX = lineLength / 2;
        float lineRightY = 3 * lineLength / 4 / 2;
        VDBZonePoint pointLeftTop = new VDBZonePoint(screenWidth / 2 - lineLeftX, screenHeight / 2 - lineRightY);
        VDBZonePoint pointRightTop = new VDBZonePoint(screenWidth / 2 + lineLeftX, screenHeight / 2 - lineRightY);
        VDBZonePoint pointLeftBottom = new VDBZonePoint(screenWidth / 2 - lineLeftX, screenHeight / 2 + lineRightY);
        VDBZonePoint pointRightBottom = new VDBZonePoint(screenWidth / 2 + lineLeftX, screenHeight / 2 + lineRightY);
        pointArray.add(pointLeftTop);
        pointArray.add(pointRightTop);
        // Points are stored clockwise, with right-bottom third, which matches the indices
        // dragPoint and isRectContainPoint expect.
        pointArray.add(pointRightBottom);
        pointArray.add(pointLeftBottom);
        for (VDBZonePot box : zonePotList) {
            box.isEditable = false;
        }
        VDBZonePot pot = new VDBZonePot(pointArray, true);
        zonePotList.add(pot);
        invalidate();
    }

    /**
     * Returns the index of the first zone, in list order, that contains the point by
     * isRectContainPoint, or -1 when no zone contains it.
     */
    public int translateZoneIndex(VDBZonePoint zone) {
        if (zonePotList == null || zonePotList.size() == 0) {
            return -1;
        }
        for (int i = 0; i < zonePotList.size(); i++) {
            final VDBZonePot pot = zonePotList.get(i);
            if (isRectContainPoint(pot, zone)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * In rectangle mode, points 0 and 2 serve as top-left and bottom-right, and the touch must be
     * at least 30 px inside every edge. Example: for a zone from (100,100) to (300,250), touch
     * (120,200) fails because 120-30 = 90 is less than 100.
     */
    public boolean isRectContainPoint(VDBZonePot myself, VDBZonePoint zonePot) {
        if (isRectangle) {
            return zonePot.x - 30 >= myself.pointArray.get(0).x
                    && zonePot.x + 30 <= myself.pointArray.get(2).x
                    && zonePot.y - 30 >= myself.pointArray.get(0).y
                    && zonePot.y + 30 <= myself.pointArray.get(2).y;
        } else {
            // Counts the edges that a ray from the touch toward larger x crosses. An odd count
            // means the touch is inside.
            int crossNum = 0;//交点数目
            int count = myself.pointArray.size();
            for (int i = 0; i < count; i++) {
                VDBZonePoint vertexi = myself.pointArray.get(i);  //当前顶点
                VDBZonePoint vertexj = myself.pointArray.get((i + 1) % count); //后一个顶点

                // Horizontal edges are skipped, and the half-open y range below counts a vertex
                // shared by two edges only once.
                if (vertexi.y == vertexj.y) //排除水平线
                    continue;

                if (zonePot.y < Math.min(vertexi.y, vertexj.y)) //纵坐标在线段最低段下方
                    continue;

                if (zonePot.y >= Math.max(vertexi.y, vertexj.y)) //纵坐标在线段最高点上方
                    continue;

                // Linear interpolation gives the x of this edge at the touch's y.
                float x = (zonePot.y - vertexi.y) * (vertexj.x - vertexi.x) / (vertexj.y - vertexi.y) + vertexi.x;  //求交
                if (x > zonePot.x) //如果横坐标在当前点的右边，则与射线相交
                    crossNum++;
            }
            return ((crossNum % 2) == 1);   //交点数目奇数   在内部
        }
    }

    /**
     * Pulls the point back into the video area: x between leftLimit and rightLimit, y between 0
     * and videoHeight.
     */
    private void checkBoundary(VDBZonePoint point) {
        // 限制点的移动边界
        if (point.x <= leftLimit) {
            point.x = leftLimit;
        }
        if (point.x >= rightLimit) {
            point.x = rightLimit;
        }
        if (point.y <= 0) {
            point.y = 0;
        }
        if (point.y >= videoHeight) {
            point.y = videoHeight;
        }
    }

    /**
     * Leaves edit mode and clears every zone's flag, so no dots are drawn and no drags are
     * accepted until a zone is made editable again.
     */
    public void saveAllZone() {
        for (VDBZonePot pot : zonePotList) {
            pot.isEditable = false;
        }
        isEditable = false;
        invalidate();
    }

    /**
     * In single-zone mode every zone is removed. Otherwise only zones flagged isEditable are
     * removed.
     */
    public void deleteZonePot() {
        if (zoneMax == 1) {
            zonePotList.clear();
        } else {
            for (int i = 0; i < zonePotList.size(); i++) {
                if (zonePotList.get(i).isEditable) {
                    zonePotList.remove(i);
                }
            }
        }
        invalidate();
    }


    /**
     * Undoes the mapping of calculateDisplayZoneWithPixOnVideo: it subtracts the margin, then
     * scales to video pixels. Its parameters hide the fields of the same names. Example:
     * (1000,540) with margin 280, videoWidth 1440 and a 1920-wide video gives x = 720*1920/1440 =
     * 960. With no zones it returns an empty VDBZoneInfo.
     */
    public VDBZoneInfo getRectangleOnVideo(int videoWidthPix, int videoHeightPix) {

        if (zonePotList == null || zonePotList.size() == 0) {
            return new VDBZoneInfo();
        }

        float x1, y1, x2, y2;
        float leftMargin = (screenWidth - videoWidth) / 2;
        VDBZoneInfo info = new VDBZoneInfo();
        VDBAppLog.d("videoWidthPix: " + videoWidthPix
                + " videoWidth: " + videoWidth
                + " screenWidth:" + screenWidth
                + "leftMargin: " + leftMargin);
        for (VDBZonePot myself : zonePotList) {
            VDBZonePot pot = new VDBZonePot();

            // 左上角和右下角两个点
            final VDBZonePoint left1 = myself.pointArray.get(0);
            final VDBZonePoint right1 = myself.pointArray.get(2);
            x1 = (left1.x - leftMargin) * videoWidthPix / videoWidth;
            y1 = left1.y * videoHeightPix / videoHeight;

            x2 = (right1.x - leftMargin) * videoWidthPix / videoWidth;
            y2 = right1.y * videoHeightPix / videoHeight;

            VDBAppLog.d("getRectangleOnVideo x1,y1,x2,y2: " + x1 + "," + y1 + "," + x2 + "," + y2);
            // Only the top-left and bottom-right corners are written, so each zone in the result
            // has two points, not four.
            pot.pointArray.add(new VDBZonePoint(x1, y1));
            pot.pointArray.add(new VDBZonePoint(x2, y2));
            info.polygonArray.add(pot);
        }

        return info;
    }

    /**
     * (p1-p2) 是否与（p3-p4）相交
     *
     * @param p1 p1 点
     * @param p2 p2 点
     * @param p3 p3 点
     * @param p4 p4 点
     * @return 是否与（p3-p4）相交
     */
    private boolean isIntersect(VDBZonePoint p1, VDBZonePoint p2, VDBZonePoint p3, VDBZonePoint p4) {
        //直线 (p1-p2) 的斜率, 竖直时为 Float.MAX_VALUE
        float a = Float.MAX_VALUE;
        // Both slopes are worked out, and Float.MAX_VALUE stands for a vertical segment. Equal
        // slopes mean parallel lines, and these are reported as not crossing even when they
        // overlap.
        boolean xEQ1, xEQ2;
        xEQ1 = (p1.x - p2.x) == 0;
        xEQ2 = (p3.x - p4.x) == 0;
        if (!xEQ1) {
            a = (p1.y - p2.y) / (p1.x - p2.x);
        }
        //直线 (p3-p4) 的斜率, 竖直时为 Float.MAX_VALUE
        float c = Float.MAX_VALUE;
        if (!xEQ2) {
            c = (p3.y - p4.y) / (p3.x - p4.x);
        }
        //两直线平行
        if (a == c)
            return false;
        float x = 0, y = 0;
        // Finds where the two infinite lines meet, with separate branches for vertical or
        // horizontal cases so that no division by zero happens.
        if (xEQ1) {
            //直线 (p1-p2) 竖直
            x = p1.x;
            y = (c == 0) ? p3.y : p4.y + (c * (x - p4.x));
        } else if (xEQ2) {
            //直线 (p3-p4) 竖直
            x = p3.x;
            y = (a == 0) ? p1.y : p2.y + (a * (x - p2.x));
        } else {
            if (a == 0) {
                y = p1.y;
                x = (y - p4.y) / c + p4.x;
            } else if (c != 0) {
                // Comes from setting the two line equations y = p2.y + a(x-p2.x) and y = p4.y +
                // c(x-p4.x) equal and solving for x.
                x = (p2.x * a - p4.x * c + p4.y - p2.y) / (a - c);
                y = p2.y + a * (x - p2.x);
            } else {
                y = p3.y;
                x = (y - p2.y) / a + p2.x;
            }
        }
        // The meeting point counts only if it lies within both segments. A meeting exactly at p1
        // or p2 is ignored, so edges that only share the dragged corner are not reported.
        if (between(p1.x, p2.x, x) && between(p1.y, p2.y, y) && between(p3.x, p4.x, x) && between(p3.y, p4.y, y)) {
            VDBZonePoint crossPoint = new VDBZonePoint(x, y);
            return !crossPoint.equalsXY(p1) && !crossPoint.equalsXY(p2);
        }
        return false;
    }

    /**
     * True when c lies between a and b in either order, with a 0.01 margin for float rounding.
     * Example: between(5, 1, 1.005) is true.
     */
    private boolean between(float a, float b, float c) {
        double start, end;
        start = a;
        end = b;
        return (c >= start - 0.01 && c <= end + 0.01) || (c <= start + 0.01 && c >= end - 0.01);
    }

    /**
     * Rebuilds the outline of the zone touched at ACTION_DOWN with the grabbed corner moved to the
     * release point. linesMoved holds the two edges that meet at that corner, and each one is
     * tested against every edge. Any crossing puts back the backup taken at touch down.
     */
    private void verifyZone(float motionX, float motionY) {
        if (potIndex < 0) {
            return;
        }
        VDBZonePot pot = zonePotList.get(potIndex);
        if (pot == null) {
            return;
        }
        List<VDBLineInfo> linesOriginal = new ArrayList<>();
        List<VDBLineInfo> linesMoved = new ArrayList<>();

        List<VDBZonePoint> pointlist = pot.pointArray;
        int pointLen = pointlist.size();
        VDBZonePoint pointPre;
        VDBZonePoint pointNext;
        VDBZonePoint currentPoint = new VDBZonePoint(motionX, motionY);
        for (int i = 0; i < pointLen; i++) {
            int nextIndex = (i + 1) >= pointLen ? 0 : i + 1;
            pointPre = pointlist.get(i);
            pointNext = pointlist.get(nextIndex);

            // The edge that starts at the grabbed corner, and the edge that ends there, use the
            // release position instead of the stored point.
            if (i == pointIndex) {
                linesMoved.add(new VDBLineInfo(currentPoint, pointNext));
                pointPre = currentPoint;
            }

            if (nextIndex == pointIndex) {
                linesMoved.add(new VDBLineInfo(pointPre, currentPoint));
                pointNext = currentPoint;
            }

            linesOriginal.add(new VDBLineInfo(pointPre, pointNext));
        }

        boolean result = true;
        for (int i = 0; i < linesMoved.size(); i++) {
            for (int j = 0; j < linesOriginal.size(); j++) {
                VDBLineInfo suspect = linesMoved.get(i);
                VDBLineInfo original = linesOriginal.get(j);
                // An edge that VDBLineInfo.equals reports as the same line is not tested against
                // itself.
                if (!suspect.equals(original)) {
                    if (isIntersect(suspect.mPointA, suspect.mPointB, original.mPointA, original.mPointB)) {
                        VDBAppLog.d(TAG + ":draw fail");
                        result = false;
                        break;
                    }
                }
            }
            if (!result)
                break;
        }

        if (!result) {
            restorePointData();
            invalidate();
        } else {
            VDBAppLog.d(TAG + ":draw success");
        }
    }

    /**
     * Copy of the grabbed zone's points taken at touch down, used by restorePointData.
     */
    private List<VDBZonePoint> mBackupPoint;

    /**
     * Each point is cloned because dragging changes the point objects in place. A plain copy of
     * the list would change along with them.
     */
    private void savePointData() {
        if (potIndex == -1) {
            return;
        }
        List<VDBZonePoint> pointList = zonePotList.get(potIndex).pointArray;
        mBackupPoint = new ArrayList<>(pointList.size());
        for (VDBZonePoint point : pointList) {
            mBackupPoint.add(point.clone());
        }
    }

    /**
     * Puts the backup list in as the zone's point list instead of copying values back. A new
     * backup is made on the next touch down.
     */
    private void restorePointData() {
        if (potIndex == -1) {
            return;
        }
        zonePotList.get(potIndex).pointArray = mBackupPoint;
    }

}
