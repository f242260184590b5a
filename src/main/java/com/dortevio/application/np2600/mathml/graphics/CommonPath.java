package com.dortevio.application.np2600.mathml.graphics;

import android.graphics.Path;

/**
 * A path of the mathml editor: an android Path.
 */
public class CommonPath extends Path {
}
