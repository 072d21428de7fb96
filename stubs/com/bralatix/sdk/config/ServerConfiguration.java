// Stand-in for the host's SDK: the server's one configuration, loaded from the plug-in's
// registration file plugin.properties (entryclass.NAME, form.ENTRYCLASS, fieldtype.NAME and
// field.NAME.SETTING, where the setting "class" names the field's class).
package com.bralatix.sdk.config;

import com.bralatix.sdk.Configuration;
import com.bralatix.sdk.token.EntryField;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import tsi.sdk.data.EntryFormFactory;
import tsi.sdk.data.field.type.SelectFieldType;

public final class ServerConfiguration {
	private static final ServerConfiguration INSTANCE = new ServerConfiguration();

	private final EntryClassFactory entryClassFactory = new EntryClassFactory();
	private final EntryFieldFactory entryFieldFactory = new EntryFieldFactory();
	private final Map<String, EntryFormFactory> entryFormFactories = new HashMap<>();
	private final Map<String, SelectFieldType> fieldTypes = new HashMap<>();

	private ServerConfiguration() {
		Properties registration = new Properties();
		try (InputStream in = ServerConfiguration.class.getResourceAsStream("/plugin.properties")) {
			registration.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		Map<String, Configuration> fieldConfigurations = new TreeMap<>();
		for (String key : registration.stringPropertyNames()) {
			String[] parts = key.split("\\.", 3);
			String value = registration.getProperty(key);
			switch (parts[0]) {
			case "entryclass" -> entryClassFactory.register(parts[1], value);
			case "form" -> entryFormFactories.put(parts[1], (EntryFormFactory) create(value));
			case "fieldtype" -> fieldTypes.put(parts[1], (SelectFieldType) create(value));
			case "field" -> fieldConfigurations.computeIfAbsent(parts[1], name -> new Configuration()).putProperty(parts[2], value);
			default -> throw new IllegalStateException("Unknown registration " + key);
			}
		}
		fieldConfigurations.forEach((name, configuration) -> entryFieldFactory.register(name,
		        (EntryField) create(configuration.getProperty("class")), configuration));
	}

	private static Object create(String className) {
		try {
			return Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static ServerConfiguration getInstance() {
		return INSTANCE;
	}

	public EntryClassFactory getEntryClassFactory() {
		return entryClassFactory;
	}

	public EntryFieldFactory getEntryFieldFactory() {
		return entryFieldFactory;
	}

	public EntryFormFactory getEntryFormFactory(String entryClassName) {
		return entryFormFactories.get(entryClassName);
	}

	public SelectFieldType getFieldType(String name) {
		return fieldTypes.get(name);
	}
}
