package com.renbevik.minigame.infrastructure.job.base;

/**
 * Different levels of priority for the job.
 */
public class JobPriority {

    /**
     * A job with high priority
     */
    public	static final	int IMPORTANT	= 100;
    /**
     * A job with low priority
     */
    public	static final	int LOW			= 1;
}
