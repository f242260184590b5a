package com.dortevio.application.np2600.GongshiView.com;

/**
 * Geometry, caret, neighbours and text of one box of the GongshiView editor: the state that the
 * mathml editor keeps in its BoxInfo, here over Handle and Box.
 */
public abstract class BoxInfo extends com.dortevio.application.np2600.mathml.module.BoxInfo<Handle, Box> {

	public BoxInfo(Handle handle) {
		super(handle);
	}
}
