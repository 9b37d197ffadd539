/*
 * Keeps an XML Document loaded from a file or URL through ReloadableResource, which calls update
 * to parse each fetched stream. Callers edit the Document, mark it with setUpdated, and then call
 * write, which saves it only when marked and only when a local file backs it.
 */
package com.selvario.xml;

import com.selvario.Log;
import com.selvario.io.FileUpdate;
import com.selvario.util.ReloadableResource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.w3c.dom.Document;

public class ReloadableDOM extends ReloadableResource {
  private boolean updated_;

  public ReloadableDOM(File file) {
    super(file);
  }

  public ReloadableDOM(URL url) {
    super(url);
  }

  public void setUpdated(boolean updated) {
    updated_ = updated;
  }

  public void write(String encode) throws IOException {
    if (updated_) {
      File file = getOriginalFile();
      if (file == null) {
        // A resource loaded only from a URL cannot be written back.
        throw new RuntimeException("Not writable");
      }
      Log.log("write:" + file, 2);
      Document document = (Document)get();
      FileUpdate update = new FileUpdate(file);
      // Locking on the document keeps other code that synchronizes on it from editing while it is
      // serialized.
      synchronized (document) {
        DOMPrint.write((Document)get(), update.getWriteFile().getAbsolutePath(), encode);
        update.update();
      }
      // The flag is cleared only after a successful write, so a failed write leaves it set for a
      // retry.
      updated_ = false;
      writed();
    }
  }

  protected Object update(InputStream in) throws IOException {
    try {
      return DOMUtility.parse(in);
    }
    catch (IOException e) {
      // The new message names both the file and the URL, and either may print as null.
      throw new IOException(e.getMessage() + "\nfile = " + getOriginalFile()
        + "\nurl = " + getOriginalURL());
    }
  }
}
