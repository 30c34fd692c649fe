/*
 * Runs ProjectAddress through its main, reusing TargetAddressTest.run to capture the printed
 * output, and checks that infinity cannot take a sub-address.
 */
package org.apache.tools.ant;

import static org.junit.Assert.*;

import org.junit.Test;

public class ProjectAddressTest {

	@Test
	public void mainComparesTwoAddresses() {
		// 8.1 lies below 8 and after it, so only b's two comparisons print true.
		assertTrue(TargetAddressTest.run(ProjectAddress::main, "8", "8.1").contains("a.isAfter(b): false\nb.isAfter(a): true\n"
				+ "a.isDescendantOf(b): false\nb.isDescendantOf(a): true\n"));
	}

	@Test
	public void mainReportsAnInvalidAddress() {
		assertTrue(TargetAddressTest.run(ProjectAddress::main, "2.x", "3").contains("Failed to construct address"));
	}

	@Test
	public void infinityHasNoSubAddress() {
		// The sub-address constructor rejects an infinity parent.
		assertThrows(BuildException.class, () -> new ProjectAddress(new ProjectAddress("infinity"), 1));
	}
}
