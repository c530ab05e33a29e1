package rendador.in.utils;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Parses scanned text, such as an Aadhaar QR code's, into a DOM document.
 */
public class XMLParser {

	/**
	 * Throws IllegalArgumentException when the text is not XML.
	 */
	public Document getDomElement(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new IllegalArgumentException("Not XML: " + xml, e);
		}
	}
}
