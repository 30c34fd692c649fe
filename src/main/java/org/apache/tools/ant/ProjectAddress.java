package org.apache.tools.ant;

/** Represents the address of an Ant target. 
 *  A target is addressed relative to the first level children of the <project> element.
 *  The root address, is denoted by the string "root" and actually represents the <project> element.
 *  Additionally the infinite address is defined and this represents a target with no address that is said to be "after" everything else.
 *  The purpose of this object is to be able to group targets within the same context.
 */ 
 
public class ProjectAddress {
	
	/**
	 * Root and infinity are flags only. They keep chambers null and noChambers -1, which
	 * getChamber and the comparisons rely on.
	 */
	private boolean isRoot = false;
	private boolean isInfinity = false;
	private int[] chambers = null;
	private int noChambers = -1;
	
	/** Compares the two addresses given on the command line. */
	public static void main(String[] args) {
		
		// Both arguments are required; any extra ones are ignored.
		if (args.length < 2) {
			System.err.println("Please specify two target addresses");
			return;
		}
		
		ProjectAddress a, b;
		
		try {
			a = new ProjectAddress(args[0]);
			b = new ProjectAddress(args[1]);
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
	
	/** Instantiate a new ProjectAddress represented by the address string.
	 *  Address strings should adhear to the following syntax.
	 *  	AddressString can be either of
	 *         		"root": indicating the address of the root element <project>
	 *         		"infinity": an address after every other address
	 *  	In addition, an AddressString must be a string of one or more address chambers
	 *      separated by a "." (dot). 
	 *      E.g. "1", "2.3.4".
	 */
	public ProjectAddress(String addressAsString) throws BuildException {
		
		if (addressAsString == null) {
			throw new BuildException("null address string");
		}
		
		// Only the exact, case-sensitive words match. "Root" falls through and fails as a non-int
		// chamber.
		if (addressAsString.equals("root")) {
			isRoot = true;
			return;
		}
		
		if (addressAsString.equals("infinity")) {
			isInfinity = true;
			return;
		}
		
		// Split string into chambers
		String[] chambersAsStrings = addressAsString.split("\\.");
		// split drops trailing empty parts, so "1.2." gives 1.2 and "." gives an address with zero
		// chambers. "" and "1..2" fail in parseInt.
		this.noChambers = chambersAsStrings.length;
		this.chambers = new int[this.noChambers];
		for (int i=0; i<chambersAsStrings.length; i++) {
			try {			
				// Numbers outside the int range also fail here. "-0" parses to 0 and passes the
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
	
	/** Instantiate a new ProjectAddress that is the sub address of the
	 *  argument ProjectAddress.
	 */
	public ProjectAddress(ProjectAddress parent, int subAddress) throws BuildException {
		
		// Zero is accepted.
		if (subAddress < 0) {
			throw new BuildException("subaddress must be positive");
		}
		
		// Infinity has no chambers to extend.
		if (parent != null && parent.isInfinity()) {
			throw new BuildException("infinity has no sub addresses");
		}
		
		// Under null or root the result is a first-level address, e.g. (root, 3) gives 3.
		if (parent == null || parent.isRoot()) {
			this.noChambers = 1;
			this.chambers = new int[this.noChambers];
			this.chambers[0] = subAddress;
			return ;		
		}
		
		this.noChambers = parent.noChambers() + 1;
		this.chambers = new int[this.noChambers];
		// Parent chambers come first and the sub address goes last, e.g. (2.3, 1) gives 2.3.1.
		for (int i=0; i < parent.noChambers(); i++) {
			this.chambers[i] = parent.getChamber(i);
		}
		this.chambers[this.noChambers - 1] = subAddress;		
	}
	
	/** isRoot returns true argument address is the root address, i.e. "root" else false.
	 */
	public boolean isRoot() {
		return isRoot;
	}
	
	/** isInfinity returns true argument address is the infinity address, i.e. "infinity" else false.
	 */
	public boolean isInfinity() {
		return isInfinity;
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
		return noChambers;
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
			if (i < noChambers - 1) {
				addressString.append(".");
			}
		}
		
		return addressString.toString();
	} 
	
	/** Determines relative order between addresses as used for sorting.
	 */
	public boolean isAfter(ProjectAddress otherAddress) throws BuildException {

		if (otherAddress == null) {
			throw new BuildException("Null ProjectAddress given in ProjectAddress.isAfter()");
		}
		
		// Root sorts first and infinity last. Equal addresses are after each other, so this means
		// "after or equal": root.isAfter(root) and infinity.isAfter(infinity) are both true.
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
			// The first differing chamber decides, e.g. 2.9 is not after 3. With equal prefixes
			// the result is true, so 8 and 8.0 are each after the other.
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
	public boolean isDescendantOf(ProjectAddress otherAddress) {
		
		if (otherAddress == null) {
			throw new BuildException("Null ProjectAddress given in ProjectAddress.isDescendantOf()");
		}
		
		if (otherAddress.isRoot()) {
			return true;
		}
		
		if (this.isRoot) {
			return false;
		}
		
		// Infinity descends only from itself and from root.
		if (this.isInfinity && otherAddress.isInfinity()) {
			return true;
		}

		if (otherAddress.isInfinity()) {
			return false;
		}
				
		if (this.isInfinity) {
			return false;
		}
		
		// This check also keeps the chambers[i] reads below within this address's array. For
		// example, 2.3.1 descends from 2.3 and from itself, but 2.3 does not descend from 2.3.1.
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
