/*
 * Draws a green 4-pixel outline around the bounding box of the barcode most recently passed to
 * updateItem. updateItem stores the barcode and asks the overlay to redraw, and the overlay's draw
 * pass later calls draw, which maps the box into view coordinates.
 */
package org.qualavik.apputils.barcode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * Draws a frame around one tracked barcode.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {

    private final Paint paint = new Paint();
    /**
     * Volatile because updateItem and draw may run on different threads; the reader always sees
     * the latest reference written.
     */
    private volatile Barcode barcode;

    public BarcodeGraphic(GraphicOverlay<?> overlay) {
        super(overlay);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4.0f);
    }

    public Barcode getBarcode() {
        return barcode;
    }

    public void updateItem(Barcode barcode) {
        this.barcode = barcode;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Read once into a local so a concurrent updateItem can't swap the barcode between the
        // null check and its use.
        Barcode current = barcode;
        if (current != null) {
            RectF rect = new RectF(current.getBoundingBox());
            float left = translateX(rect.left);
            float right = translateX(rect.right);
            // For the front camera translateX mirrors, so left can exceed right: with view width
            // 1000 and scale 1, a box from 100 to 300 maps to 900 and 700, and min/max redraw it
            // from 700 to 900.
            canvas.drawRect(Math.min(left, right), translateY(rect.top), Math.max(left, right), translateY(rect.bottom), paint);
        }
    }
}
