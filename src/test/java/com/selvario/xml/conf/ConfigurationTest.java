package com.selvario.xml.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigurationTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File file() throws Exception {
    File file = folder.newFile("conf.xml");
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(("<document>\n <server>\n  <port>11984</port>\n </server>\n"
        + " <buffer-id type=\"serial\" enable=\"true\">1</buffer-id>\n"
        + " <buffer-id type=\"parallel\" enable=\"\">2</buffer-id>\n"
        + " <buffer-id enable=\"false\">3</buffer-id>\n</document>\n").getBytes("UTF-8"));
    }
    return file;
  }

  @Test
  public void readsChangesAndSavesAConfigurationFile() throws Exception {
    File file = file();
    Configuration conf = new Configuration(file.getPath());
    assertEquals("document", conf.getName());
    assertEquals("port", conf.getChild("server").getChild("port").getName());
    assertNull(conf.getChild("none"));
    assertEquals(Arrays.asList("serial", "parallel"), conf.getChildsList("buffer-id", "type"));
    Iterator buffers = conf.getChilds("buffer-id");
    Configuration first = (Configuration) buffers.next();
    assertEquals("true", first.getAttribute("enable"));
    assertEquals("off", ((Configuration) buffers.next()).getAttribute("enable", "off"));

    first.setAttribute("enable", "no");
    Map map = new LinkedHashMap();
    map.put("key", "a");
    map.put("skipped", null);
    conf.createChild("index", map).createChild("code", "base", "iso639-1");
    conf.createChild("index").setAttribute("key", "b");
    conf.removeChilds("buffer-id", "enable", "false");
    conf.removeChilds("server");
    conf.save();

    Configuration saved = new Configuration(file.getPath(), "UTF-8");
    assertNull(saved.getChild("server"));
    assertEquals(Arrays.asList("serial", "parallel"), saved.getChildsList("buffer-id", "type"));
    assertEquals("no", saved.getChild("buffer-id").getAttribute("enable"));
    assertEquals(Arrays.asList("a", "b"), saved.getChildsList("index", "key"));
    assertNull(saved.getChild("index").getAttribute("skipped"));
    assertEquals("iso639-1", saved.getChild("index").getChild("code").getAttribute("base"));
    assertFalse(saved.getChilds("server").hasNext());
  }

  @Test(expected = RuntimeException.class)
  public void onlyTheRootCanBeSaved() throws Exception {
    new Configuration(file().getPath()).getChild("server").save();
  }
}
