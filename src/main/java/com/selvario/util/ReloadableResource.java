package com.selvario.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * An object loaded from a file or a URL, loaded again when the source's last-modified time
 * changes. The subclass turns the source's stream into the object in update.
 */
public abstract class ReloadableResource {
  private final File file_;
  private final URL url_;
  private Object object_;
  private long lastModified_;

  public ReloadableResource(File file) {
    file_ = file;
    url_ = null;
  }

  public ReloadableResource(URL url) {
    file_ = null;
    url_ = url;
  }

  public File getOriginalFile() {
    return file_;
  }

  public URL getOriginalURL() {
    return url_;
  }

  public synchronized Object get() throws IOException {
    URLConnection connection = null;
    long modified;
    if (file_ != null) {
      modified = file_.lastModified();
    }
    else {
      connection = url_.openConnection();
      modified = connection.getLastModified();
    }
    if (object_ == null || modified != lastModified_) {
      InputStream in = (file_ != null) ? new FileInputStream(file_) : connection.getInputStream();
      try {
        object_ = update(in);
      }
      finally {
        in.close();
      }
      lastModified_ = modified;
    }
    return object_;
  }

  /**
   * Takes the new time of the file that the resource wrote itself, so that the next get() keeps
   * the object rather than reading it back.
   */
  protected synchronized void writed() {
    lastModified_ = file_.lastModified();
  }

  protected abstract Object update(InputStream in) throws IOException;
}
