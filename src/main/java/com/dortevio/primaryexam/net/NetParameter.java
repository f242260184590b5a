package com.dortevio.primaryexam.net;

/**
 * One key=value parameter of a request; SignCreater signs a list of them.
 */
public class NetParameter {
	private final String key;
	private final String value;

	public NetParameter(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
