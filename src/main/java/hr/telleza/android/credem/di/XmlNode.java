package hr.telleza.android.credem.di;

import java.util.ArrayList;
import java.util.List;

/**
 * An element read without a class of its own: its name, text and child elements.
 */
public final class XmlNode {
    public final String name;
    public final List<XmlNode> children = new ArrayList<>();
    public String text;

    public XmlNode(String name) {
        this.name = name;
    }
}
