/*
 * Pairs a MIME type string with a class and decides whether two such pairs match, parsing its own
 * type once and caching the result.
 */
package mail.mime;

public final class MimeTypeEntry {
    public String mimeType;
    public Class<?> entryClass;
    /**
     * Filled on the first matches call and not refreshed if mimeType is later reassigned.
     */
    public MimeType parsedType = null;

    public MimeTypeEntry(Class<?> entryClass, String mimeType) {
        this.mimeType = mimeType;
        this.entryClass = entryClass;
    }

    // Types match on primary type and subtype ("*" matches any subtype); unparsable types fall back to a plain comparison.
    public final boolean matches(MimeTypeEntry mimeTypeEntry) {
        String otherType = mimeTypeEntry.mimeType;
        String ownType = this.mimeType;
        try {
            if (this.parsedType == null) {
                this.parsedType = new MimeType(ownType);
            }
            MimeType otherParsed = new MimeType(otherType);
            MimeType ownParsed = this.parsedType;
            return (ownParsed.primaryType.equals(otherParsed.primaryType) && (ownParsed.subType.equals("*") || otherParsed.subType.equals("*") || ownParsed.subType.equals(otherParsed.subType))) && mimeTypeEntry.entryClass == this.entryClass;
        } catch (MimeTypeParseException mimeTypeParseException) {
            // Reached when either type fails to parse; this comparison ignores case.
            return ownType.equalsIgnoreCase(otherType) && mimeTypeEntry.entryClass == this.entryClass;
        }
    }

    public MimeTypeEntry() {
    }
}
