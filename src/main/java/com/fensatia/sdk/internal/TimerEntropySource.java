/*
 * Produces bytes from thread-scheduling jitter. A background thread increments a volatile counter
 * in a tight loop while the caller samples it, sleeping in 1 ms steps until the value changes, and
 * keeps the low byte of each new value. collect resets the state, starts the thread, fills the
 * requested bytes, then sets stopped so the loop in run ends.
 */
package com.fensatia.sdk.internal;

public final class TimerEntropySource {
	
    /*
     * Generate bytes based on timing inconsistency between threads
     */
    public final byte[] generateBytes(int numBytes) {
        CounterThread parent = new CounterThread();
        return parent.collect(numBytes);
    }
    
    final class CounterThread implements Runnable {
        /**
         * After collect resets it, only the worker thread writes this; volatile lets the sampling
         * thread see recent values.
         */
        private volatile int counter = 0;
        private volatile boolean stopped;

        public final byte[] collect(int numBytes) {
            Thread thread = new Thread(this);
          
            // A negative numBytes throws here before the thread starts; zero starts the thread and
            // stops it at once, returning an empty array.
            byte[] entropy = new byte[numBytes];
            int counterValue;
            int lastCounterValue = 0;
            counter = 0;
            this.stopped = false;
            thread.start();
            /* 
             * take the low byte of each new counter value
             */
            for(int i = 0; i < numBytes; i++) {
                counterValue = this.counter;
                // Waits for any change, so consecutive bytes never come from the same sampled
                // value; an interrupt is swallowed and the wait goes on.
                while(lastCounterValue == counterValue) {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                    }
                    counterValue = this.counter;
                }
                lastCounterValue = counterValue;
                // Keeps only the low 8 bits; for example, a counter of 0x1234 gives 0x34.
                entropy[i] = (byte) (counterValue & 0xFF);
            }        
            this.stopped = true;
            return entropy;
        }
        
        @Override
        public final void run() {
            while(!this.stopped) {
                counter ++;                    
            }
        }
    }
    
}
