/*
 * Pre-fills the form for a new audit task from the audit finding named in the form properties.
 * Nothing is filled when hasValidAndSupportedEditTarget() is true. Otherwise setFindingAndDefaults
 * writes the finding-derived fields into formFieldValues before defaultSetValuesForNewEntry runs.
 */
package com.bralatix.audit.data;

import com.google.common.collect.ImmutableSet;
import com.bralatix.audit.AuditUtil;
import com.bralatix.sdk.Context;
import com.bralatix.sdk.Entry;
import com.bralatix.sdk.TractionId;
import com.bralatix.sdk.data.FormDefinition;
import com.bralatix.sdk.props.GetPutProperty;
import com.bralatix.tom.TomUtil;

import tsi.sdk.data.EntryForm;

public final class AuditTaskEntryForm extends EntryForm {
  public AuditTaskEntryForm(Context context, FormDefinition definition) {
    super(context, definition);
  }
  
  @Override
  public final void onBeforeCreateSources(GetPutProperty formFieldValues) {
    if (hasValidAndSupportedEditTarget()) {
      return;
    }
    
    setFindingAndDefaults(formFieldValues);
    defaultSetValuesForNewEntry(formFieldValues);
  }
  
  protected final void checkSupportedEditTargetX(TractionId target, boolean isMultiEntry) {
    checkEditTargetEntryClassX(target);
  }
  
  private final Entry getFinding() {
    return getRequiredEntryFromFormProperties("audit_finding", "audit finding");
  }
  
  private final void setFindingAndDefaults(GetPutProperty formFieldValues) {
    // The finding is required even when audit_finding already has a value, since the project,
    // event, profile and process defaults are all derived from it.
    Entry finding = getFinding();
    if (!hasValueOrDefault(formFieldValues, "audit_finding")) {
      definition.getLabelNameBucketForField("audit_finding").saveToFormField(context, ImmutableSet.of(finding.getLabelName()), formFieldValues.getNamespace("audit_finding"));
    }
    
    // Each field below is written only if it has neither a value nor a default, so values already
    // present are kept. The event, profile and process fields are also left alone when the finding
    // yields null for them.
    if (!hasValueOrDefault(formFieldValues, "project")) {
      // The project is the finding's containing project, stored by its integer id.
      formFieldValues.putIntProperty("project", finding.getContainingProject().getId());
    }
    
    if (!hasValueOrDefault(formFieldValues, "audit_event")) {
      Entry event = AuditUtil.getEvent(finding);
      if (event != null) {
        definition.getLabelNameBucketForField("audit_event").saveToFormField(context, ImmutableSet.of(event.getLabelName()), formFieldValues.getNamespace("audit_event"));
      }
    }
    
    if (!hasValueOrDefault(formFieldValues, "audit_profile")) {
      Entry profile = AuditUtil.getProfile(finding);
      if (profile != null) {
        definition.getLabelNameBucketForField("audit_profile").saveToFormField(context, ImmutableSet.of(profile.getLabelName()), formFieldValues.getNamespace("audit_profile"));
      }
    }
    
    if (!hasValueOrDefault(formFieldValues, "tom_process")) {
      Entry process = TomUtil.getProcess(finding);
      if (process != null) {
        definition.getLabelNameBucketForField("tom_process").saveToFormField(context, ImmutableSet.of(process.getLabelName()), formFieldValues.getNamespace("tom_process"));
      }
    }
  }
}
