package com.selvario;

/**
 * Writes messages and throwables to standard error. A message is written only when its level is
 * at most Log.level, so a plain run stays quiet.
 */
public final class Log {
  public static int level = 1;

  public static void log(Object message, int messageLevel) {
    if (messageLevel <= level) {
      System.err.println(message);
    }
  }

  public static void log(Throwable e) {
    e.printStackTrace();
  }

  private Log() {
  }
}
