// Stand-in for the host's SDK: collection checks.
package com.tractionsoftware.commons.util;

import java.util.Collection;

public final class CollectionsUtil {
	public static boolean isNullOrEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}
