/*
 * Select field type for standard clauses whose choices depend on the audit profile chosen on the
 * same form. getDataProvider returns a provider that reuses StandardClauseSelectFieldType's clause
 * data provider but overrides how the Standard is found. It reads the audit_profile field's
 * current value, loads that profile entry and asks TomUtil for its Standard.
 */
package com.bralatix.audit.data.field.type;

import com.bralatix.sdk.Context;
import com.bralatix.sdk.Entry;
import com.bralatix.sdk.LabelName;
import com.bralatix.sdk.data.Field;
import com.bralatix.sdk.data.FieldType;
import com.bralatix.sdk.data.FormDefinition;
import com.bralatix.sdk.props.GetProperty;
import com.bralatix.tom.TomUtil;
import com.bralatix.tom.csvattachmentdata.Standard;
import com.bralatix.tom.data.field.type.StandardClauseSelectFieldType;
import com.tractionsoftware.commons.util.CollectionsUtil;

import java.util.List;

import tsi.sdk.data.entry.EntryFormUtil;
import tsi.sdk.data.field.type.SelectFieldType;

public final class FindingStandardClauseSelectFieldType extends SelectFieldType {
  private static final class AuditProfileStandardClauseDataProvider extends StandardClauseSelectFieldType.StandardClauseDataProvider {
    private AuditProfileStandardClauseDataProvider(Context context, FormDefinition definition, Field field) {
      super(context, definition, field);
    }
    
    @Override
    protected final Standard getStandard(GetProperty formValues) {
      // Label names are loaded from the audit_profile namespace of the form values and resolved
      // against the form's project, with null given as the fallback project.
      List<? extends LabelName> profileLabelNames = definition.getLabelNameBucketForField("audit_profile").loadFromFormField(context, formValues.getNamespace("audit_profile"), EntryFormUtil.getProject(formValues, null));
      if (CollectionsUtil.isNullOrEmpty(profileLabelNames)) {
        return null; // Can't pull Standard for Audit Profile because it's blank
      }
      // Only the first selected profile is used; any further ones are ignored.
      Entry profileEntry = loadEntry(profileLabelNames.get(0).getTractionId());
      if (profileEntry == null) {
        return null; // Shouldn't happen, but we can't pull Standard for Audit Profile if its Entry cannot be loaded
      } else {
        return TomUtil.getStandard(profileEntry);
      }
    }
  }
  
  protected final FieldType.DataProvider getDataProvider(Context context, FormDefinition definition, Field field) {
    return new AuditProfileStandardClauseDataProvider(context, definition, field);
  }
}
