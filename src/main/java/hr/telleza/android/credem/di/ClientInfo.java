/*
 * Extension carrying raw client data: the base attributes are written first, then the bytes as a
 * single Base64 Data element with no line breaks.
 */
package hr.telleza.android.credem.di;

import android.util.Base64;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public final class ClientInfo extends BaseExtension {

    private byte[] data;

    @Override
    public final String getType() {
        return "ns4:ClientInfoType";
    }

    @Override
    public final XmlSerializer serialize(XmlSerializer output) throws IOException {
        // Must come before Data, because XmlSerializer accepts no more attributes once a child
        // element has been started.
        super.serialize(output);

        if (data != null) {
            output.startTag(XmlNamespaces.dskppNs, "Data").text(Base64.encodeToString(data, Base64.NO_WRAP)).endTag(XmlNamespaces.dskppNs, "Data");
        }

        return output;
    }

    public final void setData(byte[] data) {
        this.data = data;
    }
}
