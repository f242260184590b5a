package com.dortevio.https;

public final class R {
    private R() {}
}
