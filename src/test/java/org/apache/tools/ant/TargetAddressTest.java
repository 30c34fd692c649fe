/*
 * Tests TargetAddress ordering, descent, sub-address building, validation and its main. It also
 * supplies the run helper that ProjectAddressTest uses to capture whatever a main prints. run
 * swaps the process-wide standard streams while main executes.
 */
package org.apache.tools.ant;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.Consumer;

import org.junit.Test;

public class TargetAddressTest {

	/** Runs a main on args and answers what it printed to standard output and standard error. */
	static String run(Consumer<String[]> main, String... args) {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out, err = System.err;
		System.setOut(new PrintStream(printed, true));
		// err is pointed at the new out, so both streams land in one buffer in the order they were
		// written.
		System.setErr(System.out);
		try {
			main.accept(args);
		} finally {
			// Restoring the streams in finally keeps later tests printing to the real console even
			// when main throws.
			System.setOut(out);
			System.setErr(err);
		}
		return printed.toString();
	}

	@Test
	public void mainComparesTwoAddresses() {
		assertTrue(run(TargetAddress::main, "8", "8.1").contains("a.isAfter(b): false\nb.isAfter(a): true\n"
				+ "a.isDescendantOf(b): false\nb.isDescendantOf(a): true\n"));
	}

	@Test
	public void mainReportsMissingAndInvalidAddresses() {
		// A single argument is reported in the output rather than thrown.
		assertTrue(run(TargetAddress::main, "8").contains("Please specify two target addresses"));
		assertTrue(run(TargetAddress::main, "2.x", "3").contains("Failed to construct address"));
	}

	@Test
	public void rootSortsFirstInfinityLastAndMissingChambersCountAsZero() {
		TargetAddress root = new TargetAddress("root"), infinity = new TargetAddress("infinity");
		TargetAddress two = new TargetAddress("2"), twoNine = new TargetAddress("2.9");
		// root sorts before every address, and infinity sorts after every address.
		assertTrue(two.isAfter(root));
		assertFalse(root.isAfter(two));
		assertTrue(infinity.isAfter(twoNine));
		assertFalse(twoNine.isAfter(infinity));
		// 2.9 is not after 3, because the first chamber decides.
		assertFalse(twoNine.isAfter(new TargetAddress("3")));
		// Against 2.0 every chamber ties, yet 2 counts as after it. Against 2.0.1, the missing
		// third chamber counts as zero, which is below 1, so 2 is not after.
		assertTrue(two.isAfter(new TargetAddress("2.0")));
		assertFalse(two.isAfter(new TargetAddress("2.0.1")));
	}

	@Test
	public void descent() {
		TargetAddress root = new TargetAddress("root"), infinity = new TargetAddress("infinity");
		TargetAddress parent = new TargetAddress("4.1"), child = new TargetAddress("4.1.2");
		assertTrue(child.isDescendantOf(parent));
		// Every address counts as its own descendant.
		assertTrue(child.isDescendantOf(child));
		assertFalse(parent.isDescendantOf(child));
		// 4.2.2 shares only the first chamber with 4.1, so it is not below it.
		assertFalse(new TargetAddress("4.2.2").isDescendantOf(parent));
		// infinity descends from root and from itself, but from no numbered address.
		assertTrue(infinity.isDescendantOf(root));
		assertTrue(infinity.isDescendantOf(infinity));
		assertFalse(infinity.isDescendantOf(parent));
		assertFalse(parent.isDescendantOf(infinity));
		assertFalse(root.isDescendantOf(parent));
	}

	@Test
	public void subAddressFromParentAndFromRoot() {
		assertEquals("1.4.2", new TargetAddress(new TargetAddress("1.4"), 2).toString());
		// The index is appended to the parent's chambers. A root or null parent yields just the
		// index.
		assertEquals("7", new TargetAddress(new TargetAddress("root"), 7).toString());
		assertEquals("0", new TargetAddress(null, 0).toString());
	}

	@Test
	public void invalidAddressesThrow() {
		assertThrows(BuildException.class, () -> new TargetAddress("4.x"));
		// A non-numeric chamber, a negative chamber and a null string all fail to parse.
		assertThrows(BuildException.class, () -> new TargetAddress("4.-1"));
		assertThrows(BuildException.class, () -> new TargetAddress((String) null));
		assertThrows(BuildException.class, () -> new TargetAddress(new TargetAddress("1"), -1));
		assertThrows(BuildException.class, () -> new TargetAddress(new TargetAddress("infinity"), 1));
		// Comparing with null throws BuildException, not NullPointerException.
		assertThrows(BuildException.class, () -> new TargetAddress("1").isAfter(null));
		assertThrows(BuildException.class, () -> new TargetAddress("1").isDescendantOf(null));
	}
}
