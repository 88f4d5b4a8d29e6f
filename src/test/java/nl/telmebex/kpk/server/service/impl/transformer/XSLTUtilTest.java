/*
 * Calls the static methods of XSLTUtil directly with string input and checks Dutch number words
 * and amounts with a point between thousands and a comma before two decimals.
 */
package nl.telmebex.kpk.server.service.impl.transformer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XSLTUtilTest {

	@Test
	public void numberToDutch() {
		assertEquals("een miljoen een", XSLTUtil.numberToDutch("1000001"));
		assertEquals("minus zeventien", XSLTUtil.numberToDutch("-17"));
		assertEquals("", XSLTUtil.numberToDutch(""));
	}

	@Test
	public void formatAmount() {
		assertEquals("1.234.567,00", XSLTUtil.formatAmount("1234567"));
		assertEquals("0,50", XSLTUtil.formatAmount("0.5"));
		// The fraction .4321 is reduced to two decimals, giving ,43.
		assertEquals("98.765,43", XSLTUtil.formatAmount("98765.4321"));
		assertEquals("", XSLTUtil.formatAmount(""));
	}

	@Test
	public void formatAmountDecimals() {
		// A trailing point with no digits still yields two zero decimals.
		assertEquals("123.456,00", XSLTUtil.formatAmount("123456."));
		assertEquals("123.456,12", XSLTUtil.formatAmount("123456.12"));
	}
}
