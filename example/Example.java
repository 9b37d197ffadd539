import com.selvario.util.wrapper.NamedEnum;
import com.selvario.util.wrapper.NamedNumber;
import com.selvario.util.wrapper.NamedObject;
import com.selvario.util.wrapper.NamedString;
import com.selvario.xml.DOMPrint;
import com.selvario.xml.DOMUtility;
import com.selvario.xml.extractor.ChildNodeIterator;
import com.selvario.xml.extractor.Extractor;
import com.selvario.xml.extractor.FilterIterator;
import com.selvario.xml.map.ExtractorFactoryFromNamedObject;
import com.selvario.xml.map.MapperFactoryFromNamedObject;
import com.selvario.xml.map.XMLMapper;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Stores two records of named values as XML and finds the one whose colour is blue. */
public class Example {
  public static void main(String[] args) {
    NamedObject[][] records = {
      {new NamedString("title", "XML Basics"), new NamedEnum("color", "red"),
       new NamedNumber("price", 10)},
      {new NamedString("title", "SAX Guide"), new NamedEnum("color", "blue"),
       new NamedNumber("price", 25)}};

    Document doc = DOMUtility.createDocument();
    Element root = doc.createElement("records");
    doc.appendChild(root);
    for (int i = 0; i < records.length; i++) {
      Element record = doc.createElement("record");
      for (int j = 0; j < records[i].length; j++) {
        XMLMapper mapper =
          (XMLMapper) records[i][j].accept(new MapperFactoryFromNamedObject(), null);
        record.appendChild(mapper.toElement(doc));
      }
      root.appendChild(record);
    }

    System.out.println(DOMPrint.getString(doc));

    NamedEnum wanted = new NamedEnum("color", "blue");
    Extractor extractor =
      (Extractor) wanted.accept(new ExtractorFactoryFromNamedObject(), wanted.getName());
    System.out.println("Records with color = blue:");
    for (Iterator it = new FilterIterator(new ChildNodeIterator(root), "record")
      .addExtractor(extractor); it.hasNext();) {
      System.out.println(DOMPrint.getString((Element) it.next()));
    }
  }
}
