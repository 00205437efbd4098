// Stand-in for the DigitalPersona U.are.U fingerprint SDK (jar + native driver), which is not served
// here. A plain device stand-in: it finds no reader, so callers take their "no device" path.
package com.digitalpersona.uareu;

import java.util.ArrayList;

public class ReaderCollection extends ArrayList<Reader> {
    ReaderCollection() {
    }

    /** Refreshes the list of attached readers: without the vendor's driver none is found. */
    public void GetReaders() throws UareUException {
        clear();
    }
}
