package t.tc.mtm.slky.cegcp.inappui;

public final class SystemClock2 extends Clock {

    public static final SystemClock2 INSTANCE = new SystemClock2();

    private SystemClock2() {
        // singleton
    }

    @Override
    public long nanoTime() {
        return System.nanoTime();
    }

}
