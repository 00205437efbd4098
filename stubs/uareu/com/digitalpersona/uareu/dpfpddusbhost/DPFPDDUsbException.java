// Stand-in for the DigitalPersona U.are.U fingerprint SDK (jar + native driver), which is not served
// here. A plain device stand-in: it finds no reader, so callers take their "no device" path.
package com.digitalpersona.uareu.dpfpddusbhost;

public class DPFPDDUsbException extends RuntimeException {
    private final int code;

    public DPFPDDUsbException(int code) {
        super("USB error " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
