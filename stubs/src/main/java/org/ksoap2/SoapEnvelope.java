// Small working replacement for the ksoap2 SOAP client library (not served by any registry):
// called members only. The SOAP version constant, and the body that goes out and comes back.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;

    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
    }
}
