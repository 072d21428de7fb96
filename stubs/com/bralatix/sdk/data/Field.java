// Stand-in for the host's SDK: a field of a form definition; the plug-in reads nothing of it.
package com.bralatix.sdk.data;

public final class Field {
}
