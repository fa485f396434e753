package hr.telleza.android.credem.di;

/**
 * Basic class for a {@link Token2} attribute - a supported {@code Name = Value} pair.
 */
public final class TokenAttribute {

    SecretValue name;
    SecretValue value;
    CodeValue encryptionType;

    /**
     * Basic Attribute constructor.
     *
     * @param name           the name of the attribute.
     * @param value          the value of the attribute.
     * @param encryptionType the encryption type used on the value
     */
    public TokenAttribute(final SecretValue name, final SecretValue value, final CodeValue encryptionType)

    {
        this.name = name;
        this.value = value;
        this.encryptionType = encryptionType;
    }

    /**
     * Return the name field of this attribute.
     *
     * @return the name field.
     */
    public final SecretValue getName() {
        return this.name;
    }

    public final boolean matchesName(SecretValue pattern) {
        if (name == null) {
            return pattern == null ? true : false;
        } else {
            return name.equals(pattern);
        }
    }

    /**
     * Return the value field of this attribute.
     *
     * @return the value field.
     */
    public final SecretValue getValue() {
        return this.value;
    }

    /**
     * Return the encryptionType of the value field.
     *
     * @return the encryptionType
     */
    public final CodeValue getEncryptionType() {
        return this.encryptionType;
    }

    @Override
    public final String toString() {
        StringBuilder s = new StringBuilder();

        s.append("    " + "Name = " + name.toString() + ", ");
        s.append("    " + "Value = " + (value == null ? "" : value.toString()) + "; ");
        s.append("    " + "EncryptionType as value = " + encryptionType.toString() + "; ");

        return s.toString();
    }
}
