// Stand-in for the host's SDK: a project, known by its id.
package com.bralatix.sdk;

public record Project(int id) {
	public int getId() {
		return id;
	}
}
