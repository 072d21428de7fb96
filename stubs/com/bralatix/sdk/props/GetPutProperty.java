// Stand-in for the host's SDK: string properties read and written by name.
package com.bralatix.sdk.props;

public interface GetPutProperty extends GetProperty {
	void putProperty(String name, String value);

	void putIntProperty(String name, int value);

	@Override
	GetPutProperty getNamespace(String namespace);
}
