package com.zenbevio.shutdown;

final class ShutdownHelper$1 implements Runnable {

    @Override
    public void run() {
        // Ends the whole process with status 0; no later code runs.
        System.exit(0);
    }
}
