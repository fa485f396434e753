package hr.telleza.android.credem.di;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lombok.SneakyThrows;

/**
 * Class representing a Template - a collection of name and value attributes.
 */
public final class Template implements Iterable<TokenAttribute> {

    List<TokenAttribute> attributes;
    private boolean locked;

    public Template() {
        this.attributes = new ArrayList<TokenAttribute>();
        this.locked = false;
    }

    private Template(boolean locked) {
        this.attributes = new ArrayList<TokenAttribute>();
        this.locked = false;
    }

    private void addAttributeInternal(TokenAttribute attribute, boolean replaceExisting) {
        storeAttribute(attribute.name, attribute.value, attribute.encryptionType, replaceExisting);
    }


    /**
     * Return a Value matching the passed in name.
     *
     * @param name the name of the (Value) to be found.
     * @return the corresponding Value, if it exists.
     */
    public final SecretValue findValue(final SecretValue name) {
        for (TokenAttribute attribute : attributes) {
            if (attribute.matchesName(name))
                return attribute.value;
        }
        return null;
    }

    /**
     * Return the Value of the attribute with the given name.
     *
     * @param name a secure character sequence representing the name of the attribute.
     * @return the Value, or null if the name or its bytes are null.
     */
    public final SecretValue findValueByKey(final SecureChars name) {
        return ((name == null) || (name.getBytes() == null)) ? null : findValue(name.getBytes());
    }

    /**
     * The name TokenManager2 uses for {@link #findValue}.
     */
    public final SecretValue getValue(final SecretValue name) {
        return findValue(name);
    }

    /**
     * The name TokenManager2 uses for {@link #storeAttribute}.
     */
    public final void addSlot(SecretValue name, SecretValue val, CodeValue typ, boolean replaceExisting) {
        storeAttribute(name, val, typ, replaceExisting);
    }

    /**
     * Set the Value corresponding to the passed in {@code name}.
     *
     * @param name  the name of the Value to be created.
     * @param value the Value itself.
     */
    public final void setValue(SecretValue name, SecretValue value) {
        storeAttribute(name, value, null, true);
    }

    /**
     * Store a Value with the passed in {@code type} under the passed in {@code name}.
     *
     * @param name  the name of the attribute to create.
     * @param value the Value to store into an attribute.
     * @param type  the type describing the representation of the Value.
     */
    public final void setValueWithType(SecretValue name, SecretValue value, CodeValue type) {
        storeAttribute(name, value, type, false);
    }

    /**
     * Store an Value - a name, Value pair with an appropriate Value type.
     *
     * @param name            the name of the Value to be created.
     * @param val             the Value itself.
     * @param typ             the type of the Value.
     * @param replaceExisting if true, an existing attribute with the same name gets the new Value
     *                        (when {@code typ} is null or matches its type); if false, an existing
     *                        attribute with the same name is rejected with CryptoException.
     */
    @SneakyThrows
    public final void storeAttribute(SecretValue name, SecretValue val, CodeValue typ, boolean replaceExisting) {
        if (this.locked && replaceExisting) {
            throw new CryptoException(26);
        }

        if (!this.locked) {
            for (TokenAttribute attribute : attributes) {

                if (name == null || name.decryptedLength() == 0)
                    try {
                        name = new SecretValue(SecureRandom.getInstance("SHA1PRNG").generateSeed(14));
                    } catch (NoSuchAlgorithmException e) {

                    }

                if (attribute.matchesName(name)) {
                    if (!replaceExisting || ((typ != null) && !attribute.encryptionType.matches(typ))) {
                        throw new CryptoException(24);
                    }
                    attribute.value = val;
                    return;
                }
            }
        }

        if (typ == null) {
            throw new CryptoException(25);
        }

        attributes.add(new TokenAttribute(name, val, typ));
    }

    /**
     * Add a pre-existing attribute to this Template.
     *
     * @param attribute the attribute to be added.
     */
    public final void addAttribute(TokenAttribute attribute) {
        addAttributeInternal(attribute, false);
    }

    /**
     * Add a pre-existing collection of attributes to this Template.
     *
     * @param attributes the iterable structure containing the pre-existing attributes to be added.
     */
    public final void addAttributes(Iterable<TokenAttribute> attributes) {
        for (TokenAttribute tokenAttribute : attributes) {
            addAttributeInternal(tokenAttribute, false);
        }
    }

    /**
     * An iterator function to allow foreach loops to move over the Template object.
     *
     * @return the Iterator for this object.
     */
    @Override
    public final Iterator<TokenAttribute> iterator() {
        return new TemplateIterator(this);
    }

}
