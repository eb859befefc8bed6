/*
 * Lists the entity categories and maps each to a one-letter code, so a type can be stored or
 * printed as one character and read back. toChar and fromChar round-trip every constant, including
 * ERROR through the default branches. Any unknown code, or any string not exactly one character
 * long, decodes to ERROR. toString prints the code, so concatenation yields "P", while name()
 * still gives "PERSON". Declaration order also sets the tie-break order in
 * EntityNameXTypeXCountXProbability.compareTo.
 */
package com.jaldanor.nlp.ner;

public enum NamedEntityType {
    PERSON, LOCATION, ORGANIZATION, MISCELLANEOUS, NOT_AN_ENTITY, ERROR;

    /**
     * These must stay compile-time constant chars because fromChar uses them as switch case
     * labels.
     */
    public static final char personCharCode = 'P';
    public static final char locationCharCode = 'L';
    public static final char organizationCharCode = 'O';
    public static final char miscellaneousCharCode = 'M';
    public static final char notAnEntityCharCode = 'N';
    public static final char errorCharCode = 'E';

    public char toChar ()
    {
        switch (this){
            case PERSON: return personCharCode;
            case LOCATION: return  locationCharCode;
            case ORGANIZATION: return  organizationCharCode;
            case MISCELLANEOUS: return  miscellaneousCharCode;
            case NOT_AN_ENTITY: return  notAnEntityCharCode;
            default: return  errorCharCode;
        }
    }

    @Override
    public String toString()
    {
        return ""+toChar();
    }

    public static NamedEntityType fromChar(final char namedEntityCharCode)
    {
        switch (namedEntityCharCode){
            case personCharCode: return PERSON;
            case locationCharCode: return LOCATION;
            case organizationCharCode: return ORGANIZATION;
            case miscellaneousCharCode: return MISCELLANEOUS;
            case notAnEntityCharCode: return NOT_AN_ENTITY;
            default: return ERROR;
        }
    }

    public static NamedEntityType fromString(final String namedEntity)
    {
        // For example, "PL" or "" returns ERROR, and a null string throws NullPointerException.
        if (namedEntity.length()!= 1) return ERROR;
        return fromChar(namedEntity.charAt(0));
    }

}
