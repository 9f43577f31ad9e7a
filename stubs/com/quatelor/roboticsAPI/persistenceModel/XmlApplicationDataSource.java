// Stand-in for the robot controller's API: the application's process data, read from an XML file.
package com.quatelor.roboticsAPI.persistenceModel;

import com.quatelor.roboticsAPI.persistenceModel.processDataModel.IProcessData;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a file of entries such as {@code <entry id="torqueLimit" type="Double" value="4.0"/>}
 * under one root element; the type is Double, Integer, Boolean or String.
 */
public class XmlApplicationDataSource {

	private final File _file;

	public XmlApplicationDataSource(File file) {
		_file = file;
	}

	/**
	 * @throws PersistenceException when the file has no entry of that id, or cannot be read
	 */
	public IProcessData loadProcessData(String id) throws PersistenceException {
		NodeList entries;
		try {
			entries = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(_file)
					.getElementsByTagName("entry");
		} catch (Exception e) {
			throw new PersistenceException("Cannot read " + _file, e);
		}
		for (int i = 0; i < entries.getLength(); i++) {
			final Element entry = (Element) entries.item(i);
			if (entry.getAttribute("id").equals(id)) {
				return () -> valueOf(entry.getAttribute("type"), entry.getAttribute("value"));
			}
		}
		throw new PersistenceException("No process data " + id, null);
	}

	private static Object valueOf(String type, String value) {
		switch (type) {
		case "Double":
			return Double.valueOf(value);
		case "Integer":
			return Integer.valueOf(value);
		case "Boolean":
			return Boolean.valueOf(value);
		default:
			return value;
		}
	}
}
