/*
 * Holds one watermark sticker: its bitmap, the Matrix that places the bitmap, a padded frame and
 * the rectangles of its delete, rotate and edit buttons. init sizes the bitmap, centres it in a
 * host view and then applies the offset saved in the bean. updatePos moves everything, and
 * updateRotateAndScale scales and turns the sticker about its centre from a drag of the rotate
 * button. draw paints the bitmap and, when the help tool flag is set, the frame and buttons turned
 * by the accumulated angle. The plain button rects stay axis aligned because the canvas rotates
 * them while drawing, and the detect rects are rotated copies kept at the buttons' on-screen
 * positions. The save methods write the position and the rotate data into the bean and persist it
 * through WaterBeanStore, and init must run before any method that uses matrix or the rects.
 */
package com.elriren.a1986.binary.mvvm.ui.widget.water;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.elriren.a1986.R;
import com.elriren.a1986.app.store.WaterBeanStore;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;

/**
 * 贴纸
 */
public class StickerItem {

	/**
	 * Running sum in degrees of every rotation applied by updateRotateAndScale; both the frame
	 * drawing and the detect rects use this total.
	 */
	private float roatetAngle = 0;
	boolean isDrawHelpTool = false;
	private Paint dstPaint = new Paint();
	private static final int HELP_BOX_PAD = 25;// 边距
	private static final int BUTTON_WIDTH = 45;// 按钮矩形的半边长
	private Paint paint = new Paint();
	private Paint helpBoxPaint = new Paint();

	/**
	 * Static, so the first StickerItem constructed decodes the button images and every later item
	 * reuses them.
	 */
	private static Bitmap deleteBit;
	private static Bitmap rotateBit;
	private static Bitmap editBit;

	public Bitmap bitmap;
	public Matrix matrix;
	public RectF dstRect;
	public RectF rotateRect;
	public RectF editRect;
	public RectF deleteRect;
	/**
	 * dstRect's width right after init, before any scaling; the MIN_SCALE check measures the
	 * current width against it.
	 */
	private float initWidth;
	public Rect srcRect;
	RectF helpBox;
	private Rect helpToolsRect;
	private Paint greenPaint;
	private boolean isDragging = false;

	/**
	 * These start as copies of the button rects and are rotated by roatetAngle after each scale,
	 * while the plain rects stay where the unrotated canvas draws them.
	 */
	public RectF detectRotateRect;
	public RectF detectDeleteRect;
	public RectF detectEditRect;

	/**
	 * The sticker may not shrink below 15% of initWidth.
	 */
	private static final float MIN_SCALE = 0.15f;// scale的最小值

	Path path = new Path();

	/**
	 * Top-left of the centred placement before the bean's saved offset is applied; savePosData
	 * measures stored offsets from this point.
	 */
	private float initialValueX;
	private float initialValueY;
	//数据实体对象
	private WaterBean bean;

	public WaterBean getBean() {
		return bean;
	}


	public StickerItem(Context context,WaterBean waterBean) {
		bean = waterBean;
		helpBoxPaint.setColor(Color.WHITE);
		helpBoxPaint.setStyle(Paint.Style.STROKE);
		helpBoxPaint.setAntiAlias(true);
		helpBoxPaint.setStrokeWidth(4);
		dstPaint = new Paint();
		dstPaint.setColor(Color.RED);
		dstPaint.setAlpha(120);
		greenPaint = new Paint();
		greenPaint.setColor(Color.GREEN);
		greenPaint.setAlpha(120);
		// Each image is decoded only while its static field is still null.
		if (deleteBit == null) {
			// 绘制按钮的图片
			deleteBit = BitmapFactory.decodeResource(context.getResources(),
					R.mipmap.sticker_delete);
		}
		if (rotateBit == null) {
			rotateBit = BitmapFactory.decodeResource(context.getResources(),
					R.mipmap.sticker_rotate);
		}
		if (editBit == null) {
			// 绘制按钮的图片
			editBit = BitmapFactory.decodeResource(context.getResources(),
					R.mipmap.sticker_edit);
		}
	}

	public void init(Bitmap bitmap, View inView) {
		this.bitmap = bitmap;
		// 原图(目标要显示的图片的大小)
		srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// 设置 缩放 的 大小 以及 位置
		int newHeight, newWidth, marginLeft, marginTop;
		// Width is capped at half the host width and height keeps the aspect ratio: an 800x400
		// bitmap in a 600x1000 view gets 300x150, with marginLeft 300-150=150 and marginTop
		// 500-75=425.
		newWidth = Math.min(bitmap.getWidth(), inView.getWidth() >> 1);
		newHeight = (bitmap.getHeight() * newWidth) / bitmap.getWidth();
		// 偏移的 数值
		marginLeft = (inView.getWidth() >> 1) - (newWidth >> 1);
		marginTop = (inView.getHeight() >> 1) - (newHeight >> 1);
		// 偏移后 的 新的位置
		dstRect = new RectF(marginLeft, marginTop, marginLeft + newWidth,
				marginTop + newHeight);
		// The matrix translates first and then scales about dstRect's top-left corner, so the
		// bitmap's origin stays on that corner while it shrinks to newWidth by newHeight.
		matrix = new Matrix();
		// 位移
		matrix.postTranslate(dstRect.left, dstRect.top);
		// 缩放
		matrix.postScale((float) newWidth / (float) bitmap.getWidth(),
				(float) newHeight / (float) bitmap.getHeight(), dstRect.left,
				dstRect.top);
		// Recorded before the padded frame and the buttons are built, so it is the bare bitmap
		// width as placed.
		initWidth = dstRect.width();
		isDrawHelpTool = true;

		// helpbox 就是 贴纸外围的边框
		helpBox = new RectF(dstRect);
		updateHelpBoxRect();
		// 示意工具的 矩形
		helpToolsRect = new Rect(0, 0, deleteBit.getWidth(),
				deleteBit.getHeight());
		// **********************************绘制区域的设置***********************************************
		deleteRect = new RectF(helpBox.left - BUTTON_WIDTH, helpBox.top
				- BUTTON_WIDTH, helpBox.left + BUTTON_WIDTH,
				helpBox.top + BUTTON_WIDTH);
		// Each button rect is a square of twice BUTTON_WIDTH centred on a helpBox corner: delete
		// at top-left, rotate at bottom-right and edit at top-right.
		rotateRect = new RectF(helpBox.right - BUTTON_WIDTH, helpBox.bottom
				- BUTTON_WIDTH, helpBox.right + BUTTON_WIDTH, helpBox.bottom
				+ BUTTON_WIDTH);
		editRect = new RectF(helpBox.right - BUTTON_WIDTH, helpBox.top
				- BUTTON_WIDTH, helpBox.right + BUTTON_WIDTH, helpBox.top
				+ BUTTON_WIDTH);
		detectRotateRect = new RectF(rotateRect);
		detectDeleteRect = new RectF(deleteRect);
		detectEditRect = new RectF(editRect);

		// Captured before updatePos applies the saved offset, so these mark the centred position
		// with no offset.
		initialValueX = dstRect.left;
		initialValueY = dstRect.top;
		//初始化位置
		updatePos(bean.getLocationX(),bean.getLocationY());
	}

	/**
	 * 更新边框
	 */
	private void updateHelpBoxRect() {
		// Pads in place, so helpBox must be reset from dstRect before each call, as
		// updateRotateAndScale does; otherwise the padding adds up.
		helpBox.left -= HELP_BOX_PAD;
		helpBox.right += HELP_BOX_PAD;
		helpBox.top -= HELP_BOX_PAD;
		helpBox.bottom += HELP_BOX_PAD;
	}

	/**
	 * 贴纸位移
	 * 
	 * @param dx
	 * @param dy
	 */
	public void updatePos(float dx, float dy) {
		// 位移
		matrix.postTranslate(dx, dy);
		// Every rect, the detect rects included, moves with the matrix, so the hit areas follow
		// the drawn sticker.
		dstRect.offset(dx, dy);
		helpBox.offset(dx, dy);
		deleteRect.offset(dx, dy);
		rotateRect.offset(dx, dy);
		editRect.offset(dx, dy);
		detectRotateRect.offset(dx, dy);
		detectDeleteRect.offset(dx, dy);
		detectEditRect.offset(dx, dy);
	}

	/**
	 * Replaces the bean's stored offset and persists the whole bean.
	 */
	public void savePos(float dx, float dy){
		bean.setLocationX(dx);
		bean.setLocationY(dy);
		WaterBeanStore.save(bean);
	}

	public void saveRotateAndScale(float oldX, float oldY, float newX, float newY){
		bean.setRotateOldX(oldX);
		bean.setRotateOldY(oldY);
		bean.setRotateX(newX);
		bean.setRotateY(newY);
		WaterBeanStore.save(bean);
	}

	public void savePosData(){
		// The stored location is an offset from the centred spot: with initialValueX 150 and
		// dstRect.left 210, locationX is 60, which init later replays through updatePos.
		float locationX = dstRect.left - initialValueX;
		float locationY = dstRect.top - initialValueY;
		bean.setLastMoveX(dstRect.left);
		bean.setLastMoveY(dstRect.top);
		savePos(locationX,locationY);
	}

	public void saveRotateData(){
		// Scaling about the centre shifts dstRect's top-left, so this difference from the last
		// saved corner records that shift along with the old corner.
		float moveX = dstRect.left - bean.getLastMoveX();
		float moveY = dstRect.top - bean.getLastMoveY();
		saveRotateAndScale(bean.getLastMoveX(),bean.getLastMoveY(),moveX,moveY);
	}

	/**
	 * Returns the width fixed in init, not the current width of dstRect.
	 */
	public float getDstWidth() {
		return initWidth;
	}

	public float getInitialValueX() {
		return initialValueX;
	}

	public float getInitialValueY() {
		return initialValueY;
	}


	/**
	 * 更新贴纸 的大小以及 角度 的设置
	 * 
	 * @param lastX
	 * @param lastY
	 * @param x
	 * @param y
	 */
	public void updateRotateAndScale(float lastX, float lastY, float x, float y) {
		// The lastX and lastY arguments are overwritten below, so the start vector always runs
		// from the sticker centre to the rotate button's detect centre.
		float c_x = dstRect.centerX();
		float c_y = dstRect.centerY();

		float x1 = detectRotateRect.centerX();
		float y1 = detectRotateRect.centerY();
		// x and y act as a drag offset added to the rotate button's rotated centre, not as
		// absolute points.
		float x2 = x1 + x;
		float y2 = y1 + y;

		// 起点取旋转按钮的中心
		lastX = x1;
		lastY = y1;

		float a = lastX - c_x;
		float b = lastY - c_y;
		float c = x2 - c_x;
		float d = y2 - c_y;
		float length1 = (float) Math.sqrt(a * a + b * b);
		float length2 = (float) Math.sqrt(c * c + d * d);

		// 原 始长度 与现 在长度 的比值
		// Ratio of distances from the sticker centre, for example 150/100 grows the sticker to 1.5
		// times.
		float scale = length2 / length1;

		// If the result would be under MIN_SCALE of initWidth, the whole update is skipped, the
		// rotation included.
		if (dstRect.width() * scale / initWidth < MIN_SCALE) {
			return;
		}

		// 缩放
		matrix.postScale(scale, scale, dstRect.centerX(), dstRect.centerY());
		// Grows dstRect about its centre by the same factor the matrix just used, so the two stay
		// in step.
		scaleRect(dstRect, scale);
		helpBox.set(dstRect);
		updateHelpBoxRect();

		// The buttons are re-anchored to the new helpBox corners without rotation, and the detect
		// rects are rotated again further down.
		rotateRect.offsetTo(helpBox.right - BUTTON_WIDTH, helpBox.bottom
				- BUTTON_WIDTH);
		deleteRect.offsetTo(helpBox.left - BUTTON_WIDTH, helpBox.top
				- BUTTON_WIDTH);
		editRect.offsetTo(helpBox.right - BUTTON_WIDTH, helpBox.top
				- BUTTON_WIDTH);
		detectRotateRect.offsetTo(helpBox.right - BUTTON_WIDTH, helpBox.bottom
				- BUTTON_WIDTH);
		detectDeleteRect.offsetTo(helpBox.left - BUTTON_WIDTH, helpBox.top
				- BUTTON_WIDTH);
		detectEditRect.offsetTo(helpBox.right - BUTTON_WIDTH, helpBox.top
				- BUTTON_WIDTH);

		// 角度是 弧度 因此 首先 要求出 cos值
		double cos = (a * c + b * d) / (length1 * length2);

		// The dot product gives the cosine between the start and end vectors; float rounding can
		// push it just outside [-1, 1], where acos would give NaN, so such a drag scales without
		// rotating.
		if (cos > 1 || cos < -1)
			return;

		float angle = (float) Math.toDegrees(Math.acos(cos));

		// 向量的 叉乘,判断 是顺时针 还是逆时针
		float cross = d * a - c * b;

		// The cross product picks the direction in screen coordinates with y pointing down: a=100,
		// b=0 dragged to c=0, d=100 gives a cross of 10000 > 0 and an angle of +90, which is
		// clockwise like canvas.rotate.
		int flag = cross > 0 ? 1 : -1;

		// 获取角度
		angle = flag * angle;
		// Accumulated because draw and the detect rects need the total angle, while the matrix
		// takes only the increment.
		roatetAngle += angle;

		// 变化
		matrix.postRotate(angle, dstRect.centerX(), dstRect.centerY());

		// The detect rects were just reset to unrotated corners, so they are rotated by the full
		// roatetAngle rather than by this step's angle.
		rotateRect(detectRotateRect, dstRect.centerX(), dstRect.centerY(),
				roatetAngle);
		rotateRect(detectDeleteRect, dstRect.centerX(), dstRect.centerY(),
				roatetAngle);
		rotateRect(detectEditRect, dstRect.centerX(), dstRect.centerY(),
				roatetAngle);
	}

	/**
	 * 向图画上画 贴纸
	 * 
	 * @param canvas
	 */
	public void draw(Canvas canvas) {
		// The bitmap takes all its placement from the matrix alone, while the frame below is drawn
		// unrotated and turned by the canvas.
		canvas.drawBitmap(bitmap, matrix, null);
		// helpBox is padded evenly around dstRect, so its centre is the sticker centre the matrix
		// rotated around.
		if (isDrawHelpTool) {
			// 保存当前canvas的信息
			canvas.save();
			// 根据边框中心进行旋转
			canvas.rotate(roatetAngle, helpBox.centerX(), helpBox.centerY());
			// 画边框
			canvas.drawRoundRect(helpBox, 10, 10, helpBoxPaint);
			// 在画出的图 上 绘制上 旋转 和 缩放的
			canvas.drawBitmap(deleteBit, helpToolsRect, deleteRect, null);
			canvas.drawBitmap(rotateBit, helpToolsRect, rotateRect, null);
			// The edit button is drawn only for beans whose isText is "0".
			if (bean.getIsText().equals("0")) {
				canvas.drawBitmap(editBit, helpToolsRect, editRect, null);
			}
			canvas.restore();// 撤销旋转
		}
	}

	/**
	 * 进行缩放 操作
	 * 
	 * @param rect
	 * @param scale
	 */
	private static void scaleRect(RectF rect, float scale) {
		// Example: a width of 100 with scale 1.5 gives diffX 25, so left moves 25 outward and
		// right moves 25 outward, keeping the centre fixed.
		float width = rect.width(), height = rect.height();
		float newWidth = width * scale, newHeight = height * scale;
		float diffX = (newWidth - width) / 2;
		float diffY = (newHeight - height) / 2;
		rect.left -= diffX;
		rect.top -= diffY;
		rect.right += diffX;
		rect.bottom += diffY;
	}

	/**
	 * Moves only the rect's centre around (px, py) by the angle; its size stays the same and it
	 * stays axis aligned.
	 */
	private static void rotateRect(RectF rect, float px, float py,
			float roatetAngle) {
		float cx = rect.centerX();
		float cy = rect.centerY();
		float cosValue = (float) Math.cos(Math.toRadians(roatetAngle));
		float sinValue = (float) Math.sin(Math.toRadians(roatetAngle));
		// This is the standard 2D rotation; with y pointing down, a positive angle turns clockwise
		// on screen, matching canvas.rotate in draw.
		float ncx = px + (cx - px) * cosValue - (cy - py) * sinValue;
		float ncy = py + (cx - px) * sinValue + (cy - py) * cosValue;
		rect.offset(ncx - cx, ncy - cy);
	}
}
