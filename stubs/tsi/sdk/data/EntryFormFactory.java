// Stand-in for the host's SDK: makes the form registered for an entry class.
package tsi.sdk.data;

import com.bralatix.sdk.Context;
import com.bralatix.sdk.data.FormDefinition;

public abstract class EntryFormFactory {
	public abstract EntryForm createForm(Context context, FormDefinition definition);
}
