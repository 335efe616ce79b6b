/*
 * Holds one body as an InputStream, together with a tag, a label, an untyped server reference and
 * extra string properties. The second constructor encodes text as UTF-8 into an in-memory stream.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class PropertyBundle {



	public PropertyBundle(Object httpStreamServer,String tag,String label,InputStream inputStream) {

		this.server=httpStreamServer;
		
		this.properties= new Properties();

		this.tag=tag;
		this.label=label;
		this.content=inputStream;
		
	}


	public PropertyBundle(Object httpStreamServer, String tag, String label,String textContent) {

		this.server=httpStreamServer;
		
		this.properties= new Properties();
		
		this.tag=tag;
		this.label=label;
		
		
		try {
			// UTF-8 is always supported, so the catch does not run and content is set.
			InputStream stream = new ByteArrayInputStream(textContent.getBytes("UTF-8"));
			
			content = stream;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		

	}


	public String tag;

	public String label;

	public InputStream content;



	final Object server;

	public Properties properties;

	public void putProperty(String name, String value) {

		// Properties rejects a null name or value with NullPointerException.
		this.properties.put(name, value);

	}
}
