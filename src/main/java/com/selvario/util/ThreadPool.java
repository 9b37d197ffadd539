/*
 * Runs Runnables on a bounded set of reusable worker threads. run hands a task to an idle worker,
 * or creates a new one while fewer than maxThreads are busy, and otherwise blocks on the shared
 * lock until a worker comes back through returnThread. returnThread moves the worker from the
 * running set to the idle list and wakes every waiter. joinAll waits until nothing is running, and
 * terminate then stops each idle worker.
 */
package com.selvario.util;

import com.selvario.Log;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

public class ThreadPool {

  /**
   * Monitor guarding idling and running; the waits in run and joinAll are woken by returnThread.
   */
  private Object lock = new Object();

  private int maxThreads;
  private LinkedList idling = new LinkedList();
  private HashSet running = new HashSet();

  public ThreadPool(int threads) {
    maxThreads = threads;
  }

  public void run(Runnable op) throws InterruptedException {
    synchronized (lock) {
      PooledThread t;
      // Idle workers are reused first, and a new thread is made only when none is idle and fewer
      // than maxThreads are busy; with maxThreads 2 and two busy, a third call waits below.
      if (idling.size() == 0 && running.size() < maxThreads) {
        t = new PooledThread(this);
      }
      else {
        while (idling.size() == 0) {
          lock.wait();
        }
        t = (PooledThread) idling.removeFirst();
      }
      // The worker is marked running before it gets the task; returnThread later moves it back to
      // idling.
      running.add(t);
      t.run(op);
    }
  }

  public void joinAll() throws InterruptedException {
    synchronized (lock) {
      while (running.size() > 0) {
        lock.wait();
      }
    }
  }

  public void terminate() throws InterruptedException {
    synchronized (lock) {
      joinAll();
      // joinAll has just returned with nothing running and the lock is held, so every worker is in
      // idling here and none can be handed a task.
      for (Iterator it = idling.iterator(); it.hasNext();) {
        PooledThread t = (PooledThread) it.next();
        t.terminate();
        it.remove();
      }
    }
  }

  private void returnThread(PooledThread t) {
    synchronized (lock) {
      running.remove(t);
      idling.add(t);
      lock.notifyAll();
    }
  }

  private static class PooledThread extends Thread {
    private final ThreadPool pool;

    private volatile boolean terminated;
    private Object lock;
    private Runnable operation;

    private PooledThread(ThreadPool pool) {
      this.pool = pool;
      terminated = false;
      lock = new Object();
      operation = null;
    }

    /**
     * The worker's own lock is held for the whole loop and released only inside wait, so
     * run(Runnable) can set operation only before start or while this thread waits.
     */
    public void run() {
      synchronized (lock) {
        while (!terminated) {
          if (operation != null) {
            try {
              operation.run();
            }
            catch (RuntimeException e) {
              // A RuntimeException from the task is logged and the worker keeps looping; any other
              // Throwable still passes through the finally below.
              Log.log(e);
            }
            finally {
              operation = null;
              // Calls into the pool's lock while holding this worker's lock; this is what moves
              // the worker back to idling and wakes blocked callers.
              pool.returnThread(this);
            }
          }
          try {
            // The interrupt sent by terminate ends this wait so the loop rechecks terminated.
            lock.wait();
          }
          catch (InterruptedException e) {
          }
        }
      }
    }

    void run(Runnable op) {
      synchronized (lock) {
        operation = op;
        // The first task starts the thread; later tasks wake the waiting thread with notify.
        if (!isAlive() && !terminated) {
          start();
        }
        else {
          lock.notify();
        }
      }
    }

    void terminate() {
      // Sets the flag, interrupts the wait, and blocks until the thread exits.
      terminated = true;
      try {
        interrupt();
        join();
      }
      catch (InterruptedException e) {
      }
    }
  }
}
