// Stand-in for the host's SDK: string properties read by name; a namespace is a key prefix.
package com.bralatix.sdk.props;

public interface GetProperty {
	String getProperty(String name);

	GetProperty getNamespace(String namespace);

	boolean isEmpty();
}
