// Small working replacement for the ksoap2 SOAP client library (not served by any registry):
// writes the SOAP 1.1 request for the call it carries and reads the reply's return value.
// Called members only.
package org.ksoap2.serialization;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

public class SoapSerializationEnvelope extends SoapEnvelope {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The return value of the reply: a SoapPrimitive, or null when the reply has none. */
    public Object getResponse() {
        // The reply value here is always a SoapPrimitive of text, even for a structured result,
        // where ksoap2 builds a SoapObject.
        return bodyIn;
    }

    /** The request document for bodyOut. */
    public String write() {
        SoapObject call = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Header />")
                .append("<v:Body><n0:").append(call.name).append(" xmlns:n0=\"")
                .append(escape(call.namespace)).append("\">");
        for (PropertyInfo p : call.properties) {
            xml.append('<').append(p.name).append('>')
                    .append(escape(p.value == null ? "" : p.value.toString()))
                    .append("</").append(p.name).append('>');
        }
        return xml.append("</n0:").append(call.name).append("></v:Body></v:Envelope>").toString();
    }

    /** Reads a reply: the text of the first child of the body's response element; a fault throws. */
    public void parse(String reply) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(reply));
        bodyIn = null;
        int depth = -1;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if (depth < 0 && ENV.equals(parser.getNamespace()) && "Body".equals(parser.getName())) {
                depth = parser.getDepth();
            } else if (depth > 0 && parser.getDepth() == depth + 1 && "Fault".equals(parser.getName())) {
                // A fault here throws a plain IOException carrying its faultstring, not the
                // SoapFault that ksoap2 uses.
                throw new IOException("SOAP fault: " + faultString(parser));
            } else if (depth > 0 && parser.getDepth() == depth + 2) {
                bodyIn = new SoapPrimitive(text(parser));
                return;
            }
        }
    }

    private static String faultString(XmlPullParser parser) throws IOException, XmlPullParserException {
        int faultDepth = parser.getDepth();
        while (parser.next() != XmlPullParser.END_DOCUMENT && parser.getDepth() >= faultDepth) {
            if (parser.getEventType() == XmlPullParser.START_TAG && "faultstring".equals(parser.getName())) {
                return text(parser);
            }
        }
        return "";
    }

    private static String text(XmlPullParser parser) throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        int depth = parser.getDepth();
        for (int event = parser.next(); !(event == XmlPullParser.END_TAG && parser.getDepth() == depth);
                event = parser.next()) {
            if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        return text.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
