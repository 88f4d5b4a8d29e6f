/*
 * Runs one file-based XSLT transformation and compares its whole text output with a fixed list of
 * expected Dutch renderings of dates, times, numbers, amounts, checks and address lines.
 */
package nl.telmebex;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.StringWriter;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

/**
 * Draait het voorbeeld uit de README (example/akte.xsl op example/akte.xml) door Xalan.
 */
public class ExampleTest {

	@Test
	public void example() throws Exception {
		StringWriter text = new StringWriter();
		// The Xalan factory is named explicitly, with a null class loader, so the JDK's default
		// processor is not picked; the relative paths require the project root as working
		// directory.
		TransformerFactory.newInstance("org.apache.xalan.processor.TransformerFactoryImpl", null)
				.newTransformer(new StreamSource(new File("example/akte.xsl")))
				.transform(new StreamSource(new File("example/akte.xml")), new StreamResult(text));
		// Each expected line ends in a newline, so any change in order, wording or whitespace
		// fails the test.
		assertEquals("een februari negentienhonderdvijfenvijftig\n"
				+ "21 maart 1999\n"
				+ "twaalf uur drieëndertig minuten\n"
				+ "drie\n"
				+ "een miljoen een\n"
				+ "achtenveertigste\n"
				+ "98.765,43\n"
				+ "true\n"
				+ "true\n"
				+ "true\n"
				+ "Molenweg 1, 3, 5, Beukenlaan 3 A tot en met 3 C, 8 en 9\n"
				+ "Molenweg 1 tot en met 5 (oneven), Beukenlaan 3 A tot en met 3 C, 8 en 9\n", text.toString());
	}
}
