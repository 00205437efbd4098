/*
 * Draws the view's image as a circle, cropped to fill it the way CENTER_CROP would, with an
 * optional ring border and an optional background fill under the image. Each image setter turns
 * the current drawable into a Bitmap in reloadBitmap. updateShader then recomputes the square
 * bounds, the two radii and the shader matrix, and onDraw paints the three circles. Size, padding
 * and border changes run updateShader again. A call that arrives before initialize has run only
 * sets pendingSetup, and initialize replays it once. Disabling the circular transformation drops
 * the bitmap and falls back to ImageView's own drawing.
 */
package org.qualavik.apputils.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import org.qualavik.apputils.R;

public class AppRoundImageView extends AppCompatImageView
{
	/**
	 * CENTER_CROP is the only scale type this view accepts; setScaleType rejects any other and
	 * getScaleType always reports this one.
	 */
	private final static ImageView.ScaleType scaleType = ScaleType.CENTER_CROP;
	private final static Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
	/**
	 * borderRect is the centred square inside the padding, and the border circle is centred on it;
	 * drawableRect is the part of that square the image circle fills.
	 */
	private final RectF borderRect = new RectF();
	private final RectF drawableRect = new RectF();
	private final Matrix shaderMatrix = new Matrix();
	private final Paint bitmapPaint = new Paint();
	private final Paint borderPaint = new Paint();
	private final Paint fillPaint = new Paint();
	private int borderColor = Color.BLACK;
	private int borderWidth = 0;
	private int roundBackgroundColor = 0;
	private Bitmap bitmap;
	private BitmapShader shader;
	private int bitmapHeight;
	private int bitmapWidth;
	/**
	 * borderRadius is the radius of the border stroke's centre line; circleRadius is the radius of
	 * the image and fill circles.
	 */
	private float borderRadius;
	private float circleRadius;
	private boolean initialized;
	private boolean borderOverlay;
	private boolean disableCircularTransformation;
	/**
	 * Set when updateShader runs before initialize, for example during the superclass constructor,
	 * so that initialize can rebuild the shader afterwards.
	 */
	private boolean pendingSetup;

	/**
	 * Kept in this view rather than passed to the superclass, so it tints only the circular bitmap
	 * paint.
	 */
	private ColorFilter colorFilter;

	public AppRoundImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AppRoundImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		// All four attributes are read before initialize runs, so the first shader build already
		// uses them.
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AppRoundImageView, defStyle, 0);
		this.borderWidth = attributes.getDimensionPixelSize(R.styleable.AppRoundImageView_borderWidth, 0);
		this.borderColor = attributes.getColor(R.styleable.AppRoundImageView_borderColor, Color.BLACK);
		this.borderOverlay = attributes.getBoolean(R.styleable.AppRoundImageView_borderOverlay, false);
		this.roundBackgroundColor = attributes.getColor(R.styleable.AppRoundImageView_roundBackgroundColor, 0);

		attributes.recycle();

		this.initialize();
	}

	private void updateColorFilter()
	{
		if (bitmapPaint != null)
			this.bitmapPaint.setColorFilter(colorFilter);
	}

	private RectF calculateBounds()
	{

		// Example: a 200x120 view with padding 10 on each side leaves 180x100. The side is 100,
		// left = 10 + 40 = 50 and top = 10, which gives the square (50, 10, 150, 110).
		int availableWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
		int availableHeight = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();

		int sideLength = Math.min(availableWidth, availableHeight);

		float left = getPaddingLeft() + (availableWidth - sideLength) / 2f;
		float top = this.getPaddingTop() + (availableHeight - sideLength) / 2f;

		return new RectF(left, top, left + sideLength, top + sideLength);
	}

	private Bitmap getBitmapFromDrawable(Drawable drawable)
	{
		if (drawable == null)
			return null;

		// The drawable's own bitmap is used directly, with no copy made.
		if (drawable instanceof BitmapDrawable)
			return ((BitmapDrawable) drawable).getBitmap();

		try
		{
			Bitmap bitmap;

			// A ColorDrawable has no intrinsic size, so a tiny 2x2 bitmap is filled with its
			// single colour and then stretched by the shader.
			if (drawable instanceof ColorDrawable)
				bitmap = Bitmap.createBitmap(2, 2, bitmapConfig);
			else
				bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);

			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight()); // set the range
			drawable.draw(canvas); // now draw it to the canvas

			return bitmap;
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
			return null;
		}
	}

	private void initialize()
	{
		// Goes through super, because this class's own setScaleType only checks the value and
		// applies nothing.
		super.setScaleType(scaleType);
		this.initialized = true;

		// From Lollipop on, the outline follows the circle, so elevation shadows match the round
		// shape.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
			this.setOutlineProvider(new OutlineProvider());

		if (this.pendingSetup)
		{
			this.updateShader();
			this.pendingSetup = false;
		}
	}

	private void reloadBitmap()
	{
		// With the transformation disabled there is no bitmap, and onDraw hands drawing to
		// ImageView.
		if (this.disableCircularTransformation)
			this.bitmap = null;
		else
			this.bitmap = this.getBitmapFromDrawable(this.getDrawable());

		this.updateShader();
	}

	private void updateShader()
	{
		if (!this.initialized)
		{
			this.pendingSetup = true;
			return;
		}

		// Until the view has a size there is nothing to lay out; onSizeChanged calls this method
		// again once it does.
		if (getWidth() == 0 && getHeight() == 0)
			return;

		// The invalidate lets onDraw run and draw nothing, which clears any earlier image.
		if (this.bitmap == null)
		{
			this.invalidate();
			return;
		}

		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setShader(shader);

		// border
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);

		// fill
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(roundBackgroundColor);

		this.bitmapHeight = this.bitmap.getHeight();
		this.bitmapWidth = this.bitmap.getWidth();

		this.borderRect.set(this.calculateBounds());
		// The stroke is centred on its path, so the radius is cut by half the width to keep the
		// stroke inside borderRect. For a 100px square with a 4px border, the radius is 48 and the
		// stroke spans 46 to 50.
		this.borderRadius = Math.min((this.borderRect.height() - this.borderWidth) / 2.0f, (this.borderRect.width() - this.borderWidth) / 2.0f);

		this.drawableRect.set(this.borderRect);

		// Unless the border overlays the image, the image shrinks to sit inside the border and
		// stays 1px under it. With a 4px border, a 100px square insets by 3 on each side to 94px,
		// so circleRadius is 47.
		if (!this.borderOverlay && this.borderWidth > 0)
			this.drawableRect.inset(this.borderWidth - 1.0f, this.borderWidth - 1.0f);

		this.circleRadius = Math.min(this.drawableRect.height() / 2.0f, this.drawableRect.width() / 2.0f);

		this.updateColorFilter();
		this.updateShaderMatrix();
		this.invalidate();
	}

	private void updateShaderMatrix()
	{
		float scale = 0;
		float dx = 0;
		float dy = 0;

		this.shaderMatrix.set(null);

		// This compares aspect ratios by cross-multiplying. A bitmap that is relatively wider is
		// scaled to the rect's height and centred horizontally; otherwise it is scaled to the
		// width and centred vertically. Example: a 400x200 bitmap in a 100x100 rect gives scale
		// 0.5, a 200px width and dx = -50.
		if (this.bitmapWidth * this.drawableRect.height() > this.drawableRect.width() * this.bitmapHeight)
		{
			scale = this.drawableRect.height() / (float) this.bitmapHeight;
			dx = (this.drawableRect.width() - this.bitmapWidth * scale) * 0.5f;
		}
		else
		{
			scale = this.drawableRect.width() / (float) this.bitmapWidth;
			dy = (this.drawableRect.height() - this.bitmapHeight * scale) * 0.5f;
		}

		this.shaderMatrix.setScale(scale, scale);
		// Adding drawableRect.left and top moves the scaled image from the canvas origin onto the
		// circle's area.
		this.shaderMatrix.postTranslate((int) (dx + 0.5f) + this.drawableRect.left, (int) (dy + 0.5f) + this.drawableRect.top);

		this.shader.setLocalMatrix(shaderMatrix);
	}

	public int getBorderColor()
	{
		return this.borderColor;
	}

	public int getBorderWidth()
	{
		return this.borderWidth;
	}

	@Override
	public ColorFilter getColorFilter()
	{
		return this.colorFilter;
	}

	public int getRoundBackgroundColor()
	{
		return this.roundBackgroundColor;
	}

	@Override
	public ImageView.ScaleType getScaleType()
	{
		return scaleType;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (this.disableCircularTransformation)
			super.onDraw(canvas);
		else
		{
			if (this.bitmap == null)
				return;

			// A colour of 0 means no fill circle at all.
			if (this.roundBackgroundColor != 0)
				canvas.drawCircle(this.drawableRect.centerX(), this.drawableRect.centerY(), this.circleRadius, this.fillPaint);

			// The fill goes first, then the image, then the border, so the border stays on top of
			// both.
			canvas.drawCircle(this.drawableRect.centerX(), this.drawableRect.centerY(), this.circleRadius, this.bitmapPaint);

			if (this.borderWidth > 0)
				canvas.drawCircle(this.borderRect.centerX(), this.borderRect.centerY(), this.borderRadius, this.borderPaint);
		}
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
	{
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		this.updateShader();
	}

	@Override
	public void setAdjustViewBounds(boolean adjustViewBounds)
	{
		// Only false is accepted, and it is not forwarded to ImageView.
		if (adjustViewBounds)
			throw new IllegalArgumentException("adjustViewBounds not supported.");
	}

	public void setBorderColor(int borderColor)
	{
		// Colour changes alter no geometry, so updating the paint and redrawing is enough; width
		// and overlay changes need updateShader instead.
		if (borderColor == this.borderColor)
			return;

		this.borderColor = borderColor;
		this.borderPaint.setColor(this.borderColor);
		this.invalidate();
	}

	public void setBorderOverlay(boolean borderOverlay)
	{
		if (borderOverlay == this.borderOverlay)
			return;

		this.borderOverlay = borderOverlay;
		this.updateShader();
	}

	public void setBorderWidth(int borderWidth)
	{
		if (borderWidth == this.borderWidth)
			return;

		this.borderWidth = borderWidth;
		this.updateShader();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter)
	{
		// The filter is compared by reference, so a new but equal filter object still triggers a
		// redraw.
		if (colorFilter == this.colorFilter)
			return;

		this.colorFilter = colorFilter;
		this.updateColorFilter();
		this.invalidate();
	}

	public void setDisableCircularTransformation(boolean disableCircularTransformation)
	{
		if (this.disableCircularTransformation == disableCircularTransformation)
			return;

		this.disableCircularTransformation = disableCircularTransformation;
		this.reloadBitmap();
	}

	@Override
	public void setImageBitmap(Bitmap bitmap)
	{
		super.setImageBitmap(bitmap);
		this.reloadBitmap();
	}

	@Override
	public void setImageDrawable(Drawable drawable)
	{
		super.setImageDrawable(drawable);
		this.reloadBitmap();
	}

	@Override
	public void setImageResource(int resId)
	{
		super.setImageResource(resId);
		this.reloadBitmap();
	}

	@Override
	public void setImageURI(Uri uri)
	{
		super.setImageURI(uri);
		this.reloadBitmap();
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom)
	{
		super.setPadding(left, top, right, bottom);
		this.updateShader();
	}

	@Override
	public void setPaddingRelative(int start, int top, int end, int bottom)
	{
		super.setPaddingRelative(start, top, end, bottom);
		this.updateShader();
	}

	public void setRoundBackgroundColor(int roundBackgroundColor)
	{
		if (roundBackgroundColor == this.roundBackgroundColor)
			return;

		this.roundBackgroundColor = roundBackgroundColor;
		this.fillPaint.setColor(this.roundBackgroundColor);
		this.invalidate();
	}

	public void setRoundBackgroundColorResource(int roundBackgroundColorResId)
	{
		this.setRoundBackgroundColor(this.getContext().getResources().getColor(roundBackgroundColorResId));
	}

	@Override
	public void setScaleType(ImageView.ScaleType scaleType)
	{
		// A CENTER_CROP request does nothing here, because initialize has already applied it.
		if (scaleType != AppRoundImageView.scaleType)
			throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
	}

	private class OutlineProvider extends android.view.ViewOutlineProvider
	{
		@Override
		public void getOutline(View view, Outline outline)
		{
			Rect bounds = new Rect();
			borderRect.roundOut(bounds);
			// Rounding borderRect out to whole pixels and using half its width as the corner
			// radius turns the rounded rectangle into a circle.
			outline.setRoundRect(bounds, bounds.width() / 2.0f);
		}
	}

}
