// Stand-in for the DigitalPersona U.are.U fingerprint SDK (jar + native driver), which is not served
// here. A plain device stand-in: it finds no reader, so callers take their "no device" path.
package com.digitalpersona.uareu;

public class UareUException extends Exception {
    private final int code;

    public UareUException(int code) {
        super("U.are.U error " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
