/*
 * Factory that creates a new AuditTaskEntryForm for the given context and form definition on each
 * call.
 */
package com.bralatix.audit.data;

import com.bralatix.sdk.Context;
import com.bralatix.sdk.data.FormDefinition;

import tsi.sdk.data.EntryFormFactory;

public final class AuditTaskEntryFormFactory extends EntryFormFactory {
  @Override
  public AuditTaskEntryForm createForm(Context context, FormDefinition definition) {
    return new AuditTaskEntryForm(context, definition);
  }
}
