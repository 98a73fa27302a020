package lexu.me.childstudy_lite;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
