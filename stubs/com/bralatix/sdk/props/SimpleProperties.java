// Stand-in for the host's SDK: properties in a sorted map; a namespace shares the map under a prefix.
package com.bralatix.sdk.props;

import java.util.Map;
import java.util.TreeMap;

public class SimpleProperties implements GetPutProperty {
	private final Map<String, String> values;
	private final String prefix;

	public SimpleProperties() {
		this(new TreeMap<>(), "");
	}

	private SimpleProperties(Map<String, String> values, String prefix) {
		this.values = values;
		this.prefix = prefix;
	}

	public static String loadString(GetProperty properties, String name) {
		return properties.getProperty(name);
	}

	@Override
	public String getProperty(String name) {
		return values.get(prefix + name);
	}

	@Override
	public void putProperty(String name, String value) {
		values.put(prefix + name, value);
	}

	@Override
	public void putIntProperty(String name, int value) {
		putProperty(name, Integer.toString(value));
	}

	@Override
	public SimpleProperties getNamespace(String namespace) {
		return new SimpleProperties(values, prefix + namespace + ".");
	}

	@Override
	public boolean isEmpty() {
		return values.keySet().stream().noneMatch(key -> key.startsWith(prefix));
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
