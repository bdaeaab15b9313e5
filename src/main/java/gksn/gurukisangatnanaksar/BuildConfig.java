package gksn.gurukisangatnanaksar;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
