// Stand-in for the host's SDK: the settings the host gives a registered entry field.
package com.bralatix.sdk;

import com.bralatix.sdk.props.SimpleProperties;

public final class Configuration extends SimpleProperties {
}
