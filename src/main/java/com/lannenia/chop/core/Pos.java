package com.lannenia.chop.core;

/** Immutable block position, equal by value, for the platform-agnostic rules. */
public record Pos(int x, int y, int z) {

    /** The position offset by the given amounts. */
    public Pos add(int dx, int dy, int dz) {
        return new Pos(x + dx, y + dy, z + dz);
    }
}
