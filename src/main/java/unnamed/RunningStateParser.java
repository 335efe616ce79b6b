/*
 * Parses an XML reply once, in the constructor, and records whether its first state element reads
 * running.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class RunningStateParser {

    private boolean running;

    public RunningStateParser(InputStream inputStream) throws ParserConfigurationException, IOException, SAXException {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // reject DOCTYPE declarations so that no external entities are resolved
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // the parser does not support this feature
        }
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document doc = db.parse(inputStream);
        // Normalizing merges adjacent text nodes so the state text is read as one string.
        doc.getDocumentElement().normalize();
        NodeList nodeList = doc.getElementsByTagName("state");
        Node node = nodeList.item(0);
        if (node != null) {

            final String textContent = node.getTextContent();
            // Only exact text counts: "running" sets true, while "stopped", other text such as "
            // running " with spaces, or a missing state element leaves the default false.
            if ("stopped".equals(textContent)) {
                running = false;
            } else if ("running".equals(textContent)) {
                running = true;
            }
        }
    }

    public boolean isRunning() {
        return running;
    }
}
