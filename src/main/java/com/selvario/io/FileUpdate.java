package com.selvario.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Replaces a file through a temporary file in the same folder: write getWriteFile(), then
 * update() renames it over the target, so a failed write leaves the old file whole.
 */
public class FileUpdate {
  private final File file_;
  private final File writeFile_;

  public FileUpdate(File file) throws IOException {
    file_ = file;
    writeFile_ = File.createTempFile(file.getName() + "-new", ".tmp"
      , file.getAbsoluteFile().getParentFile());
  }

  public File getWriteFile() {
    return writeFile_;
  }

  public void update() throws IOException {
    Files.move(writeFile_.toPath(), file_.toPath(), StandardCopyOption.REPLACE_EXISTING
      , StandardCopyOption.ATOMIC_MOVE);
  }
}
