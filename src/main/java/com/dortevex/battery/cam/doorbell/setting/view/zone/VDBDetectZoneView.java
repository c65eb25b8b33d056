/*
 * Shows motion-detection zones as polygons over a video preview and lets the user add, select,
 * move, reshape, delete and export them. Zones come in as video pixels, and onSizeChanged converts
 * them once into view coordinates. The video is treated as 4:3, fills the screen height and is
 * centred horizontally. Touch handling either drags one vertex or moves a whole zone, keeping
 * points inside the video area. A vertex edit that makes an edge cross another edge of its zone is
 * rolled back from a backup taken on ACTION_DOWN. getDetectZoneOnVideo maps the zones back to
 * video pixels.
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
import android.widget.Toast;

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

public class VDBDetectZoneView extends View {

    /**
     * Zones in video pixel coordinates, waiting for calculateDisplayZoneWithPixOnVideo.
     * zonePotList holds the view-coordinate copies that drawing, touch handling and export all
     * read.
     */
    private VDBZoneInfo mZoneInfoOnVideo;
    private float prevX, prevY;
    int touchedZoneIndex = -1;
    /**
     * screenWidth is the view width, but screenHeight is the device screen height from
     * ScreenUtils. videoWidth and videoHeight are the displayed size of the video.
     */
    private float screenWidth, screenHeight, videoWidth, videoHeight;
    /**
     * Horizontal edges of the video area, used by every clamp. The vertical range is 0 to
     * videoHeight.
     */
    private float leftLimit, rightLimit;
    private boolean isEditable = false;
    public boolean isRectangle;//false is hexagon
    private float lineStroke;
    private float lineLength;
    private int dotColor;
    private float dotRadiu;
    private Paint mPaint;
    private int lineColor;
    private List<VDBZonePot> zonePotList;
    private Context mContext;
    private int zoneMax;
    /**
     * Color resource ids picked by a zone's position in zonePotList, so a zone's color follows its
     * list index.
     */
    private int[] rectColor;
    private int shadowColor;
    private int videoWidthPix, videoHeightPix;

    /**
     * Set by setDisplayZoneWithPixOnVideo and cleared by the first conversion. Incoming zones are
     * appended only once, even if the size changes again later.
     */
    private boolean readPoint = true; //是否读取完数据

    /**
     * This constructor does not call init, so styled attributes, the paint, zonePotList and the
     * color table are set up only by the two attribute constructors.
     */
    public VDBDetectZoneView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Only stores the zones. Conversion happens in onSizeChanged, so this must be called before
     * the view gets its size. A null or empty zone info is ignored and earlier state is kept.
     */
    public void setDisplayZoneWithPixOnVideo(VDBZoneInfo detectZoneWithPixOnVideo, int videoWidthPix, int videoHeightPix) {
        if (null != detectZoneWithPixOnVideo && null != detectZoneWithPixOnVideo.polygonArray && detectZoneWithPixOnVideo.polygonArray.size() != 0) {
            VDBAppLog.d("setDisplayZoneWithPixOnVideo screenWidth: " + screenWidth);
            mZoneInfoOnVideo = detectZoneWithPixOnVideo;
            this.videoHeightPix = videoHeightPix;
            this.videoWidthPix = videoWidthPix;
            readPoint = true;
        }
    }

    /**
     * The video pixel sizes are divisors below, so a zero size skips conversion and leaves
     * readPoint set.
     */
    private void calculateDisplayZoneWithPixOnVideo() {
        if (null == mZoneInfoOnVideo
                || videoWidthPix == 0 || videoHeightPix == 0
                || readPoint == false) {
            return;
        } else {
            readPoint = false;
        }
        //视频居中显示，所以视频,y坐标为0
        float leftOut = (screenWidth - videoWidth) / 2;//视频坐标起点超出屏幕宽度
        for (VDBZonePot zonePot : mZoneInfoOnVideo.polygonArray) {
            VDBZonePot displayZonePot = new VDBZonePot();
            for (int i = 0; i < zonePot.pointArray.size(); i++) {
                VDBZonePoint point = zonePot.pointArray.get(i);
                float displayX = point.x * videoWidth / videoWidthPix + leftOut;
                float displayY = point.y * videoHeight / videoHeightPix;
                VDBZonePoint newPoint = new VDBZonePoint(displayX, displayY);
                displayZonePot.pointArray.add(newPoint);
            }
            // Appends to any zones already in the list rather than replacing them.
            zonePotList.add(displayZonePot);
        }
    }

    /**
     * @return 显示用的zoneInfo
     */
    public List<VDBZonePot> getZonePotList() {
        // Returns the live list, so changes made by a caller show up on the next draw.
        return zonePotList;
    }

    public boolean isEditable() {
        return isEditable;
    }

    /**
     * Touches a zone's own flag only when there is exactly one zone. With several zones, one is
     * picked by tapping it in onTouchEvent.
     */
    public void setIsEditable(boolean isEditable) {
        this.isEditable = isEditable;
        if (zonePotList != null && zonePotList.size() == 1) {
            VDBZonePot zonePot = zonePotList.get(0);
            zonePot.isEditable = isEditable;
            invalidate();
        }
    }

    public VDBDetectZoneView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, attrs);
    }

    public VDBDetectZoneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }

    //value for drag sensitive
    private static final int DRAG_SENSITIVE = 30;
    /**
     * Pixel size of 30dp, the half-width of the square hit box around each vertex in getDragPoint.
     */
    private int mSensitive;

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZoneView);
        lineStroke = a.getDimension(R.styleable.ZoneView_zv_e_lineStroke,
                ScreenUtils.dip2px(context, 1));
        lineLength = a.getDimension(R.styleable.ZoneView_zv_f_lineLength,
                ScreenUtils.dip2px(context, 120));
        dotRadiu = a.getDimension(R.styleable.ZoneView_zv_b_dotRadius, ScreenUtils.dip2px(context, 6));
        // Defaults are a rectangle, 1px-ish strokes and at most one zone.
        isRectangle = a.getBoolean(R.styleable.ZoneView_zv_c_isRectangle, true);
        zoneMax = a.getInteger(R.styleable.ZoneView_zv_h_zoneMax, 1);
        a.recycle();
        mSensitive = ScreenUtils.dip2px(getContext(), DRAG_SENSITIVE);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (zonePotList == null) {
            zonePotList = new ArrayList<VDBZonePot>();
        }
        // With a single zone every slot is the same blue. Otherwise each of the six positions gets
        // its own color.
        if (zoneMax == 1) {
            rectColor = new int[]{R.color.color_2B88F9, R.color.color_2B88F9, R.color.color_2B88F9, R.color.color_2B88F9, R.color.color_2B88F9, R.color.color_2B88F9};
        } else {
            rectColor = new int[]{R.color.color_2B88F9, R.color.color_4BC896, R.color.color_F0A532, R.color.color_F4641E, R.color.color_503791, R.color.color_FA2D50};
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        VDBAppLog.d("onSizeChanged zoneView width: " + w);
        // Example: w 1080 and screen height 720 give videoWidth 960, leftLimit 60 and rightLimit
        // 1020.
        screenWidth = w;
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        videoHeight = screenHeight;
        videoWidth = videoHeight * 4 / 3; //视频强制成4:3
        leftLimit = (screenWidth - videoWidth) / 2;
        rightLimit = leftLimit + videoWidth;
        
        // Runs after the limits above are set, because the conversion uses videoWidth and
        // videoHeight.
        calculateDisplayZoneWithPixOnVideo();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Fill first, then outlines, then vertex handles, so the handles stay on top.
        drawShadow(canvas);
        drawLines(canvas);
        drawDot(canvas);
    }

    public int getZoneMax() {
        return zoneMax;
    }

    private void drawShadow(Canvas canvas) {
        if (zonePotList == null || zonePotList.size() == 0) return;
        mPaint.reset();
        mPaint.setAntiAlias(true);
        for (int i = 0; i < zonePotList.size(); i++) {
            int color = getResources().getColor(rectColor[i]);
            // Alpha 64 of 255 is about a quarter opacity. The red, green and blue bytes come from
            // the resolved resource color.
            mPaint.setARGB(64, (color & 0xff0000) >> 16, (color & 0x00ff00) >> 8, (color & 0x0000ff));
            VDBZonePot jsonBeanIndex = zonePotList.get(i);
            if (jsonBeanIndex.pointArray == null || jsonBeanIndex.pointArray.size() == 0) return;
            Path pathLight = new Path();
            pathLight.moveTo(jsonBeanIndex.pointArray.get(0).x, jsonBeanIndex.pointArray.get(0).y);
            for (int j = 0; j < jsonBeanIndex.pointArray.size(); j++) {
                pathLight.lineTo(jsonBeanIndex.pointArray.get(j).x, jsonBeanIndex.pointArray.get(j).y);
            }
            pathLight.close();
            canvas.drawPath(pathLight, mPaint);
        }
    }

    private void drawLines(Canvas canvas) {
        if (zonePotList == null || zonePotList.size() == 0) return;
        mPaint.reset();
        mPaint.setStrokeWidth(lineStroke);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < zonePotList.size(); i++) {
            mPaint.setColor(getResources().getColor(rectColor[i]));

            VDBZonePot jsonBeanIndex = zonePotList.get(i);
            if (jsonBeanIndex.pointArray == null || jsonBeanIndex.pointArray.size() == 0) return;
            Path path = new Path();
            // The path starts at vertex 0 and close() draws the edge from the last vertex back to
            // it.
            path.moveTo(jsonBeanIndex.pointArray.get(0).x, jsonBeanIndex.pointArray.get(0).y);
            for (int j = 1; j < jsonBeanIndex.pointArray.size(); j++) {
                path.lineTo(jsonBeanIndex.pointArray.get(j).x, jsonBeanIndex.pointArray.get(j).y);
            }
            path.close();
            canvas.drawPath(path, mPaint);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void drawDot(Canvas canvas) {
        if (zonePotList == null || zonePotList.size() == 0) return;
        for (int i = 0; i < zonePotList.size(); i++) {
            VDBZonePot jsonBeanIndex = zonePotList.get(i);
            // Only editable zones get vertex handles, and those handles show which zone is
            // selected.
            if (jsonBeanIndex.pointArray == null || jsonBeanIndex.pointArray.size() == 0 || !jsonBeanIndex.isEditable) continue;
            for (VDBZonePoint point : jsonBeanIndex.pointArray) {
                mPaint.setStrokeWidth(lineStroke);
                mPaint.setColor(getResources().getColor(rectColor[i]));
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(point.x, point.y, dotRadiu, mPaint);
                mPaint.setColor(Color.parseColor("#ffffff"));
                mPaint.setStyle(Paint.Style.FILL);
                // A 2dp white centre drawn over the larger colored dot of radius dotRadiu.
                canvas.drawCircle(point.x, point.y, ScreenUtils.dip2px(mContext, 2), mPaint);
            }
        }
    }

    //index of the dragged point and of the zone it belongs to
    int dragPointIndex = -1;
    /**
     * Both are -1 when ACTION_DOWN hits no vertex. getDragPoint sets the two together.
     */
    int dragZoneIndex = -1;

    /**
     * DOWN records the start, finds a hit vertex and a containing zone, and backs up points. MOVE
     * drags the vertex or moves the zone. UP checks the vertex edit and handles a tap that selects
     * a zone.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are truncated to whole pixels before use.
        float motionX = (int) event.getX();
        float motionY = (int) event.getY();
        VDBAppLog.d("rawX: " + event.getRawX() + " rawY: " + event.getRawY());
        VDBAppLog.d("X: " + event.getX() + " Y: " + event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                prevX = motionX;
                prevY = motionY;
                // The vertex hit and the zone hit are found independently, and both may be set.
                int[] dragPoint = getDragPoint(motionX, motionY);
                dragZoneIndex = dragPoint[0];
                dragPointIndex = dragPoint[1];

                touchedZoneIndex = translateZoneIndex(new VDBZonePoint(motionX, motionY));
                VDBAppLog.d("dragpoint: " + dragPointIndex);
                VDBAppLog.d("translateZone: " + touchedZoneIndex);

                // Takes a backup only when a vertex was hit, because savePointData uses
                // dragZoneIndex.
                savePointData();
            }
            return true;

            case MotionEvent.ACTION_MOVE: {
                isDragged = true;
                // prevX and prevY are updated after each MOVE, so the offsets are the step since
                // the last event, not since DOWN.
                float offsetX = motionX - prevX;
                float offsetY = motionY - prevY;

                // A hit vertex of an editable zone takes priority. Otherwise the touched zone
                // moves if it is editable.
                if (dragZoneIndex != -1 && dragPointIndex != -1 && zonePotList.get(dragZoneIndex).isEditable) {
                    dragPoint(dragZoneIndex, dragPointIndex, motionX, motionY, offsetX, offsetY);

                } else {
                    if (touchedZoneIndex != -1 && zonePotList.get(touchedZoneIndex).isEditable) {
                        translateZone(touchedZoneIndex, offsetX, offsetY);
                    }
                }

                prevX = motionX;
                prevY = motionY;
            }
            return true;
            case MotionEvent.ACTION_UP: {
                VDBAppLog.d("ACTION_UP: " + touchedZoneIndex);
                // Runs on every UP. It returns at once when no vertex was hit on DOWN.
                verifyZone(motionX, motionY);

                // A tap with no MOVE on a non-selected zone, while the view is editable, makes
                // that zone the only editable one.
                if (isEditable && !isDragged && touchedZoneIndex != -1 && !zonePotList.get(touchedZoneIndex).isEditable) {
                    for (int i = 0; i < zonePotList.size(); i++) {
                        zonePotList.get(i).isEditable = i == touchedZoneIndex;
                    }

                    invalidate();
                }

                dragPointIndex = -1;
                dragZoneIndex = -1;
                touchedZoneIndex = -1;
                isDragged = false;

            }
            return true;
        }
        // Any other action returns false and leaves the drag state unchanged.
        return false;
    }

    private int[] getDragPoint(float motionX, float motionY) {
        int[] pointIndex = {-1, -1};

        if (zonePotList == null || zonePotList.size() == 0) {
            return pointIndex;
        }

        VDBAppLog.i("motionX: " + motionX + " motionY: " + motionY);

        // Zones are scanned in list order and vertices in point order, and the first vertex within
        // the box wins, even in a zone that is not editable.
        for (int i = 0; i < zonePotList.size(); i++) {
            VDBZonePot zonePot = zonePotList.get(i);

            for (int j = 0; j < zonePot.pointArray.size(); j++) {
                VDBZonePoint point = zonePot.pointArray.get(j);
                if (Math.abs(motionX - point.x) < mSensitive && Math.abs(motionY - point.y) < mSensitive) {
                    pointIndex[0] = i;
                    pointIndex[1] = j;

                    VDBAppLog.i("point.x: " + point.x + " point.y: " + point.y);
                    VDBAppLog.i("Math.abs(motionX - point.x): " + Math.abs(motionX - point.x) + " Math.abs(motionY - point.y): " + Math.abs(motionY - point.y));
                    return pointIndex;
                }
            }
        }

        return pointIndex;
    }

    private void dragPoint(int dragZoneIndex, int dragPointIndex, float motionX, float motionY, float offsetX, float offsetY) {
        if (zonePotList == null || zonePotList.size() == 0) return;
        VDBZonePot detectZoneIndex = zonePotList.get(dragZoneIndex);
        // Assumes four points in clockwise order from top-left, as addNewZone creates them. Each
        // corner drag also moves the two neighbours that share its x or y, so every edge stays
        // axis-aligned.
        if (isRectangle) {
            VDBZonePoint point0 = detectZoneIndex.pointArray.get(0);
            VDBZonePoint point1 = detectZoneIndex.pointArray.get(1);
            VDBZonePoint point2 = detectZoneIndex.pointArray.get(2);
            VDBZonePoint point3 = detectZoneIndex.pointArray.get(3);

            switch (dragPointIndex) {
                // Example: offset (+10, -5) on the top-left corner moves it by both, moves
                // bottom-left right by 10 and top-right up by 5.
                case 0: {
                    point0.x += offsetX;
                    point0.y += offsetY;
                    point3.x += offsetX;
                    point1.y += offsetY;
                }
                break;
                case 1: {
                    point1.x += offsetX;
                    point1.y += offsetY;
                    point0.y += offsetY;
                    point2.x += offsetX;
                }
                break;
                case 2: {
                    point2.x += offsetX;
                    point2.y += offsetY;
                    point1.x += offsetX;
                    point3.y += offsetY;
                }
                break;
                case 3: {
                    point3.x += offsetX;
                    point3.y += offsetY;
                    point0.x += offsetX;
                    point2.y += offsetY;
                }
            }

        } else {
            // A hexagon vertex jumps to the clamped finger position instead of adding the offset.
            VDBZonePoint dragPoint = detectZoneIndex.pointArray.get(dragPointIndex);
            dragPoint.x = checkBoundaryX(motionX);
            dragPoint.y = checkBoundaryY(motionY);
        }

        // Clamps every point of the zone, so a rectangle pushed past an edge is squashed against
        // it.
        for (VDBZonePoint point : detectZoneIndex.pointArray) {
            checkBoundary(point);
        }

        invalidate();
    }

    /**
     * The step is limited for the whole zone, so pushing a zone against an edge stops it there and
     * keeps its shape.
     */
    private void translateZone(int zoneIndex, float offsetPrevX, float offsetPrevY) {
        if (zonePotList == null || zonePotList.size() == 0) return;
        // Uses the same bounds as checkBoundary: leftLimit to rightLimit and 0 to videoHeight.
        zonePotList.get(zoneIndex).translateWithin(offsetPrevX, offsetPrevY, leftLimit, 0, rightLimit, videoHeight);
        invalidate();
    }

    public void addNewZone() {

        if (zonePotList == null) {
            zonePotList = new ArrayList<VDBZonePot>();
        }

        // Shows the limit message resource when zoneMax zones already exist.
        if (zonePotList.size() >= zoneMax) {
            ToastUtils.show(mContext, getResources().getString(R.string.vdb_setting_doorbell_detect_zone_up_to_six), Toast.LENGTH_SHORT);
            return;
        }

        List<VDBZonePoint> pointArray = new ArrayList<>();
        if (isRectangle) {
            // Half-sizes of a lineLength by 3/4 lineLength box, which is 4:3 like the video,
            // centred on the screen centre.
            float width = lineLength / 2;
            float height = lineLength * 3 / 4 / 2;
            VDBZonePoint point1 = new VDBZonePoint(screenWidth / 2 - width, screenHeight / 2 - height);
            VDBZonePoint point2 = new VDBZonePoint(screenWidth / 2 +
                    width, screenHeight / 2 - height);
            VDBZonePoint point3 = new VDBZonePoint(screenWidth / 2 - width, screenHeight / 2 + height);
            VDBZonePoint point4 = new VDBZonePoint(screenWidth / 2 +
                    width, screenHeight / 2 + height);
            // Added clockwise (top-left, top-right, bottom-right, bottom-left). dragPoint and
            // isRectContainPoint depend on this order.
            pointArray.add(point1);
            pointArray.add(point2);
            pointArray.add(point4);
            pointArray.add(point3);

        } else {
            // Vertices at (±s, ±h) and (±2s, 0) with s = lineLength/2 truncated and h =
            // lineLength·√3/2. This gives a regular hexagon whose side length is about lineLength.
            float sideLength = (int) (lineLength / 2);
            float height = lineLength / 2 * (float) Math.sqrt(3);

            VDBZonePoint point1 = new VDBZonePoint(screenWidth / 2 -
                    sideLength, screenHeight / 2 - height);
            VDBZonePoint point2 = new VDBZonePoint(screenWidth / 2 +
                    sideLength, screenHeight / 2 - height);
            VDBZonePoint point3 = new VDBZonePoint(screenWidth / 2 +
                    2 * sideLength, screenHeight / 2);
            VDBZonePoint point4 = new VDBZonePoint(screenWidth / 2 +
                    sideLength, screenHeight / 2 + height);
            VDBZonePoint point5 = new VDBZonePoint(screenWidth / 2 - sideLength, screenHeight / 2 + height);
            VDBZonePoint point6 = new VDBZonePoint(screenWidth / 2 - 2 * sideLength, screenHeight / 2);

            pointArray.add(point1);
            pointArray.add(point2);
            pointArray.add(point3);
            pointArray.add(point4);
            pointArray.add(point5);
            pointArray.add(point6);
        }

        // Only the new zone is left editable, so it becomes the selected one.
        for (VDBZonePot bean : zonePotList) {
            bean.isEditable = false;
        }

        VDBZonePot jsonBean = new VDBZonePot(pointArray, true);
        jsonBean.isSaved = false;
        zonePotList.add(jsonBean);

        invalidate();
    }

    //click a zone and get its index, if not, return -1
    public int translateZoneIndex(VDBZonePoint motionPoint) {
        // Returns the first zone in list order that contains the point.
        if (zonePotList == null || zonePotList.size() == 0) return -1;
        for (int i = 0; i < zonePotList.size(); i++) {
            VDBZonePot zonePot = zonePotList.get(i);
            if (isRectContainPoint(zonePot, motionPoint)) {
                return i;
            }
        }
        return -1;
    }

    public boolean isRectContainPoint(VDBZonePot zonePointBean, VDBZonePoint point) {
        if (isRectangle) {
            // The test uses points 0 and 2 as top-left and bottom-right and requires the point to
            // be 30px inside every side. Example: for x from 100 to 300, touch x 120 fails because
            // 120−30 < 100.
            if (point.x - DRAG_SENSITIVE < zonePointBean.pointArray.get(0).x
                    || point.x + DRAG_SENSITIVE > zonePointBean.pointArray.get(2).x
                    || point.y - DRAG_SENSITIVE < zonePointBean.pointArray.get(0).y
                    || point.y + DRAG_SENSITIVE > zonePointBean.pointArray.get(2).y) {
                return false;
            } else {
                return true;
            }
        } else {
            // Ray casting: count the edges crossed by a ray from the point towards +x. An odd
            // count means the point is inside.
            int intersectCount = 0;
            int n = zonePointBean.pointArray.size();
            for (int i = 0; i < n; i++) {
                VDBZonePoint p1 = zonePointBean.pointArray.get(i);
                VDBZonePoint p2 = zonePointBean.pointArray.get((i + 1) % n);
                if (p1.y == p2.y) {
                    continue;
                }// 排除与射线平行、重合，线段首尾端点重合的情况
                if (point.y < Math.min(p1.y, p2.y)) {
                    continue;
                }// 交点在p1p2延长线上
                // The half-open y range counts a vertex shared by two edges only once.
                if (point.y >= Math.max(p1.y, p2.y)) {
                    continue;
                }// 交点在p1p2延长线上
                // 求交
                float x = (point.y - p1.y) * (p2.x - p1.x) / (p2.y - p1.y)
                        + p1.x;
                if (x > point.x) { // 若x>p.x，则线段与射线相交
                    intersectCount++;
                }
            }
            // 单边交点为偶数，点在多边形之外 ---
            return (intersectCount % 2 == 1); // 奇数在多边形内
        }
    }

    /**
     * limit select zone stay in video area
     * 检测边界范围
     */
    private float checkBoundaryX(float x) {
        // Clamps to the video area horizontally.
        x = x <= leftLimit ? leftLimit : x;
        x = x >= rightLimit ? rightLimit : x;
        return x;
    }

    private float checkBoundaryY(float y) {
        y = y <= 0 ? 0 : y;
        y = y >= videoHeight ? videoHeight : y;
        return y;
    }

    private void checkBoundary(VDBZonePoint point) {
        point.x = point.x <= leftLimit ? leftLimit : point.x;
        point.x = point.x >= rightLimit ? rightLimit : point.x;
        point.y = point.y <= 0 ? 0 : point.y;
        point.y = point.y >= videoHeight ? videoHeight : point.y;
    }

    public void saveAllZone() {
        // Ends editing: every zone becomes saved and not editable, and the view stops accepting
        // tap selection.
        for (VDBZonePot bean : zonePotList) {
            bean.isEditable = false;
            bean.isSaved = true;
        }
        isEditable = false;
        invalidate();
    }

    public void deleteZonePot() {
        // With a single zone the list is cleared. Otherwise zones flagged editable are removed.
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
     * The parameters shadow the display fields, so this.videoWidth and this.videoHeight are the
     * on-screen size and the parameters are the target pixel size. With no zones it returns an
     * empty VDBZoneInfo.
     */
    public VDBZoneInfo getDetectZoneOnVideo(int videoWidth, int videoHeight){
        if (null == zonePotList || zonePotList.size() == 0) return new VDBZoneInfo();
        float videoLeftLimit = (screenWidth - this.videoWidth) / 2;
        VDBZoneInfo newDetectZone = new VDBZoneInfo();
        for (VDBZonePot zonePot : zonePotList) {
            VDBZonePot newZonePot = new VDBZonePot();
            for (int i = 0; i < zonePot.pointArray.size(); i++) {
                VDBZonePoint point = zonePot.pointArray.get(i);
                //(point.x - videoLeftLimit) 是因为视频和zone边界不一样，求实际video像素点
                float newPointX = (point.x - videoLeftLimit) * videoWidth / this.videoWidth;
                float newPointY = point.y * videoHeight / this.videoHeight;
                VDBZonePoint newPoint = new VDBZonePoint(newPointX, newPointY);
                newZonePot.pointArray.add(newPoint);
            }
            newDetectZone.polygonArray.add(newZonePot);
        }
        return newDetectZone;
    }

    private boolean isIntersect(VDBZonePoint begin1, VDBZonePoint end1, VDBZonePoint begin2, VDBZonePoint end2){
        // Each segment is turned into a line of slope k, with a flag for vertical lines. The
        // crossing point is solved, then checked to lie on both segments.
        float k1 = Float.MAX_VALUE, k2 = Float.MAX_VALUE, b1, b2, x, y;
        boolean interset = false;
        boolean k1Infinite = false;
        boolean k2Infinite = false;
        if(begin1.x - end1.x == 0) {
            k1Infinite = true;
        } else {
            k1 = (begin1.y - end1.y) / (begin1.x - end1.x);
        }
        if(begin2.x - end2.x == 0) {
            k2Infinite =true;
        } else {
            k2 = (begin2.y - end2.y) / (begin2.x - end2.x);
        }
        // Equal slopes are parallel, including two vertical lines that both keep Float.MAX_VALUE.
        if(k1 == k2) return false;
        if(k1Infinite){
            x = begin1.x;
            if(k2 == 0){//如果k2==0
                y = begin2.y;
            } else {
                y = k2 * (x - end2.x) + end2.y;
            }
        } else if(k2Infinite){
            x = begin2.x;
            if(k1 == 0){
                y = begin1.y;
            } else {
                y = k1 * (x - end1.x) + end1.y;
            }
        } else {
            if(k1 == 0){//若k1 == 0
                y = begin1.y;
                x = (y - end2.y) / k2 + end2.x;
            } else if(k2 == 0){ //若k2 == 0
                y = begin2.y;
                x = (y - end1.y) / k1 + end1.x;
            } else {
                x = (k1 * end1.x - k2 * end2.x + end2.y - end1.y) / (k1 - k2);
                y = k1 * (x - end1.x) + end1.y;
            }
        }
        // The crossing must lie within both segments' x and y ranges, with a 0.01 tolerance.
        interset = between(begin1.x, end1.x, x) && between(begin1.y, end1.y, y) && between(begin2.x, end2.x, x) && between(begin2.y, end2.y, y);
        if(interset){
            VDBZonePoint p = new VDBZonePoint(x, y);
            // A crossing at an end of the first segment does not count. An edited edge therefore
            // does not clash with the edges that share its vertices.
            if(p.equalsXY(begin1) || p.equalsXY(end1)) return false;
        }
        return interset;
    }

    // whether o2 lies between cur and o1, with a small tolerance
    private boolean between(float cur, float o1, float o2){
        // Checks that o2 lies between cur and o1 in either order, with 0.01 slack.
        return (o2 >= cur-0.01 && o2 <= o1+0.01)|| (o2 <= cur+0.01 && o2 >= o1-0.01);
    }

    /**
     * Rebuilds the zone's edges with the dragged vertex moved to the release point. The two edges
     * touching it are then tested against all edges of the zone.
     */
    private void verifyZone(float motionX, float motionY) {
        if (dragZoneIndex < 0)
            return;

        final VDBZonePot zonePot = zonePotList.get(dragZoneIndex);
        if (zonePot == null)
            return;

        final List<VDBLineInfo> otherLine = new ArrayList<>();
        final List<VDBLineInfo> modifyLineInfos = new ArrayList<>();
        final List<VDBZonePoint> zonePoints = zonePot.pointArray;
        final int size = zonePoints.size();
        final VDBZonePoint dragPoint = new VDBZonePoint(motionX, motionY);
        // The update runs idx++ first, so idx_1 is always the next index, and it wraps to 0 for
        // the last edge. Example with 4 points and vertex 2: the edges are (0,1), (1,D), (D,3) and
        // (3,0), and (1,D) and (D,3) are the modified ones.
        for (int idx = 0, idx_1 = 1; idx < size; idx++, idx_1 = idx + 1) {
            if (idx_1 >= size) {
                idx_1 = 0;
            }

            VDBZonePoint start = zonePoints.get(idx);
            VDBZonePoint end = zonePoints.get(idx_1);
            if (idx == dragPointIndex) {
                start = dragPoint;

                modifyLineInfos.add(new VDBLineInfo(dragPoint, end));
            }

            if (idx_1 == dragPointIndex) {
                end = dragPoint;

                modifyLineInfos.add(new VDBLineInfo(start, dragPoint));
            }

            otherLine.add(new VDBLineInfo(start, end));
        }

        for (int idxMLInfo = 0; idxMLInfo < modifyLineInfos.size(); idxMLInfo++) {
            for (int idxOL = 0; idxOL < otherLine.size(); idxOL++) {
                VDBLineInfo mLineInfo = modifyLineInfos.get(idxMLInfo);
                VDBLineInfo oLineInfo = otherLine.get(idxOL);
                // Skips pairs that VDBLineInfo.equals reports as the same edge, so an edge is not
                // compared with itself.
                if (mLineInfo.equals(oLineInfo))
                    continue;

                boolean intersect = isIntersect(mLineInfo.mPointA, mLineInfo.mPointB,
                        oLineInfo.mPointA, oLineInfo.mPointB);
                if (intersect) {
                    VDBAppLog.d("VDBDetectZoneView:draw fail");

                    // One crossing is enough to put back the whole zone from before the drag.
                    restorePointData();
                    invalidate();
                    return;
                }
            }
        }

        VDBAppLog.d("VDBDetectZoneView:draw success");

    }

    /**
     * Points of the zone whose vertex was hit on the last ACTION_DOWN.
     */
    private List<VDBZonePoint> mBackupPoint;

    private void savePointData() {
        if (dragZoneIndex == -1)
            return;

        final List<VDBZonePoint> pointArray = zonePotList.get(dragZoneIndex).pointArray;
        mBackupPoint = new ArrayList<>(pointArray.size());
        for (VDBZonePoint item : pointArray) {
            // Keeps the clone() result of each point, in order, instead of the live point objects.
            mBackupPoint.add(item.clone());
        }
    }

    private void restorePointData() {
        if (dragZoneIndex == -1)
            return;

        final VDBZonePot zonePot = zonePotList.get(dragZoneIndex);
        // Puts the backup list itself in place of pointArray. The next DOWN builds a new backup
        // list.
        zonePot.pointArray = mBackupPoint;
    }

    /**
     * Set by any MOVE and cleared on UP. It tells a tap apart from a drag.
     */
    boolean isDragged = false; //判断是否拖动
}
