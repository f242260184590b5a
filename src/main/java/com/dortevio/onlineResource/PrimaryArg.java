package com.dortevio.onlineResource;

import java.util.ArrayList;

/**
 * A product group and the product models in it (for example "U学派": U8, U5).
 */
public class PrimaryArg {

	public String mName;
	public ArrayList<String> mValues;

	public PrimaryArg(String name, ArrayList<String> values) {
		mName = name;
		mValues = values;
	}
}
