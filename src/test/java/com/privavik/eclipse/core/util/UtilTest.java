/*
 * Checks VM version comparison against 1.5.0. An older version and null fail; an update suffix and
 * a single-number major version such as 17 pass.
 */
package com.privavik.eclipse.core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privavik.eclipse.core.vU;

import org.junit.Test;

public class UtilTest {

	@Test
	public void vmVersionMustBeJava5OrLater() {
		assertFalse(Util.testVMVersion("1.4.2", 1, 5, 0));
		assertTrue(Util.testVMVersion("1.5.0_22", 1, 5, 0));
		assertTrue(Util.testVMVersion("17.0.15", 1, 5, 0));
		assertFalse(Util.testVMVersion(null, 1, 5, 0));
	}

	@Test
	public void licenceCheckRefuses() {
		assertFalse(vU.B__111164asdlkfjw2asl_23(true, true));
	}
}
