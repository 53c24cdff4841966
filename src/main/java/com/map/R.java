package com.map;

public final class R {
}
