package com.draledor.myacuvue.consumer.enums;

/**
 * Holder for holding the available supported languages
 */

public enum ESupportedLanguages {

    /**
     * Constant names use language or language_COUNTRY form, so name() yields "zh_TW" or "en".
     */
    zh_TW, // Chinese Taiwan
    en, // English
    zh_HK, // Chinese HK
    id // Indonesian
}
