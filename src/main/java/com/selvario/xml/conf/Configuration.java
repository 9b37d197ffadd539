/*
 * Wraps one element of a parsed XML configuration tree and offers lookup, attribute access,
 * editing and saving on it. The root instance is built from a file name: it parses the file
 * through DOMUtility.parse and keeps the file, the Document and the document element. getChild,
 * getChilds and the createChild methods hand out further instances that hold only an element of
 * the same tree. Edits made through any instance therefore change the shared DOM, and they reach
 * disk only when save is called on the root.
 */
package com.selvario.xml.conf;

import com.selvario.xml.DOMUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XML を用いた設定ファイルへのアクセスを容易にするクラス。<br>
 * <br>
 * 
 * The class supports to access configuration file using XML file.<br>
 * <br>
 * <br>
 * 設定ファイルの例：<br>
 * 
 * An example of configuration file:<br>
 * 
 * 
 * <pre>
 *    &lt;?xml version=&quot;1.0&quot; encoding=&quot;UTF-8&quot;?&gt;
 *    &lt;document&gt;
 *     &lt;document-name&gt;レポジトリプロパティ&lt;/document-name&gt;
 *     &lt;resource-server&gt;
 *      &lt;address&gt;127.0.0.1&lt;/address&gt;
 *      &lt;port&gt;11984&lt;/port&gt;
 *      &lt;use-ssl&gt;false&lt;/use-ssl&gt;
 *      &lt;client-key&gt;*****&lt;/client-key&gt;
 *     &lt;/resource-server&gt;
 *     &lt;buffer-id type=&quot;serial-buffer-id&quot; enable=&quot;true&quot;&gt;*****&lt;/buffer-id&gt;
 *     &lt;buffer-id type=&quot;parallel-buffer-id&quot; enable=&quot;true&quot;&gt;*****&lt;/buffer-id&gt;
 *     &lt;offset-manager-id&gt;*****&lt;/offset-manager-id&gt;
 *     &lt;scenario-home&gt;d:¥data¥kyoto¥SCENARIO¥&lt;/scenario-home&gt;
 *     &lt;temp-dir&gt;d:¥temp&lt;/temp-dir&gt;
 *     &lt;backup-dir&gt;d:¥backup&lt;/backup-dir&gt;
 *     &lt;index&gt;
 *      &lt;code base=&quot;iso639-1&quot;&gt;en&lt;/code&gt;
 *      &lt;encoding&gt;UTF-8&lt;/encoding&gt;
 *      &lt;store-location type=&quot;url&quot;&gt;http://localhost/?language-code=en&amp;amp;document-alias=VIRTUAL_STARTING_DOCUMENT&amp;amp;content-reference=LATEST_INFO&lt;/store-location&gt;
 *      &lt;category&gt;
 *       &lt;category-id&gt;*****&lt;/category-id&gt;
 *       &lt;category-id&gt;*****&lt;/category-id&gt;
 *       &lt;category-id&gt;*****&lt;/category-id&gt;
 *      &lt;/category&gt;
 *      &lt;index-factory&gt;
 *       &lt;parameter key="hoge">5&lt;/parameter>
 *      &lt;/index-factory&gt;
 *      &lt;enable&gt;true&lt;/enable&gt;
 *     &lt;/index&gt;
 *     &lt;index&gt;
 *      &lt;code base=&quot;iso639-1&quot;&gt;ja&lt;/code&gt;
 *      &lt;encoding&gt;UTF-8&lt;/encoding&gt;
 *      &lt;store-location type=&quot;url&quot;&gt;http://localhost/?language-code=ja&amp;amp;document-alias=ROOT&amp;amp;content-reference=Home.f&lt;/store-location&gt;
 *      &lt;category&gt;
 *       &lt;category-id&gt;*****&lt;/category-id&gt;
 *       &lt;category-id&gt;*****&lt;/category-id&gt;
 *       &lt;category-id&gt;*****&lt;/category-id&gt;
 *      &lt;/category&gt;
 *      &lt;index-factory&gt;
 *       &lt;parameter key="hoge">2&lt;/parameter>
 *       &lt;parameter key="fuga">3&lt;/parameter>
 *      &lt;/index-factory&gt;
 *      &lt;enable&gt;true&lt;/enable&gt;
 *     &lt;/index&gt;
 *    &lt;/document&gt;
 * </pre>
 * 
 */
public class Configuration
{

    /**
     * Set only on the root by load; child instances leave it null and reach their Document through
     * the element's owner instead.
     */
    private Document document;
    
	/**
	 * Element this instance reads and edits; for the root it is the document element.
	 */
	private Element current;

	/**
	 * Non-null only for instances made by the public constructors; load and save use it to tell
	 * the root from child views.
	 */
	private File file;

	public Configuration(String filename) throws IOException
	{
		this(filename, null);
	}

	/**
	 * The file is parsed as soon as the instance is built, so any IOException from load propagates
	 * out of the constructor.
	 */
	public Configuration(String filename, String encoding) throws IOException
	{
		file = new File(filename);

		load();
	}

	/**
	 * Child view over an element already in a tree; with file null, load and save on it throw
	 * RuntimeException.
	 */
	private Configuration(Element element)
	{
		current = element;
	}

	/**
	 * Re-reads the file and replaces both document and current, so unsaved edits are dropped and
	 * child instances obtained earlier still point into the old tree.
	 */
	public void load() throws IOException 
	{
		if (file == null)
		{
			throw new RuntimeException("This configuration is not root.");
		} else
		{
			document = DOMUtility.parse(file);		
			current = document.getDocumentElement();
		}
	}

	/**
	 * Looks the element up with DOMUtility.getElement and returns null rather than an empty view
	 * when nothing is found, so callers must check the result.
	 */
	public Configuration getChild(String name)
	{
		Element element = DOMUtility.getElement(current, name);

		if (element == null)
		{
			return null;
		} else
		{
			return new Configuration(element);
		}
	}

	/**
	 * Returns a raw Iterator whose items are Configuration objects; remove is not supported.
	 */
	public Iterator getChilds(String name)
	{
		return new Iterator()
			{
				// Looked up once, when the iterator is created; each next then moves along with
				// DOMUtility.getNextSibling.
				private Element nextElement = DOMUtility
							.getElement(current, name);
	
				public boolean hasNext()
				{
					return (nextElement != null);
				}
	
				public Object next()
				{
					// The cursor moves on before the element is returned, so a caller may detach
					// the returned element, as removeChilds does, without losing its place.
					Element element = nextElement;
	
					nextElement = DOMUtility
								.getNextSibling(nextElement);
	
					return new Configuration(element);
				}
	
				public void remove()
				{
					throw new java.lang.UnsupportedOperationException();
				}
			};
	}

	/**
	 * Element 内の属性値のリストを取得する。<br>
	 * <br>
	 * 
	 * Get list of attribute value in the element.<br>
	 * <br>
	 * 
	 * @param elementName
	 * @param attributeName
	 * @return attribute value list
	 */
	public List getChildsList(String elementName, String attributeName)
	{
		// Elements without the attribute, or with an empty value, are left out because
		// getAttribute reports both as null.
		List list = new ArrayList();

		Iterator iterator = getChilds(elementName);
		
		while(iterator.hasNext())
		{
			String attribute = ((Configuration)iterator.next()).getAttribute(attributeName);
			
			if (attribute != null)
			{
				list.add(attribute);
			}
		}
		
		return list;
	}
	
	public String getName()
	{
		return current.getNodeName();
	}

	/**
	 * Example: getAttribute("enable", "true") gives "true" both when enable is absent and when it
	 * is set to an empty string.
	 */
	public String getAttribute(String name, String def)
	{
		String value = getAttribute(name); 

		return value == null ? def : value;
	}

	public String getAttribute(String name)
	{
		// DOM getAttribute returns an empty string for an absent attribute, so the length check
		// folds absent and empty into null.
		String value = current.getAttribute(name);

		if (value == null || value.length() == 0)
		{
			return null;
		} else
		{
			return value;
		}

	}

	/**
	 * The live element is returned, so changes made to it edit this configuration's tree directly.
	 */
	public Element getDOMElement()
	{
		return current;
	}

	public void setAttribute(String name, String value)
	{
		current.setAttribute(name, value);
	}

	/**
	 * Child instances have no document of their own, so the element is created through the owner
	 * document; it is appended after any existing children of current.
	 */
	private Element createChildElement(String name)
	{
		Element element = document == null ?
				current.getOwnerDocument().createElement(name) :
				document.createElement(name);
				
		current.appendChild(element);
		
		return element;
	}
	
	public Configuration createChild(String name)
	{
		Element element = createChildElement(name);
		
		return new Configuration(element);
	}

	public Configuration createChild(String name, String key, String value)
	{
		Element element = createChildElement(name);
		element.setAttribute(key, value);
		
		return new Configuration(element);
	}

	/**
	 * Entries with a null value are skipped; keys and non-null values must be Strings, as both are
	 * cast. Attributes are set in the map's key iteration order.
	 */
	public Configuration createChild(String name, Map map)
	{
		Element element = createChildElement(name);

		for (Iterator iterator = map.keySet().iterator(); iterator.hasNext();)
		{
			String key = (String)iterator.next();
			if (map.get(key) != null)
			{
				element.setAttribute(key, (String)map.get(key));
			}
		}
		
		return new Configuration(element);
	}
	
	/**
	 * Removes each element the child iterator yields; an element that is not a direct child of
	 * current makes removeChild throw DOMException, which is ignored so the loop goes on.
	 */
	public void removeChilds(String name)
	{
		Iterator iterator = getChilds(name);

		while (iterator.hasNext())
		{
			Configuration configuration = (Configuration) iterator.next();
			Element element = configuration.getDOMElement();

			try
			{
				current.removeChild(element);
			} catch (DOMException e)
			{
			}
		}
	}

	public void removeChilds(String name, String attibuteName, String attributeValue)
	{
		Iterator iterator = getChilds(name);

		while (iterator.hasNext())
		{
			Configuration configuration = (Configuration) iterator.next();
			
			// attributeValue must not be null because equals is called on it; an element lacking
			// the attribute gives null and is kept.
			if(attributeValue.equals(configuration.getAttribute(attibuteName))){
				Element element = configuration.getDOMElement();

				try
				{
					current.removeChild(element);
				} catch (DOMException e)
				{
				}
			}
		}
	}

	/**
	 * Only the root can save; the whole document element is written back to the file it was loaded
	 * from, replacing its contents.
	 */
	public void save() throws IOException
	{
		if (file == null)
		{
			throw new RuntimeException("This configuration is not root.");
		} else
		{
			try
			{
				// Trims every text node in the live tree before writing, so whitespace read from
				// an indented file is dropped and layout is left to the transformer; leading and
				// trailing spaces inside values go too, e.g. " 11984 " is written as "11984".
				removeWhitespaces(current);
				
				Transformer transformer = TransformerFactory.newInstance()
							.newTransformer();

				transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");

				// try-with-resources closes the stream even when transform fails.
				try (FileOutputStream out = new FileOutputStream(file))
				{
					transformer.transform(new DOMSource(current), new StreamResult(
								out));
				}

			} catch (TransformerException e)
			{
				// Only the message is kept, so the caller sees every transform failure as a plain
				// IOException.
				throw new IOException(e.getMessage());
			}
		}
	}

	/**
	 * Walks the subtree depth first, recursing into any child that has children; only TEXT_NODE
	 * nodes are changed, so CDATA sections and comments keep their text.
	 */
	private void removeWhitespaces(Node node) {
		Node child = node.getFirstChild();
		
		while(child != null){
			if(child.getNodeType() == Node.TEXT_NODE){
				child.setNodeValue(child.getNodeValue().trim());
			}
			if(child.hasChildNodes()){
				removeWhitespaces(child);
			}
			
			child = child.getNextSibling();
		}
		
	}

}
