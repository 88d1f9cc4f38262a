// Small working replacement for the ksoap2 SOAP client library (not served by any registry):
// a plain value from a SOAP reply; toString is its text. Called members only.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
