// Stand-in for the host's SDK: a field type whose value is picked from its data provider's choices.
package tsi.sdk.data.field.type;

import com.bralatix.sdk.Context;
import com.bralatix.sdk.data.Field;
import com.bralatix.sdk.data.FieldType;
import com.bralatix.sdk.data.FormDefinition;
import com.bralatix.sdk.props.GetProperty;

import java.util.Map;

public abstract class SelectFieldType extends FieldType {
	public final Map<String, String> getChoices(Context context, FormDefinition definition, Field field, GetProperty formValues) {
		return getDataProvider(context, definition, field).getChoices(formValues);
	}
}
