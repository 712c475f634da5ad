package com.draledor.myacuvue.consumer.enums;

/**
 * This Enum holds the languages that are treated as exceptions
 */

public enum EExceptionLanguages {
    /**
     * The constant name is in language_COUNTRY form, so name() yields "zh_MO".
     */
    zh_MO
}
