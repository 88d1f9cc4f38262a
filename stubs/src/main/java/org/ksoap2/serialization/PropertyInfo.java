// Small working replacement for the ksoap2 SOAP client library (not served by any registry):
// one named parameter of a SOAP call. Called members only.
package org.ksoap2.serialization;

public class PropertyInfo {
    String name;
    Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(Object type) {
    }
}
