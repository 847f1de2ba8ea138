package com.ralnevel.chowspots;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * ThreadPool.java
 * 
 * This class is used to create thread pool for submitting tasks to be executed 
 * in separate threads for achieving multithreading.
 * 
 */	

public class ThreadPool {

	/**
	 * Registry of live pools, keyed by creation order, so shutdownAll can reach every pool.
	 */
	private static Hashtable<Long, ThreadPool> pools = new Hashtable<Long, ThreadPool>(5);
	
	private static AtomicLong poolCount = new AtomicLong();
	
	private ExecutorService executorService = null;
	
	private long index = 0;
	
	private ArrayList<Future<?>> futureList = null;
	
	private ThreadPool(int poolSize) {
		executorService =  Executors.newFixedThreadPool(poolSize);
		futureList = new ArrayList<Future<?>>(30);
		this.index = poolCount.incrementAndGet();
		pools.put(this.index, this);
	}
	
	public static ThreadPool getNewInstance(int poolSize) {
		return new ThreadPool(poolSize);
	}
	
	/**
	 * Each future is kept until its task is done, so cancelTasks can interrupt it.
	 */
	public synchronized Future<?> execute(Runnable task) {
		for(Iterator<Future<?>> it = futureList.iterator(); it.hasNext();) {
			if(it.next().isDone())
				it.remove();
		}
		Future<?> future = executorService.submit(task);
		futureList.add(future);
		return future;
	}
	
	public synchronized void cancelTasks() {
		if(futureList != null) {
			int count = futureList.size();
			for(int i=0; i<count; i++) {
				futureList.get(i).cancel(true);
			}
			futureList.clear();
		}
	}
	
	/**
	 * Stops new submissions first, then interrupts tracked tasks. It waits 2 s, forces a stop,
	 * then waits up to 3 s more.
	 */
	public void shutdown() {
		if(executorService != null) {
			executorService.shutdown();						
		}
		cancelTasks();		
		
		
		try {
			
			if(executorService != null) {
				if (!executorService.awaitTermination(2, TimeUnit.SECONDS)) {
					executorService.shutdownNow();
					if (!executorService.awaitTermination(3, TimeUnit.SECONDS))
						System.err.println("Pool did not terminate : " + this.index);
				}
				// Nulled so a repeated shutdown skips the executor steps.
				executorService = null;
			}
		} catch (InterruptedException ie) {
			if(executorService != null)
				executorService.shutdownNow();
		}
		
		pools.remove(index);
	}
	
	public static void shutdownAll() {
		
		// Returns at once; the waits, up to 5 s per pool, run on this background thread.
		new Thread(new Runnable() {
			
			public void run() {				
				// Copy first, since shutdown() removes each pool from the table
				for(ThreadPool pool : new ArrayList<ThreadPool>(pools.values())) {
					pool.shutdown();
				}
			}
		}).start();				
	}
}
