// Stand-in for the DigitalPersona U.are.U fingerprint SDK (jar + native driver), which is not served
// here. A plain device stand-in: it finds no reader, so callers take their "no device" path.
package com.digitalpersona.uareu;

import android.content.Context;

public class UareUGlobal {
    public static ReaderCollection GetReaderCollection(Context context) throws UareUException {
        return new ReaderCollection();
    }

    public static Engine GetEngine() throws UareUException {
        // Feature extraction lives in the vendor's native library, so no template can be made.
        return (fid, format) -> {
            throw new UareUException(-1);
        };
    }
}
