package com.dortevio.application.np2600.mathml.graphics;

import android.graphics.Color;

/**
 * Colours of the mathml editor: android's Color, whose parseColor reads "#RRGGBB" and colour names.
 */
public class CommonColor extends Color {
}
