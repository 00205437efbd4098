// Stand-in for the DigitalPersona U.are.U fingerprint SDK (jar + native driver), which is not served
// here. A plain device stand-in: it finds no reader, so callers take their "no device" path.
package com.digitalpersona.uareu;

public interface Reader {
    enum Priority { EXCLUSIVE }

    enum ImageProcessing { IMG_PROC_DEFAULT }

    class Description {
        public String name;
    }

    class Capabilities {
        public int[] resolutions;
    }

    class CaptureResult {
        public Fid image;
    }

    Description GetDescription();

    Capabilities GetCapabilities();

    void Open(Priority priority) throws UareUException;

    void Close() throws UareUException;

    CaptureResult Capture(Fid.Format format, ImageProcessing proc, int resolution, int timeout) throws UareUException;

    void CancelCapture() throws UareUException;
}
