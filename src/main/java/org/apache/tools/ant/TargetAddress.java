package org.apache.tools.ant;

/** This class represents the address of an Ant target. 
 *  A target is addressed relative to the first level children of the <project> element.
 *  The root address, is denoted by the string "root" and actually represents the <project> element.
 *  Additionally the infinite address is defined and this represents a target with no address that is said to be "after" everything else.
 *  The purpose of this object is to be able to group targets within the same context.
 */ 
public class TargetAddress {
	
	/**
	 * Root and infinity set only their flag. chambers stays null and noChambers stays -1, and the
	 * comparisons depend on that.
	 */
	private boolean isRoot = false;
	private boolean isInfinity = false;
	private int[] chambers = null;
	private int noChambers = -1;
	
	/** Compares the two addresses given on the command line. */
	public static void main(String[] args) {
		
		// Needs two arguments; any beyond the second are ignored.
		if (args.length < 2) {
			System.err.println("Please specify two target addresses");
			return;
		}
		
		TargetAddress a, b;
		
		try {
			a = new TargetAddress(args[0]);
			b = new TargetAddress(args[1]);
		} catch (BuildException be) {
			System.err.println("Failed to construct address");
			System.err.println(be.getMessage());
			return;
		}
		
		System.out.println("a: " + a);
		System.out.println("b: " + b);
		System.out.println("a.isAfter(b): " + a.isAfter(b));
		System.out.println("b.isAfter(a): " + b.isAfter(a));
		System.out.println("a.isDescendantOf(b): " + a.isDescendantOf(b));
		System.out.println("b.isDescendantOf(a): " + b.isDescendantOf(a));
		
	}
	
	/** Instantiate a new TargetAddress represented by the address string.
	 *  Address strings should adhear to the following syntax.
	 *  	AddressString can be either of
	 *         		"root": indicating the address of the root element <project>
	 *         		"infinity": an address after every other address
	 *  	In addition, an AddressString must be a string of one or more address chambers
	 *      separated by a "." (dot). 
	 *      E.g. "1", "2.3.4".
	 */
	public TargetAddress(String addressAsString) throws BuildException {
		
		if (addressAsString == null) {
			throw new BuildException("null address string");
		}
		
		// The match is exact and case-sensitive. "INFINITY" falls through and fails as a non-int
		// chamber.
		if (addressAsString.equals("root")) {
			this.isRoot = true;
			return;
		}
		
		if (addressAsString.equals("infinity")) {
			this.isInfinity = true;
			return;
		}
		
		// Split string into chambers
		String[] chambersAsStrings = addressAsString.split("\\.");
		// split discards trailing empty parts, so "4.5." becomes 4.5 and "." yields zero chambers.
		// "" and "4..5" are rejected by parseInt.
		this.noChambers = chambersAsStrings.length;
		this.chambers = new int[this.noChambers];
		for (int i=0; i<chambersAsStrings.length; i++) {
			try {			
				// Values beyond the int range are rejected here too. "-0" becomes 0 and passes the
				// sign check.
				this.chambers[i] = Integer.parseInt(chambersAsStrings[i]);
			} catch (NumberFormatException e) {
				throw new BuildException("invalid address string (contains non int chambers): '" + addressAsString + "'");
			}
			if (this.chambers[i] < 0) {
				throw new BuildException("invalid address string (contains negative int chambers): '" + addressAsString + "'");
			}
		}
	}
	
	/** Instantiate a new TargetAddress that is the sub address of the
	 *  argument TargetAddress.
	 */
	public TargetAddress(TargetAddress parent, int subAddress) throws BuildException {
		
		// Zero passes this check.
		if (subAddress < 0) {
			throw new BuildException("subaddress must be positive");
		}
		
		// Infinity has no chambers to extend.
		if (parent != null && parent.isInfinity()) {
			throw new BuildException("infinity has no sub addresses");
		}
		
		// A null or root parent gives a one-chamber address, e.g. (root, 7) gives 7.
		if (parent == null || parent.isRoot()) {
			this.noChambers = 1;
			this.chambers = new int[this.noChambers];
			this.chambers[0] = subAddress;
			return ;		
		}
		
		this.noChambers = parent.noChambers() + 1;
		this.chambers = new int[this.noChambers];
		// The parent's chambers are copied first, then the sub address is appended, e.g. (1.4, 2)
		// gives 1.4.2.
		for (int i=0; i < parent.noChambers(); i++) {
			this.chambers[i] = parent.getChamber(i);
		}
		this.chambers[this.noChambers - 1] = subAddress;		
	}
	
	/** isRoot returns true argument address is the root address, i.e. "root" else false.
	 */
	public boolean isRoot() {
		return this.isRoot;
	}
	
	/** isInfinity returns true argument address is the infinity address, i.e. "infinity" else false.
	 */
	public boolean isInfinity() {
		return this.isInfinity;
	}
	
	/** Return the specified chamber starting at 0. If the specified chamber is out of bounds
	 *  or if the address is infinity, then return -1.
	 */
	public int getChamber(int chamber) {
		if (chamber < 0 || chamber >= this.noChambers) {
			return -1; 
		}
		return this.chambers[chamber];
	}
	
	/** Return the number of chambers in the address. Return -1 if root or infinity.
	 */
	public int noChambers() {
		return this.noChambers;
	}
	
	/** Return the string representation of the address.
	 */
	public String toString() {
		
		if (this.isRoot) {
			return "root";
		}
		
		if (this.isInfinity) {
			return "infinity";
		}
		
		StringBuffer addressString = new StringBuffer();
		for (int i = 0; i < this.noChambers; i++) {
			addressString.append(this.chambers[i]);
			if (i < this.noChambers - 1) {
				addressString.append(".");
			}
		}
		
		return addressString.toString();
	} 
	
	/** Determines relative order between addresses as used for sorting.
	 */
	public boolean isAfter(TargetAddress otherAddress) throws BuildException {

		if (otherAddress == null) {
			throw new BuildException("Null TargetAddress given in TargetAddress.isAfter()");
		}
		
		// Root precedes everything and infinity follows everything. Equal addresses count as after
		// each other, so root.isAfter(root) and infinity.isAfter(infinity) are both true.
		if (otherAddress.isRoot()) {
			return true;
		}
		
		if (this.isRoot) {
			return false;
		}
		
		if (this.isInfinity) {
			return true;
		}
		
		if (otherAddress.isInfinity()) {
			return false;
		}
		
		// Are we after?
		for (int i=0; i < otherAddress.noChambers(); i++) {
			// Missing chambers of this address count as 0, so that 8.1 is after 8
			// but 8 is not after 8.1
			int thisChamber = (i<this.noChambers) ? this.chambers[i] : 0;
			// The first chamber that differs decides, e.g. 1.9 is not after 2. Matching prefixes
			// end in true, so 5 and 5.0 are each after the other.
			if (thisChamber < otherAddress.getChamber(i)) {
				return false;
			}
			if (thisChamber > otherAddress.getChamber(i)) {
				return true;
			}
		}
		return true;
	}
	
	/** Determine if this address is a descendant of (or equal to) the argument address.
	 */
	public boolean isDescendantOf(TargetAddress otherAddress) {
		
		if (otherAddress == null) {
			throw new BuildException("Null TargetAddress given in TargetAddress.isDescendantOd()");
		}
		
		if (otherAddress.isRoot()) {
			return true;
		}
		
		if (this.isRoot) {
			return false;
		}
		
		// Infinity is a descendant only of itself and of root.
		if (this.isInfinity && otherAddress.isInfinity()) {
			return true;
		}

		if (otherAddress.isInfinity()) {
			return false;
		}
				
		if (this.isInfinity) {
			return false;
		}
		
		// This also keeps the chambers[i] reads below in bounds. For example, 4.1.2 descends from
		// 4.1 and from itself, but 4.1 does not descend from 4.1.2.
		if (this.noChambers < otherAddress.noChambers()) {
			return false;
		}
		
		// Descendant?
		for (int i=0; i < otherAddress.noChambers(); i++) {
			if (this.chambers[i] != otherAddress.getChamber(i)) {
				return false;
			}
		}
		
		return true;
	}
}
