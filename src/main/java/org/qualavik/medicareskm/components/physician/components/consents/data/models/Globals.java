package org.qualavik.medicareskm.components.physician.components.consents.data.models;

import android.content.Context;
import android.graphics.Bitmap;

import com.digitalpersona.uareu.Reader;
import com.digitalpersona.uareu.ReaderCollection;
import com.digitalpersona.uareu.UareUException;
import com.digitalpersona.uareu.UareUGlobal;

/**
 * Fingerprint reader helpers shared by the consent screens.
 */
public class Globals {

    /** Image processing used for every capture. */
    public static Reader.ImageProcessing DefaultImageProcessing = Reader.ImageProcessing.IMG_PROC_DEFAULT;

    private static Globals instance;

    private ReaderCollection readers;

    public static synchronized Globals getInstance() {
        if (instance == null) {
            instance = new Globals();
        }
        return instance;
    }

    /**
     * Finds the attached reader with the given name, or null when none has it.
     */
    public Reader getReader(String name, Context context) throws UareUException {
        readers = UareUGlobal.GetReaderCollection(context);
        readers.GetReaders();
        for (Reader reader : readers) {
            if (reader.GetDescription().name.equals(name)) {
                return reader;
            }
        }
        return null;
    }

    /**
     * The first resolution the reader supports.
     */
    public static int GetFirstDPI(Reader reader) {
        return reader.GetCapabilities().resolutions[0];
    }

    /**
     * Turns a raw 8-bit grey image (one byte a pixel, row by row) into an opaque bitmap.
     */
    public static Bitmap GetBitmapFromRaw(byte[] src, int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length && i < src.length; i++) {
            int grey = src[i] & 0xFF;
            pixels[i] = 0xFF000000 | (grey << 16) | (grey << 8) | grey;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
