/*
 * An immutable set of boolean flags and links to other TypeFlags instances. The constructor's mask
 * chooses which arguments are replaced by fixed defaults, and DEFAULT is built from two such
 * constructions.
 */
package metadata;

public final class TypeFlags {

	// Each set bit of mask replaces the matching argument with its default.
	public TypeFlags(
		boolean topLevel,
		boolean hasSourceInfo,
		boolean isSealed,
		boolean isLocal,
		boolean isInline,
		TypeFlags outer,
		boolean isNullable,
		TypeFlags companionFlags,
		TypeFlags parentFlags,
		int mask
	) {
		if ((mask & 0x001) != 0) topLevel = true;
		if ((mask & 0x002) != 0) hasSourceInfo = true;
		if ((mask & 0x004) != 0) isSealed = false;
		if ((mask & 0x008) != 0) isLocal = false;
		if ((mask & 0x010) != 0) isInline = false;
		if ((mask & 0x020) != 0) outer = null;
		if ((mask & 0x040) != 0) isNullable = true;
		// Bits 0x080 and 0x100 copy outer after bit 0x020 has been applied, so when 0x020 is also
		// set they yield null instead of the outer argument.
		if ((mask & 0x080) != 0) companionFlags = outer;
		if ((mask & 0x100) != 0) parentFlags = outer;
		// Bit 0x200 has no matching argument: isExternal is true only when the bit is clear, so
		// mask 0 gives true, and the static masks 0x3FF and 0x3DC both give false.
		boolean isExternal = (mask & 0x200) == 0;

		this.topLevel = topLevel;
		this.hasSourceInfo = hasSourceInfo;
		this.isSealed = isSealed;
		this.isLocal = isLocal;
		this.isInline = isInline;
		this.outer = outer;
		this.isNullable = isNullable;
		this.companionFlags = companionFlags;
		this.parentFlags = parentFlags;
		this.isExternal = isExternal;
	}

	public static final TypeFlags DEFAULT;

	static {
		// 0x3FF sets every bit, so this instance has topLevel, hasSourceInfo and isNullable true,
		// every other flag false, and all three links null. 0x3DC leaves bits 0x001, 0x002 and
		// 0x020 clear, so DEFAULT keeps that instance as outer and also as companionFlags and
		// parentFlags.
		TypeFlags outer = new TypeFlags(false, false, false, false, false, null, false, null, null, 0x3FF);
		DEFAULT = new TypeFlags(false, false, false, false, false, outer, false, null, null, 0x3DC);
	}

	public final boolean topLevel;
	public final boolean hasSourceInfo;
	public final boolean isSealed;
	public final boolean isLocal;
	public final boolean isInline;
	public final TypeFlags outer;
	public final boolean isNullable;
	public final TypeFlags companionFlags;
	public final TypeFlags parentFlags;
	public final boolean isExternal;
}
