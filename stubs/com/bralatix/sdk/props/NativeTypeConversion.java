// Stand-in for the host's SDK: text to boolean and int, with a default for text that is neither.
package com.bralatix.sdk.props;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.math.NumberUtils;

public final class NativeTypeConversion {
	public static boolean stringToBoolean(String text, boolean defaultValue) {
		return BooleanUtils.toBooleanDefaultIfNull(BooleanUtils.toBooleanObject(text), defaultValue);
	}

	public static int stringToInt(String text, int defaultValue) {
		return NumberUtils.toInt(text, defaultValue);
	}
}
