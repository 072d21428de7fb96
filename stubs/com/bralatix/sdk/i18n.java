// Stand-in for the host's SDK: the core text bundle, holding just the keys the plug-in uses.
package com.bralatix.sdk;

import java.util.Map;

public final class i18n {
	private static final Map<String, String> CORE = Map.of("taskform_completion_status_label_option_text_done", "Done",
	        "taskform_completion_status_label_option_text_todo", "To Do");

	public static String core(String key) {
		return CORE.getOrDefault(key, key);
	}
}
