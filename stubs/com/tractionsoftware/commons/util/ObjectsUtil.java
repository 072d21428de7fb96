// Stand-in for the host's SDK: an enum constant named by text, in any case, else the default.
package com.tractionsoftware.commons.util;

import org.apache.commons.lang3.EnumUtils;

public final class ObjectsUtil {
	public static <E extends Enum<E>> E enumFromString(Class<E> type, String name, E defaultValue) {
		return EnumUtils.getEnumIgnoreCase(type, name, defaultValue);
	}
}
