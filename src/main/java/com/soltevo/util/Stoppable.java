package com.soltevo.util;

/* Interface used to stop a process */      

public interface Stoppable {
        /**
         * Asks the implementing process to stop.
         */
        public void stopRunning();
}
