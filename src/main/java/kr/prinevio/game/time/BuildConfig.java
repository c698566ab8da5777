package kr.prinevio.game.time;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
