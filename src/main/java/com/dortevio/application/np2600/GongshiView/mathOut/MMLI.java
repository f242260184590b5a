package com.dortevio.application.np2600.GongshiView.mathOut;

/**
 * @ClassName: MMLI.java
 */
public class MMLI {
}
