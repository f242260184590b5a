package com.dortevio.onlineResource;

import java.util.ArrayList;

/**
 * A search condition and its choices (for example "年级": 不限, 小一, ...).
 */
public class SecondaryArg {

	public String mName;
	public ArrayList<String> mValues;

	public SecondaryArg(String name, ArrayList<String> values) {
		mName = name;
		mValues = values;
	}
}
