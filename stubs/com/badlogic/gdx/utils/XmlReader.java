// Stand-in for libGDX's XmlReader (parses a layout file into elements with attributes and children).
package com.badlogic.gdx.utils;

import com.badlogic.gdx.files.FileHandle;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Node;
import org.w3c.dom.NamedNodeMap;
import org.xml.sax.SAXException;

public class XmlReader {
    public Element parse(FileHandle file) throws IOException {
        try (InputStream in = file.read()) {
            org.w3c.dom.Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(in).getDocumentElement();
            return new Element(root);
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException("Error parsing file: " + file.path(), e);
        }
    }

    public static class Element {
        private final String name;
        private final Map<String, String> attributes = new LinkedHashMap<String, String>();
        private final List<Element> children = new ArrayList<Element>();

        Element(org.w3c.dom.Element node) {
            name = node.getTagName();
            NamedNodeMap nodeAttributes = node.getAttributes();
            for (int index = 0; index < nodeAttributes.getLength(); index++) {
                Node attribute = nodeAttributes.item(index);
                attributes.put(attribute.getNodeName(), attribute.getNodeValue());
            }
            // Only element children are kept and text is dropped, whereas libGDX's Element also
            // keeps an element's text.
            for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
                if (child instanceof org.w3c.dom.Element)
                    children.add(new Element((org.w3c.dom.Element) child));
        }

        /** getName(). */
        public String a() {
            return name;
        }

        /** getAttribute(name): the element must have it. */
        public String a(String attribute) {
            String value = attributes.get(attribute);
            if (value == null)
                throw new RuntimeException("Element " + name + " doesn't have attribute: " + attribute);
            return value;
        }

        /** getAttribute(name, defaultValue). */
        public String a(String attribute, String defaultValue) {
            String value = attributes.get(attribute);
            return value == null ? defaultValue : value;
        }

        /** getChildCount(). */
        public int b() {
            return children.size();
        }

        /** getChild(index). */
        public Element a(int index) {
            return children.get(index);
        }
    }
}
