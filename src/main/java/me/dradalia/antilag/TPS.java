package me.dradalia.antilag;

/**
 * Tick sampler, run every tick: ticks per second over its last SAMPLES runs, 20 at most.
 */
public class TPS implements Runnable {

    private static final int SAMPLES = 10;
    private static final long[] times = new long[SAMPLES];
    private static int runs;


    public TPS() {
        runs = 0;
    }

    @Override
    public void run() {
        times[runs++ % SAMPLES] = System.nanoTime();
    }

    public static double getTPS() {
        // Too few runs to measure yet: nothing is refused while the server starts.
        if (runs < SAMPLES) {
            return 20.0;
        }
        long span = times[(runs - 1) % SAMPLES] - times[runs % SAMPLES];
        return Math.min(20.0, (SAMPLES - 1) * 1e9 / span);
    }
}
