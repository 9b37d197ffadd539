package com.selvario.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ThreadPoolTest {
  @Test(timeout = 20000)
  public void runsTasksOnAtMostNReusedThreads() throws Exception {
    ThreadPool pool = new ThreadPool(2);
    final AtomicInteger active = new AtomicInteger();
    final AtomicInteger maxActive = new AtomicInteger();
    final AtomicInteger done = new AtomicInteger();
    final Set threads = Collections.synchronizedSet(new HashSet());
    for (int i = 0; i < 8; i++) {
      pool.run(new Runnable() {
        public void run() {
          threads.add(Thread.currentThread());
          int now = active.incrementAndGet();
          maxActive.accumulateAndGet(now, Math::max);
          try {
            Thread.sleep(20);
          }
          catch (InterruptedException e) {
          }
          active.decrementAndGet();
          done.incrementAndGet();
        }
      });
    }
    pool.joinAll();
    assertEquals(8, done.get());
    assertTrue(maxActive.get() <= 2);
    assertTrue(threads.size() <= 2);

    pool.terminate();
    for (Object t : threads) {
      assertFalse(((Thread) t).isAlive());
    }
  }

  @Test(timeout = 20000)
  public void runBlocksWhileAllThreadsAreBusy() throws Exception {
    ThreadPool pool = new ThreadPool(1);
    final CountDownLatch release = new CountDownLatch(1);
    pool.run(new Runnable() {
      public void run() {
        try {
          release.await();
        }
        catch (InterruptedException e) {
        }
      }
    });
    final AtomicInteger second = new AtomicInteger();
    Thread caller = new Thread() {
      public void run() {
        try {
          pool.run(new Runnable() {
            public void run() {
              second.incrementAndGet();
            }
          });
        }
        catch (InterruptedException e) {
        }
      }
    };
    caller.start();
    caller.join(200);
    assertTrue(caller.isAlive());
    release.countDown();
    caller.join();
    pool.joinAll();
    assertEquals(1, second.get());
    pool.terminate();
  }

  @Test(timeout = 20000)
  public void aTaskThatThrowsDoesNotLoseItsThread() throws Exception {
    ThreadPool pool = new ThreadPool(1);
    final Set threads = Collections.synchronizedSet(new HashSet());
    pool.run(new Runnable() {
      public void run() {
        threads.add(Thread.currentThread());
        throw new IllegalStateException("task failed");
      }
    });
    pool.joinAll();
    final AtomicInteger ran = new AtomicInteger();
    pool.run(new Runnable() {
      public void run() {
        threads.add(Thread.currentThread());
        ran.incrementAndGet();
      }
    });
    pool.joinAll();
    assertEquals(1, ran.get());
    assertEquals(1, threads.size());
    pool.terminate();
    assertFalse(((Thread) threads.iterator().next()).isAlive());
  }
}
