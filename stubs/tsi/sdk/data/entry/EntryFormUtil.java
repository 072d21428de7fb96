// Stand-in for the host's SDK: reads the project of a form's values.
package tsi.sdk.data.entry;

import com.bralatix.sdk.Project;
import com.bralatix.sdk.props.GetProperty;

import org.apache.commons.lang3.math.NumberUtils;

public final class EntryFormUtil {
	public static Project getProject(GetProperty formValues, Project defaultProject) {
		String project = formValues.getProperty("project");
		return NumberUtils.isDigits(project) ? new Project(Integer.parseInt(project)) : defaultProject;
	}
}
